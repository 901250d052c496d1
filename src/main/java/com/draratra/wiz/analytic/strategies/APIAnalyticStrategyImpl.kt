/*
 * Turns selected analytics events into REST calls. send picks the event, mapToOutDto parses the
 * JSON string under the "data" key into a PairingOutDto, and the matching RoomRestAPI call runs
 * with one shared callback whose handlers are all empty.
 */
package com.draratra.wiz.analytic.strategies

import com.google.gson.Gson
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.PairingOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI

/**
 * Forwards pairing events to the REST API. Any other event is ignored by the when's empty else
 * branch.
 */
class APIAnalyticStrategyImpl : AnalyticStrategy {
    override fun send(analyticEvents: AnalyticEvents, data: Map<String, String>) {
        when(analyticEvents) {
            AnalyticEvents.PAIRING_START -> {
                sendPairingStart(mapToOutDto(data))
            }
            // PAIRING2_LIGHT_METHOD_AP goes through the same pairing-start call as PAIRING_START.
            AnalyticEvents.PAIRING2_LIGHT_METHOD_AP -> {
                sendPairingStart(mapToOutDto(data))
            }
            AnalyticEvents.PAIRING_END -> {
                sendPairingEnd(mapToOutDto(data))
            }
            else -> {}
        }
    }

    private fun mapToOutDto(map: Map<String, String>) : PairingOutDto{
        // Only the "data" entry is read and other keys are ignored. If it is missing, Gson returns
        // null for the null string.
        return Gson().fromJson(map["data"], PairingOutDto::class.java)
    }

    /**
     * This one instance serves both calls, so success, error codes and failures all end here with
     * no effect.
     */
    val callback = object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<Boolean>> {
        override fun onSuccess(t: UpdateInDto<Boolean>?) {
        }
        override fun onError(errorCode: Int) {
        }
        override fun onFailure(errorInDto: ErrorInDto?) {
        }
    }

    private fun sendPairingStart(outDto: PairingOutDto){
        RoomRestAPI.pairingStart(outDto, callback)
    }

    private fun sendPairingEnd(outDto: PairingOutDto){
        RoomRestAPI.pairingEnd(outDto, callback)
    }
}
