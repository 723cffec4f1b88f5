/*
 * Hosts SessionReplaySettingsFragment as its whole content. It keeps the client mode paused while
 * the screen exists: deactivateIfEnabled runs on create and reactivateIfEnabled on destroy.
 */
package com.solraren.android.internal.features.clientmode.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solraren.android.sdk.ClientModeModule;
import com.solraren.android.sdk.ClientModeNavigator;
import com.solraren.android.sdk.SessionRecordingSettings;
import com.solraren.android.sdk.SessionReplaySettingsFragment;
import com.solraren.android.sdk.SettingsDataStore;

/**
 * The client mode's settings screen. The floating button is hidden while it is open.
 */
public class SettingsActivity extends AppCompatActivity {
    public SettingsDataStore mInAppPreferenceDataStore;
    public ClientModeNavigator mNavigator;
    public SessionRecordingSettings settings;

    public static void start(Context context) {
        // NEW_TASK lets callers start this screen from a non-activity context.
        context.startActivity(new Intent(context, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are filled before super.onCreate, which may restore a saved fragment.
        ClientModeModule.getInstance(this).inject(this);
        settings = new SessionRecordingSettings(this);
        super.onCreate(savedInstanceState);
        mNavigator.deactivateIfEnabled();
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would place a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SessionReplaySettingsFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        mNavigator.reactivateIfEnabled();
        super.onDestroy();
    }
}
