/*
 * Requests the list screen sends its view model; OnGetList is the only one.
 */
package com.draratra.wiz.front.activities.notifications

sealed class NotificationsListViewModelInput {
    object OnGetList : NotificationsListViewModelInput()
}
