/*
 * Switches the current home automatically when the lights reachable on the local network all
 * belong to one home. startCheckAndSwitchHomeSequence subscribes to UDP light discovery, which
 * collects MAC addresses into macsOfUDPConnectedLights. It then starts a pipeline on rxHomeChange
 * and feeds it one trigger. The pipeline waits, checks the auto-switch setting and Wi-Fi, resolves
 * a single home id from the stored lights, and switches homes if that id differs from the current
 * one, notifying the callback. clearSubscriptions stops both subscriptions, and
 * cleanUDPConnectedLights empties the collected MACs.
 */
package com.draratra.wiz.managers

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.connectivity.ConnectivityTracker
import com.draratra.wiz.communication.dto.factories.UserFactory
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.UserInDto
import com.draratra.wiz.communication.websocketpush.managers.LightPushManager
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

class HomeChangeManagerImpl(var userManager: UserManager, var homeManager: HomeManager) :
    IHomeChangeManager {

    companion object {
        val TAG: String = "HomeChangeManagerImpl"
    }

    private var homeChangerSubscription: Disposable? = null

    private var macsOfLightsUdpConnectedSubscription: Disposable? = null

    /**
     * Reads the flag from the locally cached user and returns false when there is none. Setting it
     * sends a UserInDto carrying only the user id and the new flag to UserFactory.mergeAndUpdate.
     */
    override var autoSwitchHomeEnabled: Boolean
        get() = userManager.localCurrentUser?.isAutoHomeSwitchingEnabled ?: false

        set(value) {
            val userInDto = UserInDto().apply {
                id = userManager.localCurrentUser?.id
                autoSwitchHomeEnabled = value
            }
            UserFactory.mergeAndUpdate(userInDto)
        }

    /**
     * Trigger stream for the home check; only startCheckAndSwitchHomeSequence emits into it.
     */
    private val rxHomeChange: PublishProcessor<Boolean> = PublishProcessor.create()

    /**
     * The set is replaced, not mutated, on each update. It keeps growing across discoveries until
     * cleanUDPConnectedLights resets it.
     */
    private var macsOfUDPConnectedLights: Set<String> = hashSetOf()

    private fun initCheckAndSwitchHomeSequenceSubscription(callback: IHomeChangeManager.OnSwitchHomeCallback) {
        // onBackpressureLatest keeps only the newest trigger if checks pile up. The 1.5 s delay
        // lets discovery report lights before the check runs. observeOn runs the filters and the
        // database lookups on the main thread.
        homeChangerSubscription = rxHomeChange.onBackpressureLatest()
            .delay(1500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                autoSwitchHomeEnabled
            }
            .filter {
                ConnectivityTracker.isConnectedToWiFi
            }
            .subscribeWithErrorHandled {
                val idIfAllConnectedLightsFromASingleHome =
                    getHomeIdIfAllConnectedLightsFromASingleHome()
                    idIfAllConnectedLightsFromASingleHome?.let { id ->
                        switchHomeIfNeeded(id, callback)
                    }
            }
    }

    private fun initLightsUdpConnectedSubscription() {
        macsOfLightsUdpConnectedSubscription = LightPushManager.rxLightsFound
            .onBackpressureBuffer()
            .subscribeWithErrorHandled {
                addConnectedMac(it)
            }
    }

    /**
     * Both subscriptions must exist before the onNext, because a PublishProcessor drops items
     * emitted before anyone subscribes. Each call replaces the stored Disposables, so only
     * clearSubscriptions disposes them.
     */
    override fun startCheckAndSwitchHomeSequence(callback: IHomeChangeManager.OnSwitchHomeCallback) {
        initLightsUdpConnectedSubscription()
        initCheckAndSwitchHomeSequenceSubscription(callback)
        rxHomeChange.onNext(true)
    }

    override fun clearSubscriptions() {
        homeChangerSubscription?.dispose()
        homeChangerSubscription = null

        macsOfLightsUdpConnectedSubscription?.dispose()
        macsOfLightsUdpConnectedSubscription = null
    }

    /**
     * For example, with current id 3 and new id 5, the home is set to 5, refetched, and the
     * callback receives 5. With new id 3, nothing happens. While the current id is -1, nothing is
     * switched.
     */
    private fun switchHomeIfNeeded(newHomeId: Int, callback: IHomeChangeManager.OnSwitchHomeCallback) {
        val currentHomeId = homeManager.currentHomeId

        if (currentHomeId == -1) return

        if(newHomeId != currentHomeId) {
            homeManager.setCurrentHomeWithId(newHomeId)
            fetchCurrentHome()
            callback.onSwitchHome(newHomeId)
        }
    }

    private fun fetchCurrentHome() {
        homeManager.fetchCurrentHome(object : CommandCallback<HomeInDto> {
            override fun onError(errorCode: Constants.WizStatusCode?) = fail()

            override fun onFailure(msg: String?) = fail()

            override fun onSuccess(dto: HomeInDto?) {

            }

            fun fail() {

            }
        })
    }

    /**
     * Posts to the main looper, so it can be called from any thread. The dialog shows the new
     * home's name from the local home table, or an empty name if that home is not stored. After 2
     * seconds the dialog is dismissed and onDialogDismiss runs. This happens even when the dialog
     * was not shown because the activity was finishing.
     */
    override fun showHomeChangeDialog(
        activity: Activity,
        newHomeId: Int,
        callback: IHomeChangeManager.OnSwitchHomeCallback
    ) {
        val mainHandler = Handler(Looper.getMainLooper())

        mainHandler.post {
            val dialog = Dialog(activity, R.style.HomeChangeDialog)

            dialog.setContentView(R.layout.layout_home_change)

            dialog.findViewById<ImageView>(R.id.ivHome)
                .setImageResource(R.drawable.ic_home)

            dialog.findViewById<TextView>(R.id.tvHomeName)
                .text = Wiz.homeDao.getById(newHomeId)?.name ?: ""

            dialog.findViewById<TextView>(R.id.tvSwitchingBasedOn)
                .setText(R.string.Auto_Home_Switch_Switching_Hint)

            if (activity.isFinishing.not()) {
                dialog.show()
            }

            Flowable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    dialog.dismiss()

                    callback.onDialogDismiss()
                }
        }
    }

    private fun addConnectedMac(macSet: Set<String>) {
        macsOfUDPConnectedLights += macSet
    }

    override fun cleanUDPConnectedLights() {
        macsOfUDPConnectedLights = hashSetOf()
    }

    /**
     * Combines the lights matched by the collected MACs with the lights stored for the current
     * Wi-Fi SSID, then gathers their distinct non-null home ids. It returns that id only when
     * exactly one remains. Homes {4, 4} give 4 and {4, 9} give null. No lights or no SSID also
     * give null.
     */
    private fun getHomeIdIfAllConnectedLightsFromASingleHome(): Int? {
        // When no MACs have been collected, the MAC lookup is skipped and only the SSID lights
        // count.
        val udpConnectedLights: Set<WizLightEntity> = if (macsOfUDPConnectedLights.isNotEmpty()) {
            Wiz.lightDao.getAllLightsByMac(macsOfUDPConnectedLights)
        } else {
            setOf()
        }

        val currentSsid = WifiHelper.getCurrentSsid() ?: return null
        val localLightsByCurrentSsid = Wiz.lightDao.getLightsGivenLocalSsid(currentSsid)

        udpConnectedLights.plus(localLightsByCurrentSsid).let { lights ->
            val idSet = lights.filter {
                it.home?.id != null
            }.map {
                it.home!!.id!!
            }.toSet()

            return idSet.let {
                if (it.size == 1) {
                    idSet.first()
                } else {
                    null
                }
            }
        }
    }

}
