/*
 * Runs the app's start-up loading in the background and tells registered listeners on the main
 * thread once it ends. startBackGroundInitialization sets two flags and starts three requests: a
 * home fetch, a current-user fetch and a notification post. Only the home and user requests are
 * tracked by the flags. Each of their callbacks clears its own flag and then calls success or
 * fail. Those methods notify every listener in loadingCallbackArray only when neither flag is
 * still set. The single shared instance from getInstance means the flags and listeners are
 * process-wide.
 */
package com.draratra.wiz.managers

import android.os.Handler
import android.os.Looper
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.NotificationRestAPI
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import io.reactivex.disposables.Disposable

class InitializeManager {

    /**
     * Both flags are raised together in startBackGroundInitialization, and isLoading stays true
     * until both callbacks have cleared theirs.
     */
    private var isCurrentUserLoading: Boolean = false
    private var isHomeLoading: Boolean = false

    var loadingCallbackArray: ArrayList<InitialLoadingListener> = ArrayList()

    /**
     * This property is write-only in effect. Assigning a non-null listener appends it to
     * loadingCallbackArray, duplicates included, and reading it always gives null. Assigning null
     * does nothing and removes no listener.
     */
    var loadingCallback: InitialLoadingListener?
        set(value) {
            if (value != null)
                loadingCallbackArray.add(value)
        }
        get() = null

    fun removeLoadingListener(listener: InitialLoadingListener?) {
        if (listener != null)
            loadingCallbackArray.remove(listener)
    }

    interface InitialLoadingListener {
        fun onLoadingFinish()

        fun onLoadingError()
    }


    /**
     * The flags are set before any request starts so that a callback firing quickly cannot see
     * isLoading as false and report completion early. The notification request is not tracked by
     * any flag.
     */
    fun startBackGroundInitialization() {
        isHomeLoading = true
        isCurrentUserLoading = true
        fetchHome()
        getCurrentUser()
        getNotification()
    }

    private fun fetchHome() {
        HomeManager.fetchCurrentOrFirstHome(object : CommandCallback<HomeInDto> {
            override fun onSuccess(dto: HomeInDto?) {
                isHomeLoading = false
                success()
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                isHomeLoading = false
                fail()

            }

            override fun onFailure(msg: String?) {
                isHomeLoading = false
                fail()
            }
        })
    }

    private fun getCurrentUser() {
        UserManager.getInstance().getCurrentUser(object : BaseRestAPI.CallbackTaoAPI<WizUserEntity> {
            override fun onFailure(errorInDto: ErrorInDto?) {
                isCurrentUserLoading = false
                fail()

            }

            override fun onError(errorCode: Int) {
                isCurrentUserLoading = false
                fail()

            }

            // The launch analytics event is sent only when the splash flag is set. The flag is
            // reset once the event is sent, so later user loads skip it.
            override fun onSuccess(o: WizUserEntity?) {
                if (Wiz.sSharedPreferences
                                .getBoolean("is_just_launch_from_splash", false)
                )
                    // The ROLE payload is "owner" when the user has PROMOTE_USER and "guest"
                    // otherwise. TYPE is "loggedin" when the cached local user has at least one
                    // external account. For example, zero accounts or a null user gives
                    // "anonymous".
                    UserRoleManager.hasRight(UserRight.PROMOTE_USER, object : UserRoleManager.HasRightCallback {
                        override fun yes() {
                            sendAnalaytic("owner")
                        }

                        private fun sendAnalaytic(owner: String) {
                            Wiz.analytic.event(AnalyticEvents.APP_LAUNCH)
                                    .addPayload(PayloadKey.ROLE, owner)
                                    .addPayload(
                                            com.draratra.wiz.analytic.data.PayloadKey.TYPE,
                                            if (UserManager.getInstance().localCurrentUser?.externalAccounts?.size ?: 0 > 0)
                                                "loggedin"
                                            else
                                                "anonymous"
                                    )
                                    .sendCurrentEvent()
                            Wiz.sSharedPreferences.edit().putBoolean("is_just_launch_from_splash", false)
                                    .apply()
                        }

                        override fun no() {
                            sendAnalaytic("guest")
                        }
                    })
                isCurrentUserLoading = false
                success()


            }
        })
    }

    private fun getNotification() {
        var disposable: Disposable? = null
        // The disposable is captured by the handler, so the subscription is disposed after the
        // first result. Its outcome never changes the loading flags or reaches the listeners.
        disposable = NotificationRestAPI.postNotifications(HomeManager.currentHomeId).subscribeWithErrorHandled({
            logD(DebugTopics.Network, "get notification")
            disposable?.dispose()
        })
    }


    /**
     * Listeners hear only the outcome of whichever tracked request finishes last. For example, if
     * the home fetch fails while the user is still loading, nothing is posted. A later user
     * success then posts only onLoadingFinish.
     */
    private fun fail() {
        // isLoading() is checked when the callback fires, not when the posted block runs on the
        // main thread.
        val done = !isLoading()
        Handler(Looper.getMainLooper()).post {
            if (done)
                loadingCallbackArray.forEach {
                    it.onLoadingError()
                }
        }
    }

    private fun success() {
        val done = !isLoading()
        Handler(Looper.getMainLooper()).post {
            if (done)
                loadingCallbackArray.forEach {
                    it.onLoadingFinish()
                }
        }
    }

    /**
     * This is true while either the home or the user request is still outstanding. The
     * notification request is not counted.
     */
    fun isLoading(): Boolean {
        return isHomeLoading || isCurrentUserLoading
    }

    companion object {
        /**
         * The instance is created eagerly and shared by all callers, so every caller sees the same
         * listener list and loading state.
         */
        private val instance = InitializeManager()
        fun getInstance() = instance
    }
}
