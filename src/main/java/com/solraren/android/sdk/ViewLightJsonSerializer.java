/*
 * Turns a tree of StyleChanges into nested JSON objects. createViewJson builds each node from its
 * recording id, a style object, a fixed format of 1 and placeholder metadata, then calls itself
 * for each child. Each builder catches its own JSONException, logs it and returns an empty object,
 * so callers always get a non-null object.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewLightJsonSerializer extends ViewLightSerializer {

    @NonNull
    public static final Logger LOGGER = new Logger("ViewLightJsonView");

    @NonNull
    public static String colorToHex(int color) {
        // Prints all 32 bits as eight uppercase hex digits with alpha first: opaque red 0xFFFF0000
        // gives "#FFFF0000", and a negative int prints without a sign.
        return String.format("#%08X", color);
    }

    @NonNull
    public static JSONObject createMetadataJson() {
        final JSONObject json = JsonObjects.newJsonObject();
        try {
            json.put("class_name", "SR_CLASS_NAME");
            json.put("fullpath", "SR_FULL_PATH");
        } catch (final JSONException e) {
            LOGGER.error(e, "Failed to serialize ViewLight metadata json object");
            return JsonObjects.newJsonObject();
        }
        return json;
    }

    @NonNull
    public static JSONObject createStyleJson(@NonNull StyleChanges styleChanges) {
        final JSONObject json = JsonObjects.newJsonObject();
        try {
            json.put("x", styleChanges.getX());
            json.put("y", styleChanges.getY());
            json.put("width", styleChanges.getWidth());
            json.put("height", styleChanges.getHeight());

            String bgKey;
            String bgHashOrColor;
            // The bitmap is written only when both it and its hash are present. In that case the
            // hash goes under bmpHash; otherwise the background color goes under bg, so each style
            // has exactly one of these two keys.
            if (styleChanges.getBitmapHash()!= null && styleChanges.getBitmap() != null) {
                json.put("bmp", styleChanges.getBitmap());
                bgKey = "bmpHash";
                bgHashOrColor = styleChanges.getBitmapHash();
            } else {
                bgKey = "bg";
                bgHashOrColor = colorToHex(styleChanges.getBackgroundColor());
            }
            json.put(bgKey, bgHashOrColor);

            json.put("alpha", styleChanges.getAlpha());
            json.put("visibility", styleChanges.getVisibility());
            json.put("clipChildren", styleChanges.isClipChildren());
        } catch (final JSONException e) {
            LOGGER.error(e, "Failed to serialize ViewLight style json object");
            return JsonObjects.newJsonObject();
        }

        return json;
    }

    @NonNull
    public static JSONObject createViewJson(@NonNull StyleChanges styleChanges) {
        final JSONObject json = JsonObjects.newJsonObject();
        try {
            json.put("id", "NO_ID");
            json.put("recordingId", styleChanges.getRecordingId());
            // The style and metadata builders handle their own errors, so a failure there leaves
            // an empty style or metadata object and keeps the node.
            json.put("style", createStyleJson(styleChanges));
            json.put("format", 1);
            json.put("metadata", createMetadataJson());

            final JSONArray array = new JSONArray();
            final List<StyleChanges> children = styleChanges.getChildren();
            // Leaf nodes get no children key at all, rather than an empty array.
            if (!children.isEmpty()) {
                for (final StyleChanges child : children) {
                    array.put(createViewJson(child));
                }
                json.put("children", array);
            }
        } catch (final JSONException e) {
            LOGGER.error(e, "Failed to serialize ViewLight json object");
            // The partly filled object is thrown away, so a failure empties only this node, while
            // its siblings and parent keep their content.
            return JsonObjects.newJsonObject();
        }

        return json;
    }

}
