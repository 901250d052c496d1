/*
 * Requests to the detail view model; OnGetVideoDetail carries the video id to load.
 */
package com.draratra.wiz.front.activities.howtovideo

sealed class HowToVideoDetailViewModelInput {
    class OnGetVideoDetail(val videoId: Int) : HowToVideoDetailViewModelInput()
}
