package com.pritalia.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The app bar at the top of the container.
 */
class Toolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.Toolbar(context, attrs)
