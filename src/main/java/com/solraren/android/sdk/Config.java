package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import dagger.BindsInstance;
import dagger.Subcomponent;

import javax.inject.Named;

/**
 * One project's part of the object graph: the project id bound by its builder, and the session
 * facade for it.
 */
@Subcomponent
public interface Config {
    @NonNull
    @Named("projectId")
    String getKey();

    @NonNull
    SessionFacade getSessionFacade();

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        Builder setKey(@Named("projectId") String key);

        Config build();
    }
}
