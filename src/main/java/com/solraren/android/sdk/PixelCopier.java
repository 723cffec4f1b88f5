/*
 * Copies a whole window's surface into a bitmap through PixelCopy on API 26 and later. The null
 * source rectangle selects the full window, and the result reaches the listener later on the
 * handler's thread.
 */
package com.solraren.android.sdk;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class PixelCopier {

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void requestPixelCopy(@NonNull Window window,
                                 @NonNull Bitmap bitmap,
                                 @NonNull PixelCopy.OnPixelCopyFinishedListener listener,
                                 @NonNull Handler handler) {

        PixelCopy.request(window, null, bitmap, listener, handler);
    }
}
