package com.draratra.wiz.front.activities.howtovideo

/**
 * Sealed class - output for MVVM HowToVideoSection page
 */
sealed class HowToVideoSectionViewModelOutput {
    //to update section list
    class UpdateSections(val sectionItemList: List<HowToVideoSectionItem>) : HowToVideoSectionViewModelOutput()
}
