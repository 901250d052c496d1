/*
 * Switches every light of a home on or off by issuing one power command per light and relaying
 * each light's outcome to a single caller callback. A successful reply is merged into local
 * storage on a background pool before the caller hears of it. A shared instance lives in the
 * companion object.
 */
package com.draratra.wiz.communication.legacycomcontrollers.home

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.utils.Constants

import java.util.ArrayList

class HomeComController {

    fun sendSetPowerStatus(wizHomeEntity: WizHomeEntity?, turnOn: Boolean,
                           commandCallback: CommandCallback<in WizLightEntity>) {
        // A null home or a null light list sends nothing and never calls the callback.
        wizHomeEntity?.lights?.let {
            sendPowerStatusToAPI(it, turnOn, commandCallback)
        }
    }

    private fun sendPowerStatusToAPI(lights: ArrayList<WizLightEntity>, turnOn: Boolean, commandCallback: CommandCallback<in WizLightEntity>){
        for (light in lights) {
            light.sendSetPowerStatus(turnOn, object :
                    CommandCallback<LightInDto> {
                override fun onSuccess(dto: LightInDto?) {
                    dto?.let {
                        it.connection_status = turnOn
                        LightFactory.mergeAndUpdateOnRealmThreadPool(dto)
                    }
                    // Runs once per successful light, so a home with three lights can report three
                    // successes; a null reply still counts as a success.
                    commandCallback.onSuccess(light)
                }

                override fun onError(errorCode: Constants.WizStatusCode?) {
                    commandCallback.onError(errorCode)
                }

                override fun onFailure(msg: String?) {
                    commandCallback.onFailure(msg)
                }

            })
        }
    }

    companion object {
        val instance = HomeComController()
    }
}
