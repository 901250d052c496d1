/*
 * Messages the view sends into the click-settings model: the scenes allowed as click actions, a
 * request to load one light or group by id, and the chosen settings to save.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.wizclicksettings

import com.draratra.wiz.data.interfaces.EventAction
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem

sealed class WizClickSettingModelInput {
    class SetValidSceneList(val validSceneList: ArrayList<SceneListItem>) : WizClickSettingModelInput()

    class UpdateWizClickSetting(val isStartupWizClick: Boolean, val wizClick1EventAction: EventAction?, val wizClick2EventAction: EventAction?) : WizClickSettingModelInput()

    class GetWizClickSetting(val isLight: Boolean, val id: Int) : WizClickSettingModelInput()

}
