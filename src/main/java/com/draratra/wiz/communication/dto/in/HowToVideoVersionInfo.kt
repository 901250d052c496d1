/*
 * Single nullable version number read from the "version" JSON key.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

data class HowToVideoVersionInfo (

	@SerializedName("version") var version: Int? = null
)
