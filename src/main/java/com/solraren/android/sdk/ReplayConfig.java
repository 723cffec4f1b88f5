/*
 * An event with no fields of its own beyond BaseEvent. ReplayConfigBuilder sets kind 0 at
 * construction, and build hands the builder to the ReplayConfig constructor.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

public class ReplayConfig extends BaseEvent {

    public ReplayConfig(ReplayConfigBuilder builder) {
        super(builder);
    }

    public static class ReplayConfigBuilder extends BaseEvent.Builder<ReplayConfig> {
        public ReplayConfigBuilder() {
            setKind(0);
        }

        @NonNull
        @Override
        public ReplayConfig build() {
            return new ReplayConfig(this);
        }
    }
}
