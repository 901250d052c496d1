/*
 * Answers the view's notification requests from the local DAO and sends results back on the output
 * stream. The input subscription is set up in init, and each subscription is handed to
 * compositeDisposable. A list request forwards every list the DAO observable emits and keeps the
 * latest one in notificationList. Marking a notification read first writes the READ status locally
 * and only then calls the REST API, so the screen can update without waiting on the network.
 */
package com.draratra.wiz.front.activities.notifications

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.NotificationFactory
import com.draratra.wiz.communication.dto.`in`.NotificationInDto
import com.draratra.wiz.communication.webservicemgmt.api.NotificationRestAPI
import com.draratra.wiz.data.entities.WizNotificationEntity
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

class NotificationsModel : BaseMVVMModel<NotificationsModelInput, NotificationsModelOutput>() {

    private var notificationList: List<WizNotificationEntity>? = null

    init {
        input.subscribe {
            when (it) {
                is NotificationsModelInput.GetNotificationsListDB -> {
                    // If the DAO returns no observable, no list is sent and no subscription is
                    // added. Otherwise each emitted list is cached and forwarded unchanged as
                    // NotificationListResultFromDB.
                    Wiz.notificationDao.getAllNotificationsAsObservable()?.subscribeWithErrorHandled{
                        viewControllerList: List<WizNotificationEntity> ->
                            notificationList = viewControllerList
                            output.onNext(NotificationsModelOutput.NotificationListResultFromDB(viewControllerList))
                    }?.disposedBy(compositeDisposable)
                }
                is NotificationsModelInput.GetNotificationDetailsDB -> {
                    // The lookup runs synchronously on the input thread. An id with no stored
                    // notification gives null, so no output is sent for that request.
                    it.uniqueID.let { inputUniqueId->
                        Wiz.notificationDao.getNotificationById(inputUniqueId)?.let { viewControllerObject ->
                            output.onNext(NotificationsModelOutput.NotificationDetailsDB(viewControllerObject))
                        }
                    }
                }
                is NotificationsModelInput.UpdateNotificationStatusAPI -> {

                    it.uniqueID.let { inputUniqueId ->

                        // First update the DB without waiting for the API response
                        val fakeInDto = NotificationInDto().apply {
                            // Only id and status are set on this DTO; every other field keeps its
                            // default.
                            id = inputUniqueId
                            status = WizNotificationEntity.Status.READ.value
                        }
                        NotificationFactory.mergeAndUpdateOnRealmThreadPool(fakeInDto)

                        // A success response does nothing further. A failure is only logged, and
                        // the READ status written above stays in place.
                        NotificationRestAPI.updateNotificationStatus(notifiationId = inputUniqueId, status = WizNotificationEntity.Status.READ.value).subscribe(
                                {
                                },{ e ->
                                    logCrashlyticsException(e)
                                })
                                .disposedBy(compositeDisposable)

                    }
                }
            }
        }.disposedBy(compositeDisposable)
    }

}
