/*
 * Registers the phone with the lights over UDP so they know where to send messages, and can also
 * de-register it. Each message carries the phone's Wi-Fi IP and a random MAC from NetworkUtils,
 * and nothing is sent while HomeManager reports UDP as blocked. Broadcast registration for the
 * current home runs when Wi-Fi turns on and when a home is selected. A first-beat UDP event looks
 * up the sending light by MAC, registers with that light alone, and pushes the current home id to
 * it if the light reports home id 0. The shared instance subscribes to everything as soon as it is
 * built.
 */
package com.draratra.wiz.communication.managers

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.NullCommandCallback
import com.draratra.wiz.communication.comcontrollers.actions.LightActionControllerImpl
import com.draratra.wiz.communication.connectivity.ConnectivityTracker
import com.draratra.wiz.communication.connectivity.NetworkUtils
import com.draratra.wiz.communication.json.results.firstbeat.FirstBeatResultUdpJsonParams
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.event.Subscriber
import com.draratra.wiz.event.events.Event
import com.draratra.wiz.event.events.connectivity.WifiConnectionChangeEvent
import com.draratra.wiz.event.events.entities.HomeSelectedEvent
import com.draratra.wiz.event.events.udp.UdpFirstBeatEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Registers the phone with the lights over UDP.
 */
class UdpRegistrationManager : Subscriber {

    /**
     * Handle to the Wi-Fi stream subscription, kept for the life of the manager.
     */
    private val wifiChangeSubscription: Disposable

    init {
        EventService.getInstance().subscribe(HomeSelectedEvent::class.java, null, this)
        EventService.getInstance().subscribe(UdpFirstBeatEvent::class.java, null, this)
        // throttleLast keeps only the last connectivity value in each 200 ms window, so a burst of
        // changes causes at most one registration. The filter then passes only true, so losing
        // Wi-Fi never triggers a send.
        wifiChangeSubscription = ConnectivityTracker.rx_isConnectedToWifi
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .filter { wifiEnabled -> wifiEnabled }
                .subscribeWithErrorHandled({
                    registerPhoneWithLights(true, HomeManager.currentHomeId)
                })
    }

    /**
     * Perform registration over UDP with all lights.
     *
     * @param isRegister true for registration, false for de-registration
     * @param homeId     a home id to set lights to when registering.
     */
    fun registerPhoneWithLights(isRegister: Boolean) {
        // Passes a null home id to the two-argument overload.
        registerPhoneWithLights(isRegister, null)
    }

    /**
     * Returns early when UDP is blocked or there is no Wi-Fi IP, because the let block is skipped
     * on null. Registration sends the given homeId, while de-registration always sends -1.
     */
    fun registerPhoneWithLights(isRegister: Boolean, homeId: Int?) {
        if (HomeManager.isUdpBlocked()) return
        val phoneIp = NetworkUtils.getInstance().wifiIpAddress
        phoneIp?.let {
            if (isRegister) {
                LightActionControllerImpl.sendRegistration(true, NetworkUtils.getInstance().randomMacAddress,
                        it, homeId, object : CommandCallback<Any> {
                    override fun onSuccess(transformedResult: Any?) {
                        //no-op
                    }

                    override fun onFailure(msg: String?) {

                    }

                    override fun onError(errorCode: Constants.WizStatusCode?) {

                    }

                })
            } else if (!isRegister) {
                LightActionControllerImpl.sendRegistration(false, NetworkUtils.getInstance().randomMacAddress,
                        it, -1, object : CommandCallback<Any> {
                    override fun onSuccess(transformedResult: Any?) {
                        //no-op
                    }

                    override fun onFailure(msg: String?) {

                    }

                    override fun onError(errorCode: Constants.WizStatusCode?) {

                    }
                })
            }
        }
    }

    /**
     * Perform registration over UDP for one light
     */
    internal fun registerPhoneWithLight(wizLightEntity: WizLightEntity?, homeId: Int) {
        // Gated on the homeId argument not being -1, but the id actually sent is
        // HomeManager.currentHomeId, read when the send happens.
        if (HomeManager.isUdpBlocked()) return
        val phoneIp = NetworkUtils.getInstance().wifiIpAddress
        if (phoneIp != null && homeId != -1)
            LightActionControllerImpl.sendRegistration(wizLightEntity!!, true, NetworkUtils.getInstance().randomMacAddress,
                    phoneIp, HomeManager.currentHomeId, object : CommandCallback<Any> {
                // The counter lives in this callback object, and each resend passes the same
                // object. Only the first send and its resends share it. With a limit of 2: first
                // error, retry 0, resend and retry becomes 1; second error, resend and retry
                // becomes 2; the third error sends nothing.
                var retry : Int = 0
                override fun onSuccess(transformedResult: Any?) {
                    //no-op
                }

                // Only onError leads to a resend; a failure message ends the attempt.
                override fun onFailure(msg: String?) {

                }

                override fun onError(errorCode: Constants.WizStatusCode?) {
                    if (retry < Constants.ESP8266.REGISTRATION_COMMAND_RETRY) {
                        LightActionControllerImpl.sendRegistration(wizLightEntity, true, NetworkUtils.getInstance().randomMacAddress,
                                phoneIp, HomeManager.currentHomeId, this)
                        retry++
                    }
                }

            })

    }

    /**
     * Implementing method of Subscriber interface. This method will be called when Events we
     * subscribed to are invoked.
     *
     * @param event An instance of Event, to be received
     */

    override fun inform(event: Event) {
        if (event is UdpFirstBeatEvent) {
            // Disposed from inside the callbacks once the single item or the error has arrived
            var subscription: Disposable? = null
            // The MAC is wrapped as an optional so filterHasValue can drop a missing one. The same
            // is done with the database lookup, dropping a light that is not in the home. The
            // lookup runs on the io scheduler and the result arrives on the main thread.
            subscription = Flowable.just(event.firstBeatResultUdpJsonMessage
                    .params.macAddress.toOptional())
                    .filterHasValue()
                    .map { mac: String ->
                        Wiz.lightDao
                                .getLightInHomeByMacAddress(mac)
                                .toOptional()
                    }
                    .filterHasValue()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe({ entity: WizLightEntity? ->
                        instance.registerPhoneWithLight(entity, HomeManager.currentHomeId)
                        // A home id of 0 in the first-beat params is treated as an unassigned
                        // light. In that case the light is sent the current home id with the UDP
                        // environment and the home's region.
                        val homeId: Int? = (event.firstBeatResultUdpJsonMessage.params as FirstBeatResultUdpJsonParams).homeId
                        if (homeId != null && homeId == 0 && entity != null) {
                            entity.sendSetHomeId(HomeManager.currentHomeId, NetworkConstants.UDP.ENV!!,
                                    HomeManager.getCurrentHomeRegion(), NullCommandCallback<Any>())
                        }
                        // Only one item can arrive, so the subscription is released right after
                        // handling it.
                        subscription?.dispose()
                    }, { e: Throwable ->
                        logCrashlyticsException(e)
                        subscription?.dispose()
                    })

        } else if (event is WifiConnectionChangeEvent) {
            // Both events lead to a broadcast registration for the currently selected home.
            instance.registerPhoneWithLights(true, HomeManager.currentHomeId)
        } else if (event is HomeSelectedEvent) {
            instance.registerPhoneWithLights(true, HomeManager.currentHomeId)
        }
    }

    companion object {

        private val TAG = UdpRegistrationManager::class.java.simpleName

        /**
         * A single shared instance; building it runs the init block, which subscribes to both
         * events and the Wi-Fi stream.
         */
        val instance = UdpRegistrationManager()
    }

}
