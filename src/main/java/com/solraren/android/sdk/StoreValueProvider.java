/*
 * Base for typed readers of one private SharedPreferences file. Subclasses map a logical key to
 * its storage key, read a value under a storage key and supply a default. observe turns logical
 * keys into a KeysRepository. Its get returns one value per key in the same order, with null
 * replaced by a fresh default. It calls every added Updatable when any of its storage keys
 * changes.
 */
package com.solraren.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.agera.Repository;
import com.google.android.agera.Updatable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Values of a preferences file, read under their storage keys. {@link #observe} gives the values
 * of some keys as a repository that updates its observers when one of those keys changes.
 */
public abstract class StoreValueProvider<T> {
    @NonNull
    public final SharedPreferences prefs;

    public StoreValueProvider(@NonNull Context context, @NonNull String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    @NonNull
    public abstract String toStorageKey(@NonNull String key);

    @NonNull
    public abstract T createDefaultValue();

    /**
     * Receives a storage key that is already mapped, as KeysRepository passes it. May return null,
     * and the caller then uses the default.
     */
    public abstract T getValue(@NonNull String key);

    @NonNull
    public Map<String, ?> getStore() {
        return prefs.getAll();
    }

    @NonNull
    public Repository<List<T>> observe(@NonNull String[] keys) {
        final List<String> storageKeys = new ArrayList<>();
        for (String key : keys) {
            storageKeys.add(toStorageKey(key));
        }
        // Each call builds a new repository with its own listener and its own list of updatables.
        return new KeysRepository(storageKeys);
    }

    public class KeysRepository implements Repository<List<T>>, SharedPreferences.OnSharedPreferenceChangeListener {
        public final List<String> storageKeys;
        /**
         * Copy-on-write, so a change can be dispatched while updatables are being added or
         * removed.
         */
        public final CopyOnWriteArrayList<Updatable> updatables = new CopyOnWriteArrayList<>();

        public KeysRepository(@NonNull List<String> storageKeys) {
            this.storageKeys = storageKeys;
            // SharedPreferences keeps its listeners weakly; this repository lives as long as its
            // owner holds it.
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        @NonNull
        @Override
        public List<T> get() {
            List<T> values = new ArrayList<>();
            for (String key : storageKeys) {
                T value = getValue(key);
                // Example: for keys [a, b] with only a stored, get returns [value of a, a new
                // default].
                values.add(value != null ? value : createDefaultValue());
            }
            return values;
        }

        @Override
        public void addUpdatable(@NonNull Updatable updatable) {
            updatables.add(updatable);
        }

        @Override
        public void removeUpdatable(@NonNull Updatable updatable) {
            updatables.remove(updatable);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Changes to other keys in the file are ignored, and a null key never matches, since
            // storage keys are non-null.
            if (storageKeys.contains(key)) {
                for (Updatable updatable : updatables) {
                    // Updatables are told only that something changed; they call get to read the
                    // new values.
                    updatable.update();
                }
            }
        }
    }
}
