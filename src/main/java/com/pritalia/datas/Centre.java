/*
 * Holds one shared Centre, created when the class loads, and resolves the centre's colour from the
 * app resources for whichever Context is passed in.
 */
package com.pritalia.datas;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pritalia.R;

/**
 * The shopping centre the app is built for.
 */
public class Centre {

    private static final Centre INSTANCE = new Centre();

    public static Centre getInstance() {
        return INSTANCE;
    }

    public int getCenterColor(Context context) {
        return ContextCompat.getColor(context, R.color.center_color);
    }
}
