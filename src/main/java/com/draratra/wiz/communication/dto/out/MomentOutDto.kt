/*
 * Groups a named moment for a home and room with its per-light entries. toString appends each
 * light's own text after the ids.
 */
package com.draratra.wiz.communication.dto.out

class MomentOutDto {
    var name: String? = null
    var home_id: Int? = null
    var room_id: Int? = null
    var lights: ArrayList<MomentLightOutDto>? = null

    override fun toString(): String {
        var result = "name:$name" +
                "home_id:$home_id, room_id:$room_id"
        // A null light list adds nothing to the text.
        lights?.let { for (light in it) result += light.toString() }

        return result
    }
}
