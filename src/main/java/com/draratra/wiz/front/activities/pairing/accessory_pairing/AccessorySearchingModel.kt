/*
 * Runs an accessory search for one room: a Start input sends a REST start request tagged with a
 * new session UUID and listens on the discovery push stream, while a Stop input cancels that
 * listener and hands a stop request to an intent service. Start success or failure and the first
 * matching accessory are reported on output. roomId is read when each input arrives, so it must be
 * set before Start. Subscriptions end up in compositeDisposable, except the stop request, which
 * goes to the service.
 */
package com.draratra.wiz.front.activities.pairing.accessory_pairing

import android.content.Intent
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.AccessoryInDto
import com.draratra.wiz.communication.dto.out.StartAccessoryPairingOutDto
import com.draratra.wiz.communication.dto.out.StopAccessoryPairingOutDto
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.communication.websocketpush.PushManager
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import java.util.UUID

class AccessorySearchingModel: BaseMVVMModel<AccessorySearchingModelInput, AccessorySearchingModelOutput>() {

    /**
     * Replaced with a fresh value on every Start. A Stop with no prior Start (the fake-accessory
     * developer option starts none) sends nothing, as there is no search to stop.
     */
    var currentSessionUuid : String? = null
    var roomId : Int = 0
    /**
     * Checked against each push message, so changes affect a search already running; if the list
     * is empty, no accessory is ever reported.
     */
    var accessoryTypeArray : ArrayList<Int> = ArrayList(0)
    /**
     * Tags each discovery subscription; once the counter moves on, through Stop or a later Start,
     * older subscriptions reject every message.
     */
    private var discoveryGeneration = 0

    init {
        input.subscribe {
            when (it) {
                is AccessorySearchingModelInput.StartAccessorySearching -> {
                    startAccessoryPairing(roomId, HomeManager.currentHomeId)
                    subscribeToWebSocketAccessoryDiscoveryEvents(roomId)
                }
                is AccessorySearchingModelInput.StopAccessorySearching -> {
                    // Bumped before the session check, so even a Stop that sends nothing still
                    // silences the listener.
                    discoveryGeneration++
                    launchCancelAccessorySearchingService(StopAccessoryPairingOutDto(roomId, HomeManager.currentHomeId,
                            currentSessionUuid ?: return@subscribe
                            , it.duration
                            , when(it.reason)
                            {
                                AccessorySearchingViewModel.CancelSearchingReason.USER_CANCEL -> StopAccessoryPairingOutDto.STOP_REASON_USER_INPUT
                                AccessorySearchingViewModel.CancelSearchingReason.TIMED_OUT -> StopAccessoryPairingOutDto.STOP_REASON_TIMEOUT
                                // A found accessory is still sent as a user-input stop; the last
                                // field below tells it apart.
                                AccessorySearchingViewModel.CancelSearchingReason.ACCESSORY_FOUND -> StopAccessoryPairingOutDto.STOP_REASON_USER_INPUT
                            }
                            , when (it.reason)
                            {
                                // 1 only when the search ended because an accessory was found,
                                // otherwise 0.
                                AccessorySearchingViewModel.CancelSearchingReason.ACCESSORY_FOUND -> 1
                                else -> 0
                            }))
                }
            }
        }.disposedBy(compositeDisposable)
    }

    private fun startAccessoryPairing(roomId: Int, homeId: Int)
    {
        // Stored so the matching Stop can send the same session id.
        currentSessionUuid = UUID.randomUUID().toString()
        RoomRestAPI.startAccessoryPairing(roomId, StartAccessoryPairingOutDto(roomId, homeId, currentSessionUuid!!)
        ).subscribe({
            output.onNext(AccessorySearchingModelOutput.OnStartAccessorySearchingSuccess)
        }, {
            output.onNext(AccessorySearchingModelOutput.OnStartAccessorySearchingFailed(it.message))
        }).disposedBy(compositeDisposable)
    }

    // Reports only the first discovered accessory whose type is one of the accepted types
    private fun subscribeToWebSocketAccessoryDiscoveryEvents(roomId: Int)
    {
        // Example: the first Start takes generation 1; a Stop raises the counter to 2, so listener
        // 1 drops all further messages.
        val generation = ++discoveryGeneration
        PushManager.rxDiscoverPushMessage
                .filterHasValue()
                .filter {
                    generation == discoveryGeneration &&
                    it is AccessoryInDto && accessoryTypeArray.contains(it.accessoryTypeId)
                }.take(1)
                .subscribeWithErrorHandled {
                    (it as AccessoryInDto).let { accDto: AccessoryInDto ->
                        accDto.accessoryTypeId?.let {
                            // The type id is never null here, because the filter only passes ids
                            // found in accessoryTypeArray.
                            output.onNext(AccessorySearchingModelOutput.OnAccessoryFound(roomId, accDto.macAddress, it))
                        }
                    }
                }.disposedBy(compositeDisposable)
    }

    private fun launchCancelAccessorySearchingService(dto: StopAccessoryPairingOutDto) {
        // The DTO travels as an Intent extra, so it has to be a type that putExtra accepts.
        val intent = Intent(Wiz.application, StopAccessorySearchingIntentService::class.java).apply {
            putExtra("stop_accessory_pairing_dto", dto)
        }
        // Started as a service rather than added to compositeDisposable, so clearing the model
        // does not cancel the stop request.
        Wiz.application.startService(intent)
    }
}
