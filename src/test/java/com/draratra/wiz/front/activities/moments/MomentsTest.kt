package com.draratra.wiz.front.activities.moments

import android.os.Bundle
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsContentFragment
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsDetailsFragment
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsRoomSelectFragment
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.file.provider.GenericFileProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.int
import stubs.cloud.jsonOf
import stubs.cloud.str

/**
 * Moments: from the drawer, snapshot the room's lights as a named moment (the cloud holds it with every light); apply
 * it (the lamps, changed meanwhile, come back) and stop it (they return as they were); rename it and give it a photo
 * from the camera; delete it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class MomentsTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun createApplyRenamePhotoAndDeleteAMoment() {
        val main = PlacesHome.start()
        // A moment takes the room's lights the app sees connected, with a state it knows (a light the cloud shows online
        // whose state no heartbeat has brought yet is left out): first let it hear every lamp's heartbeat and its state.
        AppRun.await("lamps heard on the LAN") {
            HomeManager.currentHome?.rooms?.singleOrNull()?.lights?.takeIf { it.size == PlacesHome.lamps.size }?.all { it.udpConnected == true && it.colorTemperature == 4000 }
        }
        AppRun.openDrawerItem(main, R.string.Moments_Title)
        val momentsRun = AppRun.nextController(MomentsActivity::class.java)
        var moments = momentsRun.get()
        AppRun.fragment(moments, MomentsContentFragment::class.java)
        AppRun.dialog()?.dismiss() // first-time instructions
        AppRun.idle()
        AppRun.click(AppRun.view(moments, R.id.fab_add_moment))

        val rooms = AppRun.fragment(moments, MomentsRoomSelectFragment::class.java)
        val list = AppRun.view<ListView>(rooms, R.id.lvRoomList)
        AppRun.await("room list") { list.adapter?.count?.takeIf { it > 0 } }
        list.performItemClick(list, 0, list.adapter.getItemId(0))
        AppRun.idle()
        var details = AppRun.fragment(moments, MomentsDetailsFragment::class.java)
        // The room list, its view gone with the page, no longer follows the home's rooms.
        AppRun.await("room list released") { rooms.roomListPresenter?.mRoomAdapter?.roomsChangeSubscription?.isDisposed }
        AppRun.type(AppRun.view(details, R.id.etMomentName), "Evening")
        // Turning the phone recreates the page: it goes on with the same draft, which is not deleted.
        val draft = details.momentEntity
        val saved = Bundle()
        momentsRun.pause().stop().saveInstanceState(saved).destroy()
        moments = Robolectric.buildActivity(MomentsActivity::class.java, momentsRun.intent).setup(saved).get()
        details = AppRun.fragment(moments, MomentsDetailsFragment::class.java)
        assertTrue("turning the phone deleted the draft", draft.isValid)
        assertEquals(draft.id, details.momentEntity.id)
        AppRun.click(AppRun.view(details, R.id.tvSave))
        val store = Hosts.cloud!!.store
        val moment = AppRun.await("moment in the cloud") { store.all("moment").singleOrNull() }
        assertEquals("Evening", moment.str("name"))
        val lights = moment.getAsJsonArray("lights").map { it.asJsonObject }
        assertEquals(PlacesHome.lamps.size, lights.size)
        // A moments request the cloud refuses (the user briefly off the home) leaves the stored moment.
        AppRun.await("moment stored") { Wiz.momentDao.getById(moment.int("id")!!) }
        val members = store.all("home_user").onEach { store.remove("home_user", it.int("id")) }
        HomeManager.fetchMomentsForHome()
        AppRun.idle(1000)
        members.forEach { store.put("home_user", it) }
        assertNotNull("a refused moments request deleted the stored moment", Wiz.momentDao.getById(moment.int("id")!!))

        // Apply: the lamps (white at 4000 K as they start), dimmed and cooled meanwhile, the first also switched off, come
        // back as the moment holds them.
        PlacesHome.lamps.forEachIndexed { i, lamp -> Hosts.lamps!!.pilot(lamp.mac, jsonOf("state" to (i > 0), "dimming" to 30, "temp" to 6000)) }
        // The moment saves the lights' state as the app knows it, to restore on stop: let the app hear the change first.
        AppRun.await("lights cooled in the app") { HomeManager.currentHome?.rooms?.single()?.lights?.all { it.colorTemperature == 6000 && it.dimming == 30 } }
        tap(moments, "Evening", R.id.ivApply)
        AppRun.await("lamps as in the moment") {
            PlacesHome.lamps.all { it.state.get("state").asBoolean && it.state.get("dimming").asInt == 100 && it.state.get("temp")?.asInt == 4000 }
        }
        // Stop (the same button again, back on the redrawn card): each lamp comes back to its white temperature,
        // brightness and on/off.
        tap(moments, "Evening", R.id.ivApply)
        AppRun.await("lamps as before the moment") {
            PlacesHome.lamps.withIndex().all { (i, lamp) ->
                lamp.state.get("temp")?.asInt == 6000 && lamp.state.get("state").asBoolean == (i > 0) && (i == 0 || lamp.state.get("dimming").asInt == 30)
            }
        }

        // Edit: a new name, and a photo taken with the camera app through the app's FileProvider.
        tap(moments, "Evening", R.id.tvEdit)
        details = AppRun.fragment(moments, MomentsDetailsFragment::class.java)
        AppRun.type(AppRun.view(details, R.id.etMomentName), "Night")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } })
        // As on a device, the public folders (DCIM) sit in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs()
        Robolectric.setupContentProvider(GenericFileProvider::class.java) // as declared in the manifest
        AppRun.click(AppRun.view(details, R.id.ivCameraIcon))
        val chooser = AppRun.await("photo chooser") { shadowOf(moments).nextStartedActivityForResult }
        val capture = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(output)!!.use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(moments).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        // The page turns to showing the photo: the camera button hides until the photo is tapped.
        AppRun.await("photo taken") { !details.requireView().findViewById<View>(R.id.ivCameraIcon).isShown }
        moments.onBackPressed()
        AppRun.await("new name in the cloud") { store.get("moment", moment.int("id"))?.str("name") == "Night" }
        // The card shows the photo instead of its lights.
        AppRun.await("card with the photo") { card(moments, "Night").findViewById<View>(R.id.rvLightList).visibility == View.GONE }

        // Delete it from its page.
        tap(moments, "Night", R.id.tvEdit)
        details = AppRun.fragment(moments, MomentsDetailsFragment::class.java)
        val delete = AppRun.view<TextView>(details, R.id.tvSave)
        assertEquals(moments.getString(R.string.General_Delete), delete.text.toString())
        AppRun.click(delete)
        AppRun.await("moment gone from the cloud") { store.all("moment").isEmpty() }
        AppRun.fragment(moments, MomentsContentFragment::class.java)
    }

    /** The card of the moments list showing [text]; scrolls down to it as the user would. */
    private fun card(moments: MomentsActivity, text: String): View {
        val rv = AppRun.view<RecyclerView>(AppRun.fragment(moments, MomentsContentFragment::class.java), R.id.rvMomentsList)
        return generateSequence(AppRun.await("card $text") { AppRun.findText(rv, text) ?: null.also { rv.scrollBy(0, rv.height / 4) } } as View) { it.parent as? View }
            .first { it.parent === rv }
    }

    /** Taps the button [id] of the card showing [text] as the list draws it at the tap (the list redraws its cards). */
    private fun tap(moments: MomentsActivity, text: String, id: Int) {
        AppRun.await("button of the card $text") { card(moments, text).findViewById<View>(id).takeIf { it.isShown && it.isEnabled }?.performClick() }
        AppRun.idle()
    }
}
