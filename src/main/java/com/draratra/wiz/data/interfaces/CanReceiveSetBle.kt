/*
 * Contract for devices that accept a BLE setting, sent with an optional environment and reported
 * through a command callback.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.out.SetBleOutDto
import com.draratra.wiz.utils.Environment

interface CanReceiveSetBle {
    fun sendSetBle(env: Environment?, sendSetBleOutDto: SetBleOutDto, commandCallback: CommandCallback<*>)
}
