/*
 * Collects light settings whose property names are already snake_case and carry no
 * @SerializedName, so a serializer that uses field names writes them as they stand. Each
 * constructor sets only one or two fields, such as the MAC address with an icon, the group and
 * room ids, or the display order, and leaves the rest null.
 */
package com.draratra.wiz.communication.dto.out

class LightOutDto {
    var type_id: Int? = null
    var icon_id: Int? = null
    var name: String? = null
    var home_id: Int? = null
    var ip: String? = null
    var pwm_min: Int? = null
    var startup_mode: String? = null
    var operation_mode: Int? = null
    var fade_in: Int? = null
    var fade_out: Int? = null
    var fade_night_enable: Boolean? = null
    /**
     * Both wizclick fields hold nested EventActionOutDto objects, so serializing a light also
     * serializes them.
     */
    var wizclick_1: EventActionOutDto? = null
    var wizclick_2: EventActionOutDto? = null
    var display_order: Int? = null
    var group_id: Int? = null
    var room_id: Int? = null
    var mac_address: String? = null
    var icon: Int? = null

    constructor() {}
    constructor(macAddress: String) {
        this.mac_address = macAddress
    }

    constructor(macAddress: String, icon: Int) {
        this.mac_address = macAddress
        this.icon = icon
    }

    /**
     * The group and room ids may each be null, so a caller can set one and leave the other unset.
     */
    constructor(groupId: Int?, roomId: Int?) {
        this.group_id = groupId
        this.room_id = roomId
    }

    constructor(displayOrder: Int) {
        this.display_order = displayOrder
    }
}
