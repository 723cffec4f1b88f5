package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The application's store ("cs_app"), under the name the session classes use for it.
 */
public class ApplicationService extends AppSettingsStore {
    public ApplicationService(@NonNull Context context) {
        super(context);
    }
}
