/*
 * Parameter set for a sensor request; every field may be null except luxEnable, which must always
 * be supplied.
 */
package com.draratra.wiz.communication.json.requests.sensor

import com.draratra.wiz.communication.json.requests.AbsRequestUdpJsonParams

class SetSensorRequestParams(
    var pirEnable: Boolean?,
    var onTime: Int?,
    var onCount: Int?,
    var offWarn: Int?,
    var offTime: Int?,
    var luxEnable: Boolean,
    var darkLev: Int?
) : AbsRequestUdpJsonParams()
