/*
 * Results the view model pushes to the fragment: a replacement video list, or a title for the
 * activity.
 */
package com.draratra.wiz.front.activities.howtovideo

sealed class HowToVideoListViewModelOutput{
    class UpdateVideoList(val videoItemList: List<HowToVideoListItem>) : HowToVideoListViewModelOutput()

    class UpdateTitle(val title: String) : HowToVideoListViewModelOutput()
}
