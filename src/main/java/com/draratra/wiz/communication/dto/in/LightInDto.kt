/*
 * Holds a light's record as parsed from JSON, with fields named after the payload keys except
 * where an annotation maps a key to another name. It nests the light's current state, live power
 * use and two click-event actions, and derives one flag telling whether every color channel of the
 * current state is zero or missing.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

class LightInDto : BaseDto {
    var display_order: Int? = null

    var home_id: Int? = null

    override var id: Int? = null

    var model_id: Int? = null

    var mac_address: String? = null

    var localSsid: String? = null

    var fw_update_status: Int? = null

    var fw_version: String? = null

    var group_id: Int? = null

    var room_id: Int? = null

    var name: String? = null

    var operation_mode: Int? = null

    var rssi: Int? = null

    var ip: String? = null

    var src: String? = null

    var fade_in: Int? = null

    var fade_out: Int? = null

    var icon_id: Int? = null

    var type: Int? = null

    var update_date: Date? = null

    /**
     * The lower bound starts at 2700, and temperature_max copies that value once at construction,
     * so later changes to temperature_min do not carry over to it.
     */
    var temperature_min: Int? = 2700

    var temperature_max: Int? = temperature_min

    var pwm_min: Int? = null

    var startup_mode: String? = null

    var fw_update_attempts: Int? = null

    var creation_date: Date? = null

    var connection_status: Boolean? = null

    var wifiReconnectCount: Int? = null

    var mqttReconnectCount: Int? = null

    var current_state: LightCurrentStatusInDto? = null

    /**
     * The payload key power_consumption fills this property under a different Kotlin name.
     */
    @SerializedName("power_consumption")
    var powerConsumptionLive: PowerConsumptionLiveInDto? = null

    var wizclick_1: EventActionInDto? = null

    var wizclick_2: EventActionInDto? = null

    @SerializedName("scheduled_preset_id_in_home")
    var playingRhythmId: Int? = null

    var otaTriggered: Boolean? = null

    /**
     * A missing current_state or any missing channel counts as 0, so a record with no state at all
     * yields true.
     */
    val allColorFieldsZero: Boolean
        get() =
            (current_state?.r ?: 0) == 0 &&
                    (current_state?.g ?: 0) == 0 &&
                    (current_state?.b ?: 0) == 0 &&
                    (current_state?.cw ?: 0) == 0 &&
                    (current_state?.ww ?: 0) == 0 &&
                    (current_state?.temperature ?: 0) == 0
}
