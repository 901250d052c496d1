/*
 * Runs the screen where a new home gets its time zone and is then created. The time zone row, the
 * create button and the support link each have a throttled click stream handled on the main
 * thread. The time zone row opens a time zone list fragment tagged with this presenter's TAG. The
 * create button reads the name and time zone from the fragment's shared HomeOutDto and calls
 * signIn, which logs in anonymously first when there is no valid OAuth token and then calls
 * createHome. A created home becomes the current home, the current user is fetched, and completion
 * is reported through OnFetchCallback.
 */
package com.draratra.wiz.front.activities.myhomes.adapters.presenters

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.captcha.CaptchaHelper
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.authentication.model.OAuthToken
import com.draratra.wiz.data.entities.WizTimeZone
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.HasHomeOutDtoContentFragment
import com.draratra.wiz.front.activities.settings.content_fragments.SetTimeZoneListContentFragment
import com.draratra.wiz.front.activities.settings.content_fragments.TimeZoneListContentFragment
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.textColor

class SetHomeTimeZonePresenter constructor(var view: View,
                                           var previousArguments: Bundle?,
                                           var tvTimeZone: TextView?,
                                           var tvCreateHome: TextView?,
                                           var progressIndicator: ProgressBar?,
                                           var fragment: HasHomeOutDtoContentFragment,
                                           var homeManager: HomeManager,
                                           var callback: OnFetchCallback): Presenter() {


    var tvRequestSupport: TaoTextView? = null
    var inputMethodManager: InputMethodManager? = null

    /**
     * initViews must run before initEvents: tvRequestSupport is only looked up there, and while it
     * is null its click handler is never attached.
     */
    init {
        initViews(view)
        initDataBeforeEvents()
        initEvents()
    }

    /* #####################################################################################################
     *
     * 			Inits:
     *
     ######################################################################################################*/

    override fun initViews(view: View?) {
        // The id comes from a different R class than the other resources, and findViewById returns
        // null when the view holds no such id.
        tvRequestSupport = view?.findViewById(com.draratra.wiz.china.R.id.tvRequestSupport)
        // MULTIPLY blends the spinner drawable with the main color, so the spinner takes that
        // tint.
        progressIndicator?.indeterminateDrawable?.setColorFilter(ResourcesCompat.getColor(Wiz.resources, R.color.tao_main_color, null), PorterDuff.Mode.MULTIPLY)
    }

    override fun initDataBeforeEvents() {
        // Do nothing
    }

    override fun initEvents() {
        tvTimeZone?.apply {
            // throttleFirst passes the first click and drops any others until the delay has
            // passed, so one tap cannot push the list fragment twice.
            RxView.clicks(this)
                    .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled {
                        // When previousArguments is non-null, that same Bundle gets the request
                        // tag written into it, not a copy.
                        val args = (previousArguments ?: Bundle()).apply {
                            putString(SetTimeZoneListContentFragment.REQUEST_FRAGMENT_TAG, SetHomeTimeZonePresenter.TAG)
                        }
                        fragment.replaceContentFragment(SetTimeZoneListContentFragment::class.java,
                                args,
                                true,
                                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
                                TimeZoneListContentFragment.TAG, 0)
                    }
        }

        tvCreateHome?.apply {
            RxView.clicks(this)
                    .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY_LONG, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled {
                        // Any of these three early returns ends the click silently with the button
                        // still enabled. A time zone string that findByName cannot resolve counts
                        // as missing. For example, a DTO with a name but no time zone does
                        // nothing.
                        val homeOutDto = fragment.hasHomeOutDtoContainer?.homeOutDto ?: return@subscribeWithErrorHandled
                        val name = homeOutDto.getName() ?: return@subscribeWithErrorHandled
                        val timeZone = homeOutDto.getTimezone()?.run {
                            WizTimeZone.findByName(this)
                        } ?: return@subscribeWithErrorHandled
                        // The button is disabled before any network work so that a second create
                        // cannot start. The paths in signIn and createHome turn it back on.
                        enableTvCreateHome(false)
                        signIn(name, timeZone, inputMethodManager, progressIndicator)
                    }
        }

        tvRequestSupport?.apply {
            RxView.clicks(this)
                    .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled {
                        // Both captcha outcomes, success and a cancelled dialog, call
                        // setLoadingUI(false) to restore the controls.
                        setLoadingUI(true)

                        // The support view is registered for a context menu and the menu is opened
                        // only after the captcha check passes.
                        CaptchaHelper.hCaptchaVerifyStandaloneCheck(false,
                                true,
                                fragment,
                                successCallbackNoToken = {
                                    setLoadingUI(false)
                                    fragment.registerForContextMenu(this@apply)
                                    fragment.activity?.openContextMenu(this@apply)
                                },
                                dialogCancelUICallback = {
                                    setLoadingUI(false)
                                }
                        )

                    }

        }
    }

    /* #####################################################################################################
     *
     * 			UI Interaction:
     *
     ######################################################################################################*/

    internal fun enableTvCreateHome(flag:Boolean){
        // Posting to the main looper lets network callbacks on any thread call this. The change
        // lands after the current main-thread work finishes, not at once.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            tvCreateHome?.isEnabled = flag
            // When the fragment has no resources, only the enabled state changes and the text
            // color stays as it was.
            fragment.resources?.also {res->
                tvCreateHome?.apply {
                    textColor = ResourcesCompat.getColor(res,
                            if (flag) R.color.tao_main_color else R.color.tao_grey,
                            null)
                }
            }
        }
    }

    internal fun setLoadingUI(isLoading: Boolean) {
        // Unlike enableTvCreateHome, this changes the views directly without posting, so it relies
        // on being called on the main thread, as the click and captcha callbacks here are.
        tvCreateHome?.isEnabled = !isLoading
        tvTimeZone?.isEnabled = !isLoading
        progressIndicator?.setInvisible(!isLoading)
    }

    private fun signIn(homeName: String, timezone: WizTimeZone, inputMethodManager: InputMethodManager?, infiniteProgressDialog: ProgressBar?) {
        // An empty name sends no request and only re-enables the create button.
        if (homeName.isEmpty()) enableTvCreateHome(true)
        if (homeName.isNotEmpty()){
            infiniteProgressDialog?.setVisibility(View.VISIBLE)
            // With a valid token the home is created at once. Otherwise an anonymous login must
            // succeed first, and its token is checked again before createHome runs.
            if (UserManager.getInstance().hasValidOAuthToken()) {
                createHome(infiniteProgressDialog, homeName, timezone)
            }else{
                UserManager.getInstance().loginAnonymous(object : BaseRestAPI.CallbackTaoAPI<OAuthToken?> {
                    override fun onSuccess(o: OAuthToken?) {
                        // A null or invalid token is handled like a failed login: the progress is
                        // hidden, an error dialog is shown and the button is re-enabled.
                        if (o == null || !UserManager.getInstance().isAccessTokenValid(o)) {
                            infiniteProgressDialog?.setVisibility(View.INVISIBLE)
                            fragment.show1BtnMessageDialog(R.string.Home_CreationError, R.string.Home_CreationError_Msg, DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                            common()
                            return
                        }
                        createHome(infiniteProgressDialog, homeName, timezone)
                    }

                    override fun onError(errorCode: Int) {
                        fail()
                        common()
                    }

                    override fun onFailure(errorInDto: ErrorInDto?) {
                        fail()
                        common()
                    }

                    private fun fail(){
                        infiniteProgressDialog?.setVisibility(View.INVISIBLE)
                        fragment.show1BtnMessageDialog(R.string.Home_CreationError, R.string.Home_CreationError_Msg, DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                    }

                    private fun common(){
                        enableTvCreateHome(true)
                    }

                }, fragment){
                    // The trailing lambda given to loginAnonymous also hides the progress and
                    // re-enables the create button.
                    infiniteProgressDialog?.setVisibility(View.INVISIBLE)
                    enableTvCreateHome(true)
                }
            }
        }
    }

    private fun createHome(infiniteProgressDialog: ProgressBar?, homeName: String, timezone: WizTimeZone) {
        // The request carries the time zone's fullName, not the display string shown in
        // tvTimeZone.
        val createHomeOutDto = HomeOutDto()
                .setName(homeName)
                .setTimezone(timezone.fullName)
        homeManager.createHome(createHomeOutDto, object : BaseRestAPI.CallbackTaoAPI<HomeInDto?> {

            override fun onSuccess(homeInDto: HomeInDto?) {
                success(homeInDto)
            }

            override fun onError(errorCode: Int) {
                fail(errorCode, null)
                common()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fail(null, errorInDto)
                common()
            }

            private fun success(homeInDto: HomeInDto?){
                infiniteProgressDialog?.setVisibility(View.INVISIBLE)
                homeInDto?.apply {
                    id?.also {
                        // The new home is made current before the user is fetched.
                        // callback.onFetchComplete runs only when that fetch succeeds, and on that
                        // path the create button is not re-enabled here. reset does that.
                        homeManager.setCurrentHomeWithId(it)
                        getCurrentUser(object : BaseRestAPI.CallbackTaoAPI<WizUserEntity?> {
                            override fun onSuccess(userProfileOutDto: WizUserEntity?) {
                                callback.onFetchComplete()
                            }

                            override fun onError(errorCode: Int) {
                                // A failed user fetch after a successful create shows a toast and
                                // re-enables the button, so the user can tap create again.
                                fragment.showToastMessage(R.string.Retrieve_Current_User_Failed)
                                common()
                            }

                            override fun onFailure(errorInDto: ErrorInDto?) {
                                fragment.showToastMessage(R.string.Retrieve_Current_User_Failed)
                                common()
                            }
                        })
                    }
                }
            }

            private fun fail(errorCode: Int?, errorInDto: ErrorInDto?){
                // Both the error-code and error-DTO paths end in the same generic toast.
                infiniteProgressDialog?.setVisibility(View.INVISIBLE)
                fragment.showToastMessage(R.string.Home_CreationError)
            }

            fun common(){
                enableTvCreateHome(true)
            }

        })
    }

    /**
     * The `in` projection lets a callback declared for a supertype of WizUserEntity be passed
     * through to UserManager.
     */
    internal fun getCurrentUser(callback: BaseRestAPI.CallbackTaoAPI<in WizUserEntity?>) {
        UserManager.getInstance().getCurrentUser(callback)
    }

    /**
     * The setter always stores the value, but it updates the label only when the time zone
     * resolves through findByName and has a display string. Setting null or an unknown zone leaves
     * the previous label text in place.
     */
    var homeOutDto: HomeOutDto? = null
    set(value) {
        field = value
        value?.also {
            it.getTimezone()?.also { timeZone->
                WizTimeZone.findByName(timeZone)?.also { timeZoneEntity ->
                    timeZoneEntity.nameAndOffsetDisplayString?.also { timeZoneDisplayString ->
                        tvTimeZone?.apply { text = timeZoneDisplayString }
                    }
                }
            }
        }
    }

    /**
     * The button is re-enabled through the posted handler, so the change appears on the next
     * main-loop pass.
     */
    fun reset(){
        enableTvCreateHome(true)
    }

    /* #####################################################################################################
     *
     *              Interfaces:
     *
     ######################################################################################################*/

    interface OnFetchCallback {
        /**
         * Called after a home is created and the current user has then been fetched successfully.
         */
        fun onFetchComplete()
    }

    companion object{
        /**
         * Sent as REQUEST_FRAGMENT_TAG in the arguments given to the time zone list fragment.
         */
        val TAG = "SetHomeTimeZoneFragment"
    }
}
