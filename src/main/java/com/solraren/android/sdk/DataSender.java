/*
 * Posts event arrays as JSON to the collection server on a background thread of its own, so
 * callers such as EventDispatcher never wait on the network. The base URL is looked up on each
 * sendEvents() call before the task is queued. Failures are only logged.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraren.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's data to the collection server under the configuration last handed to it.
 */
public class DataSender {
    @NonNull
    public final Application application;
    /**
     * Null until setConfig() is called, and each later call replaces it whole.
     */
    @Nullable
    public JSONObject config;
    /**
     * One thread per sender, so posts go out in the order sendEvents() was called.
     */
    @NonNull
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    @NonNull
    public final Logger logger = new Logger("DataSender");

    public DataSender(@NonNull Application application) {
        this.application = application;
    }

    public void setConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    /**
     * POSTs the events, a JSON array, to {base}/events in the background; the developer's server
     * URL setting, when set, takes the place of the collection server's.
     */
    public void sendEvents(@NonNull final JSONArray events) {
        // Read on the caller's thread, so a change to the setting applies from the next call
        // onward.
        final String base = ServiceLocator.getInstance(application).getFeatureFlags().getString(
                ClientSettingKey.DEVELOPER_SESSION_REPLAY_URL, application.getString(R.string.solraren_collect_url));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + "/events").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(events.toString().getBytes("UTF-8"));
                    out.close();
                    // Any status other than 200 is only logged; the events are neither retried nor
                    // kept.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        logger.warn("Events refused: HTTP %d", connection.getResponseCode());
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    // If the connection, the write or the status read fails, the error is logged
                    // and these events are lost.
                    logger.error(e, "Cannot send the events.");
                }
            }
        });
    }
}
