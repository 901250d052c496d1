/*
 * Carries a saved moment in one of two ways. Gson can fill it through the empty constructor, or it
 * can be built from a WizMomentEntity, which copies the entity's fields and converts its lights
 * into MomentLightInDto objects.
 */
package com.draratra.wiz.communication.dto.`in`

import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizMomentGroupEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import java.util.ArrayList
import java.util.Date

class MomentInDto : BaseDto {
    override var id: Int? = null
    var room_id: Int? = null
    var user_id: Int? = null
    var home_id: Int? = null
    var photo_path: String? = null
    var photo_set_date: Date? = null
    var name: String? = null
    var is_saved: Boolean? = null
    /**
     * Defaults to true, so a parsed moment without this key counts as one to save on the cloud.
     */
    var to_be_saved_on_cloud : Boolean? = true
    var lights: ArrayList<MomentLightInDto>? = null

    constructor() {
    }

    constructor(moment: WizMomentEntity) {

        id = moment.id
        room_id = moment.room_id
        photo_path = moment.photo_path
        name = moment.name
        user_id = moment.user_id
        home_id = moment.home_id
        is_saved = moment.is_saved
        photo_set_date = moment.photoSetDate
        to_be_saved_on_cloud = moment.toBeSavedOnCloud
        // Ungrouped lights and the lights of every group are flattened into this one list. Each is
        // converted with light set to null, so only the stored moment values are used.
        lights = arrayListOf()
        for (light in moment.ungroupedLights)
            lights?.add(MomentLightInDto(light = null, momentLight = light))
        for (group in moment.groups)
            group.lights?.forEach { lightGroup ->
                lights?.add(MomentLightInDto(light = null, momentLight = lightGroup))
            }
    }
}
