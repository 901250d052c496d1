/*
 * Names the four requests the how-to video model answers, each carrying the section or video key
 * its lookup needs.
 */
package com.draratra.wiz.front.activities.howtovideo

sealed class HowToVideoModelInput {
    object GetSectionListDB : HowToVideoModelInput()
    class GetVideoListDB(val sectionId: String) : HowToVideoModelInput()
    class GetVideoDetailDB(val videoId: Int) : HowToVideoModelInput()
    class GetSectionTitleDB(val sectionId: String) : HowToVideoModelInput()
}
