/*
 * Maps a stored mode id, possibly null, back to its OperationMode.
 */
package com.draratra.wiz.data

import com.draratra.wiz.data.OperationMode.*

fun Int?.toOperationMode(): OperationMode {
    return when (this) {
        ONE_TO_TEN_VOLT_DIMMER.modeId -> ONE_TO_TEN_VOLT_DIMMER
        ZERO_TO_TEN_VOLT_DIMMER.modeId -> ZERO_TO_TEN_VOLT_DIMMER
        PHASE_DIMMER.modeId -> PHASE_DIMMER
        ON_OFF_RELAY.modeId -> ON_OFF_RELAY
        FAN_ONLY.modeId -> FAN_ONLY
        FAN_AND_LIGHT.modeId -> FAN_AND_LIGHT
        else -> OperationMode.UNKNOWN
    }
}
