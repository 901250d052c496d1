/*
 * Shows a sign-in prompt that offers third-party logins and a skip button. When the view is
 * created it picks the China or international login set, shows or hides the matching buttons, and
 * builds account-link presenters bound to that view. A skip tap or any presenter's onAccountLinked
 * callback calls closePrompt on the host context, which onAttach requires to implement
 * OnPromptClosed. Results from login activities return through onActivityResult, which hands each
 * one to the presenter matching its request code, and onDestroy clears the WeChat presenter's
 * subscription.
 */
package com.draratra.wiz.front.activities.account.content_fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.interfaces.OnPromptClosed
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.account.AccountActivity
import com.draratra.wiz.front.activities.account.ThirdPartyLoginActivity
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.GoogleFacebookAccountLinkPresenter
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.ThirdPartyAccountLinkPresenter
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.ThirdPartyLoginInfo
import com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters.WeChatAccountLinkPresenter
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setInvisible

class LoginPromptFragment : ContentFragment() {

    /**
     * Set in onAttach and cleared in onDetach; every use is a safe call, so a callback arriving
     * after detach does nothing.
     */
    private var promptClosedListener: OnPromptClosed? = null
    /**
     * Assigned only on the international path, like yandexAccountLinkPresenter; on China builds it
     * stays uninitialized.
     */
    private lateinit var googleAccountLinkPresenter: GoogleFacebookAccountLinkPresenter
    /**
     * Assigned only on the China path, like baiduAccountLinkPresenter.
     */
    private lateinit var weiboAccountLinkPresenter: ThirdPartyAccountLinkPresenter
    private lateinit var yandexAccountLinkPresenter: ThirdPartyAccountLinkPresenter
    private lateinit var baiduAccountLinkPresenter: ThirdPartyAccountLinkPresenter
    /**
     * Assigned only on the China path, so onDestroy and the rebuild step check isInitialized
     * before touching it.
     */
    private lateinit var weChatAccountLinkPresenter: WeChatAccountLinkPresenter
    /**
     * The view the current presenters were built for, compared by identity. It is written only
     * after setup finishes, so during setup it still holds the previous view, or null on first
     * creation, and the guards see a new view.
     */
    private var presenterView: View? = null

    override fun getLayoutResId(): Int = R.layout.fragment_signin_prompt

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AccountActivity)?.apply {
            // Hides the action bar only when the host is AccountActivity; other hosts keep theirs.
            supportActionBar?.hide()
        }

        // Raises the skip button above its siblings in its parent so it is drawn on top and gets
        // the taps.
        requireView().findViewById<TextView>(R.id.skipBtn).bringToFront()
        requireView().findViewById<TextView>(R.id.skipBtn).setOnClickListener {
            promptClosedListener?.closePrompt()
        }

        // Only one set of presenters is built per view. Google, Facebook and Yandex exist only
        // outside the China build; Weibo, Baidu and WeChat only inside it.
        if (Wiz.isChinaBuild) setupChinaLogin(view) else setupInternationalLogin(view)
        // Must follow the setup call: if it ran first, every presenterView !== view check would be
        // false and no presenter would be built.
        presenterView = view
    }

    /**
     * Shows the full list with no more-option button and only the Weibo, Baidu and WeChat buttons.
     */
    private fun setupChinaLogin(view: View) {
        setUpMoreOptionUI(view, true)
        setUpButtonDisplay(false)
        // The guards build each presenter once per view. If onViewCreated runs again on a
        // recreated view, the presenters are built again and bound to the new view.
        if (presenterView !== view) {
            weiboAccountLinkPresenter = ThirdPartyAccountLinkPresenter(view,
                    getView()?.findViewById(R.id.btnLoginWeibo),
                    null,
                    null,
                    this,
                    null,
                    ThirdPartyLoginInfo.WEIBO,
                    object : ThirdPartyAccountLinkPresenter.OnAccountLinkListener {
                        // A successful Weibo link closes the prompt the same way a skip tap does.
                        override fun onAccountLinked() {
                            promptClosedListener?.closePrompt()
                        }
                    })
        }
        if (presenterView !== view) {
            baiduAccountLinkPresenter = ThirdPartyAccountLinkPresenter(view,
                    getView()?.findViewById(R.id.btnLoginBaidu),
                    null,
                    null,
                    this,
                    null,
                    ThirdPartyLoginInfo.BAIDU,
                    object : ThirdPartyAccountLinkPresenter.OnAccountLinkListener {
                        override fun onAccountLinked() {
                            promptClosedListener?.closePrompt()
                        }
                    })
        }

        if (presenterView !== view) {
            // The old presenter's subscription is cleared before a new one replaces it;
            // isInitialized skips this on the first build, when there is no old presenter.
            if (::weChatAccountLinkPresenter.isInitialized) weChatAccountLinkPresenter.clearSubscription()
            weChatAccountLinkPresenter = WeChatAccountLinkPresenter(view,
                    view.findViewById(com.draratra.wiz.china.R.id.btnLoginWeChat),
                    view.findViewById<TaoLoginLogoutButton>(R.id.btnLogoutWeChat),
                    null,
                    this,
                    null,
                    object : WeChatAccountLinkPresenter.OnAccountLinkListener {
                        override fun onAccountLinked() {
                            promptClosedListener?.closePrompt()
                        }
                    })
        }
    }

    /**
     * Shows the compact list with a more-option button and only the Google, Facebook and Yandex
     * buttons.
     */
    private fun setupInternationalLogin(view: View) {
        setUpMoreOptionUI(view, false)
        setUpButtonDisplay(true)
        if (presenterView !== view) {
            googleAccountLinkPresenter = GoogleFacebookAccountLinkPresenter(view,
                    getView()?.findViewById(R.id.btnLoginGoogle),
                    null,
                    getView()?.findViewById(R.id.btnLoginFacebook),
                    null,
                    null,
                    null,
                    this,
                    null,
                    object : GoogleFacebookAccountLinkPresenter.IOnUserSelectionRequired {
                        override fun onUserSelectionRequired(intent: Intent, requestCode: Int) {
                            // isAdded prevents startActivityForResult from being called while the
                            // fragment is detached, where it would throw; the result later reaches
                            // the else branch of onActivityResult.
                            if (isAdded) {
                                startActivityForResult(intent, requestCode)
                            }
                        }
                    },
                    object : GoogleFacebookAccountLinkPresenter.OnAccountLinkListener {
                        // accountName is not checked, so any linked Google or Facebook account
                        // closes the prompt.
                        override fun onAccountLinked(accountName: String) {
                            promptClosedListener?.closePrompt()
                        }
                    })
        }
        if (presenterView !== view) {
            yandexAccountLinkPresenter = ThirdPartyAccountLinkPresenter(view,
                    getView()?.findViewById(R.id.btnLoginYandex),
                    null,
                    null,
                    this,
                    null,
                    ThirdPartyLoginInfo.YANDEX,
                    object : ThirdPartyAccountLinkPresenter.OnAccountLinkListener {
                        override fun onAccountLinked() {
                            promptClosedListener?.closePrompt()
                        }
                    })
        }
    }

    //set up more option ui
    private fun setUpMoreOptionUI(view: View, isShowFullList: Boolean) {
        // The preferred-login row is shown in both modes. With isShowFullList true, the
        // other-options row and more-option button are both GONE; with false, the row is
        // INVISIBLE, the more-option button is shown, and the FAQ and more-option taps are wired.
        view.findViewById<View>(R.id.ll_preferred_login)?.apply {
            visibility = View.VISIBLE
        }
        if (isShowFullList) {
            view.findViewById<View>(R.id.ll_other_login_option)?.apply {
                visibility = View.GONE
            }
            view.findViewById<View>(com.draratra.wiz.china.R.id.btn_more_option)?.apply {
                visibility = View.GONE
            }
        } else {
            view.findViewById<View>(R.id.ll_other_login_option)?.apply {
                // INVISIBLE rather than GONE keeps the row's space in the layout until it is
                // revealed.
                visibility = View.INVISIBLE
            }
            view.findViewById<View>(com.draratra.wiz.china.R.id.btn_more_option)?.apply {
                visibility = View.VISIBLE
            }
            getView()?.findViewById<TextView>(R.id.tvFaq)?.apply {
                setOnClickListener {
                    // A new HelpshiftManager is made on each tap, and the FAQ is shown only while
                    // the fragment still has an activity.
                    val helpShift = HelpshiftManager()
                    activity?.let {
                        helpShift.showHelpShift(it, HelpshiftManager.SupportType.SingleFAQ, HelpshiftManager.FAQArticle.loginMethodSupport)
                    }
                }
            }

            // requireView throws if the fragment has no view, so this must run from view setup;
            // the tap reveals the other options through showMoreOption.
            requireView().findViewById<TaoLoginLogoutButton>(R.id.btn_more_option).setOnClickListener {
                showMoreOption(view, true)
            }

        }
    }

    //helper to set main button and other login option display
    private fun showMoreOption(view: View, gone: Boolean) {
        // The only caller passes gone = true: setGone(true) on the more-option button and
        // setInvisible(true) on the placeholder, while the FAQ text and other-options row get
        // false, undoing the INVISIBLE set in setUpMoreOptionUI.
        getView()?.findViewById<TaoLoginLogoutButton>(R.id.btn_more_option)?.apply {
            setGone(gone)
        }

        getView()?.findViewById<TaoLoginLogoutButton>(R.id.btnPlaceHolder)?.apply {
            setInvisible(gone)
        }

        getView()?.findViewById<TextView>(R.id.tvFaq)?.apply {
            setGone(!gone)
        }

        view.findViewById<View>(R.id.ll_other_login_option)?.apply {
            setInvisible(!gone)
        }

    }

    /**
     * Each button's visibility follows the flag: true calls setGone(false) on Google, Facebook and
     * Yandex and setGone(true) on Weibo, Baidu and WeChat; false reverses both groups.
     */
    private fun setUpButtonDisplay(isInternational: Boolean) {
        requireView().findViewById<View>(R.id.btnLoginGoogle).setGone(!isInternational)
        requireView().findViewById<View>(R.id.btnLoginFacebook).setGone(!isInternational)

        requireView().findViewById<View>(R.id.btnLoginYandex).setGone(!isInternational)

        requireView().findViewById<View>(R.id.btnLoginWeibo).setGone(isInternational)

        requireView().findViewById<View>(R.id.btnLoginBaidu).setGone(isInternational)

        requireView().findViewById<View>(R.id.btnLoginWeChat).setGone(isInternational)

        // QQ login is always hidden
        requireView().findViewById<View>(R.id.btnLoginQQ).setGone(true)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The progress bar and disabled skip button are set before dispatch, for every result,
        // including a cancelled one.
        getView()?.findViewById<ProgressBar>(R.id.progressIndicator)?.visibility = View.VISIBLE
        getView()?.findViewById<TextView>(R.id.skipBtn)?.isEnabled = false

        // Request codes of the Weibo, Baidu and Yandex logins; anything else goes to Google/Facebook
        when (requestCode) {
            ThirdPartyLoginActivity.REQUEST_CODE_WEIBO_LOGIN -> {
                weiboAccountLinkPresenter.handleOnActivityResult(resultCode, data)
            }

            ThirdPartyLoginActivity.REQUEST_CODE_BAIDU_LOGIN -> {
                baiduAccountLinkPresenter.handleOnActivityResult(resultCode, data)
            }

            ThirdPartyLoginActivity.REQUEST_CODE_YANDEX_LOGIN -> {
                yandexAccountLinkPresenter.handleOnActivityResult(resultCode, data)
            }

            else -> {
                // Unlike the other presenters, this one also receives requestCode.
                googleAccountLinkPresenter.handleOnActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isInitialized is needed because international builds never assign the WeChat presenter.
        if (::weChatAccountLinkPresenter.isInitialized) {
            weChatAccountLinkPresenter.clearSubscription()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnPromptClosed; any other context makes attachment fail with a
        // RuntimeException naming it.
        if (context is OnPromptClosed) {
            promptClosedListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnPromptClosed")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops the fragment from holding the host after detach; later
        // closePrompt calls become no-ops.
        promptClosedListener = null
    }
}
