/*
 * Captures a window as a Frame: draw() renders the decor view into a bitmap shrunk by the scale
 * and hands the frame to the callback before returning. Frame.getBitmap() later cuts one node's
 * area out of that bitmap, mapping the node's bounds by the same scale.
 */
package com.solraren.android.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws a window's decor view into a bitmap, downscaled by the quality's scale, and hands it on
 * as a frame.
 */
public class DrawListener {

    public interface Callback {
        void onFrameCaptured(@NonNull Frame frame);
    }

    /** A drawn window; gives each node's part of the picture. */
    public static class Frame implements TreeRenderer.BitmapSource {
        @NonNull
        public final Window window;
        @Nullable
        public Bitmap bitmap;
        public final float scale;
        /**
         * One crop canvas per frame, shared by every getBitmap() call on that frame.
         */
        @NonNull
        public final BitmapCanvas crop = new BitmapCanvas(1, 1);

        public Frame(@NonNull Window window, @NonNull Bitmap bitmap, float scale) {
            this.window = window;
            this.bitmap = bitmap;
            this.scale = scale;
        }

        @NonNull
        public Window getWindow() {
            return window;
        }

        /** Lets go of the picture. */
        public void release() {
            bitmap = null;
        }

        @NonNull
        @Override
        public Bitmap getBitmap(@NonNull StyleChanges node) {
            // Node bounds are in window pixels, and dividing them by scale maps them into the
            // shrunk bitmap: at scale 2, a node at left 100 with width 300 is read from x 50 with
            // width 150.
            crop.drawBitmapInRect(bitmap, (int) (node.getLeft() / scale), (int) (node.getTop() / scale),
                    (int) (node.getWidth() / scale), (int) (node.getHeight() / scale));
            return crop.getBitmap();
        }
    }

    /**
     * The divisor for the bitmap size: 1 draws at full size, and 2 at half the width and height.
     */
    public float scale = 1f;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void draw(@NonNull Window window, @NonNull Callback callback) {
        View decor = window.getDecorView();
        // A 1080 x 1920 decor view at scale 2 gives a 540 x 960 bitmap; the int cast drops any
        // fraction.
        BitmapCanvas canvas = new BitmapCanvas((int) (decor.getWidth() / scale), (int) (decor.getHeight() / scale));
        canvas.drawView(decor, scale);
        callback.onFrameCaptured(new Frame(window, canvas.getBitmap(), scale));
    }
}
