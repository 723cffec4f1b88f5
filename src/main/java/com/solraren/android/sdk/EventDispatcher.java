package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONArray;

import java.util.Queue;

/**
 * Takes the events out of the {@link EventQueue} as they come and, while tracking is enabled,
 * has the SDK's {@link DataSender} send them; otherwise they are dropped.
 */
public class EventDispatcher implements EventQueue.QueueListener {
    @NonNull
    public final Logger logger = new Logger("EventDispatcher");
    @NonNull
    public final SdkManager sdkManager;

    public EventDispatcher(@NonNull SdkManager sdkManager) {
        this.sdkManager = sdkManager;
        EventQueue.getInstance().setListener(this);
    }

    @Override
    public void onQueueChanged(Queue<QueuedEvent> queue) {
        JSONArray events = new JSONArray();
        for (QueuedEvent event; (event = queue.poll()) != null; ) {
            try {
                events.put(event.toJson());
            } catch (Exception e) {
                logger.error(e, "Cannot write the event.");
            }
        }
        if (events.length() > 0 && sdkManager.isEnabled()) {
            sdkManager.dataSender.sendEvents(events);
        }
    }
}
