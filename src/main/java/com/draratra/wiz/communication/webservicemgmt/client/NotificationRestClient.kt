/*
 * Declares two reactive Retrofit endpoints. One updates the status of a single notification, and
 * the other posts a status payload for a home and gets back a list of notifications.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.NotificationInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.NotificationOutDto
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface NotificationRestClient {

    /**
     * The path concatenates to user/notification/{notificationId}/status, so id 5 gives
     * user/notification/5/status; a null id makes Retrofit throw instead of sending.
     */
    @PUT(USER_URL + "/" + NOTIFICATION_URL + "/{notificationId}" + "/" + STATUS_URL)
    fun putNotification(@Path("notificationId") notificationId: Int?, @Body notificationStatus: NotificationOutDto): Flowable<UpdateInDto<Boolean>>

    @POST(HOMES_URL + "/{homeId}" + "/" + NOTIFICATIONS_URL)
    fun postNotifications(@Path("homeId") homeId: Int?, @Body notificationStatus: NotificationOutDto): Flowable<UpdateInDto<List<NotificationInDto>>>

    companion object {
        const val USER_URL = "user"
        const val HOMES_URL = "home"
        const val NOTIFICATION_URL = "notification"
        const val NOTIFICATIONS_URL = "notifications"
        const val STATUS_URL = "status"
    }
}
