/*
 * Runs the account screen: it builds presenters that drive the login, logout and linking buttons,
 * and the analytics switch. Presenters are built in onViewCreated for each new view and dropped in
 * onDestroyView. Which button set is shown and wired depends on Wiz.isChinaBuild: Weibo, QQ, Baidu
 * and WeChat in that build, otherwise Google, Facebook and Yandex. AccountPresenter is built first
 * because every link presenter receives it. onResume refreshes whichever presenters exist, and
 * onActivityResult sends login results to the matching presenter by request code.
 */
package com.draratra.wiz.front.activities.account.content_fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.AuthenticationLegacy
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.account.ThirdPartyLoginActivity
import com.draratra.wiz.front.activities.settings.presenters.AccountPresenter
import com.draratra.wiz.front.activities.settings.presenters.AnalyticsPresenter
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.GoogleFacebookAccountLinkPresenter
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.QQAccountLinkPresenter
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.ThirdPartyAccountLinkPresenter
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.ThirdPartyLoginInfo
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.WeChatAccountLinkPresenter
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.extensions.setGone

/**
 * The fragment supplies the layout through getLayoutResId; the rest of the screen's behaviour
 * lives in the presenters it creates.
 */
class AccountContentFragment : ContentFragment() {
    companion object {
        private val TAG = "AccountContentFragment"
        /**
         * These are const aliases, so the referenced ThirdPartyLoginActivity codes must be
         * compile-time constants. They are the codes matched in onActivityResult.
         */
        const val WEIBO_LOGIN_REQUEST_CODE = ThirdPartyLoginActivity.REQUEST_CODE_WEIBO_LOGIN
        const val BAIDU_LOGIN_REQUEST_CODE = ThirdPartyLoginActivity.REQUEST_CODE_BAIDU_LOGIN
        const val YANDEX_LOGIN_REQUEST_CODE = ThirdPartyLoginActivity.REQUEST_CODE_YANDEX_LOGIN
    }

    /**
     * Each presenter is null from onDestroyView until the next onViewCreated. Only one build
     * family is ever created, so the other family's fields stay null and the ?. calls skip them.
     */
    private var accountPresenter: AccountPresenter? = null
    private var googleFacebookAccountLinkPresenter: GoogleFacebookAccountLinkPresenter? = null
    private var weiboAccountLinkPresenter: ThirdPartyAccountLinkPresenter? = null
    private var qqAccountLinkPresenter: QQAccountLinkPresenter? = null
    private var baiduAccountLinkPresenter: ThirdPartyAccountLinkPresenter? = null
    private var weChatAccountLinkPresenter: WeChatAccountLinkPresenter? = null
    private var yandexAccountLinkPresenter: ThirdPartyAccountLinkPresenter? = null
    private var analyticsPresenter: AnalyticsPresenter? = null

    override fun getLayoutResId() = R.layout.account_fragment

    private var inflater: LayoutInflater? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title is set before the base class inflates the layout.
        activity?.setTitle(R.string.Title_Account)
        this.inflater = inflater
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs again after a launched login activity finishes, so every existing
        // presenter redraws from the current login state. In the China build, the Google/Facebook
        // and Yandex calls do nothing because those fields are null.
        analyticsPresenter?.updateUI()
        accountPresenter?.updateUI()
        googleFacebookAccountLinkPresenter?.updateFbLogin()
        googleFacebookAccountLinkPresenter?.updateGoogleLogin()
        weiboAccountLinkPresenter?.updateUI()
        qqAccountLinkPresenter?.updateUI()
        baiduAccountLinkPresenter?.updateUI()
        yandexAccountLinkPresenter?.updateUI()
        weChatAccountLinkPresenter?.updateUI()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // The presenters are cleared in onDestroyView, so each view creation builds them for the
        // current view.
        if (accountPresenter == null) {
            // Built only when null, which is true after onDestroyView. The sign-in listener casts
            // the host to BackMenuActivity, so hosting this fragment in any other activity throws
            // ClassCastException when a sign-in is reported.
            accountPresenter = AccountPresenter(
                v, resources, view?.findViewById<TextView>(R.id.tvLogout),
                view?.findViewById(R.id.llLoginContainer),
                view?.findViewById(R.id.llLogoutContainer),
                view?.findViewById(R.id.llAdditionContainer),
                this,
                AccountPresenter.OnDisconnectListener {
                    // A disconnect can be reported after the fragment has left its activity;
                    // isAdded keeps a null activity away from logoutToLoginScreen.
                    if (isAdded) {
                        AuthenticationLegacy.logoutToLoginScreen(activity)
                    }
                },
                AccountPresenter.OnSignInListener {
                    (activity as BackMenuActivity).setMenuToggleButton()
                }
            )
        }

        // Unlike the other presenters, this one is replaced on every view creation. It captures
        // the local current user as it is at that moment.
        analyticsPresenter = AnalyticsPresenter(
            view?.findViewById<SwitchCompat>(R.id.switchAnalytics),
            this,
            UserManager.getInstance().localCurrentUser
        )

        // Example: in the China build, setUpButtonDisplay(false) hands setGone true for the
        // Google, Facebook and Yandex buttons and false for Weibo, Baidu and WeChat.
        if (Wiz.isChinaBuild) {
            setUpButtonDisplay(false)
            if (weiboAccountLinkPresenter == null) {
                // Weibo and Baidu share the generic presenter and differ only by their
                // ThirdPartyLoginInfo value. Their Weibo and Baidu login results come back through
                // onActivityResult.
                weiboAccountLinkPresenter = ThirdPartyAccountLinkPresenter(v,
                    view?.findViewById(com.draratra.wiz.china.R.id.btnLoginWeibo),
                    view?.findViewById(R.id.btnLogoutWeibo),
                    view?.findViewById(R.id.btnAdditionLoginWeibo),
                    this,
                    accountPresenter,
                    ThirdPartyLoginInfo.WEIBO,
                    object : ThirdPartyAccountLinkPresenter.OnAccountLinkListener {
                        override fun onAccountLinked() {
                            // The listener reads analyticsPresenter at callback time, so it uses
                            // whichever instance the field holds then, or does nothing if the
                            // field is null.
                            analyticsPresenter?.updateUI()
                        }
                    }
                )
            }

            if (qqAccountLinkPresenter == null) {
                // The QQ presenter is created even though setUpButtonDisplay hides QQ buttons in
                // both builds. It takes no link listener, so linking here never refreshes the
                // analytics switch.
                qqAccountLinkPresenter = QQAccountLinkPresenter(v,
                    view?.findViewById(com.draratra.wiz.china.R.id.btnLoginQQ),
                    view?.findViewById(R.id.btnLogoutQQ),
                    view?.findViewById(R.id.btnAdditionLoginQQ),
                    this,
                    accountPresenter
                )
            }

            if (baiduAccountLinkPresenter == null) {
                baiduAccountLinkPresenter = ThirdPartyAccountLinkPresenter(v,
                    view?.findViewById(com.draratra.wiz.china.R.id.btnLoginBaidu),
                    view?.findViewById(R.id.btnLogoutBaidu),
                    view?.findViewById(R.id.btnAdditionLoginBaidu),
                    this,
                    accountPresenter,
                    ThirdPartyLoginInfo.BAIDU,
                    object : ThirdPartyAccountLinkPresenter.OnAccountLinkListener {
                        override fun onAccountLinked() {
                            analyticsPresenter?.updateUI()
                        }
                    }
                )
            }

            if (weChatAccountLinkPresenter == null) {
                // This presenter holds a subscription that onDestroyView clears before dropping
                // the reference.
                weChatAccountLinkPresenter = WeChatAccountLinkPresenter(v,
                    view?.findViewById(com.draratra.wiz.china.R.id.btnLoginWeChat),
                    view?.findViewById(R.id.btnLogoutWeChat),
                    view?.findViewById(R.id.btnAdditionLoginWechat),
                    this,
                    accountPresenter,
                    object : WeChatAccountLinkPresenter.OnAccountLinkListener {
                        override fun onAccountLinked() {
                            analyticsPresenter?.updateUI()
                        }
                    })
            }

        }
        else {
            setUpButtonDisplay(true)
            if (googleFacebookAccountLinkPresenter == null) {
                // Both the Google and the Facebook button sets are handled by this one presenter.
                // Its results reach it through the else branch of onActivityResult.
                googleFacebookAccountLinkPresenter = GoogleFacebookAccountLinkPresenter(
                    v,
                    view?.findViewById(com.draratra.wiz.china.R.id.btnLoginGoogle),
                    view?.findViewById(R.id.btnLogoutGoogle),
                    view?.findViewById(com.draratra.wiz.china.R.id.btnLoginFacebook),
                    view?.findViewById(R.id.btnLogoutFacebook),
                    view?.findViewById(R.id.btnAdditionLoginGoogle),
                    view?.findViewById(R.id.btnAdditionLoginFacebook),
                    this,
                    accountPresenter,
                    object: GoogleFacebookAccountLinkPresenter.IOnUserSelectionRequired {
                        // The presenter hands the intent back so the fragment starts it. That way
                        // the result returns to this fragment's onActivityResult with the
                        // presenter's request code.
                        override fun onUserSelectionRequired(intent: Intent, requestCode: Int) {
                            if (isAdded) {
                                // Starting an activity from a detached fragment throws, hence the
                                // isAdded check; while detached, the request is dropped.
                                startActivityForResult(intent, requestCode)
                            }
                        }
                    },
                    object: GoogleFacebookAccountLinkPresenter.OnAccountLinkListener {
                        override fun onAccountLinked(accountName: String) {
                            // The account name is ignored; only the analytics switch is refreshed.
                            analyticsPresenter?.updateUI()
                        }
                    })
            }

            if (yandexAccountLinkPresenter == null) {
                yandexAccountLinkPresenter = ThirdPartyAccountLinkPresenter(v,
                    view?.findViewById(com.draratra.wiz.china.R.id.btnLoginYandex),
                    view?.findViewById(R.id.btnLogoutYandex),
                    view?.findViewById(R.id.btnAdditionLoginYandex),
                    this,
                    accountPresenter,
                    ThirdPartyLoginInfo.YANDEX,
                    object : ThirdPartyAccountLinkPresenter.OnAccountLinkListener {
                        override fun onAccountLinked() {
                            analyticsPresenter?.updateUI()
                        }
                    }
                )
            }
        }
    }

    /**
     * Every lookup goes through view?, so the method does nothing without a view; onViewCreated
     * calls it once the view exists. With isInternational true, setGone gets false for Google,
     * Facebook and Yandex and true for Weibo, Baidu and WeChat; QQ always gets true.
     */
    private fun setUpButtonDisplay(isInternational: Boolean) {
        view?.findViewById<TaoLoginLogoutButton>(com.draratra.wiz.china.R.id.btnLoginGoogle)?.setGone(!isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnLogoutGoogle)?.setGone(!isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnAdditionLoginGoogle)?.setGone(!isInternational)

        view?.findViewById<TaoLoginLogoutButton>(com.draratra.wiz.china.R.id.btnLoginFacebook)?.setGone(!isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnLogoutFacebook)?.setGone(!isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnAdditionLoginFacebook)?.setGone(!isInternational)

        view?.findViewById<TaoLoginLogoutButton>(com.draratra.wiz.china.R.id.btnLoginYandex)?.setGone(!isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnLogoutYandex)?.setGone(!isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnAdditionLoginYandex)?.setGone(!isInternational)

        view?.findViewById<TaoLoginLogoutButton>(com.draratra.wiz.china.R.id.btnLoginWeibo)?.setGone(isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnLogoutWeibo)?.setGone(isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnAdditionLoginWeibo)?.setGone(isInternational)

        view?.findViewById<TaoLoginLogoutButton>(com.draratra.wiz.china.R.id.btnLoginBaidu)?.setGone(isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnLogoutBaidu)?.setGone(isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnAdditionLoginBaidu)?.setGone(isInternational)

        view?.findViewById<TaoLoginLogoutButton>(com.draratra.wiz.china.R.id.btnLoginWeChat)?.setGone(isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnLogoutWeChat)?.setGone(isInternational)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnAdditionLoginWechat)?.setGone(isInternational)

        // QQ buttons are hidden in every build
        view?.findViewById<TaoLoginLogoutButton>(com.draratra.wiz.china.R.id.btnLoginQQ)?.setGone(true)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnLogoutQQ)?.setGone(true)
        view?.findViewById<TaoLoginLogoutButton>(R.id.btnAdditionLoginQQ)?.setGone(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results from Weibo, Baidu and Yandex logins go to their own presenters. Every other
        // request code goes to the Google/Facebook presenter with the code included. In the China
        // build that presenter is null, so those results are discarded, and nothing here routes
        // results to the QQ or WeChat presenters.
        when (requestCode) {
        // Weibo login result
            WEIBO_LOGIN_REQUEST_CODE -> weiboAccountLinkPresenter?.handleOnActivityResult(
                resultCode,
                data
            )
            // In the international build the Baidu presenter is null, so this branch does nothing
            // there; the Weibo branch likewise.
            BAIDU_LOGIN_REQUEST_CODE -> baiduAccountLinkPresenter?.handleOnActivityResult(
                resultCode,
                data
            )
            // In the China build the Yandex presenter is null, so a Yandex result is consumed here
            // without effect.
            YANDEX_LOGIN_REQUEST_CODE -> yandexAccountLinkPresenter?.handleOnActivityResult(
                resultCode,
                data
            )
        // Other social login result
            else -> googleFacebookAccountLinkPresenter?.handleOnActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    /**
     * The subscription must be cleared before the field is nulled. After this method, the
     * clearSubscription call in onDestroy finds null for any presenter built with this view.
     */
    override fun onDestroyView() {
        // The presenters hold views of this layout, so they are rebuilt with the next view.
        weChatAccountLinkPresenter?.clearSubscription()
        // The null checks in onViewCreated rely on these resets to build fresh presenters for the
        // next view. Without them, presenters would keep references to views of the destroyed
        // layout.
        accountPresenter = null
        googleFacebookAccountLinkPresenter = null
        weiboAccountLinkPresenter = null
        qqAccountLinkPresenter = null
        baiduAccountLinkPresenter = null
        weChatAccountLinkPresenter = null
        yandexAccountLinkPresenter = null
        analyticsPresenter = null
        // The base teardown runs last, after the presenters have let go of the layout.
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This call only reaches a WeChat presenter if the field was not already nulled by
        // onDestroyView.
        weChatAccountLinkPresenter?.clearSubscription()
    }
}
