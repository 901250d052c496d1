/*
 * Drives the Settings members and invitations screens under Robolectric against stub hosts, and
 * checks each step by polling the stub cloud's store rather than the app's own state. The
 * companion starts the hosts once for the class, and homeWithGuests seeds the cloud through
 * SeededHome so the app's start-up sync brings the guests in. row finds a list item by its text,
 * and homeUser reads a member back from the store. The single test runs in a fixed order, each
 * step using what the one before left: Bob promoted, Carol removed, then one invitation created,
 * edited and deleted.
 */
package com.draratra.wiz.front.activities.members

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.myhomes.PlacesHome
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.members.B_member.MembersMemberContentFragment
import com.draratra.wiz.front.activities.members.C_member_invite.MembersInviteContentFragment
import com.draratra.wiz.front.activities.members.D_member_edit_invite.MembersEditInviteContentFragment
import com.draratra.wiz.front.activities.settings.SettingsActivity
import com.draratra.wiz.front.activities.settings.content_fragments.SettingsFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.dateText
import stubs.cloud.int
import stubs.cloud.jsonOf
import stubs.cloud.str

/** Members and invitations in Settings: promote a member, remove one, invite with an expiry date and a shared link, open the invitation, rename and delete it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class MembersTest {
    /**
     * The hosts and the property live for the whole class, so every test here shares one stub
     * cloud.
     */
    companion object {
        // Spinners select as on a device (the listener hears a change, with its view, on layout), not on every setSelection call.
        private const val REAL_SPINNER = "robolectric.useRealSpinnerSelection"
        @BeforeClass @JvmStatic fun startHosts() { System.setProperty(REAL_SPINNER, "true"); Hosts.startAll() }
        /**
         * The property is a JVM-wide system property, so it is cleared here to keep it out of test
         * classes run later in the same JVM.
         */
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll(); System.clearProperty(REAL_SPINNER) }
    }

    /**
     * A getter, so Hosts.cloud is read again on each use; the !! throws if called outside the
     * startHosts/stopHosts window.
     */
    private val store get() = Hosts.cloud!!.store

    /** The cloud knows the home's user by a Google account too and holds [guests] who joined from their phones. */
    private fun homeWithGuests(vararg guests: String): MainActivity = SeededHome.start { home ->
        store.put("external_account", jsonOf("user_id" to home.int("owner_id"), "provider_name" to "google", "external_id" to "google-owner"))
        // Each guest needs two records: a user, then a home_user pointing at that user's id with
        // nickname equal to the name, which homeUser matches later; with no names only the
        // external account is added.
        guests.forEach { name ->
            val user = store.put("user", jsonOf("username" to name))
            store.put("home_user", jsonOf("user_id" to user.int("id"), "home_id" to home.int("id"), "role" to "guest", "nickname" to name, "creation_date" to dateText()))
        }
    }

    /**
     * Waits for a view showing the text, then climbs its parents to the one directly under rv, the
     * item view. For example, a TextView inside a layout inside an item returns the item. first
     * throws if the chain leaves rv without reaching it.
     */
    private fun row(rv: RecyclerView, text: String): View =
        generateSequence(AppRun.await("row $text") { AppRun.findText(rv, text) } as View) { it.parent as? View }.first { it.parent === rv }

    /**
     * singleOrNull yields null both for no match and for several matches, so the removal check
     * below holds only while nicknames stay unique.
     */
    private fun homeUser(name: String) = store.all("home_user").singleOrNull { it.str("nickname") == name }

    @Test
    fun promoteRemoveInviteShareAndDeleteInvitation() {
        val main = homeWithGuests("Bob", "Carol")
        AppRun.openDrawerItem(main, R.string.Menu_Settings)
        val settingsRun = AppRun.nextController(SettingsActivity::class.java)
        var settings = settingsRun.get()
        var page = AppRun.fragment(settings, SettingsFragment::class.java)
        val members = AppRun.view<RecyclerView>(page, R.id.rvMembers)

        // With real spinner selection the change reaches the listener only after layout, so the
        // role is checked by polling the store.
        row(members, "Bob").findViewById<Spinner>(R.id.spinnerUserType).setSelection(0) // owner
        AppRun.await("Bob promoted") { homeUser("Bob")!!.str("role") == "owner" }

        AppRun.click(row(members, "Carol").findViewById(R.id.tvUserName))
        val member = AppRun.fragment(settings, MembersMemberContentFragment::class.java)
        AppRun.click(AppRun.view(member, R.id.tvDeleteMember))
        AppRun.await("Carol removed") { homeUser("Carol") == null }

        // Looked up again rather than reusing the page reference held from before the member page
        // was opened.
        page = AppRun.fragment(settings, SettingsFragment::class.java)
        AppRun.click(AppRun.view(page, R.id.tvInvite))
        val invite = AppRun.fragment(settings, MembersInviteContentFragment::class.java)
        AppRun.type(AppRun.view(invite, R.id.et_name), "Dan")
        AppRun.click(AppRun.view(invite, R.id.btnGenerateInvite))
        // Polls until exactly one invitation exists and uses that record for the later id lookups.
        val invitation = AppRun.await("invitation") { store.all("invitation").singleOrNull() }
        assertEquals("Dan", invitation.str("name"))
        assertEquals("guest", invitation.str("role"))
        val code = invitation.str("code")!!
        AppRun.await("code shown") { AppRun.view<TextView>(invite, R.id.tvCode).text.toString() == code }
        // An expiring invitation: next month at first, then a day picked in the date picker.
        AppRun.view<CompoundButton>(invite, R.id.switchExpiring).isChecked = true
        // Turning the switch on must give the invitation some expiration date before the picker is
        // opened.
        AppRun.await("expiry set") { store.get("invitation", invitation.int("id"))?.str("expiration_date") }
        AppRun.click(AppRun.view(invite, R.id.rlExpiryDate))
        val picker = AppRun.await("date picker") { AppRun.dialog() as? DatePickerDialog }
        // DatePicker months count from 0, so (2031, 0, 15) is January 15, stored as 2031-01-15 and
        // shown as 15/01/31.
        picker.updateDate(2031, 0, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await("expiry picked") { store.get("invitation", invitation.int("id"))?.str("expiration_date")?.startsWith("2031-01-15") }
        AppRun.await("expiry shown") { AppRun.view<TextView>(invite, R.id.tvExpiryDate).text.toString() == "15/01/31" }
        AppRun.click(AppRun.view(invite, R.id.ivShareIcon))
        // The started activity is a chooser; the share intent sits in its EXTRA_INTENT, and that
        // intent's EXTRA_TEXT is the link ending in the code.
        val chooser = AppRun.await("share sheet") { shadowOf(settings).nextStartedActivity }
        assertEquals("https://invite.example/$code", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        settings.onBackPressed()
        AppRun.idle()
        page = AppRun.fragment(settings, SettingsFragment::class.java)
        AppRun.click(row(AppRun.view(page, R.id.rvInvites), "Dan").findViewById(R.id.rlInvite))
        var edit = AppRun.fragment(settings, MembersEditInviteContentFragment::class.java)
        // Rename it once the page shows it (the page loads the invitation in the background): tap the name, type, done.
        AppRun.await("invitation name shown") { AppRun.view<TextView>(edit, R.id.tvName).text.toString() == "Dan" }
        AppRun.click(AppRun.view(edit, R.id.rlNameDisplay))
        val name = AppRun.view<EditText>(edit, R.id.et_name)
        AppRun.type(name, "Daniel")
        // The name is committed through the editor's done action, as a keyboard would send it.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppRun.await("invitation renamed") { store.get("invitation", invitation.int("id"))?.str("name") == "Daniel" }
        // A day picked after the phone turned under the open picker (the page and the picker recreated) is kept.
        AppRun.click(AppRun.view(edit, R.id.rlExpiryDate))
        val shown = AppRun.await("date picker") { AppRun.dialog() as? DatePickerDialog }
        val saved = Bundle()
        // Pause, stop, save state into the bundle and destroy, then build a new activity from the
        // same intent with that bundle: a recreation like a screen rotation.
        settingsRun.pause().stop().saveInstanceState(saved).destroy()
        settings = Robolectric.buildActivity(SettingsActivity::class.java, settingsRun.intent).setup(saved).get()
        // Waits until the recreated page has its expiry presenter before the picker is used.
        edit = AppRun.await("page again") { AppRun.fragment(settings, MembersEditInviteContentFragment::class.java).takeIf { it.expiryPresenter != null } }
        // The identity check rejects the picker from the destroyed activity, so only the recreated
        // one is used.
        val turned = AppRun.await("date picker again") { (AppRun.dialog() as? DatePickerDialog)?.takeIf { it !== shown } }
        // Month 1 is February, so this stores 2032-02-20.
        turned.updateDate(2032, 1, 20)
        turned.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.await("expiry picked after turning") { store.get("invitation", invitation.int("id"))?.str("expiration_date")?.startsWith("2032-02-20") }
        // Deletion comes last because the steps before it read the invitation by id.
        AppRun.click(AppRun.view(edit, R.id.btnDelete))
        AppRun.await("invitation deleted") { store.get("invitation", invitation.int("id")) == null }
    }
}
