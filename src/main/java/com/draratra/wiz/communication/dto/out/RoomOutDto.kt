/*
 * Holds a room's settings as outgoing JSON, with each property written under the snake_case key in
 * its annotation. The setter functions return the same instance so calls can be chained, for
 * example RoomOutDto("room name").setHomeId(2).setDisplayOrder(3). Those functions write the same
 * properties as direct assignment, so whichever write comes last wins.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

/*
OUT DTO:
{
    "name": "room name",
    "home_id": 2,
    "display_order": 3,
    "fade_in": 4,
    "fade_out": 5,
    "fade_night_enable": false,
    "room_type_id": 2,
    "extended_favorite_1": {},
    "extended_favorite_2": {},
    "extended_favorite_3": {},
    "extended_favorite_4": {},
    "scheduled_presets_enabled": true,
    "sensor_enabled": true
}
*/
class RoomOutDto() {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("home_id")
    var homeId: Int? = null

    @SerializedName("display_order")
    var displayOrder: Int? = null

    @SerializedName("fade_in")
    var fadeInTempo: Int? = null

    @SerializedName("fade_out")
    var fadeOutTempo: Int? = null

    @SerializedName("fade_night_enable")
    var fadeNightEnable: Boolean? = null

    @SerializedName("room_type_id")
    var roomTypeId: Int? = null

    /**
     * There are four separate favorite slots, each an EventActionOutDto written under its own
     * numbered key.
     */
    @SerializedName("extended_favorite_1")
    var extendedFavorite1: EventActionOutDto? = null

    @SerializedName("extended_favorite_2")
    var extendedFavorite2: EventActionOutDto? = null

    @SerializedName("extended_favorite_3")
    var extendedFavorite3: EventActionOutDto? = null

    @SerializedName("extended_favorite_4")
    var extendedFavorite4: EventActionOutDto? = null

    /**
     * Unlike most fields, sensor_configuration has no chaining setter and is missing from the
     * sample JSON above. Each entry pairs a days list with its sections.
     */
    @SerializedName("sensor_configuration")
    var sensorConfiguration: List<SensorConfigurationOutDto>? = null

    @SerializedName("scheduled_presets_enabled")
    var isRhythmEnabled: Boolean? = null

    @SerializedName("sensor_enabled")
    var sensorEnable: Boolean? = null

    /**
     * This secondary constructor delegates to the no-arg one, so every field except name stays
     * null.
     */
    constructor(name: String?) : this() {
        this.name = name
    }

    fun setDisplayOrder(displayOrder: Int?): RoomOutDto {
        this.displayOrder = displayOrder
        return this
    }

    fun setFadeInTempo(fadeInTempo: Int?): RoomOutDto {
        this.fadeInTempo = fadeInTempo
        return this
    }

    fun setFadeOutTempo(fadeOutTempo: Int?): RoomOutDto {
        this.fadeOutTempo = fadeOutTempo
        return this
    }

    fun setFadeNightEnable(fadeNightEnable: Boolean?): RoomOutDto {
        this.fadeNightEnable = fadeNightEnable
        return this
    }

    /**
     * Unlike the constructor, setName and setHomeId take non-null arguments, so chained calls
     * cannot reset these two values to null.
     */
    fun setName(name: String): RoomOutDto {
        this.name = name
        return this
    }

    fun setHomeId(homeId: Int): RoomOutDto {
        this.homeId = homeId
        return this
    }

    fun setRoomTypeId(roomTypeId: Int?): RoomOutDto {
        this.roomTypeId = roomTypeId
        return this
    }
}
