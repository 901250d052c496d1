/*
 * Puts one how-to video section and one video into the cloud store, starts the app on a new home,
 * then checks the support list and the how-to video pages. Support rows are tapped through tapRow.
 * FAQ and chat are counted through Helpshift's shown screens, and the e-mail row through the
 * chooser intent that Robolectric records. The video activity is then built directly from its
 * intent, and its section row and video row are tapped. Last, the player fragment's WebView is
 * checked for the embed address of the seeded video id.
 */
package com.draratra.wiz.front.activities.Support

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.front.activities.settings.SystemRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.howtovideo.HowToVideoActivity
import com.draratra.wiz.front.activities.howtovideo.HowToVideoDetailFragment
import com.helpshift.support.Support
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
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.jsonOf

/**
 * Support from the drawer: FAQ and chat open Helpshift, e-mail opens a mail chooser to support. How-to videos
 * (fetched from the status host's video_tutorial.json when the main screen starts): sections, list, player page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class SupportTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    /**
     * Waits until the text is bound, then clicks the nearest view at or above it that has a click
     * listener; first throws NoSuchElementException when no such view exists.
     */
    private fun tapRow(list: View, text: String) {
        val row = AppRun.await("row $text") { AppRun.findText(list, text) }
        AppRun.click(generateSequence(row as View) { it.parent as? View }.first { it.hasOnClickListeners() })
    }

    @Test
    fun supportListAndHowToVideos() {
        // Both records go into the store before startWithNewHome, so they are already there when
        // the list is fetched; the video names the section's sectionId, and the test expects it
        // under the Pairing row.
        val store = Hosts.cloud!!.store
        store.put("video_section", jsonOf("sectionId" to "pairing", "title" to "Pairing", "iconId" to "pairing", "order" to 1, "locale" to "en_us"))
        store.put("video", jsonOf("title" to "Pair a bulb", "sectionId" to "pairing", "description" to "How to pair",
            "videoId" to "vid123", "videoProvider" to "youtube", "order" to 1, "locale" to "en_us"))
        val main = AppRun.startWithNewHome("Home")
        val app = RuntimeEnvironment.getApplication()

        AppRun.openDrawerItem(main, R.string.Menu_Support)
        val support = AppRun.next(WizSupportActivity::class.java)
        val list = AppRun.view<RecyclerView>(support, R.id.rvWizSupport)
        tapRow(list, app.getString(R.string.Profile_FAQTitle))
        tapRow(list, app.getString(R.string.Profile_SupportChatTitle))
        // Exactly two screens after the two taps: one for FAQ and one for chat.
        assertEquals(2, Support.getShownScreens().size)
        // Clears earlier recorded activities, so the next read returns the chooser started by the
        // e-mail tap and not something left from the start or the earlier taps.
        shadowOf(app).clearNextStartedActivities()
        tapRow(list, app.getString(R.string.Profile_SupportEmail))
        val chooser = shadowOf(support).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT. Its selector carries a mailto URI,
        // and single() requires exactly one address.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("mailto", mail.selector!!.data!!.scheme)
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single().contains("@"))

        // How-to videos (this China build offers no entry to them; the page opens by its intent).
        val videos = Robolectric.buildActivity(HowToVideoActivity::class.java, Intent(app, HowToVideoActivity::class.java)).setup().get()
        // Lets the video list load and bind before the section row is searched.
        AppRun.idle()
        tapRow(AppRun.view(videos, R.id.rv_how_to_video), "Pairing")
        // A longer idle lets the section's videos replace the section rows before the video title
        // is searched.
        AppRun.idle(500)
        tapRow(AppRun.view(videos, R.id.rv_how_to_video), "Pair a bulb")
        val player = AppRun.fragment(videos, HowToVideoDetailFragment::class.java)
        val page = shadowOf(AppRun.view<WebView>(player, R.id.wv_video)).lastLoadData
        // The loaded page data is the assertion message, so a failure prints the HTML that was
        // given to the WebView.
        assertTrue(page.data, page.data.contains("https://www.youtube-nocookie.com/embed/vid123"))
    }
}
