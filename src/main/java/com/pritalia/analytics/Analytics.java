/*
 * One shared instance turns each usage event into a single text line passed to LOGGER.i, starting
 * with the event name. Each argument is appended after a space. In screenView, detail is added
 * only when it is non-null. For example, screenView(NAME_CINEMA, "x") logs "screenView NAME_CINEMA
 * x".
 */
package com.pritalia.analytics;

import android.content.Context;

import com.pritalia.helper.Logger;

/**
 * The app's usage events. No analytics service is linked, so each event goes to the log.
 */
public class Analytics {

    private static final Logger LOGGER = Logger.getLogger(Analytics.class);

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance(Context context) {
        return INSTANCE;
    }

    public void screenView(AnalyticsEnum screen, String name) {
        screenView(screen, name, null);
    }

    public void screenView(AnalyticsEnum screen, String name, String detail) {
        LOGGER.i("screenView " + screen + " " + name + (detail == null ? "" : " " + detail));
    }

    public void mapGeoLocation(String category, String label) {
        LOGGER.i("mapGeoLocation " + category + " " + label);
    }

    public void callUsage(String category, String label) {
        LOGGER.i("callUsage " + category + " " + label);
    }

    public void bookmarkUsage(String type, String label) {
        LOGGER.i("bookmarkUsage " + type + " " + label);
    }
}
