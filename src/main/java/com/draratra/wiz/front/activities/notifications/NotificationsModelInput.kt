/*
 * Requests to NotificationsModel: load all stored notifications, load one by id, or mark one read
 * both locally and on the server.
 */
package com.draratra.wiz.front.activities.notifications

sealed class NotificationsModelInput {
    object GetNotificationsListDB : NotificationsModelInput()
    class GetNotificationDetailsDB(val uniqueID : Int)  : NotificationsModelInput()
    class UpdateNotificationStatusAPI(val uniqueID : Int)  : NotificationsModelInput()
}
