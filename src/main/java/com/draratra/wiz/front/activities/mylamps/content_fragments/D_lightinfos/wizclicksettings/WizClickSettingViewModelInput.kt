/*
 * Messages the view sends to WizClickSettingViewModel: a load request, edits, a scene list and a
 * save command.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.wizclicksettings

import com.draratra.wiz.data.interfaces.EventAction
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem

sealed class WizClickSettingViewModelInput {
    class OnViewCreated(val isLight: Boolean, val id: Int) : WizClickSettingViewModelInput()

    /**
     * Null means that part did not change. Within an EventAction, only its non-null dimming,
     * speed, typeId and mode are applied.
     */
    class SetWizClickSettingView(
        val isStartUpViewWizClick: Boolean? = null,
        val wizClick1EventActionChanged: EventAction? = null,
        val wizClick2EventActionChanged: EventAction? = null
    ) : WizClickSettingViewModelInput()

    /**
     * A null list is ignored.
     */
    class SetValidSceneList(val validSceneList: ArrayList<SceneListItem>?) : WizClickSettingViewModelInput()

    object OnSave : WizClickSettingViewModelInput()
}
