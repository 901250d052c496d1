/*
 * Walks the account screen of an anonymous user opened from the drawer. It skips the sign-in
 * prompt, toggles the analytics switch twice, links two external providers, unlinks one and signs
 * out. The helpers follow one pattern: act, wait for the cloud store's external_account records to
 * change, then press the positive button of the dialog that follows. link drives the third-party
 * login activity through callBridge with its page token, then hands its result back to the account
 * activity. Order matters: the unlink needs the provider linked first, and the sign-out must end
 * on ModeSelectionActivity with both stored tokens gone.
 */
package com.draratra.wiz.front.activities.account

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.account.content_fragment.AccountContentFragment
import com.draratra.wiz.front.activities.account.content_fragment.LoginPromptFragment
import com.draratra.wiz.front.activities.usermgmt.callBridge
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.front.activities.usermgmt.pageToken
import com.draratra.wiz.front.activities.usermgmt.selectionmode.FirstPageFragment
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.Hosts
import stubs.HostsAtStart
import stubs.cloud.bool

/** Account screen: the anonymous user's sign-in prompt, the analytics switch, linking Baidu and Weibo, unlinking Baidu, signing out to the first page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class AccountTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    /**
     * Provider names of all external accounts, in store order; the anonymous account is one of
     * them, as the later list assertion shows.
     */
    private fun providers() = Hosts.cloud!!.store.all("external_account").map { it.get("provider_name").asString }

    private fun confirm() {
        // Waits until the current dialog is an AlertDialog, presses its positive button, then
        // idles so the work started by the press can run.
        AppRun.await("dialog") { AppRun.dialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
    }

    /** The part of an account button that takes taps. */
    private fun tap(content: AccountContentFragment, id: Int): View = AppRun.view<TaoLoginLogoutButton>(content, id).rlContainer!!

    /** Taps a sign-in button of the account screen and goes through the provider's page. */
    private fun link(account: AccountActivity, button: Int, provider: String) {
        AppRun.click(tap(AppRun.fragment(account, AccountContentFragment::class.java), button))
        val web = AppRun.next(ThirdPartyLoginActivity::class.java)
        // Answers the login page's bridge with that page's own token. returnResult then passes the
        // login activity's result back to the account activity.
        callBridge(web, pageToken(web))
        AppRun.returnResult(account, web)
        AppRun.await("$provider linked") { providers().contains(provider) }
        confirm()
        // Only dialogs still showing count, so a flow that leaves a second dialog open fails here.
        assertEquals("dialogs left on screen", emptyList<Any>(), ShadowDialog.getShownDialogs().filter { it.isShowing })
    }

    @Test
    fun promptThenLinkUnlinkThenSignOut() {
        val main = AppRun.startWithNewHome("Account home")
        AppRun.openDrawerItem(main, R.string.Menu_Account)
        val account = AppRun.next(AccountActivity::class.java)
        AppRun.click(AppRun.view(AppRun.fragment(account, LoginPromptFragment::class.java), R.id.skipBtn))
        val content = AppRun.fragment(account, AccountContentFragment::class.java)

        // Analytics on and quickly off again: the cloud and the app end with what the switch shows.
        val analytics = AppRun.view<SwitchCompat>(content, R.id.switchAnalytics)
        // Two clicks in a row, then a long idle, so that both requests have settled; the two
        // assertions accept either final state as long as the cloud and the app match the switch.
        analytics.performClick()
        analytics.performClick()
        AppRun.idle(1500)
        // single() also requires the store to hold exactly one user.
        assertEquals(analytics.isChecked, Hosts.cloud!!.store.all("user").single().bool("analytics_enabled"))
        assertEquals(analytics.isChecked, Wiz.analytic.analyticEnabled)

        link(account, R.id.btnLoginBaidu, "baidu")
        link(account, R.id.btnAdditionLoginWeibo, "weibo")
        // Uses the content fragment found before linking; tap reaches the button's rlContainer,
        // the part that takes taps.
        AppRun.click(tap(content, R.id.btnLogoutBaidu))
        confirm()
        AppRun.await("Baidu unlinked") { !providers().contains("baidu") }
        // Store order: anonymous first, then weibo, once baidu has been removed.
        assertEquals(listOf("anonymous", "weibo"), providers())
        // No assertion of its own: this line passes as long as AppRun.view finds the add-Baidu
        // button again.
        AppRun.view<View>(content, R.id.btnAdditionLoginBaidu)

        // Signed in with Weibo, the button reads log out and so does its prompt.
        AppRun.click(AppRun.view(content, R.id.tvLogout))
        // The prompt text is checked before the dialog is confirmed.
        assertTrue(AppRun.dialogText().contains(Wiz.getString(R.string.Account_ConfirmLogout)))
        confirm()
        val first = AppRun.next(ModeSelectionActivity::class.java)
        AppRun.fragment(first, FirstPageFragment::class.java)
        // getString returns null only when the key is absent, so both tokens must be removed, not
        // just emptied.
        assertNull(Wiz.sSharedPreferences.getString("current_user_token", null))
        assertNull(Wiz.sSharedPreferences.getString("current_user_refresh_token", null))
    }
}
