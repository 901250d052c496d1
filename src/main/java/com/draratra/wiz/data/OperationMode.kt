/*
 * Lists the device operation modes. Each one pairs a numeric id with a name string resource and an
 * information string resource, and the modes are grouped into lists for retroconnector devices and
 * fan devices.
 */
package com.draratra.wiz.data

import com.draratra.wiz.R

enum class OperationMode(val modeId : Int , val modeNameRes : Int, val informationRes : Int ) {
    /**
     * UNKNOWN has id 0 and reuses the 1-10 V dimmer name and information strings, so it shows the
     * same text as ONE_TO_TEN_VOLT_DIMMER.
     */
    UNKNOWN(0 ,R.string.Operation_Mode_1_to_10V_Dimmer   , R.string.Operation_Mode_Information_1_10_V),
    ONE_TO_TEN_VOLT_DIMMER(10  ,R.string.Operation_Mode_1_to_10V_Dimmer    , R.string.Operation_Mode_Information_1_10_V),
    ZERO_TO_TEN_VOLT_DIMMER(11  ,R.string.Operation_Mode_0_to_10V_Dimmer   , R.string.Operation_Mode_Information_0_10_V),
    PHASE_DIMMER(12  ,R.string.Operation_Mode_Phase_Dimmer   , R.string.Operation_Mode_Information_Phase),
    ON_OFF_RELAY(13 ,R.string.Operation_Mode_On_Off_Relay   , R.string.Operation_Mode_Information_On_Off),
    FAN_ONLY(20 ,R.string.Fan_Op_Mode_Only_Fan   , R.string.Fan_Op_Mode_Information_Only_Fan),
    FAN_AND_LIGHT(21 ,R.string.Fan_Op_Mode_Fan_And_Light   , R.string.Fan_Op_Mode_Information_Fan_And_Light),

    ;


    companion object {
        val retroconnectorOPModeList = listOf(
            ONE_TO_TEN_VOLT_DIMMER,
            ZERO_TO_TEN_VOLT_DIMMER,
            PHASE_DIMMER,
            ON_OFF_RELAY
        )
        /**
         * Same as the list above without ON_OFF_RELAY; UNKNOWN is in none of the three lists.
         */
        val retroconnectorWithDimmingOPModeList = listOf(
            ONE_TO_TEN_VOLT_DIMMER,
            ZERO_TO_TEN_VOLT_DIMMER,
            PHASE_DIMMER
        )
        val fanOPModeList = listOf(
            FAN_ONLY,
            FAN_AND_LIGHT,
        )
    }
}
