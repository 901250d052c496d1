/*
 * Wraps the accessory create, update and delete endpoints as Flowables that emit true once the
 * server reports success and local data has been brought in line. Each method checks connectivity
 * first, then maps the client's response. A success flag of true leads to a local merge or delete;
 * anything else becomes an APIException carrying the server's error message. The request and the
 * mapping run on the io scheduler, and results arrive on the Android main thread.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.APIException
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.NullResponseException
import com.draratra.wiz.communication.dto.factories.AccessoryFactory
import com.draratra.wiz.communication.dto.out.AccessoryOutDto
import com.draratra.wiz.communication.webservicemgmt.client.v2.AccessoryRestClient
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AccessoryRestAPI : BaseRestAPI() {

    private val accessoryRestClient: AccessoryRestClient = mServiceGenerator.accessoryAPIRx


    fun createAccessory(accessoryOutDto: AccessoryOutDto): Flowable<Boolean> {
        // The check runs when the method is called, not when the Flowable is subscribed, so a
        // Flowable built while online still makes its request later even if the connection has
        // dropped.
        if (internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return accessoryRestClient.createAccessory(accessoryOutDto).map {
            // A null success flag is treated like false, and throwing inside map reaches the
            // subscriber as onError.
            if (it.success == true) {
                val data = it.data ?: throw NullResponseException()
                AccessoryFactory.mergeAndUpdateOnRealmThreadPool(data)
            }
            else throw APIException(it.error_message)
            return@map true
        }.subscribeOn(Schedulers.io())  // Network operation on background thread
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    fun updateAccessory(accessoryOutDto: AccessoryOutDto): Flowable<Boolean> {
        if (internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return accessoryRestClient.updateAccessory(accessoryOutDto.id.toString(), accessoryOutDto).map {
            if (it.success == true) {
                val data = it.data ?: throw NullResponseException()
                AccessoryFactory.mergeAndUpdateOnRealmThreadPool(data)
            }
            else throw APIException(it.error_message)
            return@map true
        }.subscribeOn(Schedulers.io())  // Network operation on background thread
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    fun deleteAccessory(accessoryId: Int): Flowable<Boolean> {
        if (internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return accessoryRestClient.deleteAccessory(accessoryId.toString()).map {
            if (it.success == true) {
                // The local row is removed only after the server confirms the deletion, so a
                // rejected request leaves local data untouched.
                Wiz.accessoryDao.deleteById(accessoryId)
            }
            else throw APIException(it.error_message)
            return@map true
        }.subscribeOn(Schedulers.io())  // Network operation on background thread
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
