package com.solraren.android.sdk;

import com.google.android.agera.Observable;
import com.google.android.agera.Updatable;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ObservableSubscriptions {

    /**
     * Represent a resource that can be closed.
     */
    public interface Subscription extends Closeable {

        @Override
        void close();
    }

    /**
     * Create a {@link Subscription} from the given {@link Observable} and {@link Updatable}.
     *
     * When the subscription is closed then this will remove the updatable from the observable.
     *
     * @param observable The observable.
     * @param updatable The updatable to attach to the observable when the subscription is created.
     * @return A new subscription, never <code>null</code>.
     */
    public static Subscription observe(Observable observable, Updatable updatable) {
        // The updatable is attached right away, before the handle is returned, so updates can
        // reach it even if the caller drops the subscription.
        observable.addUpdatable(updatable);
        final AtomicBoolean closed = new AtomicBoolean();
        return new Subscription() {
            @Override
            public void close() {
                // compareAndSet makes close idempotent across threads: only the first call
                // detaches the updatable.
                if (closed.compareAndSet(false, true)) {
                    observable.removeUpdatable(updatable);
                }
            }
        };
    }
}
