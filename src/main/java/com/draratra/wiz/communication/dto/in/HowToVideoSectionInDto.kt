package com.draratra.wiz.communication.dto.`in`

import com.draratra.wiz.communication.dto.base.BaseDto

/**
 * One entry of "sections" in video_tutorial.json. The file uses camelCase keys, read by property
 * name.
 */
class HowToVideoSectionInDto : BaseDto {
    override var id: Int? = null

    var sectionId: String? = null

    var title: String? = null

    var iconId: String? = null

    var order: Int? = null

    var locale: String? = null
}
