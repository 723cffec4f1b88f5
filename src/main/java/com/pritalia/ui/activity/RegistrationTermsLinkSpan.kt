/*
 * Turns a tap on a link in the registration terms text into an ACTION_VIEW intent for the span's
 * URL. The intent is launched from the given activity.
 */
package com.pritalia.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.pritalia.ui.fragment.loyalty.RegisterConditionsFragment

/**
 * span supplies the URL that is opened, and activity is the context that starts the viewer.
 */
class RegistrationTermsLinkSpan(private val span: URLSpan, private val activity: RegistrationTermsActivity) : ClickableSpan() {
    override fun onClick(view: View) {
          val fragment = RegisterConditionsFragment()

        fragment.arguments = Bundle().apply {
            putString("URL", span.url)
        }

        // ACTION_VIEW lets the system pick a handler. If none exists, the tap does nothing.
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(span.url))
        try {
            activity.startActivity (intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
