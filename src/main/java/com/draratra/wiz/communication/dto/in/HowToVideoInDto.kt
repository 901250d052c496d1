/*
 * Gson-mapped list of how-to video sections and video entries, each nullable until filled from
 * JSON.
 */
package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName

class HowToVideoInDto {

    @SerializedName("sections")
    var sections: List<HowToVideoSectionInDto>? = null

    @SerializedName("videos")
    var videos: List<HowToVideoDetailInDto>? = null
}
