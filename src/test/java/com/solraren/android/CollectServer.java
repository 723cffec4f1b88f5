package com.solraren.android;

import android.content.Context;
import android.os.Looper;

import com.solraren.android.sdk.ClientSettingKey;
import com.solraren.android.sdk.FeatureFlags;
import com.solraren.android.sdk.ServiceLocator;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs stubs/collect-server/server.py on a free port for a test.
 */
public final class CollectServer implements Closeable {
    public final Process process;
    public final String url;

    public CollectServer() throws IOException {
        this(0);
    }

    /** On the given port (0: a free one). */
    public CollectServer(int port) throws IOException {
        process = new ProcessBuilder("python3", "stubs/collect-server/server.py", "--port", String.valueOf(port)).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        url = "http://127.0.0.1:" + line.substring("READY ".length());
    }

    /** Points the SDK of the given app at this server, before it starts. */
    public void pointAt(Context context) {
        new FeatureFlags(context).putString(ClientSettingKey.DEVELOPER_SESSION_REPLAY_URL, url);
    }

    /** Forgets the SDK that an earlier test started, so the app starts it again. */
    public static void resetSdk() {
        ServiceLocator.instance = null;
        Solraren.sessionFacade = null;
    }

    @Override
    public void close() {
        process.destroy();
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!condition.call()) {
            throw new AssertionError("condition not met");
        }
    }
}
