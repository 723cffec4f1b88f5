/*
 * Robolectric tests for assorted app helpers, each run against a freshly built terms activity.
 * They cover the keyboard, bitmap corner rounding, capitalization, the new-tag styling, a
 * configuration JSON round trip, menu cells, link spans and per-fragment view models.
 */
package com.pritalia

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.style.URLSpan
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.pritalia.datas.bean.MenuItemCell
import com.pritalia.extensions.addRoundedCorners
import com.pritalia.extensions.applyNewTag
import com.pritalia.extensions.capitalize
import com.pritalia.extensions.hideKeyboard
import com.pritalia.extensions.showKeyboard
import com.pritalia.extensions.toJson
import com.pritalia.factory.getRetailerViewModel
import com.pritalia.ui.activity.RegistrationTermsActivity
import com.pritalia.ui.activity.RegistrationTermsLinkSpan
import com.pritalia.ui.common.ViewModelInjector
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterLexical
import com.prinedor.proxyclient.model.remote.ConfigurationData
import com.prinedor.proxyclient.model.remote.LoyaltyConfiguration
import com.prinedor.proxyclient.model.remote.SalesforceConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class RemainingCallsTest {

    private val activity = Robolectric.buildActivity(RegistrationTermsActivity::class.java).setup().get()

    @Test
    fun keyboardShowsForAViewAndHides() {
        val input = EditText(activity)
        activity.setContentView(input)
        // The Robolectric shadow records whether soft input is visible, for the checks below.
        val imm = shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

        input.showKeyboard()
        // Showing the keyboard is also expected to focus the view.
        assertTrue(input.hasFocus())
        assertTrue(imm.isSoftInputVisible)
        input.hideKeyboard()
        assertFalse(imm.isSoftInputVisible)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun roundedCornersLeaveTheCornersClear() {
        val source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val rounded = source.addRoundedCorners(12)
        // With radius 12 on a 40-pixel square, corner (0, 0) lies outside the arc and must be
        // transparent, while the centre stays red; the source must stay unchanged.
        assertEquals(Color.TRANSPARENT, rounded.getPixel(0, 0))
        assertEquals(Color.RED, rounded.getPixel(20, 20))
        assertEquals(Color.RED, source.getPixel(0, 0))
    }

    @Test
    fun capitalizeLowersTheRest() {
        // Only the first letter of the whole string is upper-cased and the rest lower-cased; null
        // gives null.
        assertEquals("Hello world", capitalize("hELLO wORLD"))
        assertEquals(null, capitalize(null))
    }

    @Test
    fun newTagTakesTheLexiconTextAndTheWestfieldStyle() {
        // With a lexicon entry and the configuration flag set, the tag takes the lexicon text and
        // a 20sp size, and 20 times scaledDensity is that size in pixels.
        ProxyClient.centerLexical = CenterLexical(hashMapOf("stores.list.new" to "New!"))
        ProxyClient.setAppConfiguration(Gson().fromJson("""{"details":{"isWestfield":true}}""", ConfigurationData::class.java))
        val tag = TextView(activity).apply { text = "new"; setBackgroundColor(Color.WHITE) }

        tag.applyNewTag()
        assertEquals("New!", tag.text.toString())
        assertEquals(20 * activity.resources.displayMetrics.scaledDensity, tag.textSize)

        // Without either, the text stays as set and the size is smaller; this also resets the
        // shared client for later tests.
        ProxyClient.centerLexical = CenterLexical(hashMapOf())
        ProxyClient.setAppConfiguration(null)
        val plain = TextView(activity).apply { text = "new" }
        plain.applyNewTag()
        assertEquals("new", plain.text.toString())
        assertTrue(plain.textSize < tag.textSize)
    }

    @Test
    fun configurationJsonReadsBack() {
        val config = ConfigurationData(salesforce = SalesforceConfiguration(appId = "app-1"), loyalty = LoyaltyConfiguration("42"))
        // Gson must read the serialized configuration back into an object equal to the original.
        assertEquals(config, Gson().fromJson(config.toJson(), ConfigurationData::class.java))
    }

    @Test
    fun menuCellUrlAndDetails() {
        val cell = MenuItemCell(activity, "movies", R.string.menu_movies, true)
        assertEquals("pritalia://menu?target=movies", cell.url)
        assertEquals("Cinema", cell.name)
        assertEquals("", cell.details())
        // Two cells that differ only by target are not equal, so the set keeps both.
        assertEquals(2, setOf(cell, MenuItemCell(activity, "stores", R.string.menu_movies, true)).size)
        // A URL with a second '=' after the target gives "7" as details.
        assertEquals("7", MenuItemCell("", "", "pritalia://menu?target=store=7", null, "store", null).details())
    }

    @Test
    fun termsLinkOpensItsUrl() {
        // Clicking the span is expected to start a VIEW intent for the span's URL.
        RegistrationTermsLinkSpan(URLSpan("https://example.org/terms"), activity).onClick(TextView(activity))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://example.org/terms"), intent.data)
    }

    @Test
    fun retailerViewModelIsKeptPerFragmentAndInjectorBuilds() {
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "list").commitNow()
        val model = getRetailerViewModel(fragment, "store")
        assertEquals("store", model.retailerType)
        // A second call for the same fragment returns the first model even with another type, so
        // the type only matters when the model is created.
        assertSame(model, getRetailerViewModel(fragment, "restaurant"))
        assertNotNull(object : ViewModelInjector() {})
    }
}
