/*
 * upload marks the recorder as in progress at once, then runs send on a background thread and maps
 * its boolean to SUCCESS or FAILED. Every state change goes through setState, which posts to the
 * main looper, so the repository is only updated on the main thread and in posting order. The
 * server address is read again on each send, so a changed setting takes effect on the next upload.
 */
package com.solraren.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.agera.MutableRepository;
import com.solraren.android.R;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Posts a client-mode snapshot as JSON to {@code <server>/v1/snapshot}, off the UI thread, and
 * reports progress, success or failure in the recorder's state on the UI thread. The server is
 * the developer's URL setting, else the collection server.
 */
public class Uploader {
    @NonNull
    public final Logger logger = new Logger("Uploader");
    @NonNull
    public final Context context;
    @NonNull
    public final FeatureFlags featureFlags;
    @NonNull
    public final MutableRepository<ScreenRecorder.RecorderState> stateRepository;
    /**
     * A single thread, so uploads run one at a time in the order they were requested.
     */
    @NonNull
    public final Executor executor = Executors.newSingleThreadExecutor();
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Uploader(@NonNull Context context, @NonNull MutableRepository<ScreenRecorder.RecorderState> stateRepository) {
        this.context = context;
        this.featureFlags = ServiceLocator.getInstance(context).getFeatureFlags();
        this.stateRepository = stateRepository;
    }

    public void upload(@NonNull final ScreenRequest request, @NonNull final String deviceInfoBase64) {
        // Posted before the work is queued, and the final state goes through the same handler, so
        // this update is always delivered before SUCCESS or FAILED.
        setState(ScreenRecorder.RecorderState.PROCESSING_PROGRESS);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                setState(send(request, deviceInfoBase64)
                        ? ScreenRecorder.RecorderState.SUCCESS : ScreenRecorder.RecorderState.FAILED);
            }
        });
    }

    public final boolean send(@NonNull ScreenRequest request, @NonNull String deviceInfoBase64) {
        String server = featureFlags.getString(ClientSettingKey.DEVELOPER_SESSION_REPLAY_URL,
                context.getString(R.string.solraren_collect_url));
        try {
            // The device info is added as a "deviceInfo" key next to the request's own JSON, and
            // the whole body is encoded as UTF-8.
            byte[] body = request.toJson().put("deviceInfo", deviceInfoBase64).toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/v1/snapshot").openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Any 2xx status counts as success: 201 / 100 is 2, while 304 gives 3 and fails.
            return code / 100 == 2;
        } catch (IOException | JSONException e) {
            logger.error(e, "Cannot upload the snapshot.");
            return false;
        }
    }

    public final void setState(@NonNull final ScreenRecorder.RecorderState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateRepository.accept(state);
            }
        });
    }
}
