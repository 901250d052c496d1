/*
 * Holds one home integration read from JSON, with its client type, activation flags, token state
 * and timestamps. All values come in through the constructor as nullable properties. There is no
 * no-argument constructor, so deserialization cannot rely on default values.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

class IntegrationInDto(

    @SerializedName("integration_id")
    var integration_id: Int?,

    @SerializedName("home_id")
    var homeId: Int?,

    @SerializedName("client_id")
    var type: Int?,

    @SerializedName("expirationDate")
    var expirationDate: Date?,

    @SerializedName("active")
    var active: Boolean?,

    @SerializedName("enabled")
    var enabled: Boolean?,

    @SerializedName("token")
    var token: String?,

    @SerializedName("token_used")
    var tokenUsed: Boolean?,

    @SerializedName("token_expires_at")
    var tokenExpiresAt: Date?,

    @SerializedName("creation_date")
    var creationDate: Date?,

    @SerializedName("update_date")
    var updateDate: Date?

) : BaseDto {

    /**
     * This is the BaseDto id, separate from integration_id. It is filled only by a JSON key
     * literally named "id".
     */
    override var id : Int? = null

    /**
     * The output labels integration_id as "id" and omits the BaseDto id property. It also prints
     * type, which holds the "client_id" value.
     */
    override fun toString(): String {
        return "IntegrationInDto(" +
                "id=$integration_id, " +
                "homeId=$homeId, " +
                "type=$type, " +
                "expirationDate=$expirationDate, " +
                "active=$active, " +
                "enabled=$enabled, " +
                "token=$token, " +
                "tokenUsed=$tokenUsed, " +
                "tokenExpiresAt=$tokenExpiresAt, " +
                "creationDate=$creationDate, " +
                "updateDate=$updateDate)"
    }
}
