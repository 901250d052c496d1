/*
 * Registers a newly found light with a home in the cloud. createNewLightInCloud checks the IP,
 * home and room, picks a default name, builds the outgoing DTO and, if the activity still exists,
 * checks pairing permission before handing the DTO to LightWebController. Each outcome shows a
 * toast and ends in onSuccess or onUnsuccess, except when the activity is gone, where nothing is
 * sent and no callback runs. The object is a singleton, so its pairing counter is shared by all
 * callers.
 */
package com.draratra.wiz.communication.lightCreation

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.legacycomcontrollers.light.LightWebController
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import java.lang.ref.WeakReference

object LightCreatorImpl : LightCreator {

    /**
     * Counts calls to createNewLightInCloud, including ones that fail validation. It is never
     * reset here and is added to the home's light count to number default names.
     */
    private var numberOfLightsPairing = 0
    private val mPrefix = "Light "
    private val TAG = "LightCreator"

    private fun buildOutLightOutDto(
            ip: String,
            currentHomeId: Int,
            lightDefaultName: String,
            roomId: Int,
            wifiMac: String
    ): LightOutDto {
        val toOutLight = LightOutDto()
        toOutLight.ip = ip
        toOutLight.home_id = currentHomeId
        toOutLight.name = lightDefaultName
        toOutLight.room_id = Integer.valueOf(roomId)
        // The MAC is sent without separators, e.g. "a8:bb:50:01:02:03" becomes "a8bb50010203".
        val mac = wifiMac.filterNot { c -> c == ':' }
        toOutLight.mac_address = mac
        return toOutLight
    }

    override fun createNewLightInCloud(
            ip: String?,
            currentHomeId: Int?,
            homeManager: HomeManager,
            serialNumberOfLightsWithPrefixInDB: Int,
            foundLights: ArrayList<String>,
            targetLightWifiMacAddress: String,
            roomId: Int?,
            wifiMacAddress: String,
            weakActivity: WeakReference<IBaseActivity>,
            isSendHomeIdViaUDP: Boolean, onSuccess: (Any?) -> Unit, onUnsuccess: (Constants.WizStatusCode?, String?) -> Unit
    ) {
        // Incremented before validation, so a rejected call still moves later default names up by
        // one.
        ++numberOfLightsPairing
        val toOutLight: LightOutDto
        if (ip == null) {
            notifyUnsuccessful(weakActivity, onUnsuccess, null, "IP is null")
            return
        } else if (currentHomeId == null) {
            notifyUnsuccessful(weakActivity, onUnsuccess, null, "Home ID is null")
            return
        } else if (roomId == null) {
            notifyUnsuccessful(weakActivity, onUnsuccess, null, "Room ID is null")
            return
        } else {
            // The name lookup uses targetLightWifiMacAddress, while the DTO's MAC comes from
            // wifiMacAddress.
            val lightDefaultName =
                    getLightDefaultName(homeManager, mPrefix, targetLightWifiMacAddress)
            toOutLight =
                    buildOutLightOutDto(ip, currentHomeId, lightDefaultName, roomId, wifiMacAddress)
        }

        // If the activity was collected, the request is dropped silently: neither onSuccess nor
        // onUnsuccess is called.
        val base = weakActivity.get()
        if (base != null) {
            createNewLight(base, toOutLight, onSuccess, onUnsuccess, isSendHomeIdViaUDP)
        }
    }

    /**
     * Shows a toast only when the activity still exists, but the callback runs either way. From
     * the validation branches it always gets a null status code.
     */
    private fun notifyUnsuccessful(reference: WeakReference<IBaseActivity>, function: (Constants.WizStatusCode?, String?) -> Unit, code: Constants.WizStatusCode?, s: String?) {
        val base = reference.get()
        if (base != null) {
            base.showToastMessage(R.string.Create_Light_Error_Message)
        }
        function(code, s)
    }

    private fun createNewLight(
            activity: IBaseActivity,
            lightToCreate: LightOutDto,
            onSuccess: (Any?) -> Unit,
            onError: (Constants.WizStatusCode?, String?) -> Unit,
            isSend: Boolean
    ) {
        // Permission is checked only after validation and DTO building. An unauthorized user gets
        // ERROR_UNAUTHORIZED plus the localized message text.
        if (!UserManager.getInstance()
                        .isAuthorizedToPairLight()
        ) {
            activity.showToastMessage(R.string.MyLights_Message_Not_Authorized_To_Pair)
            onError(
                    Constants.WizStatusCode.ERROR_UNAUTHORIZED,
                    Wiz.getString(R.string.MyLights_Message_Not_Authorized_To_Pair),
            )
            return
        }
        sendAddToHomeAndSaveNewLight(
                activity,
                lightToCreate,
                isSend,
                onSuccess,
                onError
        )
    }

    private fun sendAddToHomeAndSaveNewLight(
            activity: IBaseActivity,
            lightToCreate: LightOutDto,
            isSendHomeId: Boolean,
            _onSuccess: (Any?) -> Unit,
            onUnsuccess: (Constants.WizStatusCode?, String?) -> Unit,
    ) {
        logD(DebugTopics.Pairing, "About to call LightWebController.sendAddToHome()")
        // The anonymous callback holds a strong reference to the activity until the request
        // completes. onError passes a status code with no message, and onFailure passes a message
        // with no code.
        LightWebController.instance.sendAddToHome(
                lightToCreate,
                isSendHomeId,
                object : CommandCallback<Any?> {
                    override fun onSuccess(dto: Any?) {
                        activity.showToastMessage(R.string.MyLights_Created_Message)
                        _onSuccess(dto)
                    }

                    override fun onError(errorCode: Constants.WizStatusCode?) {
                        activity.showToastMessage(R.string.Create_Light_Error_Message)
                        onUnsuccess(errorCode, null)
                    }

                    override fun onFailure(msg: String?) {
                        activity.showToastMessage(R.string.Create_Light_Error_Message)
                        onUnsuccess(null, msg)
                    }
                }
        )
    }


    /**
     * Reuses the stored name of a light in the current home whose MAC matches exactly,
     * case-sensitive. With several matches, the last named one wins. Otherwise it builds the
     * prefix plus a number, e.g. three lights in the home and a counter of 2 give "Light 5". With
     * no current home or no light list, the result is empty.
     */
    private fun getLightDefaultName(homeManager: HomeManager, mPrefix: String, targetLight: String): String {
        var lightDefaultName = ""

        if (homeManager.currentHome != null) {
            val lights: ArrayList<WizLightEntity>? = homeManager.currentHome?.lights
            lights?.let {
                for (wizLight in lights.filter { light -> light.macAddress.equals(targetLight, false) }) {
                    // Lights without a name keep the previously found name
                    wizLight.name?.let { lightDefaultName = it }
                }

                if (lightDefaultName.isEmpty()) {
                    lightDefaultName = mPrefix + (lights.size + numberOfLightsPairing)
                }
            }
        }

        return lightDefaultName
    }
}
