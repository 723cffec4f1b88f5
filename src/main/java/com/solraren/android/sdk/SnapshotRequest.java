/*
 * Immutable event carrying an int priority and an optional second label, built through the nested
 * Builder. The builder starts each instance with kind 4, and the constructor copies its values
 * after the base class reads it.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SnapshotRequest extends BaseEvent {

    public final int priority;
    @Nullable
    public final String label2;


    /**
     * Values are copied once, so later builder changes do not reach a built request.
     */
    public SnapshotRequest(Builder builder) {
        super(builder);
        this.priority = builder.getPriority();
        this.label2 = builder.getLabel2();
    }

    public int getPriority() {
        return priority;
    }

    @Nullable
    public String getLabel2() {
        return label2;
    }

    @SuppressWarnings("WeakerAccess")
    public static class Builder extends BaseEvent.Builder<SnapshotRequest> {

        /**
         * Unset values build as priority 0 and a null label2.
         */
        public int priority;
        public String label2;

        public Builder() {
            this.setKind(4); // sets the kind of event
        }

        @NonNull
        public Builder setLabel2(@Nullable String label) {
            this.label2 = label;
            return this;
        }

        @NonNull
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        @NonNull
        @Override
        public SnapshotRequest build() {
            return new SnapshotRequest(this);
        }

        public int getPriority() {
            return priority;
        }

        public String getLabel2() {
            return label2;
        }
    }
}
