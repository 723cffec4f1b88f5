/*
 * A mutable node of a captured view tree. It holds one view's position, size, visibility, alpha,
 * colour, texts, bitmap hash or image, and its child nodes. Nodes come from a shared pool through
 * create and go back through release. release recurses into the children and resets the reference,
 * text, colour and clip-children fields. The view id, position, size, alpha and the visible,
 * clipped and displayed flags keep their last values, so a reused node can carry them from its
 * previous use. needsReplacement and hasStyleChanged compare two snapshots for diffing, and toJson
 * hands the node to ViewLightJsonSerializer.
 */
package com.solraren.android.sdk;

import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One node of the view-light tree: a view's bounds, looks and children in window coordinates.
 * Nodes are taken from and given back to a small pool.
 */
public class StyleChanges {
    /**
     * Shared across threads; create and release touch it only inside synchronized(pool).
     */
    @NonNull
    public static final ArrayDeque<StyleChanges> pool = new ArrayDeque<>();
    /**
     * Caps the pool size; nodes released once the pool holds this many are left to the garbage
     * collector.
     */
    public static final int MAX_POOLED = 1024;

    public int viewId;
    @Nullable
    public Integer parentId;
    @Nullable
    public Integer index;
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean clipped;
    public boolean visible;
    public float alpha;
    public boolean clipChildren;
    public boolean displayed;
    @Nullable
    public String text;
    @Nullable
    public String error;
    @Nullable
    public String hint;
    @Nullable
    public String editableText;
    @Nullable
    public String tag;
    public int color;
    @Nullable
    public String hash;
    @Nullable
    public String image;
    @NonNull
    public final List<StyleChanges> children = new ArrayList<>();

    @NonNull
    public static StyleChanges create() {
        synchronized (pool) {
            StyleChanges node = pool.poll();
            // When the pool is empty, a fresh node is made with every field at its Java default.
            return node != null ? node : new StyleChanges();
        }
    }

    /** Gives the node and its subtree back to the pool; none of them may be used afterwards. */
    public static void release(@NonNull StyleChanges node) {
        // Children are released before their parent, so the recursion goes one call deep per tree
        // level.
        for (StyleChanges child : node.children) {
            release(child);
        }
        node.children.clear();
        node.parentId = null;
        node.index = null;
        node.clipChildren = false;
        // The view id, position, size, alpha and the visible, clipped and displayed flags are not
        // reset here.
        node.text = node.error = node.hint = node.editableText = node.tag = node.hash = node.image = null;
        node.color = 0;
        synchronized (pool) {
            // Example: with 1024 nodes pooled, the node is dropped; with 1023, it becomes the
            // 1024th.
            if (pool.size() < MAX_POOLED) {
                // push adds at the head and create's poll takes from the head, so the most
                // recently released node is reused first.
                pool.push(node);
            }
        }
    }

    public static void discard(@NonNull StyleChanges node) {
        release(node);
    }

    /** Nodes for different views are not diffed: the old one is removed and the new one inserted. */
    public static boolean needsReplacement(@NonNull StyleChanges oldNode, @NonNull StyleChanges newNode) {
        // Goes through getId, which returns viewId.
        return oldNode.getId() != newNode.getId();
    }

    public static boolean hasStyleChanged(@NonNull StyleChanges oldNode, @NonNull StyleChanges newNode) {
        // Texts, tag, clipped and displayed are not compared, so a node whose only change is its
        // text returns false. Because alpha is compared with !=, NaN against NaN counts as a
        // change.
        return oldNode.left != newNode.left || oldNode.top != newNode.top
                || oldNode.width != newNode.width || oldNode.height != newNode.height
                || oldNode.alpha != newNode.alpha || oldNode.visible != newNode.visible
                || oldNode.clipChildren != newNode.clipChildren || oldNode.color != newNode.color
                || !Objects.equals(oldNode.hash, newNode.hash);
    }

    @NonNull
    public JSONObject toJson() {
        // The node itself is passed to the serializer.
        return ViewLightJsonSerializer.createViewJson(this);
    }

    /** Called once all children are added: the texts become the tag that sets apart equal pictures. */
    public void finish() {
        // Null parts become the string "null": text "OK" with no error, hint or editable text
        // gives "OK\nnull\nnull\nnull".
        tag = text == null && error == null && hint == null && editableText == null
                ? null : text + "\n" + error + "\n" + hint + "\n" + editableText;
    }

    public void addChild(@NonNull StyleChanges child) {
        children.add(child);
    }

    @NonNull
    public List<StyleChanges> getChildren() {
        return children;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setParentId(int parentId) {
        // Autoboxed into the nullable field, where null means unset, as after release.
        this.parentId = parentId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setClipChildren(boolean clipChildren) {
        this.clipChildren = clipChildren;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void setText(@Nullable CharSequence text) {
        // Stored as a String, so any spans on the CharSequence are dropped.
        this.text = text == null ? null : text.toString();
    }

    public void setError(@Nullable CharSequence error) {
        this.error = error == null ? null : error.toString();
    }

    public void setHint(@Nullable CharSequence hint) {
        this.hint = hint == null ? null : hint.toString();
    }

    public void setEditableText(@Nullable String editableText) {
        this.editableText = editableText;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHash(@Nullable String hash) {
        this.hash = hash;
    }

    public void setImageBytes(@Nullable byte[] bytes) {
        // The bytes are encoded once here, so getBitmap later returns the Base64 string, not the
        // bytes.
        this.image = bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public void setImageBase64(@Nullable String image) {
        this.image = image;
    }

    public int getViewId() {
        return viewId;
    }

    /** The recording id: the id of the view the node stands for. */
    public int getId() {
        return viewId;
    }

    public int getRecordingId() {
        // getViewId, getId and getRecordingId all return the same viewId.
        return viewId;
    }

    @Nullable
    public Integer getParentId() {
        return parentId;
    }

    @Nullable
    public Integer getPosition() {
        return index;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        // Example: left 10 and width 100 give a right edge of 110; getBottom works the same way
        // from top and height.
        return left + width;
    }

    public int getBottom() {
        return top + height;
    }

    public int getX() {
        return left;
    }

    public int getY() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A node hidden by the visibility filter: its picture is not recorded. */
    public boolean isPlaceholder() {
        return !displayed;
    }

    @Nullable
    public Object getTag() {
        // Null until finish runs, and null again after release.
        return tag;
    }

    @Nullable
    public String getBitmapHash() {
        return hash;
    }

    @Nullable
    public Object getBitmap() {
        // Returns the Base64 image string, typed as Object.
        return image;
    }

    public int getBackgroundColor() {
        return color;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getVisibility() {
        // A hidden node reports INVISIBLE, never GONE.
        return visible ? View.VISIBLE : View.INVISIBLE;
    }

    public boolean isClipChildren() {
        return clipChildren;
    }
}
