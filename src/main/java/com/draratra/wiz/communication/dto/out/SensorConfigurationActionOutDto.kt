/*
 * Implements SensorConfigurationAction for an outgoing sensor action with mutable, nullable
 * properties, each defaulting to null.
 */
package com.draratra.wiz.communication.dto.out

import com.draratra.wiz.data.interfaces.SensorConfigurationAction

data class SensorConfigurationActionOutDto(
    override var mode: List<Int?>? = null,
    override var dimming: Int? = null,
    override var intent: Int? = null,
    override var isOnMotion: Boolean? = null
) : SensorConfigurationAction
