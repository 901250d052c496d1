/*
 * Events from the detail view model; UpdateVideoDetail carries the loaded video entity for
 * display.
 */
package com.draratra.wiz.front.activities.howtovideo

import com.draratra.wiz.data.entities.WizHowToVideoDetailEntity

sealed class HowToVideoDetailViewModelOutput {
    class UpdateVideoDetail(val videoDetailEntity: WizHowToVideoDetailEntity) : HowToVideoDetailViewModelOutput()
}
