package com.draratra.wiz.communication.dto.`in`

import com.google.gson.annotations.SerializedName
import com.draratra.wiz.communication.dto.base.BaseDto

/**
 * A scene is known by its id alone.
 */
class SceneInDto() : BaseDto {
    @SerializedName("id")
    override var id: Int? = null

    constructor(id: Int) : this() {
        this.id = id
    }
}
