/*
 * Links the details fragment to NotificationsModel in both directions. Fragment inputs become
 * model commands: fetching comes from the database, and marking as read goes to the API. Of the
 * model's outputs, only the database details result is used. The entity is converted into the
 * fragment's view item.
 */
package com.draratra.wiz.front.activities.notifications

import com.draratra.wiz.data.entities.WizNotificationEntity
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.date.getDaysFromNow
import com.draratra.wiz.utils.extensions.disposedBy

class NotificationDetailsViewModel : BaseMVVMViewModel<NotificationDetailsViewModelInput, NotificationDetailsViewModelOutput>() {

    /**
     * Each view model builds its own model instance.
     */
    override val model: NotificationsModel = NotificationsModel()

    init {

        // Get requests read the notification from the DB; read requests send the status update to
        // the API.
        input.subscribe {
            when (it) {
                is NotificationDetailsViewModelInput.OnGetNotification ->
                    model.input.onNext(NotificationsModelInput.GetNotificationDetailsDB(it.uniqueId))
                is NotificationDetailsViewModelInput.OnReadNotification ->
                    model.input.onNext(NotificationsModelInput.UpdateNotificationStatusAPI(it.uniqueId))
            }
        }.disposedBy(compositeDisposable)

        model.output.subscribe {
            // All other model outputs, such as the result of a status update, are dropped here.
            when (it) {
                is NotificationsModelOutput.NotificationDetailsDB -> output.onNext(NotificationDetailsViewModelOutput.UpdateNotificationDetails(convertNotificationsToItem(it.singleNotification)))
                else -> {}
            }
        }.disposedBy(compositeDisposable)
    }

    /**
     * Any status other than the UNREAD value counts as read. The age in days is null when there is
     * no creation date.
     */
    private fun convertNotificationsToItem(notificationEntity: WizNotificationEntity): NotificationDetailsFragment.NotificationDetailsViewItem {

        return NotificationDetailsFragment.NotificationDetailsViewItem(
            notificationEntity.title,
            notificationEntity.type,
            notificationEntity.creationDate?.getDaysFromNow(),
            notificationEntity.longDescription,
            notificationEntity.linkText,
            notificationEntity.linkUrl,
            notificationEntity.status != WizNotificationEntity.Status.UNREAD.value
        )
    }
}
