/*
 * Drives the app's main activity under Robolectric on a 360 by 800 dp screen and checks what each
 * tab and detail screen shows. Each test starts a local Python content server with startServer,
 * then calls launch, which points the proxy client at that server before building the activity. It
 * then polls with waitFor, which runs the paused main looper and also sleeps in real time, while
 * views and texts read only the views that are visible on screen. The server process and the proxy
 * client's base URL are shared state, so stopServer kills the process after every test and points
 * the client back at the app's configured base URL.
 */
package com.pritalia.ui.fragment

import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pritalia.R
import com.pritalia.datas.bean.Category
import com.pritalia.ui.activity.ContainerActivity
import com.pritalia.ui.fragment.cinemas.MovieDetailFragment
import com.pritalia.ui.fragment.services.ServiceDetailFragment
import com.pritalia.ui.fragment.stores.AlphabeticalListFragment
import com.pritalia.ui.fragment.stores.StoreCategoriesFragment
import com.prinedor.instantdeals.InstantDeals
import com.prinedor.proxyclient.ProxyClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.time.LocalTime

/**
 * Each screen from the app's start, through the tab bar, against the content stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ScreensJobsTest {

    /**
     * Process of the content server. It stays null until startServer runs, and launch checks it to
     * decide whether to wait for a first screen.
     */
    private var server: Process? = null

    /**
     * The test's own server's address: a port that was free.
     */
    private val url = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/"

    private fun startServer(data: String = "stubs/content-server/data.json") {
        server = ProcessBuilder("python3", "stubs/content-server/server.py", "--port", url.split(":")[2].trimEnd('/'), "--data", data).start()
        // Reading one line blocks until the process writes its first line of output, so the test
        // does not go on before that.
        server!!.inputStream.bufferedReader().readLine()
    }

    @After
    fun stopServer() {
        server?.destroy()
        // Waiting for the process to exit keeps it from overlapping the next test's server on the
        // same address.
        server?.waitFor()
        // Later tests find the client where the app puts it.
        ProxyClient.init(RuntimeEnvironment.getApplication().getString(R.string.proxy_base_url))
    }

    /**
     * Set by launch. Every view lookup below reads it, so those lookups must come after launch.
     */
    private lateinit var activity: ContainerActivity

    /**
     * The launcher, reading the test's server; with the server up, until its first screen shows.
     */
    private fun launch() {
        // The client is initialised before the activity is built, because setup drives the
        // activity through create, start and resume, and that already uses the client.
        ProxyClient.init(url)
        activity = Robolectric.buildActivity(ContainerActivity::class.java).setup().get()
        // With no server started, no first fragment can appear, so the wait is skipped and the
        // test polls for the error view itself.
        if (server != null) waitFor { fragment() != null }
    }

    /**
     * Child index follows the tab bar's order, which assertStartInLexiconWords checks as movies,
     * services, stores, restaurants.
     */
    private fun tab(index: Int) = activity.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(index)

    private fun waitFor(condition: () -> Boolean) {
        // At most 200 rounds of 50 ms looper time plus 50 ms real sleep, so about 20 seconds of
        // wall clock before giving up.
        repeat(200) {
            // Advances Robolectric's main looper clock so that posted and delayed work on the main
            // thread runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            // Real time passes so that work on other threads, such as the HTTP calls to the server
            // process, can finish before the next check.
            Thread.sleep(50)
        }
        // On timeout, the failure message lists every visible text, which shows which screen was
        // stuck.
        fail("not shown: " + texts())
    }

    private fun shown(view: View, found: MutableList<View>) {
        // A view that is INVISIBLE or GONE is dropped together with its whole subtree, so texts of
        // hidden screens and rows never count.
        if (view.visibility != View.VISIBLE) return
        found.add(view)
        // Depth first, parent before children and children in index order. Because of this,
        // texts() follows layout order, and tests compare row orders against it.
        if (view is ViewGroup) for (i in 0 until view.childCount) shown(view.getChildAt(i), found)
    }

    private fun views(): List<View> = mutableListOf<View>().also { shown(activity.window.decorView, it) }

    private fun texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Throws NoSuchElementException if no visible TextView has exactly this text, so callers wait
     * for the text first.
     */
    private fun text(value: String) = views().filterIsInstance<TextView>().first { it.text.toString() == value }

    /**
     * The fragment currently in the content container. It is null until the first screen has been
     * added.
     */
    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.container_content)

    /**
     * Taps the row of the list that shows the text.
     */
    private fun tapRow(value: String) {
        var view: View = text(value)
        // Climbs from the text to the direct child of the RecyclerView, which is the row. This
        // assumes the text sits inside a RecyclerView row.
        while (view.parent !is RecyclerView) view = view.parent as View
        // The click goes to the row itself, not to the inner TextView.
        view.performClick()
    }

    @Test
    fun cinemaShowsTheTheaterAndThePagedMoviesAndATapOpensTheMovie() {
        // Robolectric's clock gives the framework today's date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        startServer()
        // Declares that the device has telephony, and the test then expects a Call entry among the
        // theater texts.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        launch()
        // Two movies a page: scrolling down brings the last one with the next page.
        val list = activity.findViewById<RecyclerView>(R.id.movies_recycle_view)
        // Each poll scrolls to whatever is currently the last item, which asks the list for its
        // next page. Polling ends once the last movie title is on screen, meaning every page has
        // arrived.
        waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); "Saltwater Letters" in texts() }
        list.scrollToPosition(0)
        // After scrolling back to the top, the test waits until the first movie's row has been
        // laid out again.
        waitFor { "The Glass Harbour" in texts() }
        assertTrue(texts().containsAll(listOf("Level 2", "Directions", "Call")))
        val rows = listOf("New releases", "The Glass Harbour", "Orbit of Lemons", "Still showing", "Paper Tigers")
        // Filtering the visible texts down to these rows checks their order: each section header
        // comes before its movies.
        assertEquals(rows, texts().filter { it in rows })
        // Today's screenings still to come, the next one first.
        val later = listOf("14:00", "20:30").filter { LocalTime.parse(it).isAfter(LocalTime.now()) }
        // The title's parent is the movie row, which holds the schedule and the next label.
        val movie = text("The Glass Harbour").parent as View
        val times = movie.findViewById<TextView>(R.id.schedule_text_view)
        assertEquals(later.joinToString("") { "$it\u00a0\u00a0" }, if (times.isShown) times.text.toString() else "")
        // The next label is shown exactly when at least one later screening exists today.
        assertEquals(later.isNotEmpty(), movie.findViewById<View>(R.id.next_text_view).isShown)

        tapRow("Orbit of Lemons")
        waitFor { "Two astronauts grow a garden." in texts() }
        assertTrue(fragment() is MovieDetailFragment)
    }

    @Test
    fun aFailedLoadShowsTheErrorWhoseTapRetries() {
        startServer()
        launch()
        // Killing the server after the first screen makes the reload started by the tab tap fail.
        server!!.destroy()
        server!!.waitFor()
        tab(0).performClick()
        waitFor { activity.findViewById<View>(R.id.txt_error).isShown }
        // The new server takes the same url and port, so the client needs no new init before the
        // retry.
        startServer()
        activity.findViewById<View>(R.id.txt_error).performClick()
        waitFor { "Paper Tigers" in texts() }
        assertTrue(!activity.findViewById<View>(R.id.txt_error).isShown)
    }

    @Test
    fun startedWithTheServerDownTheLauncherLoadsTheConfigurationOnATapBeforeTheScreens() {
        // Clearing the stored configuration makes the launcher fetch it. With no server running
        // yet, that fetch fails and the configuration error shows.
        ProxyClient.setAppConfiguration(null)
        launch()
        waitFor { activity.findViewById<View>(R.id.config_error).isShown }
        startServer()
        // Tapping the configuration error retries the fetch, now against the running server, and
        // the screens follow.
        activity.findViewById<View>(R.id.config_error).performClick()
        waitFor { "Paper Tigers" in texts() }
        assertStartInLexiconWords()
        tab(1).performClick()
        waitFor { "Members' lounge" in texts() }
    }

    /**
     * The tab bar, the toolbar and a movie opened from the first screen read the lexicon's words.
     */
    private fun assertStartInLexiconWords() {
        val tabs = activity.findViewById<ViewGroup>(R.id.tab_bar)
        assertEquals(listOf("Movies", "Services", "Stores", "Restaurants"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        // The toolbar's second child is the title TextView.
        val toolbar = activity.findViewById<ViewGroup>(R.id.container_toolbar).getChildAt(1) as TextView
        assertEquals("Movies", toolbar.text.toString())
        waitFor { "Orbit of Lemons" in texts() }
        tapRow("Orbit of Lemons")
        waitFor { fragment() is MovieDetailFragment && fragment()!!.isResumed }
        // Opening a movie must not change the toolbar title away from the tab's word.
        assertEquals("Movies", toolbar.text.toString())
    }

    @Test
    fun theStartShowsTheLexiconsWordsOnceItHasArrived() {
        InstantDeals.getInstance().setLexical(null)
        // Both the singleton's lexicon and the client's lexicon are cleared, so the words can only
        // come from the server.
        ProxyClient.centerLexical = null
        startServer()
        launch()
        // Once launch has waited for the first screen, the lexicon fetched from the server is
        // stored in the singleton.
        assertEquals("Movies", InstantDeals.getInstance().lexical?.get("menu_movies"))
        assertStartInLexiconWords()
    }

    @Test
    fun withoutALexiconTheStartShowsTheResourcesWords() {
        ProxyClient.centerLexical = null
        val data = Gson().fromJson(File("stubs/content-server/data.json").readText(), JsonObject::class.java)
        // A copy of the shared data without its "lexical" key, so the server has no lexicon to
        // send.
        data.remove("lexical")
        // The temp file is deleted when the JVM exits.
        val file = File.createTempFile("content", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        startServer(file.path)
        launch()
        // Without a lexicon, the first tab falls back to the app's own string resource.
        assertEquals("Cinema", (tab(0) as TextView).text.toString())
        waitFor { "Paper Tigers" in texts() }
    }

    @Test
    fun servicesShowThreeClassicCellsThenTinyOnesAndATapOpensTheService() {
        startServer()
        launch()
        tab(1).performClick()
        waitFor { "Members' lounge" in texts() }

        val comfort = text("Comfort").parent as View
        // The first three services of the Comfort category are laid out as classic rows, in data
        // order.
        assertEquals(listOf("Toilets", "Free wifi", "Lockers"),
                (0 until 3).map { (comfort.findViewById<LinearLayout>(R.id.classic_services_container).getChildAt(it)
                        .findViewById<TextView>(R.id.service_name)).text.toString() })
        // The category's remaining two services go into the tiny grid.
        assertEquals(2, comfort.findViewById<GridLayout>(R.id.tiny_services_container).childCount)
        val lounge = text("Members' lounge")
        // The Members' lounge header is drawn with the centre colour as background and white text.
        assertEquals(ContextCompat.getColor(activity, R.color.center_color), ((lounge.parent as View).background as ColorDrawable).color)
        assertEquals(ContextCompat.getColor(activity, R.color.WHITE), lounge.currentTextColor)

        var cell: View = text("First aid")
        // Climbs until a view with a click listener, which is the service cell.
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
        waitFor { "Ask any security agent." in texts() }
        assertTrue(fragment() is ServiceDetailFragment)
    }

    @Test
    fun storeAndRestaurantCategoriesOpenTheirAToZLists() {
        startServer()
        launch()
        tab(2).performClick()
        waitFor { "Shoes" in texts() }
        // A category bean handed to the screen opens the same list.
        (fragment() as StoreCategoriesFragment).dataLoaded(Gson().fromJson("{id: 'c2', name: 'Books'}", Category::class.java))
        // The bean above uses single quotes and bare names, which Gson's fromJson(String) accepts
        // because it reads leniently. Handing it to the screen must open the Books category's
        // list.
        waitFor { "Atlas Books" in texts() }

        // Tapping the stores tab again brings back the categories screen.
        tab(2).performClick()
        waitFor { "Shoes" in texts() }
        text("Fashion").performClick()
        waitFor { "Dune Denim" in texts() }
        assertTrue(fragment() is AlphabeticalListFragment)
        val rows = listOf("B", "Blue Thread", "C", "Copper & Co", "D", "Dune Denim", "S", "Stride")
        // Each initial letter appears as a header row directly before the names it covers, in
        // alphabetical order.
        assertEquals(rows, texts().filter { it in rows })
        assertTrue("Fashion" in texts())

        tab(3).performClick()
        waitFor { "Noodles" in texts() }
        // The restaurants tab replaces the store categories, so none of them stay visible.
        assertTrue("Shoes" !in texts())
    }
}
