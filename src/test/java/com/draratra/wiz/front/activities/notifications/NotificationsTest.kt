/*
 * Seeds one unread notification in the stub cloud, then creates a home through the app and opens
 * the notifications screen from the drawer. The test taps the listed item, checks the details
 * page's long text and waits until the cloud's copy of the notification changes from status 0 to
 * 1. The stub hosts are shared by every test in the class.
 */
package com.draratra.wiz.front.activities.notifications

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf

/** Notifications: the cloud's unread notification is listed from the drawer; opening it marks it read in the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class NotificationsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun listTheCloudsNotificationsAndMarkOneRead() {
        val store = Hosts.cloud!!.store
        // A notification the cloud holds for every home (no home_id); the app fetches them when it comes to the front.
        val seeded = store.put("notification", jsonOf("type" to 1, "title" to "New firmware", "short_description" to "Update",
            "long_description" to "A new firmware is out.", "creation_date" to dateText(), "status" to 0))
        // The notification is stored before the app starts, so the fetch made when the app comes
        // to the front already finds it.
        val main = AppRun.startWithNewHome()
        AppRun.openDrawerItem(main, R.string.Title_Notifications)
        val activity = AppRun.next(NotificationsActivity::class.java)
        AppRun.fragment(activity, NotificationsListFragment::class.java)
        val rv = AppRun.view<RecyclerView>(activity, R.id.rv_notifications_list)
        val title = AppRun.await("notification in the list") { AppRun.findText(rv, "New firmware") }
        // Walks up from the title's text view to the ancestor whose parent is the RecyclerView, so
        // the tap lands on the whole row and its click listener runs.
        AppRun.click(generateSequence(title as View) { it.parent as? View }.first { it.parent === rv })

        val details = AppRun.fragment(activity, NotificationDetailsFragment::class.java)
        assertEquals("A new firmware is out.", AppRun.view<TextView>(details, R.id.tv_notification_details_long_desc).text.toString())
        // seeded.int("id") is the id the store assigned when the notification was put, and the
        // await retries until the stored status is 1.
        AppRun.await("notification read in the cloud") { store.get("notification", seeded.int("id"))!!.int("status") == 1 }
    }
}
