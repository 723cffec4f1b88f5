/*
 * BaseEvent subtype whose builder sets the kind to 2 when it is constructed. build passes the
 * builder itself to the constructor, which hands it to the BaseEvent constructor.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

public class PrimaryConfigOptions extends BaseEvent {

    public PrimaryConfigOptions(PrimaryConfigOptionsBuilder builder) {
        super(builder);
    }

    /** Concrete builder subclass for {@link PrimaryConfigOptions}. */
    @SuppressWarnings({"DoNotSubclassOptional", "DoNotMock"})
    public static class PrimaryConfigOptionsBuilder extends BaseEvent.Builder<PrimaryConfigOptions> {
        public PrimaryConfigOptionsBuilder() {
            setKind(2);
        }

        @Override
        public @NonNull PrimaryConfigOptions build() {
            return new PrimaryConfigOptions(this);
        }
    }
}
