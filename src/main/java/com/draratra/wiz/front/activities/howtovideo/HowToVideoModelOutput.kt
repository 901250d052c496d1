/*
 * Wraps each database result the model emits, one class per request kind, so subscribers pick the
 * case they need with a type check.
 */
package com.draratra.wiz.front.activities.howtovideo

import com.draratra.wiz.data.entities.WizHowToVideoDetailEntity

sealed class HowToVideoModelOutput {
    class SectionResultFromDB(val filteredList: List<HowToVideoSectionItem>) : HowToVideoModelOutput()
    class VideoResultFromDB(val filteredList: List<HowToVideoListItem>) : HowToVideoModelOutput()
    class VideoDetailResultFromDB(val videoDetailEntity: WizHowToVideoDetailEntity) : HowToVideoModelOutput()
    /**
     * Sent only when the section exists and has a title.
     */
    class SectionTitleFromDB(val title: String) : HowToVideoModelOutput()
}
