package com.solraren.android.sdk;

import androidx.annotation.NonNull;

// Identifier of a view inside a web view: the delegate's id suffixed with the web view tag.
public class WebViewScopedIdentifier implements ViewInfo {

    public final @NonNull ViewInfo delegate;
    public final @NonNull String webViewTag;

    public WebViewScopedIdentifier(@NonNull ViewInfo viewInfo, @NonNull String webViewTag) {
        this.delegate = viewInfo;
        this.webViewTag = webViewTag;
    }

    @Override
    public @NonNull String getPath() {
        // Example: delegate id "a" with tag "t" gives "a|webview|t".
        return delegate.getPath() + "|webview|" + webViewTag;
    }

    @Override
    public String getParentTag() {
        // Returns the delegate's tag, not webViewTag.
        return delegate.getParentTag();
    }
}
