/*
 * Drives Settings with two homes, checking each step against the stub cloud's store and
 * HomeManager.currentHomeId. settingsPage opens Settings from a main screen's drawer, and pickHome
 * taps a home's row in the home list. Every step that opens a new screen replaces settings, page
 * or main, so later taps reach the activity and fragment now in front. Order matters: Barn is
 * created and becomes current, the test switches back to Attic, then deletes Attic so only Barn is
 * left.
 */
package com.draratra.wiz.front.activities.settings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.myhomes.content_fragments.CreateNewHomeFragment
import com.draratra.wiz.front.activities.myhomes.content_fragments.HomesListingContentFragment
import com.draratra.wiz.front.activities.settings.content_fragments.SettingsFragment
import com.draratra.wiz.managers.HomeManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.int
import stubs.cloud.str

/** Settings with two homes: change home from the home list; deleting one home brings the list back to pick the other. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class ChangeHomeTest {
    /**
     * The stub hosts start once before the first test of the class and stop after the last.
     */
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    /**
     * Opens Settings from the given main screen and returns the new activity with its settings
     * fragment, which callers store in settings and page.
     */
    private fun settingsPage(main: MainActivity): Pair<SettingsActivity, SettingsFragment> {
        AppRun.openDrawerItem(main, R.string.Menu_Settings)
        val settings = AppRun.next(SettingsActivity::class.java)
        return settings to AppRun.fragment(settings, SettingsFragment::class.java)
    }

    /** Taps the row of the home named [name] in the home list. */
    private fun pickHome(list: HomesListingContentFragment, name: String) {
        val rows = AppRun.view<RecyclerView>(list, R.id.rvHomes)
        val row = AppRun.await("$name row") { AppRun.findText(rows, name) }
        // Climbs from the matched text view through its parents to the one with id rl_item, the
        // view that takes the tap; first throws if no parent has that id.
        AppRun.click(generateSequence(row as View) { it.parent as? View }.first { it.id == R.id.rl_item })
    }

    @Test
    fun changeHomeAndDeleteOneOfTwo() {
        val store = Hosts.cloud!!.store
        // Declared with var so later steps can put the pages of each newly opened Settings screen
        // in their place.
        var (settings, page) = settingsPage(AppRun.startWithNewHome("Attic"))
        // single fails unless Attic is the only home in the store at this point.
        val attic = store.all("home").single()
        // A second home, made from the home list.
        AppRun.click(AppRun.view<TextView>(page, R.id.tvNewLocation))
        // The home list's own tvNewLocation (the same id as on the settings page) opens the form
        // for a new home.
        AppRun.click(AppRun.view<TextView>(AppRun.fragment(settings, HomesListingContentFragment::class.java), R.id.tvNewLocation))
        val create = AppRun.fragment(settings, CreateNewHomeFragment::class.java)
        AppRun.type(AppRun.view(create, R.id.etHomeName), "Barn")
        AppRun.click(AppRun.view(create, R.id.tvCreateHome))
        val barn = AppRun.await("Barn in the cloud") { store.all("home").firstOrNull { it.str("name") == "Barn" } }
        // Creating a home opens a new main screen, and the next Settings visit starts from it.
        var main = AppRun.next(MainActivity::class.java)
        AppRun.await("Barn is the current home") { HomeManager.currentHomeId == barn.int("id") }

        // Change home: Settings -> home list -> Attic; the main screen comes back with Attic.
        settingsPage(main).let { settings = it.first; page = it.second }
        // Waits until the new settings page shows Barn, so the switch back really starts from
        // Barn.
        AppRun.await("Barn in Settings") { AppRun.view<TextView>(page, R.id.tvHomeName).text.toString() == "Barn" }
        AppRun.click(AppRun.view<TextView>(page, R.id.tvNewLocation))
        pickHome(AppRun.fragment(settings, HomesListingContentFragment::class.java), "Attic")
        main = AppRun.next(MainActivity::class.java)
        assertEquals(attic.int("id"), HomeManager.currentHomeId)
        AppRun.await("Attic on the main screen") { AppRun.findText(main.window.decorView, "Attic") }

        // Delete Attic: the home list opens for the settings of the home that is left.
        settingsPage(main).let { settings = it.first; page = it.second }
        // Attic is the current home here, so this deletes the home in use.
        AppRun.click(AppRun.view<TextView>(page, R.id.tvDeleteLocation))
        SystemRun.confirmDialog()
        AppRun.await("Attic deleted") { store.get("home", attic.int("id")) == null }
        // Once Attic is gone, the home list comes back and Barn is picked; this leads back to the
        // settings fragment, not to a main screen.
        pickHome(AppRun.fragment(settings, HomesListingContentFragment::class.java), "Barn")
        val back = AppRun.fragment(settings, SettingsFragment::class.java)
        AppRun.await("Barn in Settings") { AppRun.view<TextView>(back, R.id.tvHomeName).text.toString() == "Barn" }
        assertEquals(barn.int("id"), HomeManager.currentHomeId)
        // Only Barn is left in the cloud.
        assertEquals(listOf("Barn"), store.all("home").map { it.str("name") })
    }
}
