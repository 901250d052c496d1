/*
 * Holds an invitation's name, home id, role, expiration date and id for Gson, with name overriding
 * the property from Nameable. The constructors set only a name, or a name with home and role, and
 * setRole_2 returns the same instance for chaining.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.data.interfaces.Nameable

class InvitationOutDto : Nameable {
    /**
     * Leaves every field null.
     */
    constructor() {}
    constructor(name: String, homeId: Int?, role: String?) {
        this.name = name
        this.homeId = homeId
        this.role = role
    }

    constructor(name: String) {
        this.name = name
    }

    @SerializedName("home_id")
    var homeId: Int? = null

    @SerializedName("role")
    var role: String? = null

    @SerializedName("name")
    override var name: String? = null

    @SerializedName("expiration_date")
    var expirationDate: String? = null

    @SerializedName("id")
    var id: Int? = null

    fun setRole_2(role: String): InvitationOutDto {
        this.role = role
        return this
    }
}
