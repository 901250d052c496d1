/*
 * Fetches home, room and light power consumption through the REST client and wraps each reply in
 * an Rx Flowable. Every method first checks connectivity with the inherited internetUnavailable
 * and returns a Flowable that has already failed when offline. Otherwise it maps the client's
 * reply: a success flag that isn't true raises APIException with the server's message, and missing
 * data raises NullResponseException, both reaching subscribers as onError. The three history
 * methods emit the data list unchanged, while the other three hand each returned light to
 * LightFactory and emit only true, and all requests are subscribed on the IO scheduler.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import android.content.Context

import com.draratra.wiz.communication.APIException
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.NullResponseException
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.`in`.PowerConsumptionHistoricInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.webservicemgmt.client.PowerConsumptionRestClient

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * As an object, a single instance and its one client field serve every caller of these methods.
 */
object PowerConsumptionRestAPI: BaseRestAPI() {

    /**
     * Taken once from the inherited mServiceGenerator when the object is first initialised, so
     * every method below shares this client.
     */
    private val mPowerConsumptionRestClientRx: PowerConsumptionRestClient = mServiceGenerator.powerConsumptionAPIRx

    fun getHomePowerConsumption(homeId: Int,
                           context: Context? = null): Flowable<Boolean> =
        if(internetUnavailable(context)){
            // No request is made on this path; subscribers receive InternetUnavailableException as
            // soon as they subscribe.
            Flowable.error(InternetUnavailableException())
        }else{
            mPowerConsumptionRestClientRx.asyncGetHomePowerConsumption(homeId)
                    .map {
                        it
                                .also {
                                    // Any success value other than true fails the stream before
                                    // data is looked at, so a reply that carries data but has a
                                    // false flag still errors.
                                    if (it.success != true)
                                        throw APIException(it.error_message)
                                }
                                .data?.also {
                                    // Each DTO is handed to LightFactory in list order; an empty
                                    // list runs no updates yet still emits true, while a null list
                                    // reaches the throw below.
                                    it.forEach { lightDto ->
                                        LightFactory.mergeAndUpdateOnRealmThreadPool(lightDto)
                                    }

                                } ?: throw NullResponseException()
                        // The emitted value carries no consumption figures; those go only to
                        // LightFactory.
                        true
                    }
                    .subscribeOn(Schedulers.io())
        }

    fun getHomePowerConsumptionLast24Hours(homeId: Int,
                                   context: Context? = null): Flowable<List<PowerConsumptionHistoricInDto>> =
        if(internetUnavailable(context)){
            Flowable.error(InternetUnavailableException())
        }else{
            mPowerConsumptionRestClientRx.asyncGetHomePowerConsumptionLast24hours(homeId)
                    .map {
                        // Same success and null checks as above, but the list is emitted as it
                        // came, so an empty list passes through as an empty result rather than an
                        // error.
                        it.also {
                            if (it.success != true)
                                throw APIException(it.error_message)
                        } .data ?: throw NullResponseException()
                    }
                    .subscribeOn(Schedulers.io())
        }

    fun getHomePowerConsumptionLast7Days(homeId: Int,
                                           context: Context? = null): Flowable<List<PowerConsumptionHistoricInDto>> =
            if(internetUnavailable(context)){
                Flowable.error(InternetUnavailableException())
            }else{
                mPowerConsumptionRestClientRx.asyncGetHomePowerConsumptionLast7days(homeId)
                        .map {
                            // Identical handling to the 24-hour variant; only the client endpoint
                            // differs.
                            it.also {
                                if (it.success != true)
                                    throw APIException(it.error_message)
                            } .data ?: throw NullResponseException()
                        }
                        .subscribeOn(Schedulers.io())
            }

    fun getHomePowerConsumptionLast4Weeks(homeId: Int,
                                         context: Context? = null): Flowable<List<PowerConsumptionHistoricInDto>> =
            if(internetUnavailable(context)){
                Flowable.error(InternetUnavailableException())
            }else{
                mPowerConsumptionRestClientRx.asyncGetHomePowerConsumptionLast4weeks(homeId)
                        .map {
                            // Identical handling to the 24-hour variant; only the client endpoint
                            // differs.
                            it.also {
                                if (it.success != true)
                                    throw APIException(it.error_message)
                            } .data ?: throw NullResponseException()
                        }
                        .subscribeOn(Schedulers.io())
            }

    fun getRoomPowerConsumption(homeId: Int,
                                context: Context? = null): Flowable<Boolean> =
            if (internetUnavailable(context)) {
                Flowable.error(InternetUnavailableException())
            } else {
                // Sends homeId to the room endpoint, and the reply goes through the same
                // LightFactory merge as the home totals.
                mPowerConsumptionRestClientRx.asyncGetRoomPowerConsumption(homeId)
                        .map {
                            it
                                    .also {
                                        if (it.success != true)
                                            throw APIException(it.error_message)
                                    }
                                    .data?.also {
                                        it.forEach { lightDto ->
                                            LightFactory.mergeAndUpdateOnRealmThreadPool(lightDto)
                                        }

                                    } ?: throw NullResponseException()
                            true
                        }
                        .subscribeOn(Schedulers.io())
            }

    fun getLightPowerConsumption(homeId: Int,
                                context: Context? = null): Flowable<Boolean> =
            if (internetUnavailable(context)) {
                Flowable.error(InternetUnavailableException())
            } else {
                // Sends homeId to the light endpoint, with the same checks and LightFactory merge
                // as the home and room methods.
                mPowerConsumptionRestClientRx.asyncGetLightPowerConsumption(homeId)
                        .map {
                            it
                                    .also {
                                        if (it.success != true)
                                            throw APIException(it.error_message)
                                    }
                                    .data?.also {
                                        it.forEach { lightDto ->
                                            LightFactory.mergeAndUpdateOnRealmThreadPool(lightDto)
                                        }

                                    } ?: throw NullResponseException()
                            true
                        }
                        .subscribeOn(Schedulers.io())
            }

}
