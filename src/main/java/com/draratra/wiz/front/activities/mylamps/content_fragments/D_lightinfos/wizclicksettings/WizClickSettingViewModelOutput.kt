/*
 * Messages WizClickSettingViewModel sends to the view: state updates, progress bar toggling, and
 * the save result as either success or a failure dialog.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.wizclicksettings

import com.draratra.wiz.data.interfaces.EventAction

sealed class WizClickSettingViewModelOutput {
    /**
     * A null field means that part did not change. Only the load result fills all three fields.
     */
    class UpdateWizClickSettingView(
        val isStartUpViewWizClick: Boolean? = null,
        val wizClick1EventActionView: EventAction? = null,
        val wizClick2EventActionView: EventAction? = null
    ) : WizClickSettingViewModelOutput()

    object OnSaveDone : WizClickSettingViewModelOutput()
    class ToggleProgressBar(val showing: Boolean) : WizClickSettingViewModelOutput()
    object DisplayUpdateFailedDialog : WizClickSettingViewModelOutput()
}
