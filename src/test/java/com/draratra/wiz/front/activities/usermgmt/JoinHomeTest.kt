/*
 * Joins an existing home by invitation code. Another account first makes the home and an
 * invitation on the cloud. Three codes are then typed into one field: one in neither accepted
 * form, a 6-character code the cloud does not know, and the invitation's own code. Each refusal
 * shows an error dialog, which is closed with its positive button before the next try. The
 * home_user rows show that the failures added no one, and that joining adds a guest after the
 * owner.
 */
package com.draratra.wiz.front.activities.usermgmt

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.usermgmt.selectionmode.accept_invite.presenters.AcceptInvitationFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.int
import stubs.cloud.jsonOf

/** Join a home with an invitation code: a badly formed and an unknown code are refused as codes that do not exist; a known code joins. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class JoinHomeTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun unknownCodesShowErrorThenInvitationJoinsTheHome() {
        // The owner's home and an invitation in the long code form.
        val home = CloudAccount.createHome(CloudAccount.signIn("urn:anonymous"), "Family home")
        // The role stored here is the one expected for the new member at the end.
        Hosts.cloud!!.store.put("invitation", jsonOf("home_id" to home.int("id"), "code" to "AB12-CD34-EF56-GH78", "role" to "guest"))

        val first = AppRun.toFirstPage()
        AppRun.click(AppRun.view(first, R.id.btnJoinHome))
        val page = AppRun.fragment(first, AcceptInvitationFragment::class.java)
        val code = AppRun.view<EditText>(page, R.id.etInviteCode)
        // Both refusals share this title; the unknown code also shows the "does not exist"
        // message.
        val error = Wiz.getString(R.string.AcceptInvite_Error_Title)

        AppRun.type(code, "ab12")          // neither form: refused on the phone
        AppRun.click(AppRun.view(page, R.id.tvAcceptInvite))
        // The test passes no captcha before this refusal.
        assertTrue(AppRun.dialogText().contains(error))
        (AppRun.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        AppRun.type(code, "ZZ99ZZ")        // the 6-character form, unknown to the cloud
        AppRun.click(AppRun.view(page, R.id.tvAcceptInvite))
        AppRun.passCaptcha()
        // Retries until a dialog's texts contain the error title, then requires the does-not-exist
        // message among them.
        assertTrue(AppRun.await("error") { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView) }?.takeIf { error in it } }
            .contains(Wiz.getString(R.string.AcceptInvite_CodeDoesNotExist)))
        (AppRun.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the owner belongs to the home after both failed codes.
        assertEquals(1, Hosts.cloud!!.store.where("home_user", "home_id", home.int("id")).size)

        AppRun.type(code, "AB12-CD34-EF56-GH78")
        AppRun.click(AppRun.view(page, R.id.tvAcceptInvite))
        val main = AppRun.next(MainActivity::class.java)
        // Roles in home_user row order: the owner from the home's creation, then the invited
        // guest.
        assertEquals(listOf("owner", "guest"), Hosts.cloud!!.store.where("home_user", "home_id", home.int("id")).map { it.get("role").asString })
        AppRun.await("home name on the main screen") { AppRun.findText(main.window.decorView, "Family home") }
    }
}
