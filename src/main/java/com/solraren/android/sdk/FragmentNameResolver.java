/*
 * Passes the fragment's simple class name, e.g. "CartFragment" for a class of that name, as the
 * activity's screen name; an anonymous fragment class gives an empty name.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Names a fragment's screen after the fragment's class.
 */
public class FragmentNameResolver extends ScreenNameProvider {
    public FragmentNameResolver(@NonNull Activity activity, @NonNull Fragment fragment, @NonNull ViewNameResolver nameResolver) {
        super(activity, fragment.getClass().getSimpleName(), nameResolver);
    }
}
