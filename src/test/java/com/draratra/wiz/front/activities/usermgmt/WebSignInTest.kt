package com.draratra.wiz.front.activities.usermgmt

import android.view.View
import android.webkit.WebView
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.account.ThirdPartyLoginActivity
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.front.activities.usermgmt.selectionmode.user.LoginContentFragment
import com.draratra.wiz.front.fragments.WebviewFragment
import com.draratra.wiz.managers.UserManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/**
 * Sign in with a web provider (China build: Weibo; Baidu takes the same path with its own page and request code):
 * captcha, the provider's login page in ThirdPartyLoginActivity, its AndroidBridge.getAccessToken call, then
 * oauth/v2/token (urn:weibo), user/me, the user's homes and the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class WebSignInTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
    }

    @Test
    fun weiboPageTokenSignsInToTheUsersHome() {
        val first = AppRun.toFirstPage()
        AppRun.click(AppRun.view(first, R.id.tvSignIn))
        val login = AppRun.fragment(first, LoginContentFragment::class.java)
        // The China build offers WeChat, Weibo and Baidu only.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE),
            listOf(R.id.btn_login_wechat, R.id.btn_login_weibo, R.id.btn_login_baidu, R.id.btn_login_google, R.id.btn_login_facebook, R.id.btn_login_yandex)
                .map { login.requireView().findViewById<View>(it).visibility })
        AppRun.click(AppRun.view<TaoLoginLogoutButton>(login, R.id.btn_login_weibo).rlContainer!!)
        AppRun.passCaptcha()

        val web = AppRun.next(ThirdPartyLoginActivity::class.java)
        val token = pageToken(web)
        // The Weibo account already has a home (made on another phone).
        CloudAccount.createHome(CloudAccount.signIn("urn:weibo", token), "Weibo home")
        callBridge(web, token)
        AppRun.returnResult(first, web)

        val main = AppRun.next(MainActivity::class.java)
        assertTrue(UserManager.getInstance().loggedInWithWeibo())
        AppRun.await("home name on the main screen") { AppRun.findText(main.window.decorView, "Weibo home") }
    }
}

/** What the WebView of [web] gets from the provider's page it posts its form to: the token the page hands the bridge. */
fun pageToken(web: ThirdPartyLoginActivity): String {
    val args = AppRun.fragment(web, WebviewFragment::class.java).requireArguments()
    return CloudAccount.webLoginToken(args.getString("URL")!!, args.getByteArray("POST_DATA")!!)
}

/** The page's `AndroidBridge.getAccessToken(token, errors)` call on the WebView of [web]. */
fun callBridge(web: ThirdPartyLoginActivity, token: String, errors: String = "") {
    val webView = AppRun.view<WebView>(AppRun.fragment(web, WebviewFragment::class.java), R.id.webview)
    val bridge = AppRun.await("AndroidBridge") { shadowOf(webView).getJavascriptInterface("AndroidBridge") }
    bridge.javaClass.getMethod("getAccessToken", String::class.java, String::class.java).apply { isAccessible = true }.invoke(bridge, token, errors)
    AppRun.idle()
}
