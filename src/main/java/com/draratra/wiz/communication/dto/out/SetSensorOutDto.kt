/*
 * Mutable holder of seven required sensor settings, with no @SerializedName key overrides.
 */
package com.draratra.wiz.communication.dto.out

class SetSensorOutDto(var pirEnable: Boolean, var onTime: Int, var onCount: Int, var offWarn: Int, var offTime: Int, var luxEnable: Boolean, var darkLev: Int)
