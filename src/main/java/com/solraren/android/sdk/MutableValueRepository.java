/*
 * Holds one value for Agera observers. A new value is stored only when every registered predicate
 * approves it, and then all registered updatables are notified. Both observers and predicates are
 * WeakHashMap keys, so each is dropped once nothing else references it. It is itself an Updatable,
 * so calling update from outside re-notifies observers without a value change.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Predicate;
import com.google.android.agera.Updatable;

import java.util.WeakHashMap;

public class MutableValueRepository<T> implements MutableRepository<T>, Updatable {

    public final WeakHashMap<Updatable, Object> updatables = new WeakHashMap<>();
    public final WeakHashMap<Predicate<T>, Object> predicates = new WeakHashMap<>();
    public T value;

    public MutableValueRepository(@NonNull T startUpValue) {
        this.value = startUpValue;
    }

    public MutableValueRepository<T> addPredicate(Predicate<T> predicate) {
        predicates.put(predicate, null);
        return this;
    }

    @Override
    public void accept(@NonNull T value) {
        for (Predicate<T> predicate : predicates.keySet()) {
            // The first predicate that rejects ends the whole write. The value stays unchanged and
            // no updatable is notified.
            if (!predicate.apply(value)) {
                return;
            }
        }

        this.value = value;
        this.update();
    }

    @Override
    public void addUpdatable(@NonNull Updatable updatable) {
        this.updatables.put(updatable, null);
    }

    @Override
    public @NonNull T get() {
        return this.value;
    }

    @Override
    public void removeUpdatable(@NonNull Updatable updatable) {
        updatables.remove(updatable);
    }

    @Override
    public void update() {
        for (Updatable updatable : updatables.keySet()) {
            if (updatable != null) {
                updatable.update();
            }
        }
    }
}
