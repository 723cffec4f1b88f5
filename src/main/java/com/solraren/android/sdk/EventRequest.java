/*
 * Immutable event holding a session id plus an optional url, path and title, built through the
 * nested Builder. The base-class constructor receives the builder first, then each field is copied
 * from the builder's getters.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EventRequest extends BaseEvent {

    @NonNull
    public final String sessionId;
    @Nullable
    public final String url;
    @Nullable
    public final String path;
    @Nullable
    public final String title;


    /**
     * Copies the builder's values as they are, with no null check. A builder whose sessionId was
     * never set therefore yields a null sessionId despite the annotation.
     */
    public EventRequest(Builder builder) {
        super(builder);
        this.sessionId = builder.getSessionId();
        this.url = builder.getUrl();
        this.path = builder.getPath();
        this.title = builder.getTitle();
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @SuppressWarnings("WeakerAccess")
    public static class Builder extends BaseEvent.Builder<EventRequest> {

        @NonNull
        public String sessionId;
        /**
         * url and title have no setters in this builder, so callers assign these public fields
         * directly before build().
         */
        @Nullable
        public String url;
        @Nullable
        public String path;
        @Nullable
        public String title;

        public Builder() {
            // Every EventRequest builder starts with kind 8 before any setter runs.
            this.setKind(8); // sets the kind of event
        }

        @NonNull
        public Builder setSessionId(@NonNull String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        @NonNull
        public Builder setPath(@Nullable String path) {
            this.path = path;
            return this;
        }

        @Override
        @NonNull
        public EventRequest build() {
            return new EventRequest(this);
        }

        @NonNull
        public String getSessionId() {
            return sessionId;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getPath() {
            return path;
        }

        @Nullable
        public String getUrl() {
            return url;
        }
    }
}
