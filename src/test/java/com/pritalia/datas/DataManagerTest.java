package com.pritalia.datas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.URApplication;
import com.pritalia.datas.bean.Bookmark;
import com.pritalia.datas.bean.OrchestratorResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Test
    public void switchBookmarkAddsOrRemovesOnTheServer() throws Exception {
        // the bookmark routes, on the port the app's proxy_base_url names
        List<String> requests = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/bookmarks", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 201 : 204, -1);
            exchange.close();
        });
        server.start();
        try {
            URApplication app = (URApplication) RuntimeEnvironment.getApplication();
            Bookmark bookmark = new Bookmark("news", "n1", "news-1");
            assertEquals(201, status(app.mDataManager.switchBookmark(bookmark, false, app)));
            assertEquals(204, status(app.mDataManager.switchBookmark(bookmark, true, app)));
            assertEquals(List.of("POST /bookmarks", "DELETE /bookmarks/news/n1"), requests);
        } finally {
            server.stop(0);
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
