package com.draratra.wiz.front.activities.splashscreen

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.main.HomeWithLamps
import com.draratra.wiz.front.activities.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.Hosts
import stubs.HostsAtStart

/**
 * App start: Wiz, the splash, the terms of use (first start only), then the first page or, once signed in with a home,
 * the main screen; each screen near the start usable by touch on a phone of 360 x 740 dp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp", shadows = [HostsAtStart::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }

        /**
         * From the launcher, by touch: the terms, the first page, sign-in and join (and back), a new home whose room
         * and lights come from the cloud, a room tab and a light's panel, the drawer and each screen it opens. Each
         * screen is looked at before its control is tapped: a picture (target/screenshots/walk-*.png; with [print],
         * each view's size and place too), and no control or text shown may be 0 px, off the screen or under another.
         */
        @JvmStatic
        fun walk(print: Boolean) {
            val faults = mutableListOf<String>()
            fun look(root: View, name: String) {
                AppRun.idle(1000)   // the page that leaves slides out over the new one first
                AppRun.show(root, "walk-$name", print)
                faults += AppRun.faults(root).map { "on $name: $it" }
            }
            fun tap(v: View) {
                look(v.rootView, v.resources.getResourceEntryName(v.id))
                AppRun.tap(v)
            }
            fun tap(root: View, id: Int) = tap(AppRun.await("view $id") { root.findViewById<View>(id)?.takeIf { it.isShown } })
            val main = HomeWithLamps.start(press = { v ->
                val page = v.rootView
                // Before the new home: the sign-in and join pages, each left by its back button.
                if (v.id == R.id.btnNewHome) listOf(R.id.tvSignIn, R.id.btnJoinHome).forEach { tap(page, it); tap(page, R.id.btnBack) }
                tap(page, v.id)
            }).get()
            val root = main.window.decorView
            look(root, "main")
            AppRun.tap(AppRun.await("room tab") { AppRun.findText(root, HomeWithLamps.ROOM_NAME)?.let { generateSequence(it as View) { it.parent as? View }.firstOrNull(View::isClickable) } })
            // A tile redrawn just before the tap has no place in the grid yet and selects nothing: tapped until its light is the title.
            AppRun.await("the light's panel") { main.findViewById<TextView>(R.id.title).text.toString() == "Lamp 1" || false.also { AppRun.tap(HomeWithLamps.lightView(main, HomeWithLamps.lamps[0])) } }
            tap(root, R.id.inc_panel_item_scene)
            AppRun.await("scenes") { AppRun.dialog() }.let { look(it.window!!.decorView, "scenes"); it.dismiss() }
            look(root, "light-panel")

            val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
            val menu = main.findViewById<RecyclerView>(R.id.lvNavigationMenu)
            val app = RuntimeEnvironment.getApplication()
            for (title in listOf(R.string.Moments_Title, R.string.Rhythms_Title, R.string.Title_Schedules, R.string.Title_Energy_Consumption,
                    R.string.Menu_Rooms, R.string.Menu_Lamps, R.string.Menu_Accessories, R.string.Title_Notifications, R.string.Menu_Settings,
                    R.string.Menu_Account, R.string.Menu_Support, R.string.Menu_About_WiZ)) {
                val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
                AppRun.tap((0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton })
                AppRun.await("drawer open") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) && !menu.isLayoutRequested }
                val row = AppRun.await("drawer entry") { AppRun.findText(menu, app.getString(title))?.let { generateSequence(it as View) { it.parent as? View }.first { it.id == R.id.llItem } } }
                look(menu.parent as View, "drawer")
                AppRun.tap(row)
                AppRun.await("drawer closed") { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.START) }
                val intent = AppRun.await("screen of ${app.getString(title)}") { shadowOf(app).nextStartedActivity }
                @Suppress("UNCHECKED_CAST")
                val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                AppRun.idle(500)
                look(screen.window.decorView, app.resources.getResourceEntryName(title))
                screen.finish()
                AppRun.idle()
            }
            assertEquals(emptyList<String>(), faults)
        }
    }

    /** On a phone of 360 x 740 dp, by touch: the walk (terms, first page, new home, main screen, the drawer's screens). */
    @Test
    fun termsOnceThenEveryScreenNearTheStartByTouchThenMainScreenWhenSignedIn() {
        assertTrue(RuntimeEnvironment.getApplication() is Wiz)
        walk(print = false)
        assertEquals(1, Wiz.sSharedPreferences.getInt("last_term_of_use_version", 0))

        // Next start: the accepted terms are remembered, and the signed-in user with a home goes straight to the main screen.
        val again = AppRun.launch()
        AppRun.next(MainActivity::class.java)   // the next screen the splash starts: no terms of use before it
        assertTrue(again.isFinishing)
    }
}
