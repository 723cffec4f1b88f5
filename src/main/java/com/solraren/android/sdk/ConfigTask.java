package com.solraren.android.sdk;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

/**
 * Loads the configuration of the project named by the first parameter in the background, then,
 * on the main thread, makes it current and hands it to the callback. A failed load is logged and
 * reaches no one.
 */
public class ConfigTask extends AsyncTask<String, Void, ConfigDocument> {

    public interface TaskCallback {
        void onConfigLoaded(@NonNull ConfigDocument configDocument);
    }

    @NonNull
    public final Logger logger = new Logger("ConfigTask");
    @NonNull
    public final ConfigLoader loader;
    @NonNull
    public final TaskCallback callback;
    @NonNull
    public final ConfigParser parser;
    @NonNull
    public final ConfigWriter writer;

    public ConfigTask(@NonNull ConfigLoader loader, @NonNull TaskCallback callback,
                 @NonNull ConfigParser parser, @NonNull ConfigWriter writer) {
        this.loader = loader;
        this.callback = callback;
        this.parser = parser;
        this.writer = writer;
    }

    @Override
    protected ConfigDocument doInBackground(String... params) {
        try {
            return parser.parse(loader.load(params[0]));
        } catch (Exception e) {
            logger.error(e, "Cannot load the configuration");
            return null;
        }
    }

    @Override
    protected void onPostExecute(ConfigDocument configDocument) {
        if (configDocument != null) {
            writer.write(configDocument);
            callback.onConfigLoaded(configDocument);
        }
    }
}
