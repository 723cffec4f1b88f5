/*
 * BaseEvent subtype whose builder sets the kind to 1 when it is constructed. build passes the
 * builder itself to the constructor, which forwards it to the BaseEvent constructor.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

public class SecondaryConfigOptions extends BaseEvent {

    public SecondaryConfigOptions(SecondaryConfigOptionsBuilder builder) {
        super(builder);
    }

    /** Concrete builder subclass for {@link SecondaryConfigOptions}. */
    @SuppressWarnings({"DoNotSubclassOptional", "DoNotMock"})
    public static class SecondaryConfigOptionsBuilder
            extends BaseEvent.Builder<SecondaryConfigOptions> {
        public SecondaryConfigOptionsBuilder() {
            setKind(1);
        }

        @Override
        public @NonNull SecondaryConfigOptions build() {
            return new SecondaryConfigOptions(this);
        }
    }
}
