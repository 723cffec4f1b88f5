/*
 * Captures the current activity's window into a bitmap with PixelCopy and hands it to a Collector
 * as a SnapshotReader. collect first checks that there is an activity whose decor view has a
 * non-zero size. It then allocates an ARGB_8888 bitmap of that size and asks the PixelCopier to
 * fill it. The result is delivered through a main-looper Handler: success leads to onCollected and
 * any other result to onFailed. SnapshotReader encodes the bitmap as Base64 PNG whenever its text
 * content is asked for.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.PixelCopy;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.ByteArrayOutputStream;

/**
 * Static snapshot mode: copies the current activity's window pixels (API 26+).
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class SnapshotRecorder implements Recorder {
    @NonNull
    public final PixelCopier pixelCopier;
    @NonNull
    public final CurrentActivityProvider activityProvider;

    public SnapshotRecorder(@NonNull PixelCopier pixelCopier, @NonNull CurrentActivityProvider activityProvider) {
        this.pixelCopier = pixelCopier;
        this.activityProvider = activityProvider;
    }

    @Override
    public void collect(@NonNull final Collector collector) {
        Activity activity = activityProvider.getCurrentActivity();
        // peekDecorView returns null, rather than creating a decor, if the window has none yet.
        View decorView = activity == null ? null : activity.getWindow().peekDecorView();
        // A zero width or height would make Bitmap.createBitmap throw, so that case is reported as
        // a failure first.
        if (decorView == null || decorView.getWidth() == 0 || decorView.getHeight() == 0) {
            collector.onFailed();
            return;
        }
        // Example: a 1080 x 2340 window needs 1080 * 2340 * 4 = 10,108,800 bytes, about 10 MB per
        // capture.
        final Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        pixelCopier.requestPixelCopy(activity.getWindow(), bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int result) {
                // Runs on the main looper, through the Handler passed with the request.
                if (result == PixelCopy.SUCCESS) {
                    collector.onCollected(new SnapshotReader(bitmap));
                } else {
                    collector.onFailed();
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * Gives the copied pixels as Base64 PNG in place of the screen's texts.
     */
    public static class SnapshotReader implements TextReader {
        @NonNull
        public final Bitmap bitmap;

        public SnapshotReader(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @NonNull
        @Override
        public String getTextContent(@NonNull View view) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect. The full bitmap is
            // compressed again on every call.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            // NO_WRAP keeps the Base64 output on a single line.
            return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        }

        @Override
        public boolean shouldSkip() {
            return true;
        }

        @NonNull
        @Override
        public String getDescription(@NonNull View view) {
            // Descriptions are still taken from the view tree, not from the bitmap.
            return TextCollector.join(TextCollector.collectDescriptions(view));
        }
    }
}
