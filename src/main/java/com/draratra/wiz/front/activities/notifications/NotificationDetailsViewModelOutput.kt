/*
 * The one result type: a converted item for the fragment to render.
 */
package com.draratra.wiz.front.activities.notifications

sealed class NotificationDetailsViewModelOutput {
    class UpdateNotificationDetails(val notificationDetails: NotificationDetailsFragment.NotificationDetailsViewItem) : NotificationDetailsViewModelOutput()
}
