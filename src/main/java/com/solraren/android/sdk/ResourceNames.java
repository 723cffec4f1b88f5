package com.solraren.android.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public class ResourceNames {
    /**
     * @param rid      the resource id
     * @param fallback the fallback name
     * @return the resource entry name of the rid, or the fallback if it cannot be resolved
     */
    @NonNull
    public static String getResourceName(@NonNull Context context, @IdRes int rid, String fallback) {
        // 0xFFFFFF, 0 and View.NO_ID are not real resource ids
        if (rid != 16777215 && rid != 0 && rid != View.NO_ID) {
            try {
                // An id unknown to the resources throws NotFoundException. That exception and
                // NullPointerException both fall through to the fallback instead of failing.
                return context.getResources().getResourceEntryName(rid);
            } catch (Resources.NotFoundException ignored) {
            } catch (NullPointerException ignored) {
            }
        }
        return fallback;
    }

    @NonNull
    public static String getViewResourceName(@NonNull View view, String fallbackName) {
        // A view without an id returns View.NO_ID, which always takes the fallback.
        return getResourceName(view.getContext(), view.getId(), fallbackName);
    }
}
