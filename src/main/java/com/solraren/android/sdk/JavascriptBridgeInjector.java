/*
 * Adds and removes a JavaScript interface named "CSJavascriptBridge" on a WebView, but only while
 * JavaScript is enabled in its settings. Each bridge it adds gets the WebView's ViewInfo, built at
 * add time, plus the activity, the screen listener and the shared recording, sending and reservoir
 * objects held here.
 */
package com.solraren.android.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.android.agera.Reservoir;

/**
 * Adds or removes the JavaScript bridge in a WebView.
 */
public class JavascriptBridgeInjector {

    public final @NonNull RecordingService bridgeConfig;
    public final @NonNull EventSender eventSender;
    public final @NonNull Reservoir<BaseEvent.Builder> eventReservoir;

    public JavascriptBridgeInjector(final @NonNull RecordingService bridgeConfig, final @NonNull EventSender eventSender, final @NonNull Reservoir<BaseEvent.Builder> eventReservoir) {
        this.bridgeConfig = bridgeConfig;
        this.eventSender = eventSender;
        this.eventReservoir = eventReservoir;
    }

    public void removeBridge(@NonNull final WebView webView) {
        // The setting is checked at removal time, so a bridge added while JavaScript was enabled
        // stays in place if JavaScript has since been turned off.
        if (webView.getSettings().getJavaScriptEnabled()) {
            webView.removeJavascriptInterface("CSJavascriptBridge");
        }
    }

    @SuppressLint("AddJavascriptInterface")
    public void addBridge(@NonNull final WebView webView, @NonNull final Activity activity, @NonNull final ScreenEventListener screenEventListener) {
        // A new bridge object is built on every call. The interface name must match the one
        // removeBridge uses.
        if (webView.getSettings().getJavaScriptEnabled()) {
            final ViewInfo webViewInfo = BaseViewInfo.create(webView);
            webView.addJavascriptInterface(new JavascriptBridge(webViewInfo, activity, screenEventListener, bridgeConfig, eventSender, eventReservoir), "CSJavascriptBridge");
        }
    }
}
