/*
 * Bitmap canvas that can punch transparent holes: the paint set to PorterDuff CLEAR in the
 * constructor is reused by every clearRect call.
 */
package com.solraren.android.sdk;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

public class ClearingCanvas extends BitmapCanvas {
   @NonNull public final Paint clearPaint = new Paint();

   public ClearingCanvas(int width, int height) {
      super(width, height);
      this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
   }

   /**
    * Width and height become right and bottom, so (10, 20, 30, 40) clears x from 10 to 40 and y
    * from 20 to 60.
    */
   public void clearRect(int left, int top, int width, int height) {
      this.canvas.drawRect(left, top, left + width, top + height, this.clearPaint);
   }
}
