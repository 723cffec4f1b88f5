/*
 * Runs each view model's loads synchronously against one Python content server, started once for
 * the whole class, and checks the values its LiveData holds. setUp swaps RxJava's io, computation
 * and main-thread schedulers for trampoline and makes the Architecture Components executor run
 * tasks inline and report the main thread. Because of this, a load has finished and set its value
 * by the time the call returns, and then setUp points the proxy client at the server. The get
 * helper activates a LiveData, all pages a PagedList to its end, and failCall swaps the client's
 * endpoint for a proxy that fails one chosen call. All tests share the server process and the
 * proxy client's static state, and tearDown points the client back at the app's base URL after
 * each test.
 */
package com.pritalia.ui.viewmodel;

import com.pritalia.R;

import static org.junit.Assert.assertEquals;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.pritalia.datas.preferences.OfferPreferencesHelper;
import com.pritalia.helper.UBSharedPreferencesHelper;
import com.pritalia.ui.common.State;
import com.prinedor.proxyclient.ProxyClient;
import com.prinedor.proxyclient.api.ApiEndpoint;
import com.prinedor.proxyclient.model.remote.CenterMovie;
import com.prinedor.proxyclient.model.remote.CenterOffersOperation;
import com.prinedor.proxyclient.model.remote.CenterRetailer;
import com.prinedor.proxyclient.model.remote.ConfigurationData;
import com.prinedor.proxyclient.model.remote.ServiceCategory;

import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Each content job run as its screen runs it, against the stand-in content server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    /**
     * Shared by every test in the class, and set once in startServer.
     */
    private static Process server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is passed to the server, and the port actually used is read back from its first
        // line of output.
        server = new ProcessBuilder("python3", "stubs/content-server/server.py", "--port", "0").start();
        String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        url = "http://127.0.0.1:" + ready.split(" ")[1] + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void setUp() {
        // Trampoline runs each task on the calling thread, so subscribeOn and observeOn in the
        // view models keep all the work on the test thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Makes postValue and any disk or main-thread task run at once, on the test thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            // Reporting the main thread lets LiveData.setValue pass its main-thread check from the
            // test thread.
            @Override public boolean isMainThread() { return true; }
        });
        // Runs after the scheduler swaps, so any client set up from here on already uses the
        // trampoline schedulers.
        ProxyClient.INSTANCE.init(url);
    }

    /** Later tests find the client where the app puts it. */
    @After
    public void tearDown() {
        // The base URL comes from the app's own string resource.
        ProxyClient.INSTANCE.init(RuntimeEnvironment.getApplication().getString(R.string.proxy_base_url));
    }

    static <T> T get(LiveData<T> live) {
        // A LiveData only starts work, such as building a paged list, once it has an active
        // observer. This no-op observer stays attached for the rest of the test.
        live.observeForever(value -> { });
        // The inline executors have already delivered the value by the time getValue runs.
        return live.getValue();
    }

    /** Scrolls to the end until no page is added. */
    static <T> List<T> all(LiveData<PagedList<T>> live) {
        // get both activates the LiveData and returns its first page.
        PagedList<T> list = get(live);
        int size = -1;
        // The loop stops once a round adds nothing. An empty list returns at once without calling
        // loadAround.
        while (size != list.size() && list.size() > 0) {
            size = list.size();
            // Touching the last index makes the PagedList ask for the next page, which the inline
            // executors load before the loop checks the size again. For example, sizes go 2, 4, 5,
            // 5 and the loop stops.
            list.loadAround(size - 1);
        }
        // snapshot returns a list that no later page can change.
        return list.snapshot();
    }

    /** The app's endpoint, whose given call of one method fails as a dropped connection does. */
    static void failCall(String method, int call) throws Exception {
        // The current endpoint, possibly already a proxy from an earlier failCall, becomes the
        // target that every other call is forwarded to.
        ApiEndpoint endpoint = ProxyClient.INSTANCE.getApiEndpoint();
        // Counts only this proxy's calls of the named method. A proxy installed earlier keeps its
        // own count and forwards whatever it does not fail.
        AtomicInteger calls = new AtomicInteger();
        // field.set with null as the target only works because apiEndpoint is a static field of
        // ProxyClient.
        java.lang.reflect.Field field = ProxyClient.class.getDeclaredField("apiEndpoint");
        field.setAccessible(true);
        // Only the call numbered call of the named method returns an IOException Single. Every
        // other call, including later calls of that same method, goes to the wrapped endpoint by
        // reflection.
        field.set(null, java.lang.reflect.Proxy.newProxyInstance(ApiEndpoint.class.getClassLoader(),
                new Class<?>[]{ApiEndpoint.class}, (proxy, m, args) -> m.getName().equals(method) && calls.incrementAndGet() == call
                        ? Single.error(new IOException("connection dropped")) : m.invoke(endpoint, args)));
    }

    static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        // Keeps the list's order, which the assertions below compare.
        return list.stream().map(f).collect(Collectors.toList());
    }

    static List<String> movieIds(List<CenterMovie> movies) {
        // Rows without an id are section headers, and they are listed under their placeholder,
        // such as "section_new".
        return map(movies, m -> m.getId() != null ? m.getId() : m.getSectionTitlePlaceholder());
    }

    static List<String> retailerIds(List<CenterRetailer> retailers) {
        return map(retailers, r -> r.getId() != null ? r.getId() : r.getSectionTitlePlaceholder());
    }

    @Test
    public void cinema() {
        MoviesListViewModel list = new MoviesListViewModel();
        // The paged list puts the new movies m1 and m2 under their header, followed by the older
        // m3 to m5 under theirs.
        assertEquals(Arrays.asList("section_new", "m1", "m2", "section_old", "m3", "m4", "m5"), movieIds(all(list.getMoviesListLD())));
        // The older movies are also posted on their own as a plain list of three.
        assertEquals(3, list.getOldMoviesListLD().getValue().size());
        list.loadTheaterInfo();
        assertEquals("Level 2", list.getCenterInfoLiveData().getValue().getLevel());
        MovieDetailViewModel detail = new MovieDetailViewModel();
        detail.loadMovieDetail("m4");
        assertEquals("Quiet Engines", detail.getMovieDetailLiveData().getValue().getTitle());
        detail.loadTheaterInfo();
        // The theater info for the detail screen lists locations, and the first one is the
        // cinema's.
        assertEquals("loc-cinema", detail.getCinemaLiveData().getValue().getLocations().get(0).getId());
    }

    @Test
    public void news() {
        NewsListViewModel list = new NewsListViewModel();
        assertEquals(Arrays.asList("n1", "n2", "n3", "n4", "n5"), map(all(list.getCenterNewsListLiveData()), n -> n.getId()));
        // The category filter only takes effect once initDataSource builds a new data source.
        // After that, all returns just n3 and n5.
        list.setCategoriesFilterParam("nc2");
        list.initDataSource();
        assertEquals(Arrays.asList("n3", "n5"), map(all(list.getCenterNewsListLiveData()), n -> n.getId()));
        list.loadAvailableNewsCategories();
        assertEquals(Arrays.asList("Events", "Shopping"), map(list.getCenterNewsCategoriesLiveData().getValue(), c -> c.getName()));
        NewsDetailViewModel detail = new NewsDetailViewModel();
        detail.loadNewsDetail("n2");
        // The offer ids come from the loaded news detail itself, so this load depends on
        // loadNewsDetail having finished.
        detail.loadNewsOfferList(detail.getNewsDetailLiveData().getValue().getOffers());
        assertEquals(Arrays.asList("Free coffee", "Staff lunch menu"), map(detail.getOffersLiveData().getValue(), o -> o.getTitle()));
        BookmarkNewsViewModel bookmarks = new BookmarkNewsViewModel();
        bookmarks.loadBookmarkNewsList("n4,n1");
        // Compared as sets, so the order of the result does not count, only which news items come
        // back.
        assertEquals(new HashSet<>(Arrays.asList("n1", "n4")), new HashSet<>(map(bookmarks.getNewsLiveData().getValue(), n -> n.getId())));
    }

    @Test
    public void offers() {
        OfferDetailViewModel detail = new OfferDetailViewModel();
        detail.loadOfferDetail("o4");
        assertEquals("Second book half price", detail.getOfferDetailLiveData().getValue().getTitle());
        BookmarkOffersViewModel bookmarks = new BookmarkOffersViewModel();
        bookmarks.loadBookmarkOfferList("o5,o2");
        assertEquals(new HashSet<>(Arrays.asList("o2", "o5")), new HashSet<>(map(bookmarks.getOffersLiveData().getValue(), o -> o.getId())));
    }

    @Test
    public void offersKeepEligibleUnburnedWithPersonalisedFirst() {
        // Marks o1 as burned in the app's preferences before the view model reads them.
        new OfferPreferencesHelper(RuntimeEnvironment.getApplication()).addBurnedOfferId("o1");
        OffersViewModel offers = new OffersViewModel();
        offers.loadOffersOperationsWithCustom();
        // o1 is burned and o3 is for workers only: nobody is signed in.
        List<CenterOffersOperation> operations = offers.getOffersOperationLiveData().getValue();
        // Each operation keeps only its allowed items. The operation holding the personalised
        // offer comes first, op3 with o5.
        assertEquals(Arrays.asList("op3 [o5]", "op1 [o2]", "op2 [o4]"), map(operations, op -> op.getId() + " " + map(op.getItems(), o -> o.getId())));
        // The first item is flagged as personalised.
        assertEquals(true, operations.get(0).getItems().get(0).getCustom());
        offers.loadOffersOperations();
        // Without the personalised load, only op1 and op2 are returned.
        assertEquals(Arrays.asList("op1", "op2"), map(offers.getOffersOperationLiveData().getValue(), op -> op.getId()));
    }

    @Test
    public void homepage() {
        HomepageViewModel home = new HomepageViewModel();
        home.loadMoviesHomepage();
        home.loadNewsHomepage();
        home.loadOffersHomepage();
        home.loadTopBrandsHomepage();
        // This is the only load that fills the homepage LiveData checked below.
        home.getHomepageData();
        assertEquals(Arrays.asList("m1", "m2"), map(home.getMoviesHomepageLiveData().getValue(), m -> m.getId()));
        assertEquals(Arrays.asList("n1", "n2", "n3"), map(home.getNewsHomepageLiveData().getValue(), n -> n.getId()));
        assertEquals(Arrays.asList("o1", "o2", "o4"), map(home.getOffersHomepageLiveData().getValue().getItems(), o -> o.getId()));
        assertEquals(Arrays.asList("r1", "r4"), map(home.getTopBrandsHomepageLiveData().getValue().getItems(), r -> r.getId()));
        assertEquals("Welcome", home.getHomepageLiveData().getValue().getTitle());

        // The new-store badge stays until the new stores have been seen.
        home.checkForNewlyAddedStores();
        home.checkForNewlyAddedRestaurants();
        // The first checks raise both badges, because the data has new stores and new restaurants.
        assertEquals(true, home.getNewRetailerStoreBadgeStatusLiveData().getValue());
        assertEquals(true, home.getNewRetailerRestaurantBadgeStatusLiveData().getValue());
        // Checking again without the new stores having been seen leaves the store badge raised.
        home.checkForNewlyAddedStores();
        assertEquals(true, home.getNewRetailerStoreBadgeStatusLiveData().getValue());

        // Refreshing reloads everything and reports DONE. It also stores the lexicon in the client
        // and in the shared preferences, along with the loyalty configuration and the homepage
        // that the following lines read.
        home.refreshAllHomepage();
        assertEquals(State.DONE, home.getRefreshStatus().getValue());
        assertEquals("Movies", ProxyClient.INSTANCE.getCenterLexical().get("menu_movies"));
        assertEquals("Movies", UBSharedPreferencesHelper.getLexical().get("menu_movies"));
        assertEquals("Centre Club", ProxyClient.INSTANCE.getLoyaltyConfig().getProgramName());
        assertEquals("Welcome", ProxyClient.INSTANCE.getAppHomepage().getTitle());
    }

    @Test
    public void retailers() {
        RetailerListViewModel list = new RetailerListViewModel("store");
        list.initDataSource();
        // r2 and r5 appear twice: once under the new section and again in the full list.
        assertEquals(Arrays.asList("section_new", "r2", "r5", "section_old", "r1", "r2", "r3", "r4", "r5"), retailerIds(all(list.getRetailerListLiveData())));
        // The search term, like the category filter for news, only applies after initDataSource.
        // Here "de" leaves r4 and r5.
        list.setSearchFilterParam("de");
        list.initDataSource();
        assertEquals(Arrays.asList("r4", "r5"), retailerIds(all(list.getRetailerListLiveData())));
        // Every row carries a section name. The new ones get the "New" label, and the rest get
        // their initial letter.
        list.loadAllRetailers("New", null, false);
        assertEquals(Arrays.asList("New", "New", "A", "B", "C", "D", "S"), map(list.getRetailerAllListLiveData().getValue(), r -> r.sectionName));
        // A "For you" section with r3 comes first, ahead of the new ones and the full list.
        list.loadAllRetailersWithCustom("New", "For you", null, false);
        List<CenterRetailer> withCustom = list.getRetailerAllListLiveData().getValue();
        assertEquals(Arrays.asList("r3", "r2", "r5", "r1", "r2", "r3", "r4", "r5"), retailerIds(withCustom));
        assertEquals("For you", withCustom.get(0).sectionName);
        // Restricting the list to category c3 leaves only r5, with no section of new ones.
        list.loadAllRetailers("New", "c3", false);
        assertEquals(Arrays.asList("r5"), retailerIds(list.getRetailerAllListLiveData().getValue()));
        list.getRetailerCategoryById("c2");
        assertEquals("Books", list.getRetailerCategoryLiveData().getValue().getName());

        RetailerDetailViewModel detail = new RetailerDetailViewModel();
        detail.loadRetailerDetail("r5");
        detail.loadNewsByRetailer("r5");
        detail.loadOffersByRetailer("r5");
        detail.loadRelatedByRetailer("r5");
        assertEquals("Shoes.", detail.getRetailerDetailLiveData().getValue().getDescription());
        assertEquals(Arrays.asList("n3"), map(detail.getNewsRetailerLiveData().getValue(), n -> n.getId()));
        assertEquals(Arrays.asList("o5"), map(detail.getOffersRetailerLiveData().getValue(), o -> o.getId()));
        assertEquals(Arrays.asList("r2", "r3", "r4"), map(detail.getRelatedRetailerLiveData().getValue(), r -> r.getId()));

        BookmarkRetailersViewModel bookmarks = new BookmarkRetailersViewModel();
        // The bookmarked retailers come back in the expected order, not in the order of the ids
        // given.
        bookmarks.loadRetailerList("r4,r1", "store");
        assertEquals(Arrays.asList("Atlas Books", "Dune Denim"), map(bookmarks.getRetailersLiveData().getValue(), r -> r.getName()));
        LinePassViewModel linePass = new LinePassViewModel();
        linePass.loadAllRetailers();
        // All retailers of every kind, stores and restaurants alike, sorted by name.
        assertEquals(Arrays.asList("Atlas Books", "Bean There", "Blue Thread", "Copper & Co", "Dune Denim", "Noodle Bar", "Petit Café", "Stride"),
                map(linePass.getRetailerAllListLiveData().getValue(), r -> r.getName()));
        // The category's stores, then its restaurants, as one value.
        ServicesSpacesViewModel spaces = new ServicesSpacesViewModel();
        List<List<String>> posted = new ArrayList<>();
        // Records each value the LiveData posts, so that two loads give two separate entries.
        spaces.getRetailersLiveData().observeForever(l -> posted.add(retailerIds(l)));
        spaces.loadRetailersByCategory("c1");
        spaces.loadRetailersByCategory("c3");
        // Category c1 gives only stores, while c3 gives r5 followed by the restaurant r7.
        assertEquals(Arrays.asList(Arrays.asList("r2", "r3", "r4", "r5"), Arrays.asList("r5", "r7")), posted);
    }

    /** The lists whose first page takes a second request, or one per category, when that one fails. */
    @Test
    public void aFailedSecondRequestShowsTheErrorAndARetryLoadsTheList() throws Exception {
        // The view model's own request for the old movies comes first, then the page, then the new ones.
        failCall("getCenterMovies", 3);
        // The failure is installed before the view model exists, because creating it already makes
        // its requests.
        MoviesListViewModel movies = new MoviesListViewModel();
        // A failed first page leaves the list empty and the state set to ERROR.
        assertEquals(0, get(movies.getMoviesListLD()).size());
        assertEquals(State.ERROR, get(movies.getState()));
        // retry builds the list again, and these calls of getCenterMovies fall past the failed
        // third one.
        movies.retry();
        assertEquals(Arrays.asList("section_new", "m1", "m2", "section_old", "m3", "m4", "m5"), movieIds(all(movies.getMoviesListLD())));

        // For retailers, the second getCenterRetailers call is the one that fails.
        failCall("getCenterRetailers", 2);
        RetailerListViewModel retailers = new RetailerListViewModel("store");
        retailers.initDataSource();
        assertEquals(0, get(retailers.getRetailerListLiveData()).size());
        assertEquals(State.ERROR, get(retailers.getState()));
        retailers.retry();
        assertEquals(Arrays.asList("section_new", "r2", "r5", "section_old", "r1", "r2", "r3", "r4", "r5"), retailerIds(all(retailers.getRetailerListLiveData())));

        // A category's services on the first page, then on the second.
        for (int call : new int[]{1, 3}) {
            // Each round wraps the endpoint again. The earlier proxy's counter is already past its
            // failing call, so it only forwards.
            failCall("getCenterServices", call);
            ServicesListViewModel services = new ServicesListViewModel();
            // The first pass hits the failure, either on the first page or on the page that
            // follows.
            all(services.getServicesList());
            services.retry();
            assertEquals(Arrays.asList("sc1 [s1, s2, s6, s7, s8]", "sc2 [s3, s4]", "sc3 [s5]"),
                    map(all(services.getServicesList()), c -> c.getId() + " " + map(c.getNestedServices(), s -> s.getId())));
            // After the retry, the state returns to DONE.
            assertEquals(State.DONE, get(services.getState()));
        }
    }

    @Test
    public void categoriesAndServices() {
        assertEquals(Arrays.asList("c1", "c2", "c3"), map(all(new RetailersCategoriesViewModel().getCategoryList()), c -> c.getId()));
        // Passing "restaurants" switches the categories list from store categories to restaurant
        // ones.
        assertEquals(Arrays.asList("c4", "c5"), map(all(new RetailersCategoriesViewModel("restaurants").getCategoryList()), c -> c.getId()));
        List<ServiceCategory> services = all(new ServicesListViewModel().getServicesList());
        assertEquals(Arrays.asList("sc1 [s1, s2, s6, s7, s8]", "sc2 [s3, s4]", "sc3 [s5]"),
                map(services, c -> c.getId() + " " + map(c.getNestedServices(), s -> s.getId())));
        ServiceDetailViewModel detail = new ServiceDetailViewModel();
        detail.loadServiceDetail("s2");
        assertEquals("Free wifi", detail.getServiceDetailLiveData().getValue().getName());
    }

    @Test
    public void centreInformationAndSearch() {
        CenterInfoViewModel info = new CenterInfoViewModel();
        info.loadSchedules();
        // Opening hours are keyed by lower-case day names.
        assertEquals("11:00-19:00", info.getSchedulesLiveData().getValue().getDays().get("sunday"));
        ParkingViewModel parking = new ParkingViewModel();
        parking.loadParking();
        // Free places are listed per car park, in data order.
        assertEquals(Arrays.asList(120, 8), map(parking.getParkingLiveData().getValue(), p -> p.getFreePlaces()));
        NoticesViewModel notices = new NoticesViewModel();
        notices.loadNotices();
        assertEquals("Lift maintenance", notices.getNoticesLiveData().getValue().getTitle());
        SmartArtViewModel art = new SmartArtViewModel();
        art.loadSmartArts();
        art.loadSmartArtById("a2");
        assertEquals(2, art.getArtworksListLiveData().getValue().size());
        assertEquals("Copper Rain", art.getArtworkLiveData().getValue().getTitle());
        art.loadSmartArtById("a9");
        // An unknown artwork id leaves the status at ERROR.
        assertEquals(State.ERROR, art.getStatus().getValue());

        SearchViewModel search = new SearchViewModel();
        search.loadSearchList();
        search.loadSearchListMap();
        com.pritalia.ui.model.SearchList list = search.getSearchListLiveData().getValue();
        // Counts of store categories, restaurant categories, stores, restaurants and services.
        assertEquals(Arrays.asList(3, 2, 5, 3, 8), Arrays.asList(list.getStoreCategories().size(), list.getRestaurantCategories().size(),
                list.getStores().size(), list.getRestaurants().size(), list.getServices().size()));
        com.pritalia.ui.model.SearchListMap map = search.getSearchListMapLiveData().getValue();
        assertEquals(Arrays.asList(5, 3, 8, 5, 2, 2), Arrays.asList(map.getStores().size(), map.getRestaurants().size(), map.getServices().size(),
                map.getOffers().size(), map.getOffersCategories().size(), map.getSmartArts().size()));
    }

    @Test
    public void configuration() {
        // blockingGet runs the request on the test thread and returns the parsed configuration.
        ConfigurationData configuration = ProxyClient.INSTANCE.getApiEndpoint().getConfiguration().blockingGet();
        ProxyClient.INSTANCE.setAppConfiguration(configuration);
        // The stored configuration is read back through the client, not taken from the local
        // variable.
        assertEquals(false, ProxyClient.INSTANCE.getAppConfiguration().getDetails().isWestfield());
        assertEquals("42", ProxyClient.INSTANCE.getAppConfiguration().getLoyalty().getFidCenterId());
        assertEquals(true, configuration.getFeatures().getHasSolraRen());
        assertEquals("en", configuration.getLanguages().get(0).getCode());
    }

    @Test
    public void failedRequestsReachTheErrorState() {
        // Port 1 on the local host is expected to refuse connections, so every request in this
        // test fails.
        ProxyClient.INSTANCE.init("http://127.0.0.1:1/");
        // Collects the status LiveData of each view model after its load.
        List<LiveData<State>> states = new ArrayList<>();
        MoviesListViewModel movies = new MoviesListViewModel();
        get(movies.getMoviesListLD());
        // Paged lists report their failure through getState, once get has made them load.
        states.add(movies.getState());
        NewsListViewModel news = new NewsListViewModel();
        get(news.getCenterNewsListLiveData());
        states.add(news.getState());
        RetailersCategoriesViewModel categories = new RetailersCategoriesViewModel();
        get(categories.getCategoryList());
        states.add(categories.getState());
        ServicesListViewModel services = new ServicesListViewModel();
        get(services.getServicesList());
        states.add(services.getState());
        RetailerListViewModel retailers = new RetailerListViewModel("store");
        retailers.initDataSource();
        get(retailers.getRetailerListLiveData());
        states.add(retailers.getState());
        retailers.getRetailerCategoryById("c1");
        states.add(retailers.getStatus());
        RetailerListViewModel allRetailers = new RetailerListViewModel("store");
        allRetailers.loadAllRetailers("New", null, false);
        states.add(allRetailers.getStatus());
        RetailerListViewModel withCustom = new RetailerListViewModel("store");
        withCustom.loadAllRetailersWithCustom("New", "For you", null, false);
        states.add(withCustom.getStatus());
        MovieDetailViewModel movie = new MovieDetailViewModel();
        movie.loadMovieDetail("m1");
        states.add(movie.getStatus());
        NewsDetailViewModel newsDetail = new NewsDetailViewModel();
        newsDetail.loadNewsDetail("n1");
        states.add(newsDetail.getStatus());
        OfferDetailViewModel offer = new OfferDetailViewModel();
        offer.loadOfferDetail("o1");
        states.add(offer.getStatus());
        RetailerDetailViewModel retailer = new RetailerDetailViewModel();
        retailer.loadRetailerDetail("r1");
        states.add(retailer.getStatus());
        LinePassViewModel linePass = new LinePassViewModel();
        linePass.loadAllRetailers();
        states.add(linePass.getStatus());
        ServicesSpacesViewModel spaces = new ServicesSpacesViewModel();
        spaces.loadRetailersByCategory("c1");
        states.add(spaces.getStatus());
        ServiceDetailViewModel service = new ServiceDetailViewModel();
        service.loadServiceDetail("s1");
        states.add(service.getStatus());
        OffersViewModel offers = new OffersViewModel();
        offers.loadOffersOperations();
        states.add(offers.getStatus());
        OffersViewModel offersWithCustom = new OffersViewModel();
        offersWithCustom.loadOffersOperationsWithCustom();
        states.add(offersWithCustom.getStatus());
        HomepageViewModel home = new HomepageViewModel();
        home.loadMoviesHomepage();
        states.add(home.getStatus());
        HomepageViewModel refresh = new HomepageViewModel();
        refresh.refreshAllHomepage();
        states.add(refresh.getStatus());
        states.add(refresh.getRefreshStatus());
        CenterInfoViewModel info = new CenterInfoViewModel();
        info.loadSchedules();
        states.add(info.getStatus());
        ParkingViewModel parking = new ParkingViewModel();
        parking.loadParking();
        states.add(parking.getStatus());
        NoticesViewModel notices = new NoticesViewModel();
        notices.loadNotices();
        states.add(notices.getStatus());
        SmartArtViewModel art = new SmartArtViewModel();
        art.loadSmartArts();
        states.add(art.getStatus());
        SearchViewModel search = new SearchViewModel();
        search.loadSearchList();
        states.add(search.getStatus());
        SearchViewModel searchMap = new SearchViewModel();
        searchMap.loadSearchListMap();
        states.add(searchMap.getStatus());
        // One ERROR is expected for each collected state. Reading each state through get also
        // attaches an observer first.
        assertEquals(states.stream().map(s -> State.ERROR).collect(Collectors.toList()), map(states, ContentJobsTest::get));
    }
}
