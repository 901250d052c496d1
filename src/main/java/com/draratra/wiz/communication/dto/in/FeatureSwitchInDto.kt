/*
 * Holds a server response of per-integration on/off flags, read with Gson, which maps each
 * snake_case JSON key through its @SerializedName annotation. Every flag is a nullable Boolean, so
 * a missing key stays null and callers can tell "not sent" apart from false.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class FeatureSwitchInDto : BaseDto {

    override var id: Int? = null

    @SerializedName("ifttt_enabled")
    var iftttEnabled: Boolean? = null

    @SerializedName("dueros_enabled")
    var duerosEnabled: Boolean? = null

    @SerializedName("smart_things_enabled")
    var smartThingsEnabled: Boolean? = null

    @SerializedName("google_conversation_action_enabled")
    var googleConversationActionEnabled: Boolean? = null

    @SerializedName("google_direct_action_enabled")
    var googleDirectActionEnabled: Boolean? = null

    @SerializedName("enki_enabled")
    var enkiEnabled: Boolean? = null

    @SerializedName("mihome_enabled")
    var miHomeEnabled: Boolean? = null

    @SerializedName("qivicon_integration_enabled")
    var qiviconEnabled: Boolean? = null

    @SerializedName("alexa_smart_home_skill_enabled")
    var alexaSmartHomeSkillEnabled: Boolean? = null

    @SerializedName("alexa_custom_skill_enabled")
    var alexaCustomSkillEnabled: Boolean? = null

    @SerializedName("conrad_connect_enabled")
    var conradConnectEnabled: Boolean? = null

    @SerializedName("iflares_enabled")
    var iflaresEnabled: Boolean? = null

    @SerializedName("alice_enabled")
    var aliceEnabled: Boolean? = null

    @SerializedName("aligenie_enabled")
    var aligenieEnabled: Boolean? = null

    @SerializedName("ozom_enabled")
    var ozomEnabled: Boolean? = null

    @SerializedName("mts_enabled")
    var mtsEnabled: Boolean? = null

    @SerializedName("marusya_enabled")
    var marusyaEnabled: Boolean? = null

    @SerializedName("homey_enabled")
    var homeyEnabled: Boolean? = null

    /**
     * The only flag with a non-null default: Gson builds the object with its no-argument
     * constructor, so this stays true when the key is absent, but an explicit JSON null still sets
     * it to null.
     */
    @SerializedName("power_outage_support_enabled")
    var powerOutageSupportEnabled: Boolean? = true

    @SerializedName("imperi_home_enabled")
    var imperiHomeEnabled: Boolean? = null

    @SerializedName("sber_enabled")
    var sberEnabled: Boolean? = null

    @SerializedName("jdwhale_enabled")
    var jdwhaleEnabled: Boolean? = null

}
