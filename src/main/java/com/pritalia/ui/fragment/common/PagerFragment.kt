package com.pritalia.ui.fragment.common

import android.content.Context

/**
 * A screen that is one page of a tabbed screen: its title is the page's.
 */
abstract class PagerFragment : URContainerFragment() {

    abstract fun getPagerTitle(context: Context): String

    override fun getTitle(ctx: Context): String = getPagerTitle(ctx)
}
