package com.draratra.wiz.front.activities.moments

import android.widget.ListView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsContentFragment
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsDetailsFragment
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsRoomSelectFragment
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
import stubs.cloud.str

/** Moments: from the drawer, snapshot the room's lights as a named moment; the cloud holds it with every light. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class MomentsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun createAMomentFromTheLamps() {
        val main = PlacesHome.start()
        PlacesHome.openDrawerItem(main, R.string.Moments_Title)
        val moments = AppRun.next(MomentsActivity::class.java)
        AppRun.fragment(moments, MomentsContentFragment::class.java)
        AppRun.dialog()?.dismiss() // first-time instructions
        AppRun.idle()
        AppRun.click(AppRun.view(moments, R.id.fab_add_moment))

        val rooms = AppRun.fragment(moments, MomentsRoomSelectFragment::class.java)
        val list = AppRun.view<ListView>(rooms, R.id.lvRoomList)
        AppRun.await("room list") { list.adapter?.count?.takeIf { it > 0 } }
        list.performItemClick(list, 0, list.adapter.getItemId(0))
        AppRun.idle()
        val details = AppRun.fragment(moments, MomentsDetailsFragment::class.java)
        AppRun.type(AppRun.view(details, R.id.etMomentName), "Evening")
        AppRun.click(AppRun.view(details, R.id.tvSave))
        val store = Hosts.cloud!!.store
        val moment = AppRun.await("moment in the cloud") { store.all("moment").singleOrNull() }
        assertEquals("Evening", moment.str("name"))
        val lights = moment.getAsJsonArray("lights").map { it.asJsonObject }
        assertEquals(PlacesHome.lamps.size, lights.size)
    }
}
