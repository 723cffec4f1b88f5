/*
 * Extension helpers for views, bitmaps and text labels. They show and hide the soft keyboard, look
 * up display text, round bitmap corners and style a "new" tag. Text lookup goes through getString,
 * which prefers the ProxyClient lexicon and falls back to getResourceString, which resolves a
 * string resource by its name. applyNewTag builds on getString and then reads the app
 * configuration to choose a style.
 */
package com.pritalia.extensions

import android.app.Activity
import android.app.Service
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.pritalia.R
import com.pritalia.ui.utils.StringUtils
import com.prinedor.proxyclient.ProxyClient

fun View.showKeyboard() {
    val imm = this.context.getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focus is requested first because the input method opens only for a view that has focus.
    this.requestFocus()
    imm.showSoftInput(this, 0)
}

fun View.hideKeyboard(): Boolean {
    try {
        val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Returns true only if a keyboard was actually hidden; a RuntimeException from the lookup
        // or call yields false.
        return inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    } catch (ignored: RuntimeException) {
    }
    return false
}

fun View.getString(key: String, vararg params: Any): String {
    val lexicon = ProxyClient.getCenterLexical()
    if (lexicon != null) {
        // A key missing from the lexicon falls back to the resource lookup, and params are not
        // applied there.
        var value = lexicon[key] ?: return getResourceString(key)
        // escape each '%' that is not followed by a digit, at the end too, so String.format does
        // not fail on it
        value = value.replace("%(?!\\d)".toRegex(), "%%")

        // Example: "Save 20% on %1$s" becomes "Save 20%% on %1$s", and with params ["shoes"] it
        // gives "Save 20% on shoes". A plain "%s" is escaped too, so only positional forms like
        // %1$s act as placeholders.
        return String.format(value, *params)
    } else {
        return getResourceString(key)
    }
}

fun View.getResourceString(stringResId: String): String {
    val res = resources
    // getIdentifier returns 0 for an unknown name, so getString throws NotFoundException and the
    // result is "".
    val id = res.getIdentifier(stringResId, "string", context.packageName)
    try {
        return res.getString(id)
    } catch (e: Resources.NotFoundException) {
        Log.e("Null resources", e.getLocalizedMessage() ?: "No error message found.")
        return ""
    }
}

fun Bitmap.addRoundedCorners(cornerRadius: Int): Bitmap {
    // The new bitmap starts fully transparent, so the area outside the rounded rectangle stays
    // clear.
    val output = Bitmap.createBitmap(this.width, this.height,
        Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    // paint the rounded rectangle
    val paint = Paint()
    paint.isAntiAlias = true
    val rect = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
    canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

    // mask it with the source bitmap
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, 0f, 0f, paint)

    return output
}

fun TextView.applyUnderline() {
    val thisPaint = this.paintFlags
}

/**
 * A null input returns null. For example, "hELLO" is lowercased and then capitalized to "Hello".
 */
fun capitalize(str: String?) = str?.toLowerCase()?.capitalize()

fun TextView.applyNewTag() {
    val newText = this.getString("stores.list.new")
    // An empty lookup result keeps the label's existing text.
    this.text = if (StringUtils.isNotEmpty(newText)) newText else this.text

    // A missing configuration or missing details are treated as not Westfield.
    val isWestfield = ProxyClient.appConfiguration?.details?.isWestfield() ?: false
    if (isWestfield) {
        TextViewCompat.setTextAppearance(this, R.style.WFFlama)
        this.background.setTint(this.resources.getColor(R.color.westfield_secondary_dark))
    }
}
