/*
 * Posts a Request's body as UTF-8 JSON to its URL through HttpURLConnection. It throws IOException
 * unless the server answers with a 2xx status. It holds no state, and the private constructor
 * leaves only the static send.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends upload requests; an answer other than 2xx is an IOException.
 */
public final class RequestSender {
    private RequestSender() {
    }

    public static void send(@NonNull RequestFactory.Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The stream is closed before the response code is read, so the whole body is written
            // first.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 / 100 is 2 and passes, while 302 /
            // 100 is 3 and throws.
            if (code / 100 != 2) {
                throw new IOException("Recording upload answered " + code);
            }
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
