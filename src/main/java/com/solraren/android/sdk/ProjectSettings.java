/*
 * Builds a config for the given key from the app component's event subcomponent, validates it and
 * keeps its session facade.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

public class ProjectSettings {
    @NonNull
    public final String key;
    @NonNull
    public final AppComponent source;
    @NonNull
    public final SessionFacade result;

    public ProjectSettings(@NonNull String key, @NonNull AppComponent source) {
        this.key = key;
        this.source = source;
        Config config = source.getEventSubcomponent()
                .setKey(key)
                .build();
        // Validation runs before the facade is read.
        ConfigValidator.validate(config);
        this.result = config.getSessionFacade();
    }

    @NonNull
    public SessionFacade getResult() {
        return this.result;
    }
}
