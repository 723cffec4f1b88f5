/*
 * Immutable event record filled from a fluent Builder: a subclass's Builder sets fields through
 * chained setters, its build() produces the event, and the BaseEvent constructor copies every
 * builder field through the builder's getters. Each event also gets its own random uuid at
 * creation. Builder defaults give an empty label and screen name, a zero counter, subtype and
 * depth, a new payload object, and start and end times taken when the builder was made.
 */
package com.solraren.android.sdk;


import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import org.json.JSONObject;

/**
 * All fields are final, so an event cannot change after construction except through its payload
 * object, which is the same object the builder held rather than a copy.
 */
public abstract class BaseEvent {
    public final int kind;
    public final long startTime;
    public final long endTime;
    @IntRange(from = 0, to = Integer.MAX_VALUE)
    public final int counter;
    public final int subtype;
    @NonNull
    public final JSONObject payload;
    public final int flags;
    @NonNull
    public final String label;
    @NonNull
    public final String screenName;
    @IntRange(from = 0, to = Integer.MAX_VALUE)
    public final int depth;
    /**
     * The field initializer runs before the constructor body, so every instance gets a different
     * random id that does not come from the builder, even two events built from the same builder.
     */
    public final String uuid = UUID.randomUUID().toString();

    public BaseEvent(@NonNull Builder<?> builder) {
        kind = builder.getKind();
        label = builder.getLabel();
        counter = builder.getCounter();
        subtype = builder.getSubtype();
        screenName = builder.getScreenName();
        flags = builder.getFlags();
        payload = builder.getPayload();
        depth = builder.getDepth();
        startTime = builder.getStartTime();
        endTime = builder.getEndTime();
    }

    public abstract static class Builder<T extends BaseEvent> {
        /**
         * Used as the kind unless setKind changes it.
         */
        public int kind = 17;
        public long startTime;
        public long endTime;
        @NonNull
        public String label = "";
        @IntRange(from = 0, to = Integer.MAX_VALUE)
        public int counter = 0;
        public int subtype = 0;
        @NonNull
        public String screenName = "";
        /**
         * Each builder starts with its own new, empty JSON object, so builders share a payload
         * only when setPayload is given the same one.
         */
        @NonNull
        public JSONObject payload = JsonObjects.newJsonObject();
        public int flags;
        @IntRange(from = 0, to = Integer.MAX_VALUE)
        public int depth;

        /**
         * The clock is read twice, so endTime can be one millisecond later than startTime; call
         * the setters to give an event a real duration.
         */
        public Builder() {
            // Both defaults are wall-clock milliseconds since the epoch.
            setStartTime(System.currentTimeMillis());
            setEndTime(System.currentTimeMillis());
        }

        @NonNull
        public Builder<T> setSubtype(int subtype) {
            this.subtype = subtype;
            return this;
        }

        @NonNull
        public Builder<T> setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        @NonNull
        public Builder<T> setScreenName(@NonNull String screenName) {
            this.screenName = screenName;
            return this;
        }

        @NonNull
        public Builder<T> setPayload(@NonNull JSONObject payload) {
            this.payload = payload;
            return this;
        }

        @NonNull
        public abstract T build();

        @NonNull
        public Builder<T> setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        @NonNull
        public Builder<T> setLabel(@NonNull String label) {
            this.label = label;
            return this;
        }

        @NonNull
        public String getScreenName() {
            return screenName;
        }

        /**
         * Unlike the other setters this returns nothing, so it cannot be part of a call chain.
         */
        public void setKind(int kind) {
            this.kind = kind;
        }

        public int getSubtype() {
            return subtype;
        }

        @NonNull
        public Builder<T> setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public int getKind() {
            return kind;
        }

        /**
         * The range annotation is only a lint hint; the value is stored without a check and goes
         * to the event as given.
         */
        @NonNull
        public Builder<T> setCounter(@IntRange(from = 0, to = Integer.MAX_VALUE) int counter) {
            this.counter = counter;
            return this;
        }

        public int getFlags() {
            return flags;
        }

        @NonNull
        public Builder<T> setDepth(@IntRange(from = 0, to = Integer.MAX_VALUE) int depth) {
            this.depth = depth;
            return this;
        }

        @NonNull
        public JSONObject getPayload() {
            return payload;
        }

        public int getCounter() {
            return counter;
        }

        public int getDepth() {
            return depth;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        @Nullable
        public String getLabel() {
            return label;
        }
    }

    @NonNull
    public String getScreenName() {
        return screenName;
    }

    public int getSubtype() {
        return subtype;
    }

    public int getKind() {
        return kind;
    }

    public int getFlags() {
        return flags;
    }

    @NonNull
    public JSONObject getPayload() {
        return payload;
    }

    public int getCounter() {
        return counter;
    }

    public int getDepth() {
        return depth;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    public String getUuid() {
        return uuid;
    }

}
