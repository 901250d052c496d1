package com.draratra.wiz.front.activities.howtovideo

/**
 * Holds one video's id and title; both are nullable and default to null.
 */
data class HowToVideoListItem(
    val id : Int? = null,
    val title : String? = null
)
