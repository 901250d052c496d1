/*
 * Messages the model sends back: the startup flag and two click actions to show, and whether a
 * save request succeeded.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.wizclicksettings

import com.draratra.wiz.data.interfaces.EventAction

sealed class WizClickSettingModelOutput  {
    class OnWizClickSettingUpdated(val isStartupWizClick: Boolean, val wizClick1EventAction: EventAction?, val wizclick2EventAction: EventAction?) : WizClickSettingModelOutput()

    class OnWizClickSettingUpdateCompleted(val success: Boolean) : WizClickSettingModelOutput()

}
