/*
 * Singleton that pilots a group of lights by handing the command to executeAsync, which tries the
 * UDP controller first and the Web controller if UDP reports failure.
 */
package com.draratra.wiz.communication.comcontrollers.actions

import com.draratra.wiz.communication.comcontrollers.ComControllerActions
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.out.LightStateOutDto
import com.draratra.wiz.data.entities.WizGroupEntity

object GroupActionControllerImpl : BaseActionControllerImpl(), ComControllerActions.PilotGroup {

    override fun sendPilotingGroupCommand(
        entity: WizGroupEntity,
        dto: LightStateOutDto,
        commandCallback: CommandCallback<*>
    ) {
        // Runs off the calling thread, and results reach commandCallback through the wrapper from
        // executeSync.
        super.executeAsync(getComModesUdpWeb(), commandCallback, { comController, callback ->
            comController.sendPilotingGroupCommand(entity, dto, callback)
        })
    }
}
