package com.solraren.android.sdk

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

class ViewPagerFinder {

    fun find(tree: ViewGroup): ViewPager? {
        // The first ViewPager in the tree, the tree itself included.
        return ViewFinder.find(ViewPager::class.java, tree)
    }
}
