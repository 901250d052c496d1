/*
 * Builds LightInDtoLegacy objects from JSON messages that lights send over UDP: sync-pilot
 * notifications, getPilot replies and getConfigSystem replies. Each parser starts from a blank
 * LightInDtoLegacy. It returns that blank object when the input is null or when any exception is
 * thrown, and the exception is printed rather than passed on. Sync-pilot text is deserialized by
 * Gson into SyncPilotNotifUdpJsonMessage and then copied field by field. The two reply parsers use
 * org.json to find the "result" object and Gson to map it, then set a few keys by hand.
 */
package com.draratra.wiz.communication.dto.factories

import com.google.gson.GsonBuilder
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.communication.dto.`in`.SceneInDto
import com.draratra.wiz.communication.json.notifications.syncpilot.SyncPilotNotifUdpJsonMessage
import com.draratra.wiz.data.helpers.toDisconnectInfoObject
import org.json.JSONObject

object UdpToLightInDtoFactory {
    private const val TAG = "UdpToLightInDtoFactoryLegacy"

    /**
     * Copies only non-null params onto a fresh DTO, so missing fields keep the DTO's defaults. A
     * null message returns the blank DTO.
     */
    fun parseSyncPilot(syncPilotNotifUdpJsonMessage: SyncPilotNotifUdpJsonMessage?): LightInDtoLegacy {
        val result = LightInDtoLegacy()
        if (syncPilotNotifUdpJsonMessage != null) {
            val paramsInDtoLegacy = syncPilotNotifUdpJsonMessage.params

            if (paramsInDtoLegacy.lightMacAddress != null) {
                result.macAddress = paramsInDtoLegacy.lightMacAddress
            }

            if (paramsInDtoLegacy.state != null) {
                result.state = paramsInDtoLegacy.state
            }

            // Only the scene id is known here, so the current scene becomes a new SceneInDto that
            // carries just that id.
            if (paramsInDtoLegacy.sceneId != null) {
                val sceneInDto = SceneInDto()
                sceneInDto.id = paramsInDtoLegacy.sceneId
                result.currentScene = sceneInDto
            }

            if (paramsInDtoLegacy.playScene != null) {
                result.play = paramsInDtoLegacy.playScene
            }

            if (paramsInDtoLegacy.sceneSpeed != null) {
                result.playingSpeed = paramsInDtoLegacy.sceneSpeed
            }

            if (paramsInDtoLegacy.r != null) {
                result.r = paramsInDtoLegacy.r
            }

            if (paramsInDtoLegacy.g != null) {
                result.g = paramsInDtoLegacy.g
            }

            if (paramsInDtoLegacy.b != null) {
                result.b = paramsInDtoLegacy.b
            }

            // The c and w params are stored in cw and ww respectively.
            if (paramsInDtoLegacy.c != null) {
                result.cw = paramsInDtoLegacy.c
            }

            if (paramsInDtoLegacy.w != null) {
                result.ww = paramsInDtoLegacy.w
            }

            if (paramsInDtoLegacy.dimming != null) {
                result.dimming = paramsInDtoLegacy.dimming
            }

            if (paramsInDtoLegacy.rssi != null) {
                result.rssi = paramsInDtoLegacy.rssi
            }

            if (paramsInDtoLegacy.colorTemperature != null) {
                result.temperature = paramsInDtoLegacy.colorTemperature
            }

            // cnx is converted once for each counter. A counter becomes null when the conversion
            // yields null.
            paramsInDtoLegacy.cnx?.let {
                result.wifiReconnectCount = it.toDisconnectInfoObject()?.WifiDisconnect
                result.mqttReconnectCount = it.toDisconnectInfoObject()?.MQTTDisconnect
            }
        }

        return result
    }

    /**
     * Parsing is handed to the message overload. Malformed JSON, or any failure while copying,
     * leaves the blank DTO as the result.
     */
    fun parseSyncPilot(data: String?): LightInDtoLegacy {
        var result = LightInDtoLegacy()
        try {
            if (data != null) {
                val syncPilotNotifUdpJsonMessage = GsonBuilder()
                    .create()
                    .fromJson(data, SyncPilotNotifUdpJsonMessage::class.java)
                result = parseSyncPilot(syncPilotNotifUdpJsonMessage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }


    /**
     * Needs a top-level "result" object. If the key is missing, the blank DTO is returned. If its
     * value is not an object, getJSONObject throws and the blank DTO is returned.
     */
    fun parseGetPilot(data: String?): LightInDtoLegacy {
        var result = LightInDtoLegacy()
        try {
            if (data != null) {
                val dataMessage = JSONObject(data)
                if (dataMessage.has(RESULT)) {
                    // getString gives the JSON text of the result object, and Gson maps that text
                    // onto LightInDtoLegacy.
                    val resultObjectString = dataMessage.getString(RESULT)
                    val resultJsonObjectObject = dataMessage.getJSONObject(RESULT)

                    result =
                        GsonBuilder().create().fromJson(resultObjectString, LightInDtoLegacy::class.java)
                    // The "mac" key is read by hand and stored in macAddress after the Gson
                    // mapping, replacing any value Gson set.
                    if (resultJsonObjectObject.has(MAC)) {
                        val mac = resultJsonObjectObject.getString(MAC)
                        result.macAddress = mac
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Reads mac, lock and dimmingCorrect from the "result" object with org.json, maps the whole
     * object with Gson, and then writes those three values over the Gson fields.
     */
    fun parseGetConfigSystem(data: String?): LightInDtoLegacy {
        var result = LightInDtoLegacy()
        try {
            if (data != null) {
                var macAddress = ""
                var isLocked = false
                var dimmingFactor: Int?=null
                val dataMessage = JSONObject(data)
                var resultObjectString = ""
                if (dataMessage.has(RESULT)) {
                    resultObjectString = dataMessage.getString(RESULT)
                    val resultObjectObject = dataMessage.getJSONObject(RESULT)
                    if (resultObjectObject.has(MAC)) {
                        macAddress = resultObjectObject.getString(MAC)
                    }
                    if(resultObjectObject.has(LOCK)){
                        isLocked = resultObjectObject.getBoolean(LOCK)
                    }
                    if(resultObjectObject.has(DIMMING_CORRECT)){
                        dimmingFactor = resultObjectObject.getInt(DIMMING_CORRECT)
                    }
                }
                result =
                    GsonBuilder().create().fromJson(resultObjectString, LightInDtoLegacy::class.java)
                // The three values are applied even when their keys are missing. A reply without
                // "lock" sets isHomeLocked to false, and one without "dimmingCorrect" sets
                // dimmingCorrect to null.
                result.macAddress = macAddress
                result.isHomeLocked =  isLocked
                result.dimmingCorrect = dimmingFactor
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * JSON keys that the reply parsers look up in the received messages.
     */
    private const val RESULT = "result"
    private const val MAC = "mac"
    private const val LOCK = "lock"
    private const val DIMMING_CORRECT = "dimmingCorrect"
}
