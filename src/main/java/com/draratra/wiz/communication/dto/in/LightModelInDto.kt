/*
 * Holds a light model's description as parsed from JSON by Gson. Each SerializedName maps a JSON
 * key onto a nullable property, so any key missing from the payload leaves its property null. It
 * covers identity, links, firmware and icon data, retrofit flags, a temperature range and a
 * Bluetooth flag.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

class LightModelInDto : BaseDto {
    @SerializedName("display_name")
    var displayName: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("brand")
    var brand: String? = null

    @SerializedName("features")
    var features: LightModelFeaturesInDto? = null

    @SerializedName("id")
    override var id: Int? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("website_url")
    var websiteUrl: String? = null

    @SerializedName("active_fw_version")
    var activeFwVersion: String? = null

    @SerializedName("creation_date")
    var creationDate: String? = null

    @SerializedName("update_date")
    var updateDate: String? = null

    @SerializedName("icon_id")
    var iconId: Int? = null

    @SerializedName("iconUpdateDate")
    var iconUpdateDate: String? = null

    /**
     * The JSON key is_universal is read into a property with a different name, so renaming the
     * property in code does not change the key that is read.
     */
    @SerializedName("is_universal")
    var isRetroConnectorUniversal: Boolean? = null

    @SerializedName("is_retrofit")
    var isRetrofit: Boolean? = null

    @SerializedName("temperature_min")
    var temperatureMin: Int? = null

    @SerializedName("temperature_max")
    var temperatureMax: Int? = null

    @SerializedName("model_type_id")
    var modelTypeId: Int? = null

    @SerializedName("has_bluetooth")
    var hasBluetooth: Boolean? = null
}
