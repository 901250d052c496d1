/*
 * Runs a screen where the user types a name and creates a home. The init block finds the views and
 * then subscribes to them. A throttled Create tap or the keyboard's Done action reaches
 * createHomeAction, which locks the input and calls signIn. signIn hides the keyboard, shows the
 * spinner and makes sure an OAuth token exists, logging in anonymously when it does not, before
 * createHome posts the request. A success stores the home id and refetches the user before calling
 * OnFetchCallback; a timezone error opens SetHomeTimeZoneFragment, and other failures unlock the
 * input.
 */
package com.draratra.wiz.front.activities.myhomes.adapters.presenters

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.graphics.PorterDuff

import androidx.core.content.res.ResourcesCompat

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.captcha.CaptchaHelper
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.authentication.model.OAuthToken
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.front.activities.HasHomeOutDtoContentFragment
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.myhomes.content_fragments.SetHomeTimeZoneFragment
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.extensions.setInvisible

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.textColor

class CreateHomePresenter(
    view: View,
    var fragment: HasHomeOutDtoContentFragment,
    var homeManager: HomeManager,
    var callback: OnFetchCallback
) : Presenter() {

    companion object {
        val TAG: String = CreateHomePresenter::class.java.simpleName
    }

    var etHomeName: EditText? = null
    var tvCreateHome: TaoTextView? = null
    var inputMethodManager: InputMethodManager? = null
    var progressIndicator: ProgressBar? = null
    var tvRequestSupport: TaoTextView? = null

    /**
     * Order matters here: initEvents subscribes to the views that initViews looks up, so swapping
     * the calls would leave every listener attached to null.
     */
    init {
        initViews(view)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {
        progressIndicator = view.findViewById(com.draratra.wiz.china.R.id.progressIndicator)
        // MULTIPLY tints the spinner's indeterminate drawable with the app's main color.
        progressIndicator?.indeterminateDrawable?.setColorFilter(
            ResourcesCompat.getColor(Wiz.resources, R.color.tao_main_color, null),
            PorterDuff.Mode.MULTIPLY
        )
        tvCreateHome = view.findViewById(com.draratra.wiz.china.R.id.tvCreateHome)
        etHomeName = view.findViewById(R.id.etHomeName)
        etHomeName?.setImeActionLabel(
            Wiz.getString(R.string.Create_New_Home_Submit),
            KeyEvent.KEYCODE_ENTER
        )
        etHomeName?.requestFocus()
        // The fragment must be attached to an activity at this point; a null activity makes this
        // non-null cast throw.
        inputMethodManager = fragment.activity?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager?.showSoftInput(etHomeName, InputMethodManager.SHOW_IMPLICIT)

        tvRequestSupport = view.findViewById(com.draratra.wiz.china.R.id.tvRequestSupport)

        fragment.setupDismissKeyboard(view, etHomeName)
    }

    override fun initEvents() {
        tvCreateHome?.run {
            // throttleFirst lets only the first click through within BTN_THROTTLE_DELAY
            // milliseconds, so a double tap does not start two creations. The clicks are observed
            // on the main thread because createHomeAction changes views.
            RxView.clicks(this)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    etHomeName?.run { createHomeAction(this) }
                }
        }
        // The listener returns true for every action id, so all editor actions are consumed. Only
        // IME_ACTION_DONE submits the name.
        etHomeName?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> etHomeName?.run { createHomeAction(this) }
            }
            true
        }
        etHomeName?.run {
            // RxTextView.textChanges emits the current text as soon as it is subscribed, so the
            // button starts disabled while the field is empty. The check reads the field's own
            // text, so a name of only spaces such as "   " also keeps the button disabled.
            RxTextView.textChanges(this)
                .subscribeWithErrorHandled { this@CreateHomePresenter.enableTvCreateHome(!text.toString().isNullOrBlank()) }
        }

        tvRequestSupport?.run {
            RxView.clicks(this)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    // While the check runs, the spinner is shown and the field and button are
                    // locked; both callbacks below undo this through setLoadingUI(false).
                    setLoadingUI(true)

                    CaptchaHelper.hCaptchaVerifyStandaloneCheck(
                        onlyCheckAnonymous = true,
                        fragment = fragment as ContentFragment,
                        successCallbackNoToken = {
                            setLoadingUI(false)
                            fragment.registerForContextMenu(this)
                            fragment.activity?.openContextMenu(this)
                        },
                        dialogCancelUICallback = { setLoadingUI(false) },
                    )
                }
        }
    }

    /**
     * The field and the button are disabled before any request is sent, so repeated submits are
     * blocked until a callback re-enables them.
     */
    private fun createHomeAction(etHomeName: EditText) {
        etHomeName.isEnabled = false
        enableTvCreateHome(false)
        // The name is also written to the fragment's shared homeOutDto, but only when that
        // container and its DTO exist.
        fragment.hasHomeOutDtoContainer?.homeOutDto?.setName(etHomeName.text.toString())
        signIn(etHomeName, inputMethodManager, progressIndicator)
    }

    fun enableTvCreateHome(enabled: Boolean) {
        // Posting to the main looper lets this be called from the text-change subscription and
        // from the network callbacks alike. A disabled button also turns grey, and an enabled one
        // takes the main color.
        Handler(Looper.getMainLooper()).post {
            tvCreateHome?.isEnabled = enabled
            val resources: Resources = fragment.resources
            tvCreateHome?.textColor = ResourcesCompat.getColor(
                resources,
                if (enabled) R.color.tao_main_color else R.color.tao_grey,
                null
            )
        }
    }

    /**
     * Shows the spinner, locks the field and disables the button while isLoading is true; false
     * reverses all three.
     */
    fun setLoadingUI(isLoading: Boolean) {
        progressIndicator?.setInvisible(!isLoading)
        etHomeName?.isEnabled = !isLoading
        enableTvCreateHome(!isLoading)
    }

    fun hideProgressBar() {
        progressIndicator?.visibility = View.INVISIBLE
    }

    /**
     * Gives focus back to the name field and asks for the soft keyboard.
     */
    fun focusOnEditHomeName() {
        etHomeName?.requestFocus()
        inputMethodManager?.showSoftInput(etHomeName, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * onFetchComplete is called only after the home was created and the current user was fetched
     * again without error.
     */
    interface OnFetchCallback {
        fun onFetchComplete()
    }

    override fun initDataBeforeEvents() {}

    fun getCurrentUser(callback: BaseRestAPI.CallbackTaoAPI<WizUserEntity>?) {
        UserManager.getInstance().getCurrentUser(callback)
    }

    private fun signIn(
        etHomeName: EditText?,
        inputMethodManager: InputMethodManager?,
        infiniteProgressDialog: ProgressBar?
    ) {
        // Unlike the text watcher, only an empty string stops here, so a name of spaces submitted
        // with Done goes on. On an empty name the field is unlocked again and no request is made.
        if (etHomeName?.text.toString().isEmpty()) {
            etHomeName?.isEnabled = true
        } else {
            inputMethodManager?.hideSoftInputFromWindow(etHomeName?.windowToken, 0)
            infiniteProgressDialog?.visibility = View.VISIBLE

            // An existing valid token skips the anonymous login.
            if (UserManager.getInstance().hasValidOAuthToken()) {
                createHome(infiniteProgressDialog)
            } else {
                // The last lambda passed to loginAnonymous restores the loading UI.
                UserManager.getInstance().loginAnonymous(
                    object : BaseRestAPI.CallbackTaoAPI<OAuthToken> {
                        override fun onSuccess(oAuthToken: OAuthToken?) {
                            // A token that is returned but is not valid counts as a failure, just
                            // like a null one.
                            if (oAuthToken != null && UserManager.getInstance().isAccessTokenValid(oAuthToken)) {
                                createHome(infiniteProgressDialog)
                            } else {
                                infiniteProgressDialog?.visibility = View.INVISIBLE
                                fragment.show1BtnMessageDialog(
                                    com.draratra.wiz.R.string.Home_CreationError,
                                    com.draratra.wiz.R.string.Home_CreationError_Msg
                                ) { di, _ -> di.dismiss() }
                                common()
                            }
                        }

                        override fun onError(errorCode: Int) {
                            fail()
                            common()
                        }

                        override fun onFailure(error: ErrorInDto?) {
                            fail()
                            common()
                        }

                        // Hides the spinner and shows the one-button creation-error dialog;
                        // common() is called after it to unlock the input.
                        private fun fail() {
                            infiniteProgressDialog?.visibility = View.INVISIBLE
                            fragment.show1BtnMessageDialog(
                                com.draratra.wiz.R.string.Home_CreationError,
                                com.draratra.wiz.R.string.Home_CreationError_Msg
                            ) { di, _ -> di.dismiss() }
                        }

                        private fun common() {
                            etHomeName?.isEnabled = true
                            enableTvCreateHome(true)
                        }
                    }, fragment as ContentFragment,
                    { setLoadingUI(false) },
                )
            }
        }
    }

    /**
     * The request always uses Constants.TIMEZONE.TZ. homeName is captured so the timezone screen
     * can receive the name if the server rejects that timezone.
     */
    private fun createHome(infiniteProgressDialog: ProgressBar?) {
        etHomeName?.run {
            val homeName = etHomeName?.text.toString()
            val homeOutDto: HomeOutDto = HomeOutDto().setName(homeName).setTimezone(Constants.TIMEZONE.TZ)
            homeManager.createHome(homeOutDto, object : BaseRestAPI.CallbackTaoAPI<HomeInDto> {
                override fun onSuccess(homeInDto: HomeInDto?) {
                    infiniteProgressDialog?.visibility = View.INVISIBLE
                    val homeId: Int? = homeInDto?.id
                    // A response without an id only unlocks the input. The spinner is already
                    // hidden and no message is shown.
                    if (homeId == null) {
                        common()
                    } else {
                        homeManager.setCurrentHomeWithId(homeId)
                        // The new id is saved under "last_current_home_id" in the app's shared
                        // preferences.
                        Wiz.sSharedPreferences.edit().putInt("last_current_home_id", homeId).apply()
                        // The input is left locked when this fetch succeeds; only its failures
                        // call common().
                        getCurrentUser(object : BaseRestAPI.CallbackTaoAPI<WizUserEntity> {
                            override fun onSuccess(userEntity: WizUserEntity?) {
                                callback.onFetchComplete()
                            }

                            override fun onError(errorCode: Int) {
                                fragment.showToastMessage(com.draratra.wiz.R.string.Retrieve_Current_User_Failed)
                                common()
                            }

                            override fun onFailure(error: ErrorInDto?) {
                                fragment.showToastMessage(com.draratra.wiz.R.string.Retrieve_Current_User_Failed)
                                common()
                            }
                        })
                    }
                }

                // On an error code the user gets a toast, the keyboard comes back and the input is
                // unlocked.
                override fun onError(errorCode: Int) {
                    fail()
                    showSoftInput()
                    common()
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    infiniteProgressDialog?.visibility = View.INVISIBLE
                    // The timezone route needs both error and error_description_array to be
                    // present; any other failure gets the generic toast.
                    if (errorInDto?.error != null && errorInDto.error_description_array != null &&
                        isTimezoneNotFound(errorInDto)
                    ) {
                        onTimezoneNotFound(homeName)
                    } else {
                        fragment.showToastMessage(com.draratra.wiz.R.string.Home_CreationError)
                        showSoftInput()
                        common()
                    }
                }

                private fun fail() {
                    infiniteProgressDialog?.visibility = View.INVISIBLE
                    fragment.showToastMessage(com.draratra.wiz.R.string.Home_CreationError)
                }

                fun common() {
                    etHomeName?.isEnabled = true
                    enableTvCreateHome(true)
                }

                private fun showSoftInput() {
                    inputMethodManager?.showSoftInput(etHomeName, InputMethodManager.SHOW_IMPLICIT)
                }

                // Returns true when the error is "resource_not_found" or "timezone_not_found" and
                // at least one description equals "Timezone does not exist." exactly. For example,
                // "timezone_not_found" with ["Timezone does not exist."] gives true, while
                // "resource_not_found" with ["Home not found"] gives false.
                private fun isTimezoneNotFound(errorInDto: ErrorInDto?): Boolean {
                    val error = errorInDto?.error
                    val errorDescriptionArray = errorInDto?.error_description_array

                    if (error == "resource_not_found"
                        && (errorDescriptionArray?.any { errorDescription -> errorDescription == "Timezone does not exist." }
                            ?: false)
                    ) {
                        return true
                    }
                    if (error == "timezone_not_found"
                        && (errorDescriptionArray?.any { errorDescription -> errorDescription == "Timezone does not exist." }
                            ?: false)
                    ) {
                        return true
                    }
                    return false
                }

                // The typed name is passed under SetHomeTimeZoneFragment.HOME_NAME so the next
                // screen can finish creating the home. common() is not called on this path, so the
                // input stays locked.
                private fun onTimezoneNotFound(homeName: String) {
                    val bundle = Bundle().apply { putString(SetHomeTimeZoneFragment.HOME_NAME, homeName) }
                    fragment.replaceContentFragment(
                        SetHomeTimeZoneFragment::class.java,
                        bundle,
                        true,
                        BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
                        SetHomeTimeZoneFragment.TAG,
                        0
                    )
                }
            })
        }
    }

}
