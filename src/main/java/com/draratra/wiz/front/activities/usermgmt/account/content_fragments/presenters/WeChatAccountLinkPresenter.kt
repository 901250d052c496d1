/*
 * Links the signed-in user's account to WeChat and keeps the login, additional-login and logout
 * buttons in step with whether the user is logged in with WeChat. A tap on a login button sends a
 * WeChat auth request tagged with a random state, and the WXEntryActivity response stream passes
 * only successful auth replies with that state on to handleWxResult. That starts a chain: link the
 * account on the server, reload the current user, fetch all homes, then report success and refresh
 * the buttons. A failure at any step hides the progress indicator and shows an error dialog.
 */
package com.draratra.wiz.front.activities.usermgmt.account.content_fragments.presenters

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.china.wxapi.WXEntryActivity
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ExternalAccountLinkUserInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.ExternalAccountRestAPI
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.GrantType
import com.draratra.wiz.communication.webservicemgmt.authentication.utils.askConfirmationAndUnlink
import com.draratra.wiz.data.entities.WizExternalAccountEntity
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.settings.presenters.AccountPresenter
import com.draratra.wiz.front.customviews.customfont.TaoLoginLogoutButton
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.UUID
import java.util.concurrent.TimeUnit

class WeChatAccountLinkPresenter(
    private val parentView: View,
    private val btn_login: TaoLoginLogoutButton?,
    private val btn_logout: TaoLoginLogoutButton?,
    private val btn_addition_login: TaoLoginLogoutButton?,
    private val fragment: ContentFragment,
    private val accountPresenter: AccountPresenter?,
    private val onAccountLinkListener: OnAccountLinkListener
) : AccountLinkPresenter() {

    /**
     * Both subscriptions are created in initEvents and are disposed only by clearSubscription.
     */
    var wxCallbackSubscription: Disposable? = null
    var wxLoginBtnSubscription: Disposable? = null
    /**
     * The random state sent with each auth request. A reply is accepted only when its state equals
     * this value, and the value stays the same across repeated taps until handleWxResult clears
     * it.
     */
    private var wxStateCode: String? = null

    /**
     * initViews already calls updateUI, so button visibility and accountPresenter are refreshed
     * during construction.
     */
    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {
        btn_login?.text =
            Wiz.getString(R.string.Account_SectionSignInWith, Wiz.getString(R.string.Account_Wechat))
        btn_logout?.text = Wiz.getString(
            R.string.Account_SectionSignedInWith,
            Wiz.getString(R.string.Account_Wechat)
        )
        btn_addition_login?.text = Wiz.getString(
            R.string.Account_SectionSignInWith,
            Wiz.getString(R.string.Account_Wechat)
        )

        updateUI()
    }

    override fun initDataBeforeEvents() {
    }

    override fun initEvents() {
        wxCallbackSubscription =
            WXEntryActivity.wxPublishProcess
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeWithErrorHandled { resp ->
                    // type 1 is the SendAuth (login) response
                    if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK && resp.state == wxStateCode) {
                        handleWxResult(resp.code)
                    }
                }

        // Taps on btn_login and, when present, btn_addition_login share one stream, so both start
        // the same request and share one throttle window.
        var merged = RxView.clicks(btn_login!!)
        btn_addition_login?.let {
            merged = merged.mergeWith(RxView.clicks(it))
        }

        val observable = merged
            .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        wxLoginBtnSubscription = observable.subscribeWithErrorHandled {
            if (WXEntryActivity.wxApi.isWXAppInstalled) {
                // An existing state is kept, so a second tap before any reply still matches the
                // reply to the first request.
                if (wxStateCode == null) wxStateCode = UUID.randomUUID().toString()

                WXEntryActivity.wxApi.sendReq(
                    SendAuth.Req().apply {
                        scope = "snsapi_userinfo"
                        state = wxStateCode
                    }
                )
            } else {
                // Without the WeChat app installed, no request is sent and only an error dialog
                // appears.
                fragment.show1BtnMessageDialog(
                    Wiz.application.getString(R.string.General_Error),
                    Wiz.application.getString(R.string.Account_Wechat_NeedsApp_Message)
                ) { dialog, which ->
                    dialog.dismiss()
                }
            }
        }

        btn_logout?.setOnClickListener {
            // updateUI is passed as the trailing block so the buttons can be refreshed after
            // unlinking.
            GrantType.wechat.askConfirmationAndUnlink(fragment, HomeManager) { updateUI() } }
    }

    override fun updateUI() {
        // Only one state shows at a time: the logout button alone when signed in with WeChat,
        // otherwise both login buttons.
        if (UserManager.getInstance().loggedInWithWechat()) {
            btn_logout?.visibility = View.VISIBLE
            btn_login?.visibility = View.GONE
            btn_addition_login?.visibility = View.GONE
        } else {
            btn_logout?.visibility = View.GONE
            btn_login?.visibility = View.VISIBLE
            btn_addition_login?.visibility = View.VISIBLE
        }

        accountPresenter?.updateUI()
    }

    /**
     * Clearing the state here means a later reply carrying the old state is ignored, and the next
     * tap creates a new one.
     */
    fun handleWxResult(token: String) {
        showProgressIndicator()
        wxStateCode = null

        ExternalAccountRestAPI
            .linkExternalAccount(
                WizExternalAccountEntity.PROVIDER_NAME_WECHAT,
                token,
                object : BaseRestAPI.CallbackTaoAPI<ExternalAccountLinkUserInDto> {
                    override fun onSuccess(o: ExternalAccountLinkUserInDto?) {
                        // The current-user request is posted to the main looper instead of running
                        // on the thread that delivered the link result.
                        Handler(Looper.getMainLooper()).post {
                            UserManager.getInstance()
                                .getCurrentUser(object : BaseRestAPI.CallbackTaoAPI<WizUserEntity> {
                                override fun onSuccess(o: WizUserEntity?) {
                                    fetchAllHomes()
                                }

                                override fun onError(errorCode: Int) {
                                    // The error code is shown as its number, so 401 becomes "401".
                                    // onFailure instead shows the DTO's toString, or "null" when
                                    // it is absent.
                                    showErrorAndDismiss(errorCode.toString())
                                }

                                override fun onFailure(errorInDto: ErrorInDto?) {
                                    showErrorAndDismiss(errorInDto.toString())
                                }
                            })
                        }

                    }

                    override fun onError(errorCode: Int) {
                        showErrorAndDismiss(errorCode.toString())
                    }

                    override fun onFailure(errorInDto: ErrorInDto?) {
                        showErrorAndDismiss(errorInDto.toString())
                    }
                }
            )
    }

    fun fetchAllHomes() {
        HomeManager.fetchAllHomes( object : CommandCallback<HomeInDto> {
            override fun onSuccess(dto: HomeInDto?) {
                UserManager.getInstance().updateUsernameSharedPref("")

                // On success, the dialog is shown first, then the listener is called, the buttons
                // are refreshed and the progress indicator is hidden.
                showSuccessAndDismiss()
                onAccountLinkListener.onAccountLinked()

                updateUI()
                showProgressIndicator(false)
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                // Both failure paths show the same home-fetch message rather than the server's
                // code.
                fail()
            }

            override fun onFailure(msg: String?) {
                fail()
            }

            fun fail(){
                showErrorAndDismiss(Wiz.getString(R.string.MyHomes_Fetch_Failed_Message))
            }
        })
    }


    /**
     * Disables skipBtn while the progress bar is visible. If the fragment has no view, or either
     * id does not resolve to the expected type, that part is skipped.
     */
    private fun showProgressIndicator(display: Boolean = true) {
        ((fragment as Fragment).view?.findViewById<View>(com.draratra.wiz.china.R.id.skipBtn) as? TextView)
            ?.isEnabled = !display
        ((fragment as Fragment).view?.findViewById<View>(com.draratra.wiz.china.R.id.progressIndicator) as? ProgressBar)
            ?.visibility = if (display) View.VISIBLE else View.INVISIBLE
    }

    fun showErrorAndDismiss(errorMsg: String) {
        // The progress indicator is hidden first, so an error at any step of the chain leaves the
        // screen usable.
        showProgressIndicator(false)
        fragment.show1BtnMessageDialog(
            Wiz.getString(R.string.General_Error),
            errorMsg
        ) { dialog, which ->
            dialog.dismiss()
        }
    }

    fun showSuccessAndDismiss() {
        // The provider name comes from the enum constant, so "wechat" is shown as "Wechat" after
        // capitalize.
        fragment.show1BtnMessageDialog(
            Wiz.application.getString(
                R.string.Account_Linking_Success_Title,
                GrantType.wechat.name.capitalize()
            ),
            Wiz.application.getString(
                R.string.Account_Linking_Success_Msg,
                GrantType.wechat.name.capitalize()
            )
        ) { dialog, which ->
            dialog.dismiss()
        }
    }

    /**
     * Called once the account is linked and all homes have been fetched.
     */
    interface OnAccountLinkListener {
        fun onAccountLinked()
    }

    /**
     * The logout click listener is a plain listener and is not removed here.
     */
    fun clearSubscription() {
        wxCallbackSubscription?.dispose()
        wxLoginBtnSubscription?.dispose()
    }
}
