/*
 * Captures the current screen from a root ViewGroup. toJson walks the view tree recursively into
 * nested JSON holding class, position, size, text and visible children. create stores that tree
 * with the reader's text content and wraps it in a ScreenInfo. Every ScreenInfo gets the same
 * single-thread QUEUE and background priority in its ScreenSpec, so the work handed to it runs one
 * task at a time.
 */
package com.solraren.android.sdk;

import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Builds a {@link ScreenInfo} from the shown view tree, on the UI thread. A screen copied as an
 * image carries it as "image"; otherwise its texts go as "text".
 */
public class ScreenInfoFactory {
    /**
     * One worker thread shared by all screens, created when the class loads; its tasks run in
     * submission order.
     */
    public static final Executor QUEUE = Executors.newSingleThreadExecutor();

    @NonNull
    public ScreenInfo create(@NonNull ViewGroup root, @NonNull Recorder.TextReader reader, @NonNull VisibleView visibleView) {
        JSONObject content = new JSONObject();
        try {
            content.put("views", toJson(root));
            content.put(visibleView.hasView ? "image" : "text", reader.getTextContent(root));
        } catch (JSONException e) {
            // On failure the content keeps whatever was put before the error, and a ScreenInfo is
            // still built and returned.
            new Logger("ScreenInfoFactory").error(e, "Cannot describe the screen.");
        }
        // The id is the hash of the root context's class name, so screens whose context has the
        // same class get the same id.
        return new ScreenInfo(root.getContext().getClass().getName().hashCode(), visibleView.visible,
                new ScreenSpec(QUEUE, Process.THREAD_PRIORITY_BACKGROUND), content);
    }

    @NonNull
    public static JSONObject toJson(@NonNull View view) throws JSONException {
        // Left and top are relative to the parent view, so positions nest with the tree.
        JSONObject json = new JSONObject()
                .put("class", view.getClass().getSimpleName())
                .put("x", view.getLeft())
                .put("y", view.getTop())
                .put("width", view.getWidth())
                .put("height", view.getHeight());
        if (view instanceof TextView) {
            json.put("text", ((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            JSONArray children = new JSONArray();
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Only VISIBLE children are kept; INVISIBLE and GONE children are left out
                // together with their whole subtree.
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    children.put(toJson(group.getChildAt(i)));
                }
            }
            json.put("children", children);
        }
        return json;
    }
}
