package com.pritalia.datas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.URApplication;
import com.pritalia.datas.bean.Bookmark;
import com.pritalia.datas.bean.OrchestratorResponse;
import com.prinedor.proxyclient.ProxyClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Test
    public void switchBookmarkAddsOrRemovesOnTheServer() throws Exception {
        Process server = new ProcessBuilder("python3", "-u", "stubs/content-server/server.py", "--port", "0").start();
        String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        ProxyClient.INSTANCE.init("http://127.0.0.1:" + ready.split(" ")[1] + "/");
        try {
            URApplication app = (URApplication) RuntimeEnvironment.getApplication();
            Bookmark bookmark = new Bookmark("news", "n1", "news-1");
            assertEquals(201, status(app.mDataManager.switchBookmark(bookmark, false, app)));
            assertEquals(204, status(app.mDataManager.switchBookmark(bookmark, true, app)));
            assertEquals(404, status(app.mDataManager.switchBookmark(bookmark, true, app)));
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    private static int status(rx.Observable<OrchestratorResponse<?>> call) throws InterruptedException {
        List<OrchestratorResponse<?>> responses = new ArrayList<>();
        call.subscribe(responses::add);
        for (int i = 0; i < 100 && responses.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return responses.get(0).getStatus();
    }
}
