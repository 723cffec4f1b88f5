package com.solraren.android.sdk;

/**
 * A gesture as {@link GestureTracker} reports it: its type, direction, distance and speed (dp),
 * the target view and whether the target could not respond.
 */
public class Gesture {
    public double distance;
    public double speed;
    public int type;
    public int direction;
    public ViewInfo viewInfo;
    public boolean unresponsive;
}
