package com.solraren.android.sdk;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Holds a WebView without keeping it alive.
 */
public class WebViewReference extends WeakReference<WebView> {
    public WebViewReference(@NonNull WebView webView) {
        super(webView);
    }
}
