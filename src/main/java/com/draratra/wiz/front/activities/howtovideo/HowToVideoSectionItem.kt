/*
 * A how-to video section's id, title and video count, each nullable.
 */
package com.draratra.wiz.front.activities.howtovideo

data class HowToVideoSectionItem(val section_id:String? = null, val title:String? = null, val videoCount : Int? = null)
