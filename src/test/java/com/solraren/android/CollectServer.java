package com.solraren.android;

import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs stubs/collect-server/server.py on a free port for the SDK's tests; {@link App} points the
 * solraren_collect_url setting at it.
 */
public final class CollectServer implements Closeable {
    public final Process process;
    public final String url;

    public CollectServer() throws IOException {
        process = new ProcessBuilder("python3", "stubs/collect-server/server.py", "--port", "0").start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        url = "http://127.0.0.1:" + line.substring("READY ".length());
        App.collectUrl = url;
    }

    @Override
    public void close() {
        process.destroy();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!condition.call()) {
            throw new AssertionError("condition not met");
        }
    }

    /** The test application: its solraren_collect_url is the running server's address. */
    public static class App extends Application {
        static String collectUrl;
        private Resources resources;

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            if (resources == null) {
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.solraren_collect_url ? collectUrl : base.getString(id);
                    }
                };
            }
            return resources;
        }
    }
}
