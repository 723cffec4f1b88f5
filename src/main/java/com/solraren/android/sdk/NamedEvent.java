/*
 * Event holding a name and a value in final fields, assembled by NamedEventBuilder, which sets
 * kind 0b10010 at construction. The builder's fields start null and build copies them without
 * checks, so setName and setValue must both be called before build.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NamedEvent extends BaseEvent {

  @NonNull public final String value;
  @NonNull public final String name;

  public static class NamedEventBuilder extends Builder<NamedEvent> {
    @Nullable public String value;

    @Nullable public String name;

    public NamedEventBuilder() {
      super();
      setKind(0b10010);
    }

    public NamedEventBuilder setValue(@NonNull String value) {
      this.value = value;
      return this;
    }

    public NamedEventBuilder setName(@NonNull String name) {
      this.name = name;
      return this;
    }

    @NonNull
    @Override
    public NamedEvent build() {
      return new NamedEvent(this);
    }

    @NonNull
    public String getValue() {
      return value;
    }

    @NonNull
    public String getName() {
      return name;
    }
  }

  /**
   * super(builder) runs first, so the base fields come from the same builder before name and value
   * are copied.
   */
  public NamedEvent(NamedEventBuilder builder) {
    super(builder);
    this.name = builder.getName();
    this.value = builder.getValue();
  }

  @NonNull
  public String getValue() {
    return value;
  }

  @NonNull
  public String getName() {
    return name;
  }
}
