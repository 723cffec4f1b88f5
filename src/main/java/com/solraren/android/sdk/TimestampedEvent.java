package com.solraren.android.sdk;

import androidx.annotation.NonNull;

public class TimestampedEvent extends BaseEvent {

  @NonNull public final Long timestamp;
  @NonNull public final String name;

  public static class TimestampedEventBuilder extends Builder<TimestampedEvent> {
    /**
     * Defaults of 0L and "" mean build() without the setters still gives non-null fields.
     */
    @NonNull public Long timestamp = 0L;
    @NonNull public String name = "";

    public TimestampedEventBuilder() {
      super();
      // Every event from this builder carries kind 0b10011. NamedEventBuilder uses 0b10010, so the
      // two event types can be told apart by kind.
      setKind(0b10011);
    }

    public TimestampedEventBuilder setTimestamp(@NonNull Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public TimestampedEventBuilder setName(@NonNull String name) {
      this.name = name;
      return this;
    }

    @NonNull
    @Override
    public TimestampedEvent build() {
      return new TimestampedEvent(this);
    }

    @NonNull
    public String getName() {
      return name;
    }

    public Long getTimestamp() {
      return timestamp;
    }
  }

  public TimestampedEvent(TimestampedEventBuilder builder) {
    super(builder);
    // The fields are final, so setters called on the builder after construction do not change this
    // event.
    timestamp = builder.getTimestamp();
    name = builder.getName();
  }

  @NonNull
  public String getName() {
    return name;
  }

  @NonNull
  public Long getTimestamp() {
    return timestamp;
  }
}
