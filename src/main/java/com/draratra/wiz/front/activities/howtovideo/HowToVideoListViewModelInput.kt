/*
 * Requests the fragment sends to its view model; each carries the section id to look up.
 */
package com.draratra.wiz.front.activities.howtovideo

sealed class HowToVideoListViewModelInput{
    class OnGetVideoList(val sectionId: String) : HowToVideoListViewModelInput()
    class OnGetTitle(val sectionId: String) : HowToVideoListViewModelInput()
}
