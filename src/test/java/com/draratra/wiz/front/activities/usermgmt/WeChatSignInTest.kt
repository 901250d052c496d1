/*
 * Signs in through WeChat with no real WeChat app. The cloud already holds a home for the user of
 * a fixed WeChat code, and a package under WeChat's name is installed so that the SDK's login
 * request is started as an intent to it. The test reads that request, builds a successful SendAuth
 * response with the same code and the request's state, and sends it to WXEntryActivity through
 * MMessageActV2 from a context that reports WeChat's package. WXEntryActivity must finish, and the
 * main screen must then show the user's home, with one home stored locally.
 */
package com.draratra.wiz.front.activities.usermgmt

import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import com.draratra.wiz.AppRun
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.china.wxapi.WXEntryActivity
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.front.activities.usermgmt.selectionmode.user.LoginContentFragment
import com.draratra.wiz.managers.UserManager
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Hosts
import stubs.HostsAtStart

/**
 * Sign in with WeChat (China build): the WeChat SDK's request to the WeChat app, the app's answer to WXEntryActivity,
 * then oauth/v2/token (urn:wechat), user/me and the user's homes, and the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostsAtStart::class])
class WeChatSignInTest {
    companion object {
        @BeforeClass @JvmStatic fun startHosts() { Hosts.startAll() }
        @AfterClass @JvmStatic fun stopHosts() { Hosts.stopAll() }
        /**
         * Used as the installed package's name, the target of the awaited request and the sender
         * context's package.
         */
        const val WECHAT = "com.tencent.mm"
    }

    @Test
    fun weChatAnswerSignsInToTheUsersHome() {
        // The WeChat user already has a home (made on another phone); the WeChat app is installed.
        CloudAccount.createHome(CloudAccount.signIn("urn:wechat", "wechat-code-1"), "WeChat home")
        val app = RuntimeEnvironment.getApplication()
        // The application info carries the same package name as the package info.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = WECHAT
            applicationInfo = ApplicationInfo().apply { packageName = WECHAT }
        })

        val first = AppRun.toFirstPage()
        AppRun.click(AppRun.view(first, R.id.tvSignIn))
        val login = AppRun.fragment(first, LoginContentFragment::class.java)
        // The click goes to the button's rlContainer; !! fails if it is null.
        AppRun.click(AppRun.view<TaoLoginLogoutButton>(login, R.id.btn_login_wechat).rlContainer!!)

        // The SDK's request to the WeChat app carries the app's state; WeChat answers with an auth code and that state.
        val request = AppRun.await("request to WeChat") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.packageName == WECHAT } }
        // The request is decoded from the started intent's extras; its state is copied into the
        // answer.
        val req = SendAuth.Req().apply { fromBundle(request.extras) }
        assertEquals("snsapi_userinfo", req.scope)
        // The code must be the one used for the cloud sign-in above, so that the token exchange
        // resolves to the user who owns "WeChat home".
        val answer = Bundle().also { SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wechat-code-1"; state = req.state }.toBundle(it) }
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token")
        answer.putInt("_wxapi_command_type", 1)
        // Only the package name is changed, so the response is sent as if from WeChat.
        val weChat = object : ContextWrapper(app) { override fun getPackageName() = WECHAT }
        // send must report success for the answer to be delivered to WXEntryActivity.
        assertTrue(MMessageActV2.send(weChat, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            content = "weixin://sendresp"
            flags = MMessageActV2.Args.INVALID_FLAGS
            bundle = answer
        }))
        // WXEntryActivity is the next screen started and is already finishing.
        assertTrue(AppRun.next(WXEntryActivity::class.java).isFinishing)

        val main = AppRun.next(MainActivity::class.java)
        assertTrue(UserManager.getInstance().loggedInWithWechat())
        // Exactly one home was stored locally, the one made on the other phone.
        assertEquals(1, Wiz.homeDao.count())
        AppRun.await("home name on the main screen") { AppRun.findText(main.window.decorView, "WeChat home") }
    }
}
