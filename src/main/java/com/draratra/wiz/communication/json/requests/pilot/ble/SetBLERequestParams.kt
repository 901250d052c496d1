/*
 * Holds a nullable action and MAC address as BLE request parameters.
 */
package com.draratra.wiz.communication.json.requests.pilot.ble

import com.draratra.wiz.communication.json.requests.AbsRequestUdpJsonParams

class SetBLERequestParams(
    var action: String?,
    var macAddress: String?
) : AbsRequestUdpJsonParams()
