/*
 * Exposes two JavascriptInterface methods to pages in a bridged WebView. sendEvent parses the
 * page's JSON, builds an event through EventMessageBuilder with an identifier scoped to this web
 * view and the page's target, and hands it to EventSender.send, which stamps the current screen
 * name and puts it into the reservoir. setScreenName reports the page's name for the activity's
 * screen.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.google.android.agera.Reservoir;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object a bridged WebView's pages call as CSJavascriptBridge: they send their events, whose
 * target is the page element named by "target", and name their screens.
 */
public class JavascriptBridge {
    @NonNull
    public final Logger logger = new Logger("JavascriptBridge");
    @NonNull
    public final ViewInfo webView;
    @NonNull
    public final Activity activity;
    @NonNull
    public final ScreenEventListener screenEventListener;
    @NonNull
    public final RecordingService recordingService;
    @NonNull
    public final EventSender eventSender;
    @NonNull
    public final Reservoir<BaseEvent.Builder> eventReservoir;

    public JavascriptBridge(@NonNull ViewInfo webView, @NonNull Activity activity,
                            @NonNull ScreenEventListener screenEventListener,
                            @NonNull RecordingService recordingService, @NonNull EventSender eventSender,
                            @NonNull Reservoir<BaseEvent.Builder> eventReservoir) {
        this.webView = webView;
        this.activity = activity;
        this.screenEventListener = screenEventListener;
        this.recordingService = recordingService;
        this.eventSender = eventSender;
        this.eventReservoir = eventReservoir;
    }

    @JavascriptInterface
    public void sendEvent(@NonNull String json) {
        try {
            JSONObject data = JsonObjects.parseJson(json);
            // A missing "target" does not throw, because optString returns an empty string for
            // absent keys.
            eventSender.send(EventMessageBuilder.build(data,
                    new WebViewScopedIdentifier(webView, data.optString("target"))));
        } catch (JSONException e) {
            logger.error(e, "Cannot read the page's event.");
        }
    }

    @JavascriptInterface
    public void setScreenName(@NonNull final String name) {
        // Moves to the UI thread, since JavaScript calls arrive on a WebView thread and the screen
        // listener is called here from the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                screenEventListener.onScreenNamed(activity, name, 0);
            }
        });
    }
}
