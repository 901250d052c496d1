/*
 * Contract for devices that report and accept sensor settings, with results returned through
 * command callbacks and the get result typed as a String.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.out.SetSensorOutDto
import com.draratra.wiz.utils.Environment

interface CanReceiveGetSetSensor {

    fun sendGetSensor(commandCallback: CommandCallback<in String>)
    fun sendSetSensor(env: Environment?, sendSetSensorOutDto: SetSensorOutDto, commandCallback: CommandCallback<*>)

}
