/*
 * Reads and writes one user id in the application storage as a small JSON string. Failures are
 * logged, not thrown, and a read gives null for a missing entry, a missing key or unparsable JSON.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the user id in the application store under "uid_config", as {"uid": id}.
 */
public class UserIdStore {
    @NonNull
    public final Logger logger = new Logger("UserId");
    @NonNull
    public final ApplicationService storage;
    @NonNull
    public final Application application;

    public UserIdStore(@NonNull ApplicationService storage, @NonNull Application application) {
        this.storage = storage;
        this.application = application;
    }

    @Nullable
    public String getStoredId() {
        String config = storage.getString("uid_config", null);
        if (config == null) {
            return null;
        }
        try {
            // The null fallback makes an absent "uid" key come back as null.
            return JsonObjects.parseJson(config).optString("uid", null);
        } catch (JSONException e) {
            logger.error(e, "Cannot parse the stored user id.");
            return null;
        }
    }

    public void storeId(@NonNull String userId) {
        try {
            // Replaces the whole stored string each time.
            storage.putString("uid_config", JsonObjects.newJsonObject().put("uid", userId).toString());
        } catch (JSONException e) {
            logger.error(e, "Cannot store the user id.");
        }
    }
}
