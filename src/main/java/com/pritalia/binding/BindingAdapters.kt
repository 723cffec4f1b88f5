package com.pritalia.binding

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import com.pritalia.ui.utils.ImageUtils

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

/**
 * "underline" underlines the whole text.
 */
@BindingAdapter("textFormat")
fun applyTextFormat(view: TextView, format: String) {
    if (format == "underline") {
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}

/**
 * Loads the image at the url, when there is one.
 */
@BindingAdapter("imageUrl")
fun setImageUrl(view: ImageView, url: String?) {
    if (!url.isNullOrEmpty()) {
        ImageUtils.loadImageIntoView(view.context, view, url)
    }
}
