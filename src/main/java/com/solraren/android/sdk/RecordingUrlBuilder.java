/*
 * Builds the recording upload URL by appending page id, user UID, session number, page number,
 * record index, SDK version and recording type as query parameters to a base URL. The base comes
 * from a developer setting or the default. updateFromSession sets the session and page numbers and
 * resets the record index to 1 on a new session or page. incrementRecordIndex bumps the index
 * between batches. buildUrl, updateFromSession and incrementRecordIndex are synchronized on the
 * instance, so each URL is built from one consistent set of values.
 */
package com.solraren.android.sdk;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds URL from parameters.
 */
public class RecordingUrlBuilder {

    public static final Logger LOGGER = new Logger("SrUrlParameter");

    public final @NonNull FeatureFlags config;
    public final @NonNull LifecycleNotifier sessionInfo;

    public long sessionNumber;

    public long pageNumber;
    public final @NonNull String recordingType;
    public String userUid;
    public @NonNull
    @VisibleForTesting
    String sdkVersion;
    public int recordIndex;

    /**
     * Scratch map that is reused and cleared at the start of each buildUrl. Because it is a
     * HashMap, the order of the query parameters is not defined.
     */
    public final @NonNull HashMap<String, String> params;

    /**
     * The collection server's address, used unless the developer setting gives another.
     */
    public final @NonNull String defaultUrl;

    public RecordingUrlBuilder(final @NonNull FeatureFlags config,
                               final @NonNull LifecycleNotifier sessionInfo,
                               final @NonNull String defaultUrl) {
        this.config = config;
        this.sessionInfo = sessionInfo;
        this.defaultUrl = defaultUrl;
        this.recordingType = "5";
        // The UID is read here and again in updateFromSession. Changes to the setting between
        // those calls are not seen by buildUrl.
        userUid = loadUserUid();
        sdkVersion = "4.3.0";
        recordIndex = 1;
        params = new HashMap<>();
    }

    /**
     * Customise the recording URL according to current session/user.
     *
     * @return the recording URL
     */
    @AnyThread
    public synchronized @NonNull
    String buildUrl() {
        params.clear();
        params.put("pid", String.valueOf(getPageId()));
        params.put("uu", userUid);
        params.put("sn", String.valueOf(sessionNumber));
        params.put("pn", String.valueOf(pageNumber));
        params.put("ri", String.valueOf(recordIndex));
        params.put("v", sdkVersion);
        params.put("rt", recordingType);

        // A base B gives B followed by "/v2/recording-mobile" and the seven parameters, each value
        // URL-encoded by appendQueryParameter.
        final Uri.Builder builder = Uri.parse(getBaseUrl() + "/v2/recording-mobile").buildUpon();
        for (final Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder.build().toString();
    }

    @AnyThread
    public synchronized void updateFromSession(@NonNull final SessionState session) {
        this.sessionNumber = session.getSessionNumber();
        this.pageNumber = session.getPageNumber();
        this.userUid = loadUserUid();
        // Otherwise the index carries over, so batches for the same page keep counting up.
        if (session.isNewSession() || session.isNewPage()) {
            recordIndex = 1;
        }
    }

    public final @NonNull
    String getBaseUrl() {
        String recordingUrl = config.getString(ClientSettingKey.DEVELOPER_SESSION_REPLAY_URL, defaultUrl);
        // A null from the settings lookup also falls back to the default, even though the default
        // was passed to it.
        if (recordingUrl == null) {
            recordingUrl = defaultUrl;
        }
        return recordingUrl;
    }

    /**
     * Increments the value for the ri field in the URL parameters.
     */
    @AnyThread
    public synchronized void incrementRecordIndex() {
        recordIndex++;
    }

    public final @NonNull
    String loadUserUid() {
        JSONObject json = null;
        try {
            // The setting holds a JSON object whose "uid" field is the user UID. A null setting,
            // text that will not parse, a null parse result or a missing field each give "".
            final String userIdString = config.getString(ClientSettingKey.USER_ID, "");

            if (userIdString != null) {
                json = JsonObjects.parseJson(userIdString);
            }
        } catch (final JSONException ex) {
            LOGGER.error(ex, "Cannot parse the user id.");
        }

        return json != null ? json.optString("uid", "") : "";
    }

    public final int getPageId() {
        // The page id is 0 while there is no current screen.
        return sessionInfo.getCurrentScreen() != null ? sessionInfo.getCurrentScreenId() : 0;
    }
}
