/*
 * Binds the app's view holders and list adapters directly, without the screens that host them, and
 * checks what ends up on the rows. Each test has a RegistrationTermsActivity whose content is a
 * FrameLayout parent. setUp installs an empty configuration and registers the test on the default
 * EventBus, so sign-in requests raised by a row are captured in events. tearDown unregisters it
 * and resets the connected flag. Only bookmark toggling needs the network; it talks to a content
 * server started as a Python process.
 */
package com.pritalia.ui.common.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.URApplication
import com.google.gson.Gson
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterMovie
import com.prinedor.proxyclient.model.remote.CenterNews
import com.prinedor.proxyclient.model.remote.ConfigurationData
import com.prinedor.proxyclient.model.remote.ConfigurationDetails
import com.prinedor.proxyclient.model.remote.Eligibility
import com.prinedor.proxyclient.model.remote.ServiceCategory
import com.pritalia.R
import com.pritalia.datas.bean.Category
import com.pritalia.datas.bean.User
import com.pritalia.event.NavEvent
import com.pritalia.ui.activity.ContainerActivity
import com.pritalia.ui.activity.RegistrationTermsActivity
import com.pritalia.ui.common.State
import com.pritalia.ui.fragment.cinemas.MoviesListAdapter
import com.pritalia.ui.fragment.cinemas.MoviesPagedListAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ViewHoldersTest {

    /**
     * Created per test instance, so each test has its own activity, parent and event list.
     */
    private val activity = Robolectric.buildActivity(RegistrationTermsActivity::class.java).setup().get()
    private val parent = FrameLayout(activity)
    private val events = mutableListOf<Any>()

    /**
     * EventBus's default threading delivers on the posting thread, so an event posted during a
     * click is already in events when performClick returns.
     */
    @Subscribe
    fun onSignInAsked(event: NavEvent.GoAuthForBookmarkWithResult) {
        events.add(event)
    }

    @Before
    fun setUp() {
        activity.setContentView(parent)
        // An empty configuration, so holders that read ProxyClient's configuration find one
        // instead of null.
        ProxyClient.setAppConfiguration(ConfigurationData(details = ConfigurationDetails()))
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // isUserConnected is static and would otherwise carry a signed-in state into later tests.
        ContainerActivity.isUserConnected = false
    }

    /**
     * The eligibility's third argument is the banner text colour: "#FF0000" must come back as
     * Color.RED.
     */
    private fun news() = CenterNews(id = "n1", title = "Spring sale", typeName = "Event", genericName = "spring-sale",
            eligibility = Eligibility("loyalty", "Members", "#FF0000"))

    /**
     * The resource id the bookmark icon's current drawable was created from, which tells the empty
     * heart from the filled one.
     */
    private fun heart(holder: CenterNewsViewHolder) = shadowOf(holder.bookmarkIcon.drawable).createdFromResId

    /**
     * Pumps the main looper and checks done up to 200 times, 20 ms apart (about 4 s), then returns
     * either way. A timeout only shows up in the assertions that follow.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun newsItemShowsItsTextsAndTogglesItsBookmarkOnTheServer() {
        val server = ProcessBuilder("python3", "-u", "stubs/content-server/server.py", "--port", "0").start()
        ProxyClient.init("http://127.0.0.1:" + server.inputStream.bufferedReader().readLine().split(" ")[1] + "/")
        try {
            // A connected user is needed, or the click asks for sign-in instead of calling the
            // server (see bookmarkWithoutUserAsksForSignIn).
            ContainerActivity.isUserConnected = true
            ContainerActivity.user = User()
            val holder = CenterNewsViewHolder.create(parent)
            parent.addView(holder.itemView)
            val news = news()
            holder.bind(news, (RuntimeEnvironment.getApplication() as URApplication).mDataManager)

            assertEquals("Event", holder.title.text.toString())
            assertEquals("Spring sale", holder.text.text.toString())
            assertTrue(holder.fidBanner.isShown)
            assertEquals("Members", holder.fidBannerText.text.toString())
            assertEquals(Color.RED, holder.fidBannerText.currentTextColor)
            assertEquals(R.drawable.heart_empty_36px, heart(holder))

            holder.bookmarkIcon.performClick()
            // The bound news object's isFavorite changes once the answer has been handled, so
            // waiting on it keeps the icon check from running too early.
            waitFor { news.isFavorite }
            assertEquals(R.drawable.heart_36px, heart(holder))
            // The connected user's own bookmarks must follow the server change as well.
            assertTrue(ContainerActivity.getConnectedUser().isBookmarked("n1"))

            holder.bookmarkIcon.performClick()
            waitFor { !news.isFavorite }
            assertEquals(R.drawable.heart_empty_36px, heart(holder))
            assertFalse(ContainerActivity.getConnectedUser().isBookmarked("n1"))
        } finally {
            server.destroy()
            server.waitFor()
        }
    }

    @Test
    fun bookmarkWithoutUserAsksForSignIn() {
        val holder = CenterNewsViewHolder.create(parent)
        // Eligibility "all" must hide the members banner.
        holder.bind(news().copy(eligibility = Eligibility("all")), (RuntimeEnvironment.getApplication() as URApplication).mDataManager)
        assertEquals(View.GONE, holder.fidBanner.visibility)

        holder.bookmarkIcon.performClick()
        // With no connected user, the click must post exactly one GoAuthForBookmarkWithResult, and
        // its bookmarkJson must carry the news id.
        val event = events.single() as NavEvent.GoAuthForBookmarkWithResult
        assertTrue(event.bookmarkJson.contains("\"id\":\"n1\""))
    }

    /**
     * Five children, with the first flagged isFid, let the tests check both how cells are split
     * and where the VIP badge shows.
     */
    private fun category(name: String) = Gson().fromJson("""{"name":"$name","genericName":"services","children":[
        {"name":"Wifi","isFid":true},{"name":"Lockers"},{"name":"Toilets"},{"name":"Taxi"},{"name":"ATM"}]}""",
            Category::class.java)

    @Test
    fun servicesCategoryPutsThreeClassicCellsThenTinyOnes() {
        val view = LayoutInflater.from(activity).inflate(R.layout.section_services_category, parent, false)
        parent.addView(view)
        val holder = ServiceCategoryHeaderViewHolder(view)
        holder.bind(category("Practical"))

        assertEquals("Practical", holder.title.text.toString())
        // The first three children go to classicServices and the other two to tinyServices; ATM,
        // the fifth child, is the second tiny cell.
        assertEquals(3, holder.classicServices.childCount)
        assertEquals(2, holder.tinyServices.childCount)
        val wifi = holder.classicServices.getChildAt(0)
        assertEquals("Wifi", wifi.findViewById<TextView>(R.id.service_name).text.toString())
        assertTrue(wifi.findViewById<View>(R.id.service_vip).isShown)
        assertFalse(holder.classicServices.getChildAt(1).findViewById<View>(R.id.service_vip).isShown)
        assertEquals("ATM", holder.tinyServices.getChildAt(1).findViewById<TextView>(R.id.service_name).text.toString())
    }

    @Test
    fun loyaltyServicesCategoryIsColouredWithoutVipBadges() {
        val view = LayoutInflater.from(activity).inflate(R.layout.section_services_category, parent, false)
        parent.addView(view)
        val holder = ServiceCategoryHeaderViewHolder(view)
        // A category named label_top_loyalty_services gets a center_color background and a white
        // title. Its cells show no VIP badge, even for the isFid child.
        holder.bind(category(activity.getString(R.string.label_top_loyalty_services)))

        assertEquals(ContextCompat.getColor(activity, R.color.center_color), (view.background as ColorDrawable).color)
        assertEquals(Color.WHITE, holder.title.currentTextColor)
        assertFalse(holder.classicServices.getChildAt(0).findViewById<View>(R.id.service_vip).isShown)
    }

    @Test
    fun aRecycledServicesCategoryDropsTheVipColours() {
        val holder = ServiceCategoryViewHolder.create(parent)
        // Binding a vip category and then a plain one on the same holder must reset the background
        // to null and the title to black, not keep the vip styling.
        holder.bind(ServiceCategory(name = "Loyalty", vip = true))
        val title = holder.itemView.findViewById<TextView>(R.id.services_category_title)
        assertEquals(Color.WHITE, title.currentTextColor)
        holder.bind(ServiceCategory(name = "Practical"))
        assertEquals(null, holder.itemView.background)
        assertEquals(ContextCompat.getColor(activity, R.color.BLACK), title.currentTextColor)
    }

    @Test
    fun aRecycledMovieRowShowsOnlyItsOwnScreenings() {
        val zone = TimeZone.getDefault()
        val now = System.currentTimeMillis()
        // Local noon, so screenings one and two hours on are still today.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - (now / 3_600_000 % 24).toInt())))
        try {
            // Robolectric's clock is set to real time so the holder's today matches the schedules
            // built from now.
            SystemClock.setCurrentTimeMillis(now)
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
            val holder = MovieViewHolder.create(parent)
            holder.bind(CenterMovie(id = "m1", schedules = emptyList()))
            // A movie without schedules hides the schedule holder.
            assertEquals(View.GONE, holder.binding.scheduleHolder.visibility)
            holder.bind(CenterMovie(id = "m2", schedules = listOf(format.format(Date(now + 3_600_000)))))
            assertEquals(View.VISIBLE, holder.binding.scheduleHolder.visibility)
            holder.bind(CenterMovie(id = "m3", schedules = listOf(format.format(Date(now + 7_200_000)))))
            // After rebinding with m3, only m3's time shows, followed by two no-break spaces; m2's
            // time must not remain.
            assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now + 7_200_000)) + "\u00a0\u00a0",
                    holder.binding.scheduleTextView.text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theListFooterIsAnnouncedAsInsertedAndRemoved() {
        // A one-item source: loadInitial returns m1 at position 0 with a total count of 1, and
        // loadRange returns nothing.
        val movies = object : PositionalDataSource<CenterMovie>() {
            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<CenterMovie>) =
                    callback.onResult(listOf(CenterMovie(id = "m1")), 0, 1)
            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<CenterMovie>) = callback.onResult(emptyList())
        }
        val adapter = MoviesPagedListAdapter {}
        // Both executors run tasks inline, so the list is loaded before the next line runs.
        adapter.submitList(PagedList.Builder(movies, 5).setFetchExecutor { it.run() }.setNotifyExecutor { it.run() }.build())
        adapter.setState(State.DONE)
        val changes = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { changes.add("+$positionStart") }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { changes.add("-$positionStart") }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { changes.add("~$positionStart") }
        })
        // The observer was registered after the first DONE, so only these three calls are
        // recorded. LOADING inserts a footer row after the single movie (+1), ERROR changes that
        // row (~1) and DONE removes it (-1).
        adapter.setState(State.LOADING)
        adapter.setState(State.ERROR)
        adapter.setState(State.DONE)
        assertEquals(listOf("+1", "~1", "-1"), changes)
    }

    @Test
    fun moviesListShowsOneRowPerMovie() {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = MoviesListAdapter(listOf(CenterMovie(id = "m1", title = "Dune", schedules = emptyList()),
                CenterMovie(id = "m2", title = "Heat", schedules = emptyList())))
        activity.setContentView(list)
        // Idling the looper lets the RecyclerView lay out its rows, so both movies have attached
        // children.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, list.childCount)
        // Position 1 holds the second movie, read back through its binding's movie variable.
        assertEquals("Heat", (list.findViewHolderForAdapterPosition(1) as MovieViewHolder).binding.movie?.title)
    }
}
