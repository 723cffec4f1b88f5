package com.pritalia.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that never scrolls its own text, so a long text inside a scrolling parent scrolls
 * with the page.
 */
class UnScrollableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    override fun scrollTo(x: Int, y: Int) {}
}
