/*
 * Walks a flattened node tree, analyses each node's color from a copy scaled to at most 8 by 8,
 * and records on the node either a flat color or a hash, plus a Base64 PNG the first time that
 * hash is seen. processNode picks a branch from the analysis kind, the placeholder flag and
 * whether the node has children, and every hashing branch ends in computeHash. Seen hashes persist
 * across processTree calls until clearCache.
 */
package com.solraren.android.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.ListIterator;

/** Computes perceptual hashes of node bitmaps and Base64-encodes bitmaps not seen before. */
public class BitmapHashGenerator {

  @NonNull public static Logger logger = new Logger("BitmapPerceptualHashGenerator");

  @NonNull public final NodeFlattener nodeFlattener;

  @NonNull public final BitmapPool bitmapPool;

  @NonNull public final HashEncoder hashEncoder;
  @NonNull public final StringBooleanCache cacheStore;
  @NonNull public final AverageColorCalculator scorer;

  /**
   * Draws the opaque fill for container nodes; processSampledNode hashes this canvas's bitmap, not
   * the pooled one.
   */
  @VisibleForTesting @NonNull public final BitmapCanvas sampler;

  @NonNull public final ColorAnalysis.Factory analysisFactory;

  @NonNull public final ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();

  /**
   * With Base64.NO_WRAP the encoded image has no line breaks. This stream and
   * outputBuffer are per-instance state reused by every encodeBitmap call, so calls on one
   * instance must not overlap.
   */
  @NonNull public final Base64OutputStream base64Stream = new Base64OutputStream(outputBuffer, Base64.NO_WRAP);

  public BitmapHashGenerator() {
    this(
        new BitmapPool(),
        new HashEncoder(),
        new StringBooleanCache(),
        new BitmapCanvas(1, 1),
        new ColorAnalysis.Factory(),
        new AverageColorCalculator());
  }

  @VisibleForTesting
  public BitmapHashGenerator(
      @NonNull
          BitmapPool bitmapPool,
      @NonNull
          HashEncoder hashEncoder,
      @NonNull
          StringBooleanCache cacheStore,
      @NonNull final BitmapCanvas sampler,
      @NonNull ColorAnalysis.Factory analysisFactory,
      @NonNull AverageColorCalculator scorer) {
    this.nodeFlattener = new NodeFlattener();

    this.bitmapPool = bitmapPool;

    this.hashEncoder = hashEncoder;

    this.cacheStore = cacheStore;

    this.sampler = sampler;

    this.analysisFactory = analysisFactory;

    this.scorer = scorer;
  }

  @WorkerThread
  public void clearCache() {
    cacheStore.clear();
  }

  @WorkerThread
  public void processTree(
      @NonNull final StyleChanges parent,
      @NonNull final TreeRenderer.BitmapSource bitmapSource,
      @NonNull SnapshotContext snapshotContext) {

    List<StyleChanges> children = nodeFlattener.flatten(parent);
    // walk the nodes from last to first
    for (ListIterator<StyleChanges> iterator =
             children.listIterator(children.size());
         iterator.hasPrevious(); ) {
      StyleChanges child = iterator.previous();
      Bitmap childBitmap = bitmapSource.getBitmap(child);
      // Caps each side at 8 without enlarging: a 20x5 bitmap becomes 8x5, and a 3x3 one stays 3x3.
      // This must run before getScaled below, which reads the result.
      bitmapPool.scale(childBitmap, Math.min(8, childBitmap.getWidth()), Math.min(8, childBitmap.getHeight()));

      // The analysis sees only the scaled copy, while processNode still receives the full-size
      // childBitmap that leaf nodes hash and encode.
      processNode(snapshotContext, child, childBitmap, analysisFactory.create(bitmapPool.getScaled(), scorer));
    }
  }

  // true when the alpha channel of the color is zero
  public final boolean isTransparent(final int color) {
    // The unsigned shift keeps just the alpha byte: 0x00FF0000 gives 0 and counts as transparent,
    // while 0x80FF0000 gives 0x80.
    return color >>> 24 == 0;
  }

  public final void processNode(
      @NonNull SnapshotContext snapshotContext,
      @NonNull StyleChanges view,
      @NonNull Bitmap bitmap,
      @NonNull ColorAnalysis analysis) {

    // A plain color skips hashing. The node gets the opaque analysed color with no hash or image.
    if (analysis.getKind() == ColorAnalysis.KIND_PLAIN) {

      resetNodeForSkip(view, analysis);

      return;
    }

    // Placeholders are tested first, so a placeholder with children still goes to processWithSize.
    if (!view.isPlaceholder()) {
      if (view.getChildren().isEmpty()) {
        hashBitmap(view, bitmap, snapshotContext, analysis);
      } else {
        processBitmapNode(view, snapshotContext, analysis);
      }
    } else {

      processWithSize(view, snapshotContext, analysis);
    }
  }

  public final void hashBitmap(
      @NonNull StyleChanges view,
      @NonNull Bitmap bitmap,
      @NonNull SnapshotContext snapshotContext,
      @NonNull ColorAnalysis analysis) {
    computeHash(view, bitmap, snapshotContext, analysis);
  }

  public final void processBitmapNode(
      @NonNull StyleChanges view,
      @NonNull SnapshotContext snapshotContext,
      @NonNull ColorAnalysis analysis) {

    int color = analysis.getColor();

    // A container whose analysed color has zero alpha gets Color.TRANSPARENT and no hash or image.
    if (!isTransparent(color)) {

      processSampledNode(view, snapshotContext, analysis, color);
    } else {

      resetNode(view);
    }
  }

  public final void processSampledNode(
      @NonNull StyleChanges view,
      @NonNull SnapshotContext snapshotContext,
      @NonNull ColorAnalysis analysis,
      int color) {

    Bitmap oneByOneBitmap = bitmapPool.obtain(2);

    // Forces alpha to 255 and keeps RGB, since 0xff << 24 is 0xFF000000: 0x40336699 becomes
    // 0xFF336699.
    color |= 0xff << 24;

    sampler.drawBitmapFilled(oneByOneBitmap, oneByOneBitmap.getWidth(), oneByOneBitmap.getHeight(), color);

    computeHash(view, sampler.getBitmap(), snapshotContext, analysis);
  }

  public final void processWithSize(
      @NonNull StyleChanges view,
      @NonNull SnapshotContext snapshotContext,
      @NonNull ColorAnalysis analysis) {

    // Untagged placeholders ask the pool with 4 and tagged ones with 2; tagged hashes also get the
    // tag suffix in computeHash.
    int sideLength = view.getTag() == null ? 4 : 2;

    Bitmap boundsSizedBitmap = bitmapPool.obtain(sideLength);

    computeHash(view, boundsSizedBitmap, snapshotContext, analysis);
  }

  public final void resetNode(@NonNull StyleChanges view) {
    resetNodeWithColor(view, Color.TRANSPARENT);
  }

  public final void resetNodeForSkip(
      @NonNull StyleChanges view, @NonNull ColorAnalysis analysis) {

    int expectedColor = analysis.getColor();

    expectedColor |= 0xff << 24;

    resetNodeWithColor(view, expectedColor);
  }

  public final void resetNodeWithColor(@NonNull StyleChanges view, int expectedColor) {

    view.setColor(expectedColor);

    // Hash and image are cleared so nothing from an earlier pass stays on the node.
    view.setHash(null);
    view.setImageBytes(null);
  }

  public final void computeHash(
      @NonNull StyleChanges view, @NonNull Bitmap bitmap, @NonNull SnapshotContext snapshotContext, @NonNull ColorAnalysis analysis) {

    String hash = hashEncoder.encode(analysis, bitmap);

    if (view.getTag() != null) {
      // Equal images with different tags get different hashes: a tag whose hashCode is 255 appends
      // "ff", and one whose hashCode is -1 appends "ffffffff".
      hash = hash.concat(Integer.toHexString(view.getTag().hashCode()));
    }

    view.setHash(hash);

    // Only the first occurrence of a hash since clearCache carries an encoded image; later nodes
    // with that hash get null image bytes.
    if (cacheStore.hasSeen(hash)) {

      view.setImageBytes(null);

      return;
    }
    view.setImageBase64(encodeBitmap(bitmap));
    cacheStore.markSeen(hash);
  }

  @Nullable
  public final String encodeBitmap(@NonNull Bitmap bitmap) {
    // PNG is lossless, so quality 0 is ignored; the bytes pass through the Base64 stream into
    // outputBuffer.
    bitmap.compress(Bitmap.CompressFormat.PNG, 0, base64Stream);
    String base64Image;
    try {
      // Closing flushes the last Base64 group and its padding into outputBuffer, so toString sees
      // the complete string.
      base64Stream.close();
      base64Image = outputBuffer.toString("US-ASCII");
    } catch (IOException e) {
      logger.error(e, "Cannot encode bitmap");
      // An encoding failure leaves the node with an empty string, not null.
      base64Image = "";
    }
    // Reset runs on both paths, so the next call starts from an empty buffer.
    outputBuffer.reset();
    return base64Image;
  }
}
