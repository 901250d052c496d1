/*
 * Requests from the details fragment, each carrying the notification's unique id.
 */
package com.draratra.wiz.front.activities.notifications

sealed class NotificationDetailsViewModelInput {
    class OnReadNotification(val uniqueId: Int) : NotificationDetailsViewModelInput()
    class OnGetNotification(val uniqueId: Int) : NotificationDetailsViewModelInput()
}
