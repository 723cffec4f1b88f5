package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Resolves the names of the app's screens.
 */
public class ViewNameResolver {
    @NonNull
    public final Application application;
    @NonNull
    public final DensityConverter densityConverter;

    public ViewNameResolver(@NonNull Application application, @NonNull DensityConverter densityConverter) {
        this.application = application;
        this.densityConverter = densityConverter;
    }

    /**
     * The given screen name, else the activity's class name; a screen holding a ViewPager gets
     * the current page's index after a '#'.
     */
    @NonNull
    public String resolve(@NonNull Activity activity, @Nullable ViewGroup content, @Nullable String screenName) {
        String name = screenName != null ? screenName : activity.getClass().getSimpleName();
        ViewPager pager = content == null ? null : new ViewPagerFinder().find(content);
        return pager == null ? name : name + "#" + pager.getCurrentItem();
    }
}
