/*
 * Request body for home settings whose setters return the instance for chaining; name and timezone
 * are private, reached only through their get and set methods, while the rest are public
 * properties.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

class HomeOutDto {
    private var name: String? = null

    @SerializedName("power_outage_support_enabled")
    var powerOutageSupportEnabled: Boolean? = null

    @SerializedName("presence_simulation_enabled")
    var presenceSimulationEnabled: Boolean? = null

    private var timezone: String? = null

    @SerializedName("udp_security_level")
    var udpSecurityLevel: Int? = null

    fun getName(): String? {
        return this.name
    }

    fun setName(name: String): HomeOutDto {
        this.name = name
        return this
    }

    fun getTimezone(): String? {
        return this.timezone
    }

    fun setTimezone(timezone: String): HomeOutDto {
        this.timezone = timezone
        return this
    }

    /**
     * Takes a non-null Boolean, although the field it assigns is nullable.
     */
    fun setPresenceSimulationEnabled(presenceSimulationEnabled: Boolean): HomeOutDto {
        this.presenceSimulationEnabled = presenceSimulationEnabled
        return this
    }
}
