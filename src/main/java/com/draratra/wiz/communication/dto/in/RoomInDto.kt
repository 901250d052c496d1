/*
 * Receives a room record from JSON through Gson, with each @SerializedName mapping a snake_case
 * key onto a nullable property. Nested objects come through as SensorConfigurationInDto entries
 * and four EventActionInDto favourites, so one parse fills the whole tree.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

class RoomInDto : BaseDto {
    @SerializedName("room_type_id")
    var roomTypeId: Int? = null

    @SerializedName("display_order")
    var displayOrder: Int? = null

    /**
     * The key sensor_enabled maps to a property with a different name, so the annotation must stay
     * if the property is renamed.
     */
    @SerializedName("sensor_enabled")
    var sensorEnable: Boolean? = null

    @SerializedName("sensor_configuration")
    var sensorConfiguration: List<SensorConfigurationInDto>? = null

    @SerializedName("fade_in")
    var fadeIn: Int? = null

    @SerializedName("fade_out")
    var fadeOut: Int? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * Dates are parsed by whatever date handling the Gson instance has; an absent key leaves null.
     */
    @SerializedName("update_date")
    var updateDate: Date? = null

    @SerializedName("home_id")
    var homeId: Int? = null

    @SerializedName("last_pairing")
    var lastPairing: Date? = null

    /**
     * The JSON key scheduled_presets_enabled feeds isRhythmEnabled.
     */
    @SerializedName("scheduled_presets_enabled")
    var isRhythmEnabled: Boolean? = null

    @SerializedName("creation_date")
    var creationDate: Date? = null

    @SerializedName("pairing_counter")
    var pairingCounter: Int? = null

    /**
     * id has no annotation, so its key follows Gson's field naming.
     */
    override var id: Int? = null

    @SerializedName("extended_favorite_1")
    var extendedFavorite1: EventActionInDto? = null

    @SerializedName("extended_favorite_2")
    var extendedFavorite2: EventActionInDto? = null

    @SerializedName("extended_favorite_3")
    var extendedFavorite3: EventActionInDto? = null

    @SerializedName("extended_favorite_4")
    var extendedFavorite4: EventActionInDto? = null
}
