package com.pritalia.binding

import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter

/**
 * Applies the text appearance whose style name is the key, when the app has one.
 */
@BindingAdapter("dynamicStyle")
fun setDynamicStyle(view: View, key: String) {
    val style = view.resources.getIdentifier(key, "style", view.context.packageName)
    if (style != 0 && view is TextView) {
        TextViewCompat.setTextAppearance(view, style)
    }
}
