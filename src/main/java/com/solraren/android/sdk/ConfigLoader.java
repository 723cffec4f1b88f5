/*
 * Downloads a project's configuration as UTF-8 text from {base}/config/{projectId}, URL-encoding
 * the id, and returns the whole body as one string.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches a project's configuration from the collection server: GET {base}/config/{projectId}.
 */
public class ConfigLoader {
    @NonNull
    public final String baseUrl;

    public ConfigLoader(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @NonNull
    public String load(@NonNull String projectId) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                new URL(baseUrl + "/config/" + URLEncoder.encode(projectId, "UTF-8")).openConnection();
        try {
            // Any status other than 200 becomes an IOException carrying the code, so callers see a
            // failed load rather than an error body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The connection is released whether the read succeeds or throws.
            connection.disconnect();
        }
    }
}
