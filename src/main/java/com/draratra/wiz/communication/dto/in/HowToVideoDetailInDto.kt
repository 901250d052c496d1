package com.draratra.wiz.communication.dto.`in`

import com.draratra.wiz.communication.dto.base.BaseDto

/**
 * One entry of "videos" in video_tutorial.json. The file uses camelCase keys, read by property
 * name.
 */
class HowToVideoDetailInDto : BaseDto {
    override var id: Int? = null

    var title: String? = null

    var sectionId: String? = null

    var description: String? = null

    var videoId: String? = null

    /**
     * "youtube" or "youku".
     */
    var videoProvider: String? = null

    var order: Int? = null

    var locale: String? = null
}
