package com.pritalia.ui.fragment.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.URApplication

/**
 * A screen shown in the container: its layout is inflated into mainLayout, then
 * afterSetContentView() runs once the fragment has its view.
 */
abstract class URContainerFragment : Fragment() {

    lateinit var mainLayout: View

    abstract fun getMainLayoutId(): Int

    abstract fun afterSetContentView()

    /**
     * The toolbar title; empty leaves the tab's name.
     */
    open fun getTitle(ctx: Context): String = ""

    /**
     * The lexicon's text for the key, else the string resource of that name.
     */
    fun getString(key: String): String = URApplication[requireContext()].getString(key)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainLayout = inflater.inflate(getMainLayoutId(), container, false)
        return mainLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        afterSetContentView()
    }
}
