package com.solraren.android.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

/**
 * Holds a bitmap together with a canvas drawing into it.
 *
 * It allows to draw a bitmap onto another one with or without scaling, and to draw views.
 */
public class BitmapCanvas {

  /**
   * Shared by every instance; resize switches to it when either side is below 1, since a bitmap
   * cannot be smaller than 1x1.
   */
  @NonNull public static final Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

  @NonNull public final BitmapPool bitmapPool;
  @NonNull public final Canvas canvas;
  @NonNull public final Rect dstRect = new Rect();
  @NonNull public final Rect srcRect = new Rect();
  @NonNull public final Paint paint;
  @NonNull public Bitmap bitmap;

  /**
   * Create an instance with a given width and height.
   *
   * @param width of the canvas
   * @param height of the canvas
   */
  public BitmapCanvas(int width, int height) {
    this(width, height, new BitmapPool(), new Canvas());
  }

  @VisibleForTesting
  public BitmapCanvas(int width, int height, @NonNull BitmapPool bitmapPool, @NonNull Canvas canvas) {
    this.bitmapPool = bitmapPool;
    this.bitmap = bitmapPool.obtain(width, height, Bitmap.Config.ARGB_8888);
    this.canvas = canvas;
    this.canvas.setBitmap(this.bitmap);
    this.paint = new Paint();
    // Filtering smooths the result when a source bitmap is scaled into a different size.
    this.paint.setFilterBitmap(true);
  }

  /**
   * Resize the bitmap to the given size and clear it.
   *
   * The current bitmap is reconfigured when possible, otherwise one is taken from the pool.
   * A size below 1 uses a shared 1x1 bitmap.
   *
   * @param width of the bitmap
   * @param height of the bitmap
   */
  public void resize(int width, final int height) {
    // The bitmap is only swapped when the size changes; otherwise it is just cleared below.
    if (width != bitmap.getWidth()
        || height != bitmap.getHeight()) {
      Bitmap newBitmap;
      final boolean validSize = 1 <= width && 1 <= height;
      if (!validSize) {
        newBitmap = emptyBitmap;
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        try {
          // Reconfiguring reuses the existing allocation and throws when the new size needs more
          // bytes than that allocation holds.
          bitmap.reconfigure(width, height, Bitmap.Config.ARGB_8888);
          newBitmap = bitmap;
        } catch (final IllegalArgumentException e) {
          // the current bitmap could not be reconfigured; take one from the bitmap pool
          newBitmap = bitmapPool.obtain(width, height, Bitmap.Config.ARGB_8888);
        }
      } else {
        newBitmap = bitmapPool.obtain(width, height, Bitmap.Config.ARGB_8888);
      }
      bitmap = newBitmap;
      // The canvas must be pointed at the new bitmap, otherwise later draws would still land in
      // the old one.
      canvas.setBitmap(bitmap);
    }
    // Cleared on every call, even when the size is unchanged, so each draw starts from a
    // transparent bitmap.
    bitmap.eraseColor(Color.TRANSPARENT);
  }

  /**
   * Give the bitmap the canvas draws into.
   *
   * @return the bitmap drawn into
   */
  @AnyThread
  @NonNull
  public final Bitmap getBitmap() {
    return bitmap;
  }

  /**
   * Draw a bitmap into the current canvas, scaled to the given size.
   *
   * @param src the bitmap to draw
   * @param width of the source bitmap size
   * @param height of the source bitmap size
   */
  @WorkerThread
  public void drawBitmap(@NonNull Bitmap src, int width, int height) {
    drawBitmapWithPaint(src, width, height, paint);
  }

  /**
   * Draw a bitmap into the current canvas, scaled to the given size.
   *
   * @param src the bitmap to draw
   * @param width of the source bitmap size
   * @param height of the source bitmap size
   * @param color used to fill the resized bitmap before drawing.
   */
  @WorkerThread
  public void drawBitmapFilled(@NonNull Bitmap src, int width, int height, int color) {
    resize(width, height);
    // Replaces the transparent clear from resize, so transparent parts of the source show this
    // color.
    bitmap.eraseColor(color);
    srcRect.set(0, 0, width, height);
    canvas.drawBitmap(src, null, srcRect, paint);
  }

  /**
   * Draw an area of a bitmap into the current canvas.
   *
   * The area at the given coordinates of the source bitmap is drawn at the origin of the canvas
   * with the same size.
   *
   * @param src the bitmap to draw
   * @param x position of the area in the source bitmap
   * @param y position of the area in the source bitmap
   * @param width of the area
   * @param height of the area
   */
  @WorkerThread
  public void drawBitmapInRect(@NonNull Bitmap src, int x, int y, int width, int height) {
    resize(width, height);
    // dstRect is passed as the source area and srcRect as the destination. For example x=10, y=20,
    // width=30, height=40 copies source (10,20)-(40,60) to (0,0)-(30,40).
    dstRect.set(x, y, x + width, y + height);
    srcRect.set(0, 0, width, height);
    canvas.drawBitmap(src, dstRect, srcRect, paint);
  }

  /**
   * Draw a bitmap into the current canvas, scaled to the given size.
   *
   * @param src the bitmap to draw
   * @param width of the source bitmap size
   * @param height of the source bitmap size
   * @param paint the paint tool to draw the bitmap
   */
  @WorkerThread
  public void drawBitmapWithPaint(@NonNull Bitmap src, int width, int height, @NonNull Paint paint) {
    resize(width, height);
    srcRect.set(0, 0, width, height);
    // A null source rect draws the whole source, scaled to width x height.
    canvas.drawBitmap(src, null, srcRect, paint);
  }

  /**
   * Draw a view into the current canvas.
   * Its content will be clipped if the view bounds do not fit into the bitmap size.
   *
   * @param view  the view to draw
   * @param scale the view scale. Used to know how much to downscale the view.
   */
  @UiThread
  public void drawView(@NonNull View view, float scale) {
    // Saving and restoring keeps the translate and scale from building up across calls.
    canvas.save();
    canvas.translate(view.getScrollX(), view.getScrollY());
    // A scale of 2 gives 0.5, so the view is drawn at half size. The translate above is applied
    // before this scaling, so it is in unscaled canvas units.
    final float downscale = 1 / scale;
    canvas.scale(downscale, downscale);
    view.draw(canvas);
    canvas.restore();
  }
}
