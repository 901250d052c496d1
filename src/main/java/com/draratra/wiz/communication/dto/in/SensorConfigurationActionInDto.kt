/*
 * Holds one sensor action read from JSON and exposes it through the SensorConfigurationAction
 * interface; dimming, mode and intent read the keys named in their annotations.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.data.interfaces.SensorConfigurationAction

class SensorConfigurationActionInDto : BaseDto, SensorConfigurationAction {
    @SerializedName("dimming") override var dimming: Int? = null
    override var isOnMotion: Boolean? = null
    /**
     * The list itself and each of its entries may be null.
     */
    @SerializedName("mode") override var mode: List<Int?>? = null
    @SerializedName("intent") override var intent: Int? = null
    override var id: Int? = null
}
