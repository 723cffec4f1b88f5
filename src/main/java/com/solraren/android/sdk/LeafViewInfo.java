/*
 * A BaseViewInfo for one view, adding nothing to the base constructor.
 */
package com.solraren.android.sdk;

import android.view.View;

import androidx.annotation.NonNull;

public class LeafViewInfo extends BaseViewInfo {
    public LeafViewInfo(@NonNull View view) {
        super(view);
    }
}
