/*
 * Describes one event action parsed from JSON, with speed, dimming, moment id, fallback and type
 * as nullable Ints.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class EventActionInDto : BaseDto {

    override var id: Int? = null

    @SerializedName("speed")
    var speed: Int? = null

    @SerializedName("dimming")
    var dimming: Int? = null

    /**
     * Left as a raw Gson JsonArray, so callers read its elements themselves.
     */
    @SerializedName("mode")
    var mode: JsonArray? = null

    @SerializedName("moment_id")
    var momentId: Int? = null

    @SerializedName("fallback")
    var fallback: Int? = null

    @SerializedName("type")
    var type: Int? = null



}
