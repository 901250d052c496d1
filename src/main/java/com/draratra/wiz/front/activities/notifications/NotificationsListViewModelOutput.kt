/*
 * Results the view model sends the list screen, carrying converted list items.
 */
package com.draratra.wiz.front.activities.notifications

sealed class NotificationsListViewModelOutput {
    class UpdateNotificationsList(val filteredList: List<NotificationsViewListItem>): NotificationsListViewModelOutput()
}
