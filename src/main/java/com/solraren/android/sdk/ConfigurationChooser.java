/*
 * Picks the section of a ConfigDocument that applies and logs which one was taken.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public class ConfigurationChooser {
    @NonNull
    public final Logger logger = new Logger("ConfigurationProjectChooser");

    @NotNull
    public ConfigSection choose(@NonNull final ConfigDocument configDocument, final boolean godModeEnabled) {
        ConfigSection configSection;
        // The god mode section is used only when both the caller's flag and the document's own god
        // mode status are on; if either is off, the default section is used.
        if (godModeEnabled && configDocument.getGodModeStatus().isEnabled()) {
            configSection = configDocument.getGodModeConfig();
            logger.info("God mode configuration being used");
        } else {
            configSection = configDocument.getDefaultConfig();
            logger.info("DefaultConfiguration being used");
        }
        return configSection;
    }
}
