package com.pritalia.ui.fragment.loyalty

import androidx.fragment.app.Fragment

/**
 * The registration conditions; RegistrationTermsLinkSpan hands it their address as "URL".
 */
class RegisterConditionsFragment : Fragment()
