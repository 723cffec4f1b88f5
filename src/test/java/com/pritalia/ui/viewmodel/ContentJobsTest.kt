package com.pritalia.ui.viewmodel

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.pritalia.datas.preferences.OfferPreferencesHelper
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each content job run as its screen runs it, against the stand-in content server.
 */
@RunWith(RobolectricTestRunner::class)
class ContentJobsTest {

    companion object {
        private lateinit var server: Process
        private lateinit var url: String

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ProcessBuilder("python3", "stubs/content-server/server.py", "--port", "0").start()
            url = "http://127.0.0.1:" + server.inputStream.bufferedReader().readLine().split(" ")[1] + "/"
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.destroy()
        }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        ProxyClient.init(url)
    }

    private fun <T> LiveData<T>.get(): T? {
        observeForever { }
        return value
    }

    /** Scrolls to the end until no page is added. */
    private fun <T> LiveData<PagedList<T>>.all(): List<T?> {
        val list = get()!!
        var size = -1
        while (size != list.size && list.size > 0) {
            size = list.size
            list.loadAround(size - 1)
        }
        return list.snapshot()
    }

    private fun <T> values(live: LiveData<T>): List<T> {
        val seen = mutableListOf<T>()
        live.observeForever { seen.add(it) }
        return seen
    }

    @Test
    fun cinema() {
        val list = MoviesListViewModel()
        assertEquals(listOf("section_new", "m1", "m2", "section_old", "m3", "m4", "m5"),
                list.moviesListLD.all().map { it!!.id ?: it.sectionTitlePlaceholder })
        assertEquals(3, list.oldMoviesListLD.value!!.size)
        list.loadTheaterInfo()
        assertEquals("Level 2", list.centerInfoLiveData.value!!.level)
        val detail = MovieDetailViewModel()
        detail.loadMovieDetail("m4")
        assertEquals("Quiet Engines", detail.movieDetailLiveData.value!!.title)
        detail.loadTheaterInfo()
        assertEquals("loc-cinema", detail.cinemaLiveData.value!!.locations[0].id)
    }

    @Test
    fun news() {
        val list = NewsListViewModel()
        assertEquals(listOf("n1", "n2", "n3", "n4", "n5"), list.centerNewsListLiveData.all().map { it!!.id })
        list.categoriesFilterParam = "nc2"
        list.initDataSource()
        assertEquals(listOf("n3", "n5"), list.centerNewsListLiveData.all().map { it!!.id })
        list.loadAvailableNewsCategories()
        assertEquals(listOf("Events", "Shopping"), list.centerNewsCategoriesLiveData.value!!.map { it.name })
        val detail = NewsDetailViewModel()
        detail.loadNewsDetail("n2")
        detail.loadNewsOfferList(detail.newsDetailLiveData.value!!.offers)
        assertEquals(listOf("Free coffee", "Staff lunch menu"), detail.offersLiveData.value!!.map { it.title })
        val bookmarks = BookmarkNewsViewModel()
        bookmarks.loadBookmarkNewsList("n4,n1")
        assertEquals(setOf("n1", "n4"), bookmarks.newsLiveData.value!!.map { it.id }.toSet())
    }

    @Test
    fun offersKeepEligibleUnburnedWithPersonalisedFirst() {
        OfferPreferencesHelper(RuntimeEnvironment.getApplication()).addBurnedOfferId("o1")
        val offers = OffersViewModel()
        offers.loadOffersOperationsWithCustom()
        // o1 is burned and o3 is for workers only: no user is signed in.
        assertEquals(listOf("op3" to listOf("o5"), "op1" to listOf("o2"), "op2" to listOf("o4")),
                offers.offersOperationLiveData.value!!.map { it.id to it.items!!.map { o -> o.id } })
        assertEquals(true, offers.offersOperationLiveData.value!![0].items!![0].custom)
        offers.loadOffersOperations()
        assertEquals(listOf("op1", "op2"), offers.offersOperationLiveData.value!!.map { it.id })
        val detail = OfferDetailViewModel()
        detail.loadOfferDetail("o4")
        assertEquals("Second book half price", detail.offerDetailLiveData.value!!.title)
        val bookmarks = BookmarkOffersViewModel()
        bookmarks.loadBookmarkOfferList("o5,o2")
        assertEquals(setOf("o2", "o5"), bookmarks.offersLiveData.value!!.map { it.id }.toSet())
    }

    @Test
    fun retailers() {
        val list = RetailerListViewModel("store")
        list.initDataSource()
        assertEquals(listOf("section_new", "r2", "r5", "section_old", "r1", "r2", "r3", "r4", "r5"),
                list.retailerListLiveData.all().map { it!!.id ?: it.sectionTitlePlaceholder })
        list.searchFilterParam = "de"
        list.initDataSource()
        assertEquals(listOf("r4", "r5"), list.retailerListLiveData.all().map { it!!.id })
        list.loadAllRetailers("New", null)
        assertEquals(listOf("New", "New", "A", "B", "C", "D", "S"), list.retailerAllListLiveData.value!!.map { it.sectionName })
        list.loadAllRetailersWithCustom("New", "For you", null)
        assertEquals(listOf("r3", "r2", "r5", "r1", "r2", "r3", "r4", "r5"), list.retailerAllListLiveData.value!!.map { it.id })
        assertEquals(true, list.retailerAllListLiveData.value!![0].custom)
        list.loadAllRetailers("New", "c3")
        assertEquals(listOf("r5"), list.retailerAllListLiveData.value!!.map { it.id })
        list.getRetailerCategoryById("c2")
        assertEquals("Books", list.retailerCategoryLiveData.value!!.name)

        val detail = RetailerDetailViewModel()
        detail.loadRetailerDetail("r5")
        detail.loadNewsByRetailer("r5")
        detail.loadOffersByRetailer("r5")
        detail.loadRelatedByRetailer("r5")
        assertEquals("Shoes.", detail.retailerDetailLiveData.value!!.description)
        assertEquals(listOf("n3"), detail.newsRetailerLiveData.value!!.map { it.id })
        assertEquals(listOf("o5"), detail.offersRetailerLiveData.value!!.map { it.id })
        assertEquals(listOf("r2", "r3", "r4"), detail.relatedRetailerLiveData.value!!.map { it.id })

        val bookmarks = BookmarkRetailersViewModel()
        bookmarks.loadRetailerList("r4,r1", "store")
        assertEquals(listOf("Atlas Books", "Dune Denim"), bookmarks.retailersLiveData.value!!.map { it.name })
        val linePass = LinePassViewModel()
        linePass.loadAllRetailers()
        assertEquals(listOf("Atlas Books", "Bean There", "Blue Thread"), linePass.retailerAllListLiveData.value!!.take(3).map { it.name })
        val spaces = ServicesSpacesViewModel()
        val posted = values(spaces.retailersLiveData)
        spaces.loadRetailersByCategory("c4")
        assertEquals(listOf(emptyList(), listOf("r6", "r8")), posted.map { l -> l.map { it.id } })
    }

    @Test
    fun categoriesAndServices() {
        assertEquals(listOf("c1", "c2", "c3"), RetailersCategoriesViewModel().categoryList.all().map { it!!.id })
        assertEquals(listOf("c4", "c5"), RetailersCategoriesViewModel("restaurants").categoryList.all().map { it!!.id })
        val services = ServicesListViewModel().servicesList.all()
        assertEquals(listOf("sc1" to listOf("s1", "s2", "s6", "s7", "s8"), "sc2" to listOf("s3", "s4"), "sc3" to listOf("s5")),
                services.map { it!!.id to it.nestedServices.map { s -> s.id } })
        val detail = ServiceDetailViewModel()
        detail.loadServiceDetail("s2")
        assertEquals("Free wifi", detail.serviceDetailLiveData.value!!.name)
    }

    @Test
    fun homepage() {
        val home = HomepageViewModel()
        home.loadMoviesHomepage()
        home.loadNewsHomepage()
        home.loadOffersHomepage()
        home.loadTopBrandsHomepage()
        home.getHomepageData()
        assertEquals(listOf("m1", "m2"), home.moviesHomepageLiveData.value!!.map { it.id })
        assertEquals(listOf("n1", "n2", "n3"), home.newsHomepageLiveData.value!!.map { it.id })
        assertEquals(listOf("o1", "o2", "o4"), home.offersHomepageLiveData.value!!.items.map { it.id })
        assertEquals(listOf("r1", "r4"), home.topBrandsHomepageLiveData.value!!.items!!.map { it.id })
        assertEquals("Welcome", home.homepageLiveData.value!!.title)

        // New stores show a badge until they have been seen once.
        home.checkForNewlyAddedStores()
        home.checkForNewlyAddedRestaurants()
        assertEquals(true, home.newRetailerStoreBadgeStatusLiveData.value)
        assertEquals(true, home.newRetailerRestaurantBadgeStatusLiveData.value)
        home.checkForNewlyAddedStores()
        assertEquals(true, home.newRetailerStoreBadgeStatusLiveData.value)

        home.refreshAllHomepage()
        assertEquals(State.DONE, home.refreshStatus.value)
        assertEquals("Movies", ProxyClient.getCenterLexical()!!["menu_movies"])
        assertEquals("Centre Club", ProxyClient.loyaltyConfig!!.programName)
        assertEquals("Welcome", ProxyClient.appHomepage!!.title)
    }

    @Test
    fun centreInformationAndSearch() {
        val info = CenterInfoViewModel()
        info.loadSchedules()
        assertEquals("11:00-19:00", info.schedulesLiveData.value!!.days!!["sunday"])
        val parking = ParkingViewModel()
        parking.loadParking()
        assertEquals(listOf(120, 8), parking.parkingLiveData.value!!.map { it.freePlaces })
        val notices = NoticesViewModel()
        notices.loadNotices()
        assertEquals("Lift maintenance", notices.noticesLiveData.value!!.title)
        val art = SmartArtViewModel()
        art.loadSmartArts()
        art.loadSmartArtById("a2")
        assertEquals(2, art.artworksListLiveData.value!!.size)
        assertEquals("Copper Rain", art.artworkLiveData.value!!.title)

        val search = SearchViewModel()
        search.loadSearchList()
        search.loadSearchListMap()
        val all = search.searchListLiveData.value!!
        assertEquals(listOf(3, 2, 5, 3, 8), listOf(all.storeCategories, all.restaurantCategories, all.stores, all.restaurants, all.services).map { it.size })
        val map = search.searchListMapLiveData.value!!
        assertEquals(listOf(5, 3, 8, 5, 2, 2), listOf(map.stores, map.restaurants, map.services, map.offers, map.offersCategories!!, map.smartArts).map { it.size })
    }

    @Test
    fun configuration() {
        val configuration = ProxyClient.getApiEndpoint()!!.getConfiguration().blockingGet()
        ProxyClient.setAppConfiguration(configuration)
        assertEquals(false, ProxyClient.appConfiguration!!.details!!.isWestfield)
        assertEquals("42", ProxyClient.getAppConfiguration()!!.loyalty!!.fidCenterId)
        assertEquals(true, configuration.features!!.hasSolraRen)
        assertEquals("en", configuration.languages!!.first { it.defaultLanguage }.code)
    }

    @Test
    fun failedRequestsReachTheErrorState() {
        ProxyClient.init("http://127.0.0.1:1/")
        val states = mutableListOf<LiveData<State>>()
        MoviesListViewModel().let { it.moviesListLD.get(); states += it.getState() }
        NewsListViewModel().let { it.centerNewsListLiveData.get(); states += it.getState() }
        RetailersCategoriesViewModel().let { it.categoryList.get(); states += it.state }
        ServicesListViewModel().let { it.servicesList.get(); states += it.getState() }
        RetailerListViewModel("store").let { it.initDataSource(); it.retailerListLiveData.get(); states += it.getState() }
        states += RetailerListViewModel("store").apply { getRetailerCategoryById("c1") }.status
        states += MovieDetailViewModel().apply { loadMovieDetail("m1") }.status
        states += NewsDetailViewModel().apply { loadNewsDetail("n1") }.status
        states += OffersViewModel().apply { loadOffersOperations() }.status
        states += OffersViewModel().apply { loadOffersOperationsWithCustom() }.status
        states += OfferDetailViewModel().apply { loadOfferDetail("o1") }.status
        states += RetailerDetailViewModel().apply { loadRetailerDetail("r1") }.status
        states += LinePassViewModel().apply { loadAllRetailers() }.status
        states += ServicesSpacesViewModel().apply { loadRetailersByCategory("c1") }.status
        states += ServiceDetailViewModel().apply { loadServiceDetail("s1") }.status
        states += HomepageViewModel().apply { loadMoviesHomepage() }.status
        states += HomepageViewModel().apply { refreshAllHomepage() }.status
        states += CenterInfoViewModel().apply { loadSchedules() }.status
        states += ParkingViewModel().apply { loadParking() }.status
        states += NoticesViewModel().apply { loadNotices() }.status
        states += SmartArtViewModel().apply { loadSmartArts() }.status
        states += SearchViewModel().apply { loadSearchList() }.status
        states += SearchViewModel().apply { loadSearchListMap() }.status
        assertEquals(List(states.size) { State.ERROR }, states.map { it.get() })
    }
}
