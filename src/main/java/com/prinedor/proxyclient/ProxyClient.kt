package com.prinedor.proxyclient

import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.AppHomepage
import com.prinedor.proxyclient.model.remote.CenterLexical
import com.prinedor.proxyclient.model.remote.CenterLoyaltyConfig
import com.prinedor.proxyclient.model.remote.ConfigurationData
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's client of the content API and the content it keeps in memory. Kotlin reads the
 * members as properties and calls their getters, so both forms exist.
 */
object ProxyClient {

    @get:JvmName("apiEndpointProp")
    var apiEndpoint: ApiEndpoint? = null
        private set

    private var configuration: ConfigurationData? = null

    @get:JvmName("appConfigurationProp")
    val appConfiguration: ConfigurationData?
        get() = configuration

    @get:JvmName("centerLexicalProp")
    var centerLexical: CenterLexical? = null

    var appHomepage: AppHomepage? = null
    var loyaltyConfig: CenterLoyaltyConfig? = null

    /**
     * Sent as Accept-Language with every request once set.
     */
    private var language: String? = null

    /**
     * Requests run on the subscribing thread.
     */
    fun init(baseUrl: String) {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val lang = language
            chain.proceed(if (lang == null) chain.request() else chain.request().newBuilder().header("Accept-Language", lang).build())
        }.build()
        apiEndpoint = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiEndpoint::class.java)
    }

    fun getApiEndpoint(): ApiEndpoint? = apiEndpoint

    fun getAppConfiguration(): ConfigurationData? = configuration

    fun setAppConfiguration(configurationData: ConfigurationData?) {
        configuration = configurationData
    }

    fun getCenterLexical(): CenterLexical? = centerLexical

    fun setLang(lang: String) {
        language = lang
    }
}
