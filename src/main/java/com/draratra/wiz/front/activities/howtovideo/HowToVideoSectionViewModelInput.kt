package com.draratra.wiz.front.activities.howtovideo

/**
 * Sealed class - input events for MVVM HowToVideoSection page
 */
sealed class HowToVideoSectionViewModelInput {
    //to request the section list
    object OnGetSections : HowToVideoSectionViewModelInput()
}
