/*
 * Runs the registration stage of a BLE light pairing as a chain of sealed states. Each state does
 * its work in enter() and hands off by pushing a Pair of the BLE address and a list of next states
 * onto the shared PublishProcessor. RegistrationInProgress registers the light in the cloud and
 * moves to RegistrationSuccessful or RegistrationUnsuccessful. Those write a result message to the
 * lamp over a GATT characteristic, then move on to awaiting the lamp's reply or to a pairing
 * error. Both NotifyLampOfSuccess states finish through startDisconnectionAndPairingSuccessful,
 * and the input data, weak activity and BleManager are passed unchanged from state to state.
 */
package com.draratra.wiz.communication.ble.states.registrationStates

import android.bluetooth.BluetoothGattService

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.BleManager
import com.draratra.wiz.communication.ble.BlePairingInputData
import com.draratra.wiz.communication.ble.states.BlePairingState
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState
import com.draratra.wiz.communication.lightCreation.LightCreatorImpl
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.convert.toAnalyticPayload
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

import io.reactivex.processors.PublishProcessor

import java.lang.ref.WeakReference

/**
 * Holds what every registration state passes on to its successors; because the class is sealed,
 * the only registration states are the nested ones below.
 */
sealed class RegistrationState(val blePairingInputData: BlePairingInputData, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, val gattServices: List<BluetoothGattService>?): BlePairingState(blePairingInputData, weakActivity, bleManager) {

    /**
     * The base enter does nothing, so a state that does not override it emits no next state when
     * entered. In overrides, the gattServices parameter shadows the property of the same name.
     */
    open fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?) {
    }

    /**
     * ip is passed to the cloud registration and, on success, carried into RegistrationSuccessful.
     */
    class RegistrationInProgress(blePairingInputData: BlePairingInputData, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, var ip: String, gattServices: List<BluetoothGattService>?): RegistrationState(blePairingInputData, weakActivity, bleManager, gattServices) {
        companion object {
            private const val TAG = "RegistrationInProgress"
        }

        private fun postLightRegistrationAttempt(address: String, weakActivity: WeakReference<IBaseActivity>, isRegistrationSuccessful: Boolean, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>) {
            // Built from this state's properties, so the forwarded GATT service list is the
            // constructor one, not enter's parameter.
            val newState = if (isRegistrationSuccessful) RegistrationSuccessful(blePairingInputData, weakActivity, bleManager, gattServices, ip) else RegistrationUnsuccessful(blePairingInputData, weakActivity, bleManager, gattServices)
            // Emits a single-element list keyed by the BLE address.
            stateObservable.onNext(Pair(address, arrayListOf(newState)))
        }

        override fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?) {
            super.enter(address, wifiMacAddress, weakActivity, stateObservable, gattServices)
            logD(DebugTopics.BluetoothPairing, "RegistrationInProgress.enter() for address $address")
            // Stays empty, so the cloud registration is made with no mesh neighbours.
            val meshNeighbors = ArrayList<String>()
            val phase = AnalyticPayloadUtil.phase
            // With no phase set, no analytic event is sent, but registration still proceeds.
            if (phase != null) {
                // Shortcut pairing reports a generic event; otherwise the event depends on the pairing phase
                val events = when {
                    // The shortcut check is tested first: a shortcut pairing in phase "wizclick3"
                    // still sends BLE_SCAN_FOUNDLOCAL, phase "wizclick5" without a shortcut sends
                    // the WIZC5 event, and any other phase falls through to the RTP event.
                    PairingActivity.currentPairingItemType?.isShortcut == true -> AnalyticEvents.BLE_SCAN_FOUNDLOCAL
                    phase == "wizclick3" -> AnalyticEvents.PAIRING2_LIGHT_WIZC3SCAN_FOUNDLOCAL
                    phase == "wizclick5" -> AnalyticEvents.PAIRING2_LIGHT_WIZC5SCAN_FOUNDLOCAL
                    else -> AnalyticEvents.PAIRING2_LIGHT_RTPSCAN_FOUNDLOCAL
                }
                // The payload is built from the two values "bluetooth" and the Wi-Fi MAC, shaped
                // by the chosen event.
                Wiz.analytic.send(events, listOf("bluetooth", wifiMacAddress).toAnalyticPayload(events))
            }
            // The success callback leads to RegistrationSuccessful. The failure callback ignores
            // both of its arguments, so no error detail reaches the next state, which is
            // RegistrationUnsuccessful.
            LightCreatorImpl.createNewLightInCloud(ip, HomeManager.currentHomeId, HomeManager, 0, meshNeighbors, wifiMacAddress, blePairingInputData.roomId.toInt(), wifiMacAddress, weakActivity, false, {
                postLightRegistrationAttempt(address, weakActivity, true, stateObservable)
            }, { _, _ -> postLightRegistrationAttempt(address, weakActivity, false, stateObservable) })
        }
    }

    class RegistrationSuccessful(blePairingInputData: BlePairingInputData, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, gattServices: List<BluetoothGattService>?, val ip: String): RegistrationState(blePairingInputData, weakActivity, bleManager, gattServices) {
        override fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?) {
            super.enter(address, wifiMacAddress, weakActivity, stateObservable, gattServices)
            logD(DebugTopics.BluetoothPairing, "RegistrationSuccessful.enter() for address $address")

            // Inside these lambdas gattServices is enter's parameter. If the characteristic is not
            // found, the pairing ends with DISCONNECTED_WITH_GATT_UNSUCCESSFUL, even though the
            // cloud registration already succeeded.
            sendPairingSuccessfulToLamp(onSuccessfulSend = {
                stateObservable.onNext(Pair(address, arrayListOf(LampNotifiedOfSuccessAwaitingNotif(blePairingInputData, weakActivity, bleManager, gattServices, ip))))
            }, onUnsuccessfulSend = {
                stateObservable.onNext(Pair(address, arrayListOf(SpecificBleDevicePairingState.PairingEndState.PairingError(null, weakActivity, bleManager, BlePairingFailReasonType.DISCONNECTED_WITH_GATT_UNSUCCESSFUL))))
            })
        }

        /**
         * Looks the characteristic up through bleManager and, when found, writes the message and
         * calls onSuccessfulSend as soon as writeCustomCharacteristic returns, without reading any
         * write result.
         */
        private fun sendPairingSuccessfulToLamp(onSuccessfulSend: () -> Unit, onUnsuccessfulSend: () -> Unit) {
            val rppServiceUuid = "0000a8b1-5749-5a5f-424c-455f50414952"
            val rppCharacteristic = bleManager.getGattCharacteristic(rppServiceUuid)
            // 6 followed by ASCII "RPSOK"
            val byteArray = byteArrayOf(6, 82, 80, 83, 79, 75)
            // Exactly one callback runs, because the null check and the let block cover opposite
            // cases.
            if (rppCharacteristic == null) onUnsuccessfulSend()
            rppCharacteristic?.let {
                bleManager.writeCustomCharacteristic(it, byteArray)
                onSuccessfulSend()
            }
        }
    }

    /**
     * Has no body, so entering it runs the empty base enter and emits nothing; it only keeps ip
     * for a later state.
     */
    class LampNotifiedOfSuccessAwaitingNotif(blePairingInputData: BlePairingInputData, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, gattServices: List<BluetoothGattService>?, val ip: String): RegistrationState(blePairingInputData, weakActivity, bleManager, gattServices)

    /**
     * Makes the same final call as NotifyLampOfSuccessWasUnsuccessful, so the pairing ends as
     * successful whichever way the lamp notification went.
     */
    class NotifyLampOfSuccessWasSuccessful(blePairingInputData: BlePairingInputData, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, gattServices: List<BluetoothGattService>?, val ip: String): RegistrationState(blePairingInputData, weakActivity, bleManager, gattServices) {
        override fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?) {
            super.enter(address, wifiMacAddress, weakActivity, stateObservable, gattServices)
            logD(DebugTopics.BluetoothPairing, "NotifyLampOfSuccessWasSuccessful.enter() for address $address")
            startDisconnectionAndPairingSuccessful(stateObservable, address, weakActivity, ip)
        }
    }

    class NotifyLampOfSuccessWasUnsuccessful(blePairingInputData: BlePairingInputData, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, gattServices: List<BluetoothGattService>?, val ip: String): RegistrationState(blePairingInputData, weakActivity, bleManager, gattServices) {
        override fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?) {
            super.enter(address, wifiMacAddress, weakActivity, stateObservable, gattServices)
            logD(DebugTopics.BluetoothPairing, "NotifyLampOfSuccessWasUnsuccessful.enter() for address $address")
            startDisconnectionAndPairingSuccessful(stateObservable, address, weakActivity, ip)
        }
    }

    /**
     * Ends the pairing with REGISTRATION_UNSUCCESSFUL whether or not the failure message could be
     * written, since both callbacks declare the same error.
     */
    class RegistrationUnsuccessful(blePairingInputData: BlePairingInputData, weakActivity: WeakReference<IBaseActivity>, bleManager: BleManager, gattServices: List<BluetoothGattService>?): RegistrationState(blePairingInputData, weakActivity, bleManager, gattServices) {
        override fun enter(address: String, wifiMacAddress: String, weakActivity: WeakReference<IBaseActivity>, stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, gattServices: List<BluetoothGattService>?) {
            logD(DebugTopics.BluetoothPairing, "RegistrationUnsuccessful.enter() for address $address")

            sendPairingUnsuccessfulToLamp(onSendSuccess = {
                declarePairingError(stateObservable, address, weakActivity)
            }, onSendFail = {
                declarePairingError(stateObservable, address, weakActivity)
            })
        }

        private fun declarePairingError(stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, address: String, weakActivity: WeakReference<IBaseActivity>) {
            // PairingError is given null in place of the input data.
            stateObservable.onNext(Pair(address, arrayListOf(SpecificBleDevicePairingState.PairingEndState.PairingError(null, weakActivity, bleManager, BlePairingFailReasonType.REGISTRATION_UNSUCCESSFUL))))
        }

        /**
         * Same lookup and write as the success message; the two payloads differ only in their last
         * two bytes.
         */
        private fun sendPairingUnsuccessfulToLamp(onSendSuccess: () -> Unit, onSendFail: () -> Unit) {
            val rppServiceUuid = "0000a8b1-5749-5a5f-424c-455f50414952"
            val rppCharacteristic = bleManager.getGattCharacteristic(rppServiceUuid)
            // 6 followed by ASCII "RPSER"
            val byteArray = byteArrayOf(6, 82, 80, 83, 69, 82)
            if (rppCharacteristic == null) onSendFail()
            rppCharacteristic?.let{
                bleManager.writeCustomCharacteristic(it, byteArray)
                onSendSuccess()
            }
        }
    }

    /**
     * Emits both end states in one list, DisconnectionStarted first and then PairingSuccessful
     * carrying the Wi-Fi IP address.
     */
    fun startDisconnectionAndPairingSuccessful(stateObservable: PublishProcessor<Pair<String, List<BlePairingState>>>, bleAddress: String, weakActivity: WeakReference<IBaseActivity>, wifiIpAddress: String) {
        stateObservable.onNext(Pair(bleAddress, arrayListOf(SpecificBleDevicePairingState.ConnectionState.DisconnectionStarted(blePairingInputData, weakActivity, bleManager),
            SpecificBleDevicePairingState.PairingEndState.PairingSuccessful(blePairingInputData, weakActivity, bleManager, wifiIpAddress))))
    }
}
