package com

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.multidex.MultiDex
import com.google.android.gms.common.GoogleApiAvailability
import com.salesforce.marketingcloud.InitializationStatus
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.pritalia.R
import com.pritalia.datas.DataManager
import com.pritalia.helper.Logger
import com.pritalia.helper.UBSharedPreferencesHelper
import com.pritalia.injection.component.ApplicationComponent
import com.pritalia.injection.component.DaggerApplicationComponent
import com.pritalia.injection.module.ApplicationModule
import com.pritalia.ui.utils.LocaleUtils
import com.prinedor.proxyclient.ProxyClient
import java.util.Objects
import javax.inject.Inject

/**
 * This is the base kotlin class
 * that is used to set the custom
 * application dependency injection
 * tool and the configuration file
 */
class URApplication : Application() {

    /**
     * The local application component
     */
    lateinit var component: ApplicationComponent

    /**
     * The data manager needed
     * to store the configuration
     */
    @Inject
    lateinit var mDataManager: DataManager

    /**
     * The Application static reference
     * and getter
     */
    companion object {

        /**
         * Static logger
         */
        private val LOGGER = Logger.getLogger(URApplication::class.java)


        /**
         * Throws ClassCastException if the application context is not a URApplication.
         */
        operator fun get(context: Context): URApplication {
            return context.applicationContext as URApplication
        }

        /**
         * Define the URApplication instance
         */
        var instance: URApplication? = null
            /**
             * Stays null until onCreate has finished injection.
             */
            private set

    }

    override fun onCreate() {
        super.onCreate()
        // The component must be built and injected before mDataManager is touched, because the
        // lateinit field would throw if read earlier.
        component = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build()
        component.inject(this)
        instance = this

        // These flags are cleared on every process start, so the interstitials can show again in
        // each new session.
        mDataManager.resetSmartMapInterstitialDisplayed()
        mDataManager.resetSmartMapLaunched()
        mDataManager.resetSmartParkInterstitialDisplayed()
        mDataManager.resetSmartParkLaunched()

        // Seeds ProxyClient with the stored configuration, so initNotificationsSDK can read it
        // before any newer configuration is set.
        ProxyClient.setAppConfiguration(mDataManager.localConfig)
    }

    /**
     * Call this method once we have the configuration
     */
    fun initNotificationsSDK() {
        val salesforce = ProxyClient.appConfiguration?.salesforce
        salesforce?.appId?.run {
            LOGGER.d("Initiate SalesForce: ${this}, ${salesforce?.appId}, ${salesforce?.fcmSenderId}")
            initSalesForce()
        } ?: LOGGER.e("Cannot initiate SalesForce because the config ")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun attachBaseContext(base: Context) {
        // The locale is applied to the base context before MultiDex.install, so resources resolve
        // in the chosen language from the start.
        super.attachBaseContext(LocaleUtils.setLocale(base))
        MultiDex.install(this)
    }

    /**
     * Initialize SalesForce SDK
     */
    private fun initSalesForce() {
        // Must match the id returned by the customization lambda below, or notifications would
        // target a channel that was never created.
        val channelId = "salesforce_channel"
        // Create the notification channel used by Salesforce on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = Objects.requireNonNull<Any>(
                getSystemService(Context.NOTIFICATION_SERVICE)
            ) as NotificationManager
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    "Salesforce Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        // Only appId is checked before this call, so a null access token, sender id, server URL or
        // mid throws here and is only logged by the catch below.
        try {
            val config = MarketingCloudConfig.builder()
                .setApplicationId(ProxyClient.appConfiguration!!.salesforce!!.appId!!)
                .setAccessToken(ProxyClient.appConfiguration!!.salesforce!!.accessToken!!)
                .setSenderId(ProxyClient.appConfiguration!!.salesforce!!.fcmSenderId!!)
                .setAnalyticsEnabled(true)
                .setPiAnalyticsEnabled(true)
                .setNotificationCustomizationOptions(
                    NotificationCustomizationOptions.create(
                        R.drawable.icon,
                        null
                    ) { context, notificationMessage ->
                        channelId
                    }
                )
                .setGeofencingEnabled(true)
                .setProximityEnabled(true)
                .setMarketingCloudServerUrl(ProxyClient.appConfiguration!!.salesforce!!.marketingCloudServerUrl!!)
                .setMid(ProxyClient.appConfiguration!!.salesforce!!.mId!!)
            MarketingCloudSdk.init(
                this,
                config.build(this)
            ) { status ->
                if (status.isUsable) {
                    // Other usable statuses are ignored; a degraded start with neither error is
                    // not logged.
                    when {
                        status.status() == InitializationStatus.Status.COMPLETED_WITH_DEGRADED_FUNCTIONALITY -> if (status.locationsError()) {
                            GoogleApiAvailability.getInstance().showErrorNotification(
                                this@URApplication,
                                status.playServicesStatus()
                            )
                        } else if (status.messagingPermissionError()) {
                            LOGGER.e(status.toString())
                        }
                        status.status() == InitializationStatus.Status.SUCCESS -> {
                            LOGGER.i("Salesforce SDK ready to work")
                        }
                    }
                } else {
                    LOGGER.e(status.toString())
                }
            }
        } catch (e: Exception) {
            LOGGER.e(e.localizedMessage ?: "No error message found.")
        }
    }

    /**
     * Get the string from the custom lexical file if exists, default one otherwise
     *
     * @param key the string name in the shared preferences file or in the default string file
     * @param formatArgs the variable injected in the message
     *
     * @return the string or empty string if no value found
     */
    fun getString(key: String, vararg formatArgs: Any): String {
        val lexical = UBSharedPreferencesHelper.getLexical()

        return lexical?.run {
            val value = get(key)
            value?.run {
                // Only a % followed by a digit stays a format specifier, so "%1$s" is filled from
                // formatArgs while "50% off" and "Up to 50%" print unchanged and "%s" prints literally.
                String.format(value.replace("%(?!\\d)".toRegex(), "%%"), *formatArgs)
            } ?: getResourceString(key)
        } ?: getResourceString(key)
    }

    /**
     * Get the string from the default android resource
     *
     * @param stringResId the name of the android string resource
     *
     * @return the back translated string
     */
    fun getResourceString(stringResId: String): String {
        // getIdentifier returns 0 for an unknown name; getString(0) then throws NotFoundException,
        // which yields an empty string.
        val resId = resources.getIdentifier(
            stringResId,
            "string",
            packageName
        )
        return try {
            resources.getString(resId)
        } catch (e: Resources.NotFoundException) {
            LOGGER.e(e.localizedMessage ?: "No error message found.")
            ""
        }
    }

}
