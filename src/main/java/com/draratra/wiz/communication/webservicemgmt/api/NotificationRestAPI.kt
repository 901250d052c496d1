/*
 * Exposes the notification endpoints as RxJava Flowables, turning server envelopes into plain
 * values or thrown exceptions. An offline device yields Flowable.error with
 * InternetUnavailableException instead of a request. postNotifications replaces the whole local
 * notification set with the server's list. updateNotificationStatus only unwraps the server's
 * data. Both subscribe on Schedulers.io().
 */
package com.draratra.wiz.communication.webservicemgmt.api

import android.content.Context
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.APIException
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.NullResponseException
import com.draratra.wiz.communication.dto.factories.NotificationFactory
import com.draratra.wiz.communication.dto.out.NotificationOutDto
import com.draratra.wiz.communication.webservicemgmt.client.NotificationRestClient
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

object NotificationRestAPI : BaseRestAPI() {

    private val mNotificationsRestClientRx: NotificationRestClient

    init {
        mNotificationsRestClientRx = mServiceGenerator.notificationsRestAPIRx
    }


    /**
     * Context defaults to null and goes straight to internetUnavailable. Subscribers see failures
     * as onError with APIException, NullResponseException or InternetUnavailableException.
     */
    fun postNotifications(homeId: Int, context: Context? = null) = if (internetUnavailable(context))
        Flowable.error<Boolean>(InternetUnavailableException())
    else
        mNotificationsRestClientRx.postNotifications(homeId, NotificationOutDto()).map {
            when {
                // success != true covers both false and null, so an envelope without a success
                // flag is rejected with the server's error_message.
                it.success != true -> throw APIException(it.error_message)
                it.data == null -> throw NullResponseException()
                else -> {
                    // Drop all local notifications before storing the ones from the server
                    Wiz.notificationDao.getAllNotifications()
                            .forEach { entity ->
                                Wiz.notificationDao.deleteById(entity.id)
                            }

                    // Each entry is merged one by one after the deletes above. The Flowable emits
                    // true once every merge call has been issued.
                    it.data?.forEach { inDto ->
                        NotificationFactory.mergeAndUpdateOnRealmThreadPool(inDto)
                    }
                    true
                }
            }
        }.subscribeOn(Schedulers.io())!!


    /**
     * Sends the new status wrapped in NotificationOutDto and emits the server's data after the
     * same success and null checks as postNotifications.
     */
    fun updateNotificationStatus(notifiationId: Int, status: Int, context: Context? = null) = if (internetUnavailable(context))
        Flowable.error<Boolean>(InternetUnavailableException())
    else
        mNotificationsRestClientRx.putNotification(notifiationId, NotificationOutDto(status)).map {
            when {
                it.success != true -> throw APIException(it.error_message)
                // The !! cannot throw here, because this branch is only reached once data was seen
                // non-null.
                it.data != null -> it.data!!
                else -> throw NullResponseException()
            }
        }.subscribeOn(Schedulers.io())!!
}
