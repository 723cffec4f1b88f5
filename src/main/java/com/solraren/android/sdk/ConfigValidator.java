package com.solraren.android.sdk;

import androidx.annotation.NonNull;

public class ConfigValidator {
    /**
     * A config without a project id can load no configuration.
     */
    public static void validate(@NonNull Config config) {
        if (StringUtils.isEmptyString(config.getKey())) {
            throw new IllegalArgumentException("The project id is empty.");
        }
    }
}
