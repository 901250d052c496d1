/*
 * Holds the report of a pairing session, with each value sent under its snake_case key. Every
 * field starts null, and Gson leaves null fields out by default, so only the values that were set
 * are sent.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

open class PairingOutDto {
    @SerializedName("duration")
    var duration: Long? = null

    @SerializedName("stop_reason")
    var stopReason: String? = null

    @SerializedName("home_id")
    var homeId: Int? = null

    /**
     * The Kotlin name says lamps while the JSON key says lights; both refer to this one count.
     */
    @SerializedName("number_of_lights_paired")
    var numberOfLampsPaired: Int? = null

    @SerializedName("phone_ip")
    var phoneIp: String? = null

    @SerializedName("room_id")
    var roomId: Int? = null

    @SerializedName("session_id")
    var sessionId: String? = null

    @SerializedName("light_id")
    var lightId: Int? = null

}
