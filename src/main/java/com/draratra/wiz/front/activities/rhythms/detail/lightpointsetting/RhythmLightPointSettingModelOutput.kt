/*
 * Lists the results the model emits: loaded light points with the rhythm's circadian flag, and the
 * success or failure of each write with the error attached on failure. Missing connectivity gets a
 * separate signal.
 */
package com.draratra.wiz.front.activities.rhythms.detail.lightpointsetting

import com.draratra.wiz.data.entities.WizRhythmLightPointEntity

sealed class RhythmLightPointSettingModelOutput {

    class OnLightPointUpdated(val lightPoint: WizRhythmLightPointEntity?, val isCircadian: Boolean) : RhythmLightPointSettingModelOutput()

    class OnCreateCompleted(val success: Boolean, val exception: Throwable? = null) : RhythmLightPointSettingModelOutput()

    class OnUpdateCompleted(val success: Boolean, val exception: Throwable? = null) : RhythmLightPointSettingModelOutput()

    class OnDeleteCompleted(val success: Boolean, val exception: Throwable? = null) : RhythmLightPointSettingModelOutput()

    /**
     * Sent instead of a failed completion when the error is an InternetUnavailableException.
     */
    object OnInternetError : RhythmLightPointSettingModelOutput()

}
