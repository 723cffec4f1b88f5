/*
 * Passes the view group unchanged to the BaseViewInfo constructor.
 */
package com.solraren.android.sdk;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ViewGroupInfo extends BaseViewInfo {
    public ViewGroupInfo(@NonNull ViewGroup view) {
        super(view);
    }
}
