/*
 * Holds one touch pointer's samples as three parallel JSON arrays (timestamps, x and y), which
 * TouchEventTracker appends to through the getters, and serialises them as a type 4 object.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GestureEvent extends ProtocolEvent {
  @NonNull public static Logger logger = new Logger("GestureEvent");

  @NonNull public final JSONArray timestamps = new JSONArray();
  @NonNull public final JSONArray xCoords = new JSONArray();
  @NonNull public final JSONArray yCoords = new JSONArray();

  @Override
  @NonNull
  public JSONObject toJson() {

    JSONObject json = JsonObjects.newJsonObject();
    try {
      json.put("type", 4);
      json.put("touchTimestampsMs", timestamps);
      json.put("x", xCoords);
      json.put("y", yCoords);
    } catch (JSONException e) {
      logger.error(e, "Failed to create GestureEvent json object");
      // On a JSON failure an empty object is returned instead of a partly filled one.
      json = JsonObjects.newJsonObject();
    }
    return json;
  }

  @NonNull
  public JSONArray getXCoords() {
    return xCoords;
  }

  @NonNull
  public JSONArray getYCoords() {
    return yCoords;
  }

  @NonNull
  public JSONArray getTimestamps() {
    return timestamps;
  }
}
