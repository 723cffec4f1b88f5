/*
 * Holds one ApplicationService, set by the constructor and exposed as a final field; nothing else
 * is stored.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

/**
 * Gives access to the application store.
 */
public class ApplicationHelper {
    @NonNull
    public final ApplicationService applicationService;

    public ApplicationHelper(@NonNull ApplicationService applicationService) {
        this.applicationService = applicationService;
    }
}
