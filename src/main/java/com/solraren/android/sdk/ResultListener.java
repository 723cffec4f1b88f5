/*
 * Callback that receives screen info, a token and whether it is valid.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

public interface ResultListener {
    void onEvent(@NonNull ScreenInfo screenInfo, @NonNull String token, boolean isValid);
}
