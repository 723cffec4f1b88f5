package com.pritalia.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen of the registration terms, whose links RegistrationTermsLinkSpan opens.
 */
class RegistrationTermsActivity : AppCompatActivity()
