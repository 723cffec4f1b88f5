/*
 * Reports whether an activity's runtime class is FragmentActivity or any subclass of it, tested by
 * class assignability rather than a cast.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class FragmentActivityChecker {

    public boolean isFragmentActivity(@NonNull Activity activity) {
        return FragmentActivity.class.isAssignableFrom(activity.getClass());
    }
}
