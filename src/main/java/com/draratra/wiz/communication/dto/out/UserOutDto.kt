/*
 * User settings as nullable fields that start unset, so callers assign only the ones they set.
 */
package com.draratra.wiz.communication.dto.out

import com.google.gson.annotations.SerializedName

class UserOutDto {

	@SerializedName(value = "auto_switch_home_enabled") var autoSwitchHomeEnabled: Boolean? = null

	@SerializedName(value = "analytics_enabled") var analyticsEnabled: Boolean? = null

	/**
	 * The JSON key is terms_of_use_version, though the property is named termOfUseVersion.
	 */
	@SerializedName(value = "terms_of_use_version") var termOfUseVersion: Int? = null

}
