/*
 * Wraps a WebView in a WebViewReference and adds nothing to the base class.
 */
package com.solraren.android.sdk;

import android.webkit.WebView;

import androidx.annotation.NonNull;

public class WebViewWrapper extends WebViewReference {
    public WebViewWrapper(@NonNull final WebView webView) {
        super(webView);
    }
}
