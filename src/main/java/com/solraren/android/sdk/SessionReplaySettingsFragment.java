/*
 * Binds the in-app settings preference screen to a SettingsDataStore and to the
 * SessionRecordingSettings taken from the hosting SettingsActivity. onCreatePreferences inflates
 * the XML, takes both objects from the activity, binds the switches and the deactivation entry,
 * and removes the developer category when developer mode is off. onResume adds and binds that
 * category back when developer mode is on, and shows or hides the session replay category. Each
 * binder does nothing when the data store or its preference is missing. The preset URL list and
 * the URL text field copy values into each other through change listeners.
 */
package com.solraren.android.sdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.solraren.android.R;
import com.solraren.android.internal.features.clientmode.ui.deactivationdialog.DeactivationActivity;
import com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity;

/**
 * Fragment that shows the settings screen.
 */
public class SessionReplaySettingsFragment extends PreferenceFragmentCompat {

    /**
     * Set by resolveScreens. The category is removed from the screen when developer mode is off
     * and added back by setupDeveloperSection.
     */
    public @Nullable PreferenceCategory developerCategory;
    public @Nullable PreferenceScreen screen;
    @Nullable
    public SessionRecordingSettings settings;
    /**
     * Taken from the host activity in onCreatePreferences. Each binder that needs it does nothing
     * while it is null.
     */
    @Nullable public SettingsDataStore dataStore;

    /** Getter for the {@link SessionRecordingSettings} of the given fragment. */
    public static SessionRecordingSettings settingsOf(@NonNull SessionReplaySettingsFragment obj) {
        return obj.settings;
    }

    /**
     * Finds the switch by the string resource behind key and uses that resource id as its view id.
     * It routes persistence through dataStore and shows the value the store's getBoolean returns
     * with defaultValue as fallback.
     */
    public static void bindSwitchPreference(@NonNull PreferenceFragmentCompat fragment,
                                     @StringRes int key,
                                     @Nullable SettingsDataStore dataStore,
                                     boolean defaultValue) {
        if (dataStore != null) {
            String keyString = fragment.getString(key);
            SwitchPreferenceCompat preference = fragment.findPreference(keyString);

            if (preference != null) {
                preference.setViewId(key);
                preference.setPreferenceDataStore(dataStore);
                preference.setChecked(dataStore.getBoolean(keyString, defaultValue));
            }
        }
    }

    /**
     * Runs only when developer mode is on and both screen and category were found. The category is
     * added back before resolveScreens reads preferences again, since findPreference only searches
     * the attached hierarchy.
     */
    public final void setupDeveloperSection() {
        if (screen != null && developerCategory != null) {
            SessionRecordingSettings settings = this.settings;
            if (settings != null && settings.isDeveloperModeActive()) {
                screen.addPreference(developerCategory);
                resolveScreens();
                bindForceStart();
                bindPresetUrl();
                bindDefaultMasking();
                updateSessionReplayVisibility();
            }
        }
    }

    /**
     * Binds the preset URL list to the store, selecting the stored value or defaultValue. Picking
     * a preset copies it into the URL text field's text and summary. Returning true lets the list
     * keep the new choice.
     */
    public final void setupPresetUrl(@Nullable String defaultValue) {
        String prefKey = getString(R.string.solraren_developer_session_replay_preset_url_key);
        ListPreference presetUrlPreference = findPreference(prefKey);

        if (dataStore != null && presetUrlPreference != null) {
            presetUrlPreference.setPreferenceDataStore(dataStore);
            presetUrlPreference.setValue(dataStore.getString(prefKey, defaultValue));
            presetUrlPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    String urlPrefKey = getString(R.string.solraren_developer_session_replay_url_key);
                    EditTextPreference urlPreference = findPreference(urlPrefKey);

                    if (urlPreference != null) {
                        // The cast holds because a ListPreference reports its new value as a
                        // String.
                        String value = (String) newValue;
                        urlPreference.setText(value);
                        urlPreference.setSummary(value);
                    }

                    return true;
                }
            });
        }
    }

    /**
     * Shows or hides the whole session replay category. Nothing happens when the category is
     * absent from the inflated screen.
     */
    public final void setSessionReplayCategoryVisible(boolean visible) {
        PreferenceCategory recordingCategory =
                findPreference(getString(R.string.solraren_settings_session_replay_category_key));

        if (recordingCategory != null) {
            recordingCategory.setVisible(visible);
        }
    }

    /**
     * The session replay switch is bound only when recording is enabled. With no settings object
     * the category is hidden.
     */
    public final void updateSessionReplayVisibility() {
        if (this.settings != null && settings.isSessionRecordingEnabled()) {
            setSessionReplayCategoryVisible(true);
            bindSessionReplay();
        } else {
            setSessionReplayCategoryVisible(false);
        }
    }

    /**
     * Reads both references again on every call. The category is removed only when settings are
     * known and developer mode is off, so with null settings it stays where the XML put it.
     */
    public final void resolveScreens() {
        this.screen = findPreference(getString(R.string.solraren_settings_preference_screen_key));
        this.developerCategory =
                findPreference(getString(R.string.solraren_developer_category_key));

        if (this.screen != null && this.developerCategory != null &&
            this.settings != null && !this.settings.isDeveloperModeActive()) {
            screen.removePreference(developerCategory);
        }
    }

    /**
     * A click opens DeactivationActivity and turns local session replay mode off when settings are
     * present. Returning true marks the click as handled.
     */
    public final void bindDeactivationPreference() {
        Preference deactivationPreference =
                findPreference(getString(R.string.solraren_disable_in_app_feature_key));

        if (dataStore != null && deactivationPreference != null) {
            deactivationPreference.setPreferenceDataStore(dataStore);
            deactivationPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), DeactivationActivity.class);
                    startActivity(intent);
                    if (settingsOf(SessionReplaySettingsFragment.this) != null) {
                        settingsOf(SessionReplaySettingsFragment.this).setLocalSessionReplayMode(false);
                    }
                    return true;
                }
            });
        }
    }

    public final void bindGodMode() {
        bindSwitchPreference(this, R.string.solraren_god_mode, dataStore, false);
    }

    public final void bindDefaultMasking() {
        bindSwitchPreference(this,
                R.string.solraren_developer_session_replay_default_masking_key,
                dataStore,
                true);
    }

    public final void bindForceStart() {
        bindSwitchPreference(this,
                R.string.solraren_developer_session_replay_force_start_key,
                dataStore,
                false);
    }

    public final void bindSessionReplay() {
        bindSwitchPreference(this,
                R.string.solraren_session_replay_key,
                dataStore,
                false);
    }

    public final void bindPresetUrl() {
        // Falls back to the third entry of the preset URL values array. That array must hold at
        // least three items, or this throws ArrayIndexOutOfBoundsException.
        String defaultValue =
                getResources().getStringArray(R.array.solraren_developer_session_replay_preset_url_values)[2];
        String prefKey =
                getString(R.string.solraren_developer_session_replay_url_key);
        EditTextPreference pref = findPreference(prefKey);

        if (dataStore != null && pref != null) {
            pref.setPreferenceDataStore(dataStore);
            String value = dataStore.getString(prefKey, defaultValue);
            pref.setText(value);
            pref.setSummary(value);
            // Passes the URL text's current value so the preset list starts on the matching entry.
            setupPresetUrl(value);
            pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // EditTextPreference reports its new text as a String. The preset list is then
                    // set to it so the two controls show the same URL.
                    String value = (String) newValue;
                    preference.setSummary(value);

                    String presetPrefKey = getString(R.string.solraren_developer_session_replay_preset_url_key);
                    ListPreference presetUrlPreference = findPreference(presetPrefKey);
                    if(presetUrlPreference != null) {
                        presetUrlPreference.setValue(value);
                    }

                    return true;
                }
            });
        } else {
            // Without the store or the URL field, the preset list is still set up with a null
            // default. setupPresetUrl returns early on its own if the store is null.
            setupPresetUrl(null);
        }
    }

    public final void bindStaticSnapshot() {
        bindSwitchPreference(this,
            R.string.solraren_static_snapshot_mode_key,
            dataStore,
            false);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come first, because each binder below looks its preference up in this inflated
        // hierarchy.
        setPreferencesFromResource(R.xml.solraren_preferences, rootKey);
        // Ties this fragment to SettingsActivity. Any other host throws ClassCastException.
        SettingsActivity activity = (SettingsActivity) requireActivity();
        this.dataStore = activity.mInAppPreferenceDataStore;
        this.settings = activity.settings;
        bindStaticSnapshot();
        bindGodMode();
        bindDeactivationPreference();
        // Removes the developer category for non-developers. The developer-only preferences are
        // bound later, from onResume through setupDeveloperSection.
        resolveScreens();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume checks developer mode and recording state again, so changes made elsewhere
        // appear when the user returns to this screen.
        setupDeveloperSection();
        updateSessionReplayVisibility();
    }
}
