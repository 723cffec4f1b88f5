/*
 * Groups serialized JSON events into batches, each tagged with a URL. A batch is closed when the
 * next event would reach the size limit, when it is older than the age limit, or when the
 * recording URL changes. addEvents first calls rotateIfNeeded and then appends each object in the
 * patch to the current batch. Closed batches that are not empty collect in a list, which
 * getBatches returns until clear. Splitting a batch under the same URL bumps the shared builder's
 * record index, so consecutive batches get different URLs.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Instrumented
public class EventBatchBuffer {

    public final int maxBatchBytes;
    public final long maxBatchAgeMillis;
    public final @NonNull
    List<EventBatch> batches = new LinkedList<>();

    /**
     * Starts with an empty URL, so the first rotateIfNeeded sees a mismatch and replaces it.
     * Because this batch is empty, it is never queued.
     */
    public @NonNull
    EventBatch currentBatch = new EventBatch("");
    public EventBatchBuffer() {
        this(
                512 * 1024,
                5000L
        );
    }

    public EventBatchBuffer(final int maxBatchBytes,
                     final long maxBatchAgeMillis) {
        this.maxBatchBytes = maxBatchBytes;
        this.maxBatchAgeMillis = maxBatchAgeMillis;
    }

    public void clear() {
        batches.clear();
    }

    public void addEvents(@NonNull final TreePatch treePatch,
                   @NonNull final RecordingUrlBuilder urlParams) {
        rotateIfNeeded(urlParams);

        final JSONArray events = treePatch.getEvents();

        for (int i = 0, max = events.length(); i < max; i++) {
            final JSONObject event = events.optJSONObject(i);

            if (event != null) {
                final String eventAsString = JSONObjectInstrumentation.toString(event);

                // Size is counted in string characters. With a limit of 100, a batch at 90 plus a
                // 10-character event reaches 100, so a new batch with the next record index opens
                // first.
                if (currentBatch.getSize() + eventAsString.length() >= maxBatchBytes) {
                    urlParams.incrementRecordIndex();
                    startNewBatch(urlParams.buildUrl());
                }

                currentBatch.addEvent(eventAsString);
            }
        }
    }

    public final void rotateIfNeeded(@NonNull final RecordingUrlBuilder urlParams) {
        final String urlWithoutRecordIndex = urlParams.buildUrl();
        final boolean isValidBatchUrl = currentBatch.getUrl().equals(urlWithoutRecordIndex);
        // When the URL also differs, the URL branch runs instead, and the record index is left
        // unchanged.
        final boolean isValidBatchAge = System.currentTimeMillis() < (currentBatch.getCreationTime() + maxBatchAgeMillis);

        if (!isValidBatchUrl) {
            startNewBatch(urlWithoutRecordIndex);
        } else if (!isValidBatchAge) {
            urlParams.incrementRecordIndex();
            startNewBatch(urlParams.buildUrl());
        }
    }

    public final void startNewBatch(@NonNull final String url) {
        // Empty batches are dropped instead of queued.
        if (!currentBatch.isEmpty()) {
            batches.add(currentBatch);
        }

        currentBatch = new EventBatch(url);
    }

    public final @NonNull
    List<EventBatch> getBatches() {
        return batches;
    }

}
