/*
 * Turns JSON replies and notifications from a light into LightInDtoLegacy objects. Sync-pilot text
 * is parsed by Gson into a SyncPilotNotifUdpJsonMessage and handed to the overload that copies its
 * params field by field. getPilot and system-config replies are first opened with org.json to find
 * the "result" object, which Gson then maps onto the DTO before a few keys are copied by hand. The
 * string-taking methods never throw: null input or any exception yields a fresh default
 * LightInDtoLegacy, with the stack trace printed. The object holds only constant key names, so the
 * methods share no state.
 */
package com.draratra.wiz.communication.dto.factories

import com.google.gson.GsonBuilder
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.communication.dto.`in`.SceneInDto
import com.draratra.wiz.communication.json.notifications.syncpilot.SyncPilotNotifUdpJsonMessage
import com.draratra.wiz.data.helpers.toDisconnectInfoObject
import org.json.JSONObject

object UdpToLightInDtoFactoryLegacy {
    private val TAG = UdpToLightInDtoFactoryLegacy::class.java.simpleName
    /**
     * Key names looked up in the "result" object with org.json; SRC_HEARTBEAT is compared with the
     * notification's src field.
     */
    private val RESULT = "result"
    private val MAC = "mac"
    private val LOCK = "lock"
    private val DIMMING_CORRECT = "dimmingCorrect"
    private val SRC_HEARTBEAT = "hb"

    /**
     * Starts from a default DTO and copies each non-null param onto it, so absent fields keep the
     * DTO defaults. A null message or null params gives an all-default DTO. Some fields are
     * renamed on the way: c goes to cw, w to ww and colorTemperature to temperature.
     */
    fun parseSyncPilot(syncPilotNotifUdpJsonMessage: SyncPilotNotifUdpJsonMessage?): LightInDtoLegacy {

        var returnedLight =
            LightInDtoLegacy()

        if (syncPilotNotifUdpJsonMessage != null) {


            syncPilotNotifUdpJsonMessage.params?.let { syncPilotNotifUdpJsonParamsMessage ->

                syncPilotNotifUdpJsonParamsMessage.lightMacAddress?.let {
                    returnedLight.macAddress = it
                }

                syncPilotNotifUdpJsonParamsMessage.state?.let {
                    returnedLight.state = it
                }

                // Only the scene id is known here, so a new SceneInDto carrying just that id
                // replaces currentScene.
                syncPilotNotifUdpJsonParamsMessage.sceneId?.let {
                    val scene =
                        SceneInDto()
                    scene.id = it
                    returnedLight.currentScene = scene
                }

                syncPilotNotifUdpJsonParamsMessage.playScene?.let {
                    returnedLight.play = it
                }

                syncPilotNotifUdpJsonParamsMessage.sceneSpeed?.let {
                    returnedLight.playingSpeed = it
                }

                syncPilotNotifUdpJsonParamsMessage.r?.let {
                    returnedLight.r = it
                }

                syncPilotNotifUdpJsonParamsMessage.g?.let {
                    returnedLight.g = it
                }

                syncPilotNotifUdpJsonParamsMessage.b?.let {
                    returnedLight.b = it
                }

                syncPilotNotifUdpJsonParamsMessage.c?.let {
                    returnedLight.cw = it
                }

                syncPilotNotifUdpJsonParamsMessage.w?.let {
                    returnedLight.ww = it
                }

                syncPilotNotifUdpJsonParamsMessage.dimming?.let {
                    returnedLight.dimming = it
                }

                syncPilotNotifUdpJsonParamsMessage.ratio?.let {
                    returnedLight.ratio = it
                }

                syncPilotNotifUdpJsonParamsMessage.fanSpeed?.let {
                    returnedLight.fanSpeed = it
                }

                syncPilotNotifUdpJsonParamsMessage.fanState?.let {
                    returnedLight.fanState = it
                }

                syncPilotNotifUdpJsonParamsMessage.fanMode?.let {
                    returnedLight.fanMode = it
                }

                syncPilotNotifUdpJsonParamsMessage.fanRevrs?.let {
                    returnedLight.fanRevrs = it
                }

                syncPilotNotifUdpJsonParamsMessage.rssi?.let {
                    returnedLight.rssi = it
                }

                syncPilotNotifUdpJsonParamsMessage.colorTemperature?.let {
                    returnedLight.temperature = it
                }

                syncPilotNotifUdpJsonParamsMessage.timestamp?.let {
                    returnedLight.timestamp =
                        it
                }

                // The MQTT countdown is only taken from heartbeat notifications
                if (syncPilotNotifUdpJsonParamsMessage.mqttCd != null &&
                    syncPilotNotifUdpJsonParamsMessage.src == SRC_HEARTBEAT
                ) {
                    returnedLight.mqttCd =
                        syncPilotNotifUdpJsonParamsMessage.mqttCd
                }

                // cnx is converted once for each count; if the conversion yields null, both
                // reconnect counts are set to null rather than left unchanged.
                syncPilotNotifUdpJsonParamsMessage.cnx?.let {
                    returnedLight.wifiReconnectCount =
                        it.toDisconnectInfoObject()?.WifiDisconnect
                    returnedLight.mqttReconnectCount =
                        it.toDisconnectInfoObject()?.MQTTDisconnect
                }
            }
        }
        return returnedLight
    }

    /**
     * Gson parses the raw text and the object overload does the mapping. Null data returns the
     * default DTO without parsing, and malformed JSON is caught here.
     */
    fun parseSyncPilot(data: String?): LightInDtoLegacy {

        var returnedLight =
            LightInDtoLegacy()

        try {
            data?.let {
                val notif = GsonBuilder().create()
                    .fromJson(data, SyncPilotNotifUdpJsonMessage::class.java)

                returnedLight = parseSyncPilot(notif)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return returnedLight
    }

    /**
     * The "result" value is read twice, once as text for Gson to map onto the DTO and once as an
     * object for the mac lookup. A reply without "result" returns the default DTO, and a "result"
     * that is not an object throws and is caught.
     */
    fun parseGetPilot(data: String?): LightInDtoLegacy {

        var returnedLight =
            LightInDtoLegacy()

        try {
            data?.let {
                val jsonRootObject = JSONObject(data)
                if (jsonRootObject.has(RESULT)) {
                    val dataResponse = jsonRootObject.getString(RESULT)

                    val resultItem = jsonRootObject.getJSONObject(RESULT)
                    returnedLight = GsonBuilder().create()
                        .fromJson(dataResponse, LightInDtoLegacy::class.java)
                    // mac is copied onto macAddress after Gson runs, so this value replaces
                    // whatever Gson set for that field.
                    if (resultItem.has(MAC)) {
                        val mac = resultItem.getString(MAC)
                        returnedLight.macAddress = mac
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return returnedLight
    }

    /**
     * mac, lock and dimmingCorrect are read from "result" before Gson parses the same text, and
     * they are then written over Gson's output. For example, {"result":{"mac":"a1","lock":true}}
     * gives macAddress "a1", isHomeLocked true and dimmingCorrect null.
     */
    fun parseGetConfigSystem(data: String?): LightInDtoLegacy {

        var returnedLight =
            LightInDtoLegacy()

        try {
            data?.let {
                val jsonRootObject = JSONObject(data)
                var dataResponse = ""
                var lock = false
                var correct: Int? = null
                var mac = ""
                if (jsonRootObject.has(RESULT)) {
                    dataResponse = jsonRootObject.getString(RESULT)
                    val result = jsonRootObject.getJSONObject(RESULT)
                    if (result.has(MAC)) mac = result.getString(MAC)
                    // A lock or dimmingCorrect value that can't be read as a boolean or int
                    // throws, so the whole call falls back to the default DTO.
                    if (result.has(LOCK)) lock = result.getBoolean(LOCK)
                    if (result.has(DIMMING_CORRECT))
                        correct = result.getInt(DIMMING_CORRECT)
                }
                // macAddress, isHomeLocked and dimmingCorrect are always overwritten after Gson
                // parsing. They become "", false and null when "result" lacks the matching key.
                returnedLight = GsonBuilder().create()
                    .fromJson(dataResponse, LightInDtoLegacy::class.java)
                returnedLight.macAddress = mac
                returnedLight.isHomeLocked = lock
                returnedLight.dimmingCorrect = correct
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return returnedLight
    }

}
