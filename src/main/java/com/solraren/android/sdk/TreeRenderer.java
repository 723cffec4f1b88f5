package com.solraren.android.sdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class TreeRenderer {

    /** Gives the picture of a node. */
    public interface BitmapSource {
        @NonNull
        Bitmap getBitmap(@NonNull StyleChanges node);
    }
}
