/*
 * Holds one process-wide queue of QueuedEvent objects that callers fill through enqueue, and
 * reports each accepted addition to the current listener. pause blocks new events and empties the
 * queue, and resume lets events in again. No method here removes a single event, so consumers
 * drain the queue through getQueue or the listener.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton queue of pending events that notifies a listener on every addition and can be paused.
 */
public class EventQueue {
    public volatile static EventQueue instance;

    public volatile boolean paused;

    public final Queue<QueuedEvent> queue = new ConcurrentLinkedQueue<>();

    public QueueListener listener;

    @NonNull
    public static EventQueue getInstance() {
        if (instance == null) {
            synchronized (EventQueue.class) {
                if (instance == null) {
                    instance = new EventQueue();
                }
            }
        }
        return instance;
    }

    public final void clearQueue() {
        queue.clear();
    }

    public void enqueue(QueuedEvent event) {
        // Events that arrive while paused are dropped, not kept for later.
        if (paused) {
            return;
        }

        queue.add(event);
        QueueListener listener = this.listener;
        if (listener != null) {
            // The listener is handed the live concurrent queue itself, so it can drain it
            // directly.
            listener.onQueueChanged(queue);
        }
    }

    public void setListener(QueueListener listener) {
        this.listener = listener;
    }

    @NonNull
    public Queue<QueuedEvent> getQueue() {
        return queue;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
        clearQueue();
    }

    public interface QueueListener {
        void onQueueChanged(Queue<QueuedEvent> queue);
    }
}
