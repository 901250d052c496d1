/*
 * Results NotificationsModel sends back: the complete list as the DAO emitted it, or the single
 * notification found for a requested id.
 */
package com.draratra.wiz.front.activities.notifications

import com.draratra.wiz.data.entities.WizNotificationEntity

sealed class NotificationsModelOutput {
    class NotificationListResultFromDB(val filteredList : List<WizNotificationEntity>) : NotificationsModelOutput()
    class NotificationDetailsDB(val singleNotification : WizNotificationEntity) : NotificationsModelOutput()
}
