/*
 * Declares the Retrofit service that ProxyClient.init builds against its base URL: each method
 * maps to one relative path and returns an RxJava Single, which makes the request when subscribed.
 * Most payloads come wrapped in DataRes, so callers read meta.pagination and data. Configuration,
 * movies, offers, retailers, homepage and lexical declare their own response types instead. Paged
 * lists take limit and page as query parameters. Default arguments apply to Kotlin callers only; a
 * Java caller passes every argument.
 */
package com.prinedor.proxyclient.api

import com.prinedor.proxyclient.model.remote.Artwork
import com.prinedor.proxyclient.model.remote.CenterHomepage
import com.prinedor.proxyclient.model.remote.CenterHomepageMovie
import com.prinedor.proxyclient.model.remote.CenterHomepageNews
import com.prinedor.proxyclient.model.remote.CenterHomepageOffer
import com.prinedor.proxyclient.model.remote.CenterHomepageTopBrand
import com.prinedor.proxyclient.model.remote.CenterLexical
import com.prinedor.proxyclient.model.remote.CenterLoyaltyConfig
import com.prinedor.proxyclient.model.remote.CenterMovieDetailInformation
import com.prinedor.proxyclient.model.remote.CenterMovies
import com.prinedor.proxyclient.model.remote.CenterNews
import com.prinedor.proxyclient.model.remote.CenterNewsDetail
import com.prinedor.proxyclient.model.remote.CenterNotices
import com.prinedor.proxyclient.model.remote.CenterOffer
import com.prinedor.proxyclient.model.remote.CenterOffersRes
import com.prinedor.proxyclient.model.remote.CenterParking
import com.prinedor.proxyclient.model.remote.CenterRelatedRetailer
import com.prinedor.proxyclient.model.remote.CenterRetailer
import com.prinedor.proxyclient.model.remote.CenterRetailerDetail
import com.prinedor.proxyclient.model.remote.CenterRetailersRes
import com.prinedor.proxyclient.model.remote.CenterSchedule
import com.prinedor.proxyclient.model.remote.CenterService
import com.prinedor.proxyclient.model.remote.CenterServiceDetailInformation
import com.prinedor.proxyclient.model.remote.CenterTheaterInformation
import com.prinedor.proxyclient.model.remote.ConfigurationData
import com.prinedor.proxyclient.model.remote.DataRes
import com.prinedor.proxyclient.model.remote.GenericCategory
import com.prinedor.proxyclient.model.remote.RetailerCategory
import com.prinedor.proxyclient.model.remote.ServiceCategory
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The content API. Null query values are left out of the request.
 */
interface ApiEndpoint {

    /**
     * The body is ConfigurationData itself, with no DataRes wrapper, which is the type ProxyClient
     * holds as its configuration.
     */
    @GET("configuration")
    fun getConfiguration(): Single<ConfigurationData>

    /**
     * limit and page are sent as given, so page numbering is the server's. The response is
     * CenterMovies, which carries meta beside the list.
     */
    @GET("center/movies")
    fun getCenterMovies(@Query("releaseType") releaseType: String, @Query("limit") limit: Int, @Query("page") page: Int): Single<CenterMovies>

    /**
     * movieId fills the {id} segment. Retrofit URL-encodes path values by default, so an id
     * containing a slash stays one segment.
     */
    @GET("center/movies/{id}")
    fun getCenterMovieDetail(@Path("id") movieId: String): Single<DataRes<CenterMovieDetailInformation>>

    @GET("center/theater")
    fun getCenterTheater(): Single<DataRes<CenterTheaterInformation>>

    /**
     * categoryId must be passed but may be null, which leaves the category filter out. ids and
     * retailer default to null.
     */
    @GET("center/news")
    fun getCenterNews(@Query("category") categoryId: String?, @Query("limit") limit: Int, @Query("page") page: Int,
                      @Query("ids") ids: String? = null, @Query("retailer") retailerId: String? = null): Single<DataRes<List<CenterNews>>>

    @GET("center/news/{id}")
    fun getCenterNewsById(@Path("id") newsId: String): Single<DataRes<CenterNewsDetail>>

    @GET("center/news-categories")
    fun getCenterNewsCategories(): Single<DataRes<List<GenericCategory>>>

    /**
     * The body is CenterOffersRes, whose data holds offer groups and their categories rather than
     * a flat list.
     */
    @GET("center/offers")
    fun getCenterOffers(@Query("ids") ids: String?, @Query("retailer") retailerId: String? = null,
                        @Query("custom") custom: Boolean? = null): Single<CenterOffersRes>

    @GET("center/offers/{id}")
    fun getCenterOfferDetail(@Path("id") offerId: String): Single<DataRes<CenterOffer>>

    /**
     * isNew is a non-null Boolean, so the new parameter is always sent, as true or false. custom,
     * search and ids are sent only when set.
     */
    @GET("center/retailers")
    fun getCenterRetailers(@Query("limit") limit: Int, @Query("page") page: Int, @Query("type") retailersType: String,
                           @Query("category") categoryId: String?, @Query("new") isNew: Boolean, @Query("custom") custom: Boolean? = null,
                           @Query("search") search: String? = null, @Query("ids") ids: String? = null): Single<CenterRetailersRes>

    /**
     * This takes the same type filter as getCenterRetailers but answers with a plain list inside
     * DataRes.
     */
    @GET("center/retailers/full")
    fun getCenterRetailerFull(@Query("limit") limit: Int, @Query("page") page: Int, @Query("type") retailersType: String): Single<DataRes<List<CenterRetailer>>>

    @GET("center/retailers/{id}")
    fun getCenterRetailerById(@Path("id") retailerId: String): Single<DataRes<CenterRetailerDetail>>

    @GET("center/retailers/{id}/related")
    fun getCenterRetailerRelatedById(@Path("id") retailerId: String): Single<DataRes<List<CenterRelatedRetailer>>>

    /**
     * A null categoryId lists categories without the id filter.
     */
    @GET("center/retailer-categories")
    fun getCenterRetailersCategories(@Query("type") retailersType: String, @Query("id") categoryId: String?,
                                     @Query("limit") limit: Int, @Query("page") page: Int): Single<DataRes<List<RetailerCategory>>>

    @GET("center/service-categories")
    fun getCenterServiceCategories(@Query("limit") limit: Int, @Query("page") page: Int): Single<DataRes<List<ServiceCategory>>>

    @GET("center/services")
    fun getCenterServices(@Query("limit") limit: Int, @Query("page") page: Int, @Query("category") categoryId: String?,
                          @Query("search") search: String? = null): Single<DataRes<List<CenterService>>>

    @GET("center/services/{id}")
    fun getCenterServiceById(@Path("id") serviceId: String): Single<DataRes<CenterServiceDetailInformation>>

    @GET("center/smart-art")
    fun getCenterSmartArt(): Single<DataRes<List<Artwork>>>

    @GET("center/schedule")
    fun getCenterSchedule(): Single<DataRes<CenterSchedule>>

    /**
     * When cacheControl is non-null it is sent as the Cache-Control request header. Retrofit omits
     * a null header.
     */
    @GET("center/homepage")
    fun getCenterHomepage(@Header("Cache-Control") cacheControl: String? = null): Single<CenterHomepage>

    @GET("center/homepage/movies")
    fun getCenterHomepageMovies(): Single<DataRes<List<CenterHomepageMovie>>>

    @GET("center/homepage/news")
    fun getCenterHomepageNews(): Single<DataRes<List<CenterHomepageNews>>>

    @GET("center/homepage/offers")
    fun getCenterHomepageOffers(): Single<DataRes<CenterHomepageOffer>>

    @GET("center/homepage/top-brands")
    fun getCenterTopBrands(): Single<DataRes<CenterHomepageTopBrand>>

    /**
     * The body is CenterLexical directly, not wrapped in DataRes.
     */
    @GET("center/lexical")
    fun getCenterLexical(@Query("limit") limit: Int, @Query("page") page: Int): Single<CenterLexical>

    @GET("center/loyalty-configuration")
    fun getCenterLoyaltyConfiguration(): Single<DataRes<CenterLoyaltyConfig>>

    /**
     * Declared as properties, so Retrofit sees the getters getCenterNotices and getCenterParking.
     * Each read of the property builds a new, unsubscribed Single.
     */
    @get:GET("center/notices")
    val centerNotices: Single<DataRes<CenterNotices>>

    @get:GET("center/parking")
    val centerParking: Single<DataRes<List<CenterParking>>>

    /**
     * Bookmarks of the signed-in user: adding answers 201, removing 204.
     */
    @POST("bookmarks")
    fun addBookmark(@Body bookmark: Any): Single<Response<Void>>

    /**
     * type and id each fill a path segment. The raw Response is returned because the body is Void,
     * so callers judge the result by its status code.
     */
    @DELETE("bookmarks/{type}/{id}")
    fun removeBookmark(@Path("type") type: String, @Path("id") id: String): Single<Response<Void>>
}
