/*
 * Connects the notifications list screen to NotificationsModel. An OnGetList input asks the model
 * for the stored list. The model's database result is converted into view list items and emitted
 * as UpdateNotificationsList. Every other model output is ignored.
 */
package com.draratra.wiz.front.activities.notifications

import com.draratra.wiz.data.entities.WizNotificationEntity
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.date.getDaysFromNow
import com.draratra.wiz.utils.extensions.disposedBy

class NotificationsListViewModel: BaseMVVMViewModel<NotificationsListViewModelInput, NotificationsListViewModelOutput>() {
    override val model: NotificationsModel = NotificationsModel()

    init {
        //Initializing input subscriber
        input.subscribe {
            when(it) {
                is NotificationsListViewModelInput.OnGetList -> model.input.onNext(NotificationsModelInput.GetNotificationsListDB)
            }
        }.disposedBy(compositeDisposable)

        //Initializing model output subscriber
        model.output.subscribe {
            when(it) {
                is NotificationsModelOutput.NotificationListResultFromDB -> output.onNext(NotificationsListViewModelOutput.UpdateNotificationsList(convertNotificationsToListItem(it.filteredList)))
                else -> {}
            }
        }.disposedBy(compositeDisposable)
    }

    /**
     * Each entity keeps its id and title. The day count is null when creationDate is null. An item
     * counts as read unless its status equals the UNREAD value, so a null status also counts as
     * read.
     */
    private fun convertNotificationsToListItem(notificationEntities : List<WizNotificationEntity>) : List<NotificationsViewListItem> {
        return notificationEntities.map {
            NotificationsViewListItem(
                itemUniqueId = it.id,
                itemTitle = it.title,
                itemDaysFromNow = it.creationDate?.getDaysFromNow(),
                itemReadAlready = it.status == null || it.status != WizNotificationEntity.Status.UNREAD.value
            )
        }
    }
}
