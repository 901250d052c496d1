/*
 * Gson reads a group record into this class. Every property is nullable and starts as null, so any
 * key the server leaves out stays null. Scalar values are bound directly, and the two wizclick
 * entries become nested EventActionInDto objects. The four favorite slots are left as raw JSON
 * arrays.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

class GroupInDto : BaseDto {
    override var id: Int? = null

    /**
     * The group's number within its home, kept separate from the global id above.
     */
    @SerializedName("id_in_home")
    open var idInHome: Int? = null

    var name: String? = null

    @SerializedName("creation_date")
    var creationDate: Date? = null

    @SerializedName("update_date")
    var updateDate: Date? = null

    @SerializedName("wizclick_1")
    open var wizClick1: EventActionInDto? = null

    @SerializedName("wizclick_2")
    open var wizClick2: EventActionInDto? = null

    @SerializedName("fade_in")
    open var fadeIn: Int? = null

    @SerializedName("fade_out")
    open var fadeOut: Int? = null

    /**
     * Kept as an unparsed JsonArray, so whoever reads the slot must interpret its elements.
     */
    @SerializedName("favorite1")
    open var favorite1: JsonArray? = null

    @SerializedName("favorite2")
    open var favorite2: JsonArray? = null

    @SerializedName("favorite3")
    open var favorite3: JsonArray? = null

    @SerializedName("favorite4")
    open var favorite4: JsonArray? = null

    @SerializedName("startup_mode")
    open var startupMode: String? = null

    @SerializedName("display_order")
    open var displayOrder: Int? = null

    /**
     * Both roomId and homeId link the group to its parents, and either may be null.
     */
    @SerializedName("room_id")
    var roomId: Int? = null

    @SerializedName("home_id")
    open var homeId: Int? = null
}
