package com.pritalia.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pritalia.R

/**
 * The tab bar at the bottom of the container: its tabs side by side.
 */
class CustomBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * A tap on the tab runs onSelect.
     */
    fun addTab(title: String, onSelect: Runnable) {
        val tab = TextView(context)
        tab.text = title
        tab.gravity = Gravity.CENTER
        tab.setOnClickListener { onSelect.run() }
        addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    /**
     * The selected tab shows in the centre's colour.
     */
    fun select(index: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(context, if (i == index) R.color.center_color else R.color.BLACK))
        }
    }
}
