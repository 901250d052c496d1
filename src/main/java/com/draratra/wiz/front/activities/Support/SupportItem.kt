/*
 * One support list row: view type, icon, title, subtitle.
 */
package com.draratra.wiz.front.activities.Support

class SupportItem(val item: SupportListAdapter.Companion.VIEW_TYPE, val imageId: Int, val text : String, var data:String)
