/*
 * Dagger module whose static provider builds an ApplicationHelper around whatever
 * ApplicationService the graph supplies.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import dagger.Provides;

@dagger.Module
public class ApplicationModule {
    @Provides
    @NonNull
    public static ApplicationHelper provideApplicationHelper(@NonNull ApplicationService applicationService) {
        return new ApplicationHelper(applicationService);
    }
}
