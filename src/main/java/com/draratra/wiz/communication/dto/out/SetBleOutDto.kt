package com.draratra.wiz.communication.dto.out

/**
 * Input of the setBLE lamp command: the action and the BLE MAC it applies to.
 */
class SetBleOutDto(var action: String, var macAddress: String)
