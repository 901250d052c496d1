/*
 * Sends analytics events for a pairing session. Each event is a Gson-serialized PairingOutDto with
 * the home, room and session id. createPairingUuid and startPairingTimer should run before the
 * send methods. Before that, sessionId serializes as "null", and the duration is measured from
 * zero.
 */
package com.draratra.wiz.communication.pairing

import com.google.gson.Gson
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.out.PairingOutDto
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.WifiHelper
import java.util.UUID
import kotlin.math.pow
import kotlin.math.roundToLong

class PairingTrackerImpl(
    var homeManager: HomeManager,
    var currentRoomEntity: WizRoomEntity?
) : PairingTracker {
    override var pairingStartTime: Long = 0
    override var numberOfLampsPaired: Int = 0
    /**
     * Kotlin's toString on a null UUID gives the text "null", so events sent before
     * createPairingUuid carry that as their sessionId.
     */
    private var pairingUuid: UUID? = null

    override fun createPairingUuid() {
        pairingUuid = UUID.randomUUID()
    }

    override fun startPairingTimer() {
        pairingStartTime = System.nanoTime()
    }

    override fun sendPairingStart() {
        val dto = generatePairingStartDto(true)
        Wiz.analytic.send(AnalyticEvents.PAIRING_START, mapOf("data" to Gson().toJson(dto)))
    }

    override fun sendManualPairingStart() {
        val dto = generatePairingStartDto(false)
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_METHOD_AP, mapOf("data" to Gson().toJson(dto)))
    }

    override fun sendPairingEnd(stopPairingReason: String) {
        val dto = PairingOutDto()
        dto.homeId = homeManager.currentHomeId
        dto.roomId = currentRoomEntity?.id ?: -1
        dto.sessionId = pairingUuid.toString()
        // Nanoseconds are divided by 10^9 and rounded to whole seconds, so 42.6e9 ns becomes 43.
        dto.duration = ((System.nanoTime() - pairingStartTime).toDouble() / 10.0.pow(9)).roundToLong()
        dto.numberOfLampsPaired = numberOfLampsPaired
        dto.stopReason = stopPairingReason
        Wiz.analytic.send(AnalyticEvents.PAIRING_END, mapOf("data" to Gson().toJson(dto)))
    }

    private fun generatePairingStartDto(assistedPairing: Boolean): PairingOutDto {
        val rssiMap: List<Pair<Int?, Int?>>?
        var lampId: Int? = null

        if (assistedPairing) {
            // For assisted pairing, the strongest light in the room is tried first. Only when the
            // room yields no light are the connected lights of the whole home searched. lightId
            // and phoneIp are set only when one of the two searches finds a light.
            rssiMap = currentRoomEntity?.allConnectedLights?.filter { it.rssi != null }?.map { Pair(it.id, it.rssi) }
            lampId = getAssistedPairingLightId(rssiMap)

            if (lampId == null) {
                val allLampsRssi = homeManager.currentHomeLights.filter { it.isConnected == true && it.rssi != null }.map { Pair(it.id, it.rssi) }
                lampId = getAssistedPairingLightId(allLampsRssi)
            }
        }

        val dto = PairingOutDto()
        dto.homeId = homeManager.currentHomeId
        dto.roomId = currentRoomEntity?.id ?: -1
        dto.sessionId = pairingUuid.toString()

        lampId?.let {
            dto.lightId = it
            dto.phoneIp = WifiHelper.getCurrentIpv4()
        }
        return dto
    }

    private fun getAssistedPairingLightId(roomLampsRssi: List<Pair<Int?, Int?>>?): Int? {
        // Only RSSI values above -70 count, and the highest wins. For example,
        // [(1,-65),(2,-80),(3,-50)] gives 3. A null or empty list, or one with no qualifying
        // entry, gives null. On a tie the earlier entry is kept.
        return roomLampsRssi?.filter { it.second != null && it.second!! > -70 }?.maxByOrNull { it.second!! }?.first
    }
}
