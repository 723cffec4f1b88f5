/*
 * Turns an EventBatch into a Request by pairing the batch's URL with a body made of its events
 * joined into a JSON array. Request is an immutable pair of URL and body. create() reads none of
 * the five injected fields.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Makes the upload request of a batch: a POST of its events, as a JSON array, to its URL.
 */
public class RequestFactory {

    public static class Request {
        @NonNull
        public final String url;
        @NonNull
        public final String body;

        public Request(@NonNull String url, @NonNull String body) {
            this.url = url;
            this.body = body;
        }
    }

    @NonNull
    public final Application application;
    @NonNull
    public final Settings settings;
    @NonNull
    public final LifecycleNotifier lifecycleNotifier;
    @NonNull
    public final SessionConfig sessionConfig;
    @NonNull
    public final ApplicationRef applicationRef;

    public RequestFactory(@NonNull Application application, @NonNull Settings settings,
                          @NonNull LifecycleNotifier lifecycleNotifier, @NonNull SessionConfig sessionConfig,
                          @NonNull ApplicationRef applicationRef) {
        this.application = application;
        this.settings = settings;
        this.lifecycleNotifier = lifecycleNotifier;
        this.sessionConfig = sessionConfig;
        this.applicationRef = applicationRef;
    }

    @NonNull
    public Request create(@NonNull EventBatch batch) {
        // Each event's string form is joined with commas inside brackets. Events {"a":1} and
        // {"b":2} give [{"a":1},{"b":2}], and an empty batch gives []. Nothing is escaped, so each
        // event's string must already be valid JSON.
        return new Request(batch.getUrl(), "[" + TextUtils.join(",", batch.getEvents()) + "]");
    }
}
