/*
 * Turns a ConfigDocument into a ConsentState by pairing the document's version with the section
 * that ConfigurationChooser picks, based on whether the held GodModeManager reports god mode on.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class ConfigProvider {

    @NonNull
    public final GodModeManager godModeManager;

    @VisibleForTesting
    public ConfigProvider(@NonNull final GodModeManager godModeManager) {
        this.godModeManager = godModeManager;
    }

    public ConfigProvider(@NonNull final ClockSource clockSource, @NonNull final Context context) {
        this(ServiceLocator.getInstance(context).getGodModeManager());
    }

    @NonNull
    public ConsentState process(@NonNull final ConfigDocument document) {
        int version = document.getVersion();
        // A new chooser is made on each call, so every call logs which section it used.
        return ConsentState.of(
            new ConfigurationChooser().choose(document, godModeManager.isGodModeEnabled()),
            version
        );
    }
}
