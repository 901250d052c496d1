/*
 * Holds a user record that Gson reads from JSON, mapping each @SerializedName key onto a nullable
 * property. Any key missing from the payload leaves its property null, including the nested terms,
 * accounts, home users and homes.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class UserInDto : BaseDto {
    override var id: Int? = null

    @SerializedName("username")
    var userName: String? = null

    @SerializedName("auto_switch_home_enabled")
    var autoSwitchHomeEnabled: Boolean? = null

    @SerializedName("analytics_enabled")
    var analyticsEnabled: Boolean? = null

    /**
     * The JSON key models_last_update_date fills this, and it is kept as raw text rather than
     * parsed into a date.
     */
    @SerializedName("models_last_update_date")
    var lightModelLastUpdateDate: String? = null

    @SerializedName("terms_of_use")
    var termOfUse: TermsOfUseDto? = null

    @SerializedName("external_accounts")
    var externalAccounts: List<ExternalAccountInDto>? = null

    @SerializedName("home_users")
    var homeUsers: List<HomeUserInDto>? = null

    @SerializedName("homes")
    var homes: List<HomeInDto>? = null
}
