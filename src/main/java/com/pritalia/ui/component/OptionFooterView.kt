package com.pritalia.ui.component

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.pritalia.R
import com.prinedor.proxyclient.model.remote.CenterLocation

/**
 * The buttons under a place: directions to it on the centre's map and a call to its phone. Each
 * button shows once it is asked for.
 */
class OptionFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val directionsButton = Button(context).apply { setText(R.string.option_footer_directions) }
    val phoneButton = Button(context).apply { setText(R.string.option_footer_call) }

    init {
        orientation = HORIZONTAL
        for (button in listOf(directionsButton, phoneButton)) {
            button.visibility = View.GONE
            addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun showDirectionsButton() {
        directionsButton.visibility = View.VISIBLE
    }

    fun showPhoneButton() {
        phoneButton.visibility = View.VISIBLE
    }

    /**
     * A tap runs onClick, then opens the location on the app's map.
     */
    fun setDirectionClickInfos(location: CenterLocation, name: String?, onClick: () -> Unit) {
        directionsButton.setOnClickListener {
            onClick()
            open(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_scheme) + "://map?location=" + location.id)))
        }
    }

    /**
     * A tap runs onClick, then opens the dialler with the number.
     */
    fun setPhoneClickInfos(phone: String?, onClick: () -> Unit) {
        phoneButton.setOnClickListener {
            onClick()
            open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }

    private fun open(intent: Intent) {
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
