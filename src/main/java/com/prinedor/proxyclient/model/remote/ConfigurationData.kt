/*
 * App configuration models read by Gson. Each class here gives every parameter a default, so
 * Kotlin adds a no-argument constructor and fields missing from the JSON keep those defaults. For
 * example, hasSolraRen stays false and the languages list stays null.
 */
package com.prinedor.proxyclient.model.remote

data class ConfigurationData(
        val salesforce: SalesforceConfiguration? = null,
        val details: ConfigurationDetails? = null,
        val loyalty: LoyaltyConfiguration? = null,
        val features: FeaturesConfiguration? = null,
        val languages: List<Language>? = null)

data class SalesforceConfiguration(
        val appId: String? = null,
        val accessToken: String? = null,
        val fcmSenderId: String? = null,
        val marketingCloudServerUrl: String? = null,
        val mId: String? = null)

data class LoyaltyConfiguration(val fidCenterId: String? = null)

data class FeaturesConfiguration(val hasSolraRen: Boolean = false)
