/*
 * Declares what a schedule screen needs to read and change a schedule's scene, light mode, dimming
 * and intent. It also picks an intent from a chosen scene list item and a dimming toggle value.
 */
package com.draratra.wiz.front.activities.schedules.models

import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.enums.alarms.ScheduleIntent
import com.draratra.wiz.data.enums.types.IStaticScene
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem

interface EffectsDimmingModel {
    val FULL_DIMMING: Int
    val cachedWizAlarmEntity: WizAlarmEntity?
    var sceneListItem: SceneListItem?
    val lightMode: IStaticScene?
    val mode: String?

    fun intent(isDimmingChecked: Boolean): ScheduleIntent

    val dimming: Int?

    fun cache(sceneListItem: SceneListItem, newToggleValue: Boolean)

    fun getIntentFromSceneListItemAndDimming(sceneListItem: SceneListItem, newHasDimmingToggleValue: Boolean): ScheduleIntent
}
