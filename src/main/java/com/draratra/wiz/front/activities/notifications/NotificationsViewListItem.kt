/*
 * Display state for one notification row; every field is nullable and defaults to null.
 */
package com.draratra.wiz.front.activities.notifications

data class NotificationsViewListItem(
        var itemUniqueId : Int? = null,
        var itemTitle : String? = null,
        var itemDaysFromNow : Long? = null,
        var itemReadAlready : Boolean? = null
)
