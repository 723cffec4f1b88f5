/*
 * Holds one captured screen. The id, visibility flag, ScreenSpec and content are fixed at
 * construction. The name can be set later and is merged in only when toJson runs.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One captured screen: its id, name, view graph and texts or image.
 */
public class ScreenInfo {
    public final int id;
    public final boolean visible;
    @NonNull
    public final ScreenSpec spec;
    @NonNull
    public final JSONObject content;
    @Nullable
    public String name;

    public ScreenInfo(int id, boolean visible, @NonNull ScreenSpec spec, @NonNull JSONObject content) {
        this.id = id;
        this.visible = visible;
        this.spec = spec;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    @NonNull
    public ScreenSpec getSpec() {
        return spec;
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        // Copies the content by reparsing its text, so adding the name leaves the stored content
        // unchanged. A null name leaves the key out, as JSONObject.put removes a key given null.
        return new JSONObject(content.toString()).put("name", name);
    }
}
