/*
 * Holds integration settings that Gson writes under the keys shown. The secondary constructors
 * each fill only the fields they list and leave the rest null.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

class IntegrationOutDto(
    @SerializedName("id") var id: Int?,
    @SerializedName("home_id") var homeId: Int?,
    @SerializedName("client_id") var type: Int?,
    @SerializedName("enabled") var enabled: Boolean?,
    @SerializedName("active") var active: Boolean?
) {
    constructor() : this(null, null, null, null, null)

    constructor(id: Int) : this(id, null, null, null, null)

    constructor(enabled: Boolean?) : this(null, null, null, enabled, null)

    constructor(id: Int, enabled: Boolean) : this(id, null, null, enabled, null)

    constructor(homeId: Int?, type: Int?, enabled: Boolean?) : this(null, homeId, type, enabled, null)

    /**
     * The string leaves out enabled, so two instances that differ only in enabled print alike.
     */
    override fun toString(): String {
        return "IntegrationOutDto(id=$id, homeId=$homeId, type=$type, active=$active)"
    }
}
