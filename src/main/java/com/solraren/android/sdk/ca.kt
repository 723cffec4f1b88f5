package com.solraren.android.sdk

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

class ca {

    fun a(tree: ViewGroup): ViewPager? {
        // Passes ViewPager's class and the given tree to xb.a.
        return xb.a(ViewPager::class.java, tree)
    }
}
