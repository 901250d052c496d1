/*
 * Fetches light models as RxJava Flowables from the Rx Retrofit client, checks each reply, merges
 * the received models into local storage through LightModelFactory and emits them to the
 * subscriber. Each of the three methods repeats one pipeline: a connectivity check, then a map
 * that validates and stores, with network work on the io scheduler and delivery on the Android
 * main thread.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.communication.APIException
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.NullResponseException
import com.draratra.wiz.communication.dto.factories.LightModelFactory
import com.draratra.wiz.communication.dto.`in`.LightModelInDto
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object LightModelRestAPI : BaseRestAPI(){

    private val lightModelRestClient = mServiceGenerator.lightModelTaoAPIRx

    fun getAllLightModels(): Flowable<List<LightModelInDto>>{
        if (BaseRestAPI.internetUnavailable())
            // No request is made offline; subscribers get InternetUnavailableException as an
            // immediate error.
            return Flowable.error(InternetUnavailableException())

        return lightModelRestClient.getAllLightModels()
                .map { responseDto ->
                    if(responseDto.success != true)
                        throw APIException(responseDto.error_message)

                    val lightModels = responseDto.data ?: throw NullResponseException()
                    // The merge runs inside map, so it happens on the io thread before the list is
                    // emitted on the main thread.
                    LightModelFactory.mergeAndUpdate(lightModels)
                    lightModels
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getLightModelById(id: Int): Flowable<LightModelInDto> {
        if (BaseRestAPI.internetUnavailable())
            return Flowable.error(InternetUnavailableException())

        return lightModelRestClient.getLightModelById(id)
                .map { responseDto ->
                    if(responseDto.success != true)
                        throw APIException(responseDto.error_message)

                    val lightModel = responseDto.data ?: throw NullResponseException()
                    // Wrapped in a one-item list so the same merge is used as for bulk fetches.
                    LightModelFactory.mergeAndUpdate(listOf(lightModel))
                    lightModel
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getLightModelsByIds(ids: List<Int>): Flowable<List<LightModelInDto>> {
        if (BaseRestAPI.internetUnavailable())
            return Flowable.error(InternetUnavailableException())

        // The ids go as one comma-joined value, so [3, 7, 12] becomes "3,7,12".
        return lightModelRestClient.getLightModelsByIds(ids.joinToString(","))
                .map { responseDto ->
                    if(responseDto.success != true)
                        throw APIException(responseDto.error_message)

                    val lightModels = responseDto.data ?: throw NullResponseException()
                    LightModelFactory.mergeAndUpdate(lightModels)
                    lightModels
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
