/*
 * Request body for a group's settings: display_order is taken in the constructor and every other
 * field is set afterwards, either directly or through the chainable setters, each of which assigns
 * one field and returns the same instance. The JSON keys come from @SerializedName, and the two
 * wiz-click fields nest EventActionOutDto objects.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

class GroupOutDto(
        @SerializedName("display_order")
        var displayOrder: Int? = null
) {
    /**
     * Property names differ from keys here: fadeInTempo goes out as fade_in and fadeOutTempo as
     * fade_out.
     */
    @SerializedName("fade_in")
    var fadeInTempo: Int? = null

    @SerializedName("fade_night_enable")
    var fadeNightEnable: Boolean? = null

    @SerializedName("fade_out")
    var fadeOutTempo: Int? = null

    /**
     * Each of the four favourite scene slots is a separate field with its own setter.
     */
    @SerializedName("favorite_scene_id1")
    var favoriteSceneId1: Int? = null

    @SerializedName("favorite_scene_id2")
    var favoriteSceneId2: Int? = null

    @SerializedName("favorite_scene_id3")
    var favoriteSceneId3: Int? = null

    @SerializedName("favorite_scene_id4")
    var favoriteSceneId4: Int? = null

    @SerializedName("home_id")
    var homeId: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("room_id")
    var roomId: Int? = null

    @SerializedName("startup_mode")
    var startupMode: String? = null

    /**
     * wizClick1 and wizClick2 have no chain setters; assign them directly.
     */
    @SerializedName("wizclick_1")
    var wizClick1: EventActionOutDto? = null

    @SerializedName("wizclick_2")
    var wizClick2: EventActionOutDto? = null

    /**
     * Assigns and returns this, so GroupOutDto(2).setHomeId(5).setRoomId(7) fills display order,
     * home and room in one expression.
     */
    fun setHomeId(homeId: Int?): GroupOutDto {
        this.homeId = homeId
        return this
    }

    fun setRoomId(roomId: Int?): GroupOutDto {
        this.roomId = roomId
        return this
    }

    /**
     * Takes a non-null String, so this chain cannot clear name; assign the property to null
     * instead.
     */
    fun setName(name: String): GroupOutDto {
        this.name = name
        return this
    }

    fun setDisplayOrder(displayOrder: Int?): GroupOutDto {
        this.displayOrder = displayOrder
        return this
    }

    fun setStartupMode(startupMode: String?): GroupOutDto {
        this.startupMode = startupMode
        return this
    }

    fun setFadeInTempo(fadeInTempo: Int?): GroupOutDto {
        this.fadeInTempo = fadeInTempo
        return this
    }

    fun setFadeOutTempo(fadeOutTempo: Int?): GroupOutDto {
        this.fadeOutTempo = fadeOutTempo
        return this
    }

    fun setFadeNightEnable(fadeNightEnable: Boolean?): GroupOutDto {
        this.fadeNightEnable = fadeNightEnable
        return this
    }

    fun setFavoriteSceneId1(favoriteSceneId1: Int?): GroupOutDto {
        this.favoriteSceneId1 = favoriteSceneId1
        return this
    }

    fun setFavoriteSceneId2(favoriteSceneId2: Int?): GroupOutDto {
        this.favoriteSceneId2 = favoriteSceneId2
        return this
    }

    fun setFavoriteSceneId3(favoriteSceneId3: Int?): GroupOutDto {
        this.favoriteSceneId3 = favoriteSceneId3
        return this
    }

    fun setFavoriteSceneId4(favoriteSceneId4: Int?): GroupOutDto {
        this.favoriteSceneId4 = favoriteSceneId4
        return this
    }

}
