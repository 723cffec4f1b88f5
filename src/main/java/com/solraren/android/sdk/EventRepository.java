/*
 * Holds the SDK's current SessionState in a MutableValueRepository that starts at a shared
 * EmptySessionState. emit pushes a new state, getState reads the latest value, and asRepository
 * exposes that same stream to observers.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Predicate;
import com.google.android.agera.Repositories;
import com.google.android.agera.Repository;

public class EventRepository implements StateSource {

    /**
     * Static, so every EventRepository starts from the same EmptySessionState object.
     */
    public static final SessionState initialState = new EmptySessionState();

    public final MutableRepository<SessionState> repository;
    public final Predicate<SessionState> filter;
    public final MutableValueRepository<SessionState> stream;
    public DataSender dataSender;

    public EventRepository(@NonNull DataSender dataSender) {
        repository = Repositories.mutableRepository(initialState);
        this.filter =
                new Predicate<SessionState>() {
                    @Override
                    public boolean apply(@NonNull SessionState value) {
                        // Returns true for any state, so this filter never turns down an emitted
                        // value on its own.
                        return true;
                    }
                };
        stream = new MutableValueRepository<>(initialState).addPredicate(this.filter);
        this.dataSender = dataSender;
    }

    @NonNull
    @Override
    public Repository<SessionState> asRepository() {
        return stream;
    }

    @NonNull
    @Override
    public SessionState getState() {
        return stream.get();
    }

    @Override
    public void emit(@NonNull SessionState state) {
        stream.accept(state);
    }
}
