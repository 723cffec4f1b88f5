/*
 * Inflates generated data-binding classes into a live Robolectric activity and checks what the
 * bound layouts actually show: visibility, hint, text size and colours. Each test inflates with
 * the activity's inflater and makes the root the content view, so isShown can be true. It then
 * sets any binding variables and calls executePendingBindings, because binding expressions are
 * applied lazily and the assertions would otherwise see unbound views.
 */
package com.pritalia.databinding

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import com.pritalia.BR
import com.pritalia.R
import com.pritalia.ui.activity.RegistrationTermsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Each binding inflated on screen through DataBindingUtil and the app's mapper.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * JUnit builds one instance per test, so each test gets a fresh activity; it serves only as
     * context and as host for the inflated root.
     */
    private val activity = Robolectric.buildActivity(RegistrationTermsActivity::class.java).setup().get()

    @Test
    fun connectionFormShowsItsFieldsWithItsStyles() {
        val binding = ConnectionFragmentBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        binding.executePendingBindings()

        assertTrue(binding.formEmailSignupTextInputLayout.isShown)
        assertEquals("E-mail", binding.formEmailSignupTextInputLayout.hint)
        assertTrue(binding.formPasswordRegisterInput.isShown)
        assertTrue(binding.formGoogleButton.isShown)
        // The title must be exactly 24sp in pixels: with a scaledDensity of 1.0 that is 24.0, and
        // the float comparison allows no delta.
        assertEquals(24 * activity.resources.displayMetrics.scaledDensity, binding.formTitle.textSize)
        assertEquals(ContextCompat.getColor(activity, R.color.divider), binding.or.currentTextColor)
        assertTrue(binding.formGoLoginButton.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        assertTrue(binding.formSignupButton.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
    }

    @Test
    fun barcodeCardTakesTheWestfieldColour() {
        val binding = FragmentBarcodeBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        // The colour check below passes only after executePendingBindings has applied the new
        // variable to flipCardVerso's background.
        binding.setIsWestfield(true)
        binding.executePendingBindings()
        assertTrue(binding.fragmentBarcodeDataMatrixImageView.isShown)
        assertEquals(ContextCompat.getColor(activity, R.color.westfield_secondary_dark),
                (binding.flipCardVerso.background as ColorDrawable).color)

        // setVariable returns true only for a variable this binding declares. Passing null then
        // rebinding must give the center_color background instead of keeping the previous colour.
        assertTrue(binding.setVariable(BR.isWestfield, null))
        binding.executePendingBindings()
        assertEquals(ContextCompat.getColor(activity, R.color.center_color),
                (binding.flipCardVerso.background as ColorDrawable).color)
    }

    @Test
    fun storeDetailShowsItsStatus() {
        val binding = FragmentStoreDetailBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        // The status string is shown as given, so the assertion compares it verbatim.
        binding.setStatusStore("Closed today")
        binding.executePendingBindings()

        assertTrue(binding.fragmentStoreDetailNewStore.isShown)
        assertEquals("Closed today", binding.fragmentStoreDetailNewStore.text.toString())
        assertTrue(binding.fragmentStoreDetailOptionFooterView.isShown)
        assertTrue(binding.storeDetailsVisitsNumber.isShown)
    }
}
