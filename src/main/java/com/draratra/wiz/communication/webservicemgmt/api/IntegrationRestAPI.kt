/*
 * Wraps the integration REST client's calls as Flowables that run the request on the io scheduler
 * and deliver results on the Android main thread, failing early when offline or when an id is
 * null. Responses to get, create, update and token refresh have their data payload merged into the
 * local database through the integration factory, and the stored entity is emitted. Delete removes
 * the local row only when the server reports success. The app-link calls return the server payload
 * or a boolean without touching the database. Every method checks connectivity before calling the
 * client, so no request is built while internetUnavailable() is true.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.NullResponseException
import com.draratra.wiz.communication.WriteToDBFailedException
import com.draratra.wiz.communication.dto.factories.IntegrationFactory
import com.draratra.wiz.communication.dto.`in`.AlexaToAppInDto
import com.draratra.wiz.communication.dto.`in`.AppFlipInDto
import com.draratra.wiz.communication.dto.`in`.AppToAppUrlInDto
import com.draratra.wiz.communication.dto.out.AlexaToAppOutDto
import com.draratra.wiz.communication.dto.out.AppFlipOutDto
import com.draratra.wiz.communication.dto.out.AppToAppOutDto
import com.draratra.wiz.communication.dto.out.IntegrationOutDto
import com.draratra.wiz.communication.webservicemgmt.client.IntegrationRestClient
import com.draratra.wiz.data.entities.WizIntegrationEntity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object IntegrationRestAPI : BaseRestAPI() {

    /**
     * Read once from the inherited service generator when the object initialises, so every call
     * here shares this client.
     */
    private val client: IntegrationRestClient = mServiceGenerator.integrationAPIRx
    private val integrationFactory: IntegrationFactory = IntegrationFactory

    fun getIntegration(integrationId: Int): Flowable<WizIntegrationEntity> {
        // Returning an error Flowable instead of throwing means callers get
        // InternetUnavailableException through onError, the same path as network failures.
        if(internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return client.get(integrationId)
            .map{response -> val integration = response.data ?: throw NullResponseException()
            // The merge runs inside map and therefore on the io thread; a null result from it is
            // reported as WriteToDBFailedException, so a successful HTTP call can still end in an
            // error.
            integrationFactory.mergeAndUpdateOnRealmThreadPool(integration) ?: throw WriteToDBFailedException()}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun createIntegration(outDto: IntegrationOutDto): Flowable<WizIntegrationEntity> {
        if(internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return client.create(outDto)
            .map{response -> val integration = response.data ?: throw NullResponseException()
            integrationFactory.mergeAndUpdateOnRealmThreadPool(integration) ?: throw WriteToDBFailedException()}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun updateIntegration(id: Int?, outDto: IntegrationOutDto): Flowable<WizIntegrationEntity> {
        // The null-id check comes before the connectivity check, so a null id yields
        // IllegalArgumentException even when offline.
        id ?: return Flowable.error(IllegalArgumentException("ID is null!"))
        if(internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return client.update(id,outDto)
            .map{response -> val integration = response.data ?: throw NullResponseException()
            integrationFactory.mergeAndUpdateOnRealmThreadPool(integration) ?: throw WriteToDBFailedException()}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteIntegration(id: Int?): Flowable<Boolean> {
        id ?: return Flowable.error(IllegalArgumentException("ID is null!"))
        if(internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return client.delete(id)
            .map { response ->
                if (response.success == true) {
                    // The local row is deleted only after the server reports success; a success
                    // flag of false or null emits false and leaves the local copy in place.
                    Wiz.integrationDao.deleteById(id)
                    true
                } else false
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun refreshIntegrationToken(id: Int?): Flowable<WizIntegrationEntity> {
        id ?: return Flowable.error(IllegalArgumentException("ID is null!"))
        if(internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        // The request carries a default-constructed IntegrationOutDto alongside the id, and the
        // returned integration is stored exactly as in getIntegration.
        return client.refreshToken(id, IntegrationOutDto())
            .map{response -> val integration = response.data ?: throw NullResponseException()
            integrationFactory.mergeAndUpdateOnRealmThreadPool(integration) ?: throw WriteToDBFailedException()}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun syncDevices(id: Int?): Flowable<Boolean> {
        id ?: return Flowable.error(IllegalArgumentException("ID is null!"))
        if(internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return client.requestSync(id, IntegrationOutDto())
            // Any response that arrives without an error counts as success
            .map{true}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The app flip payload is passed through unchanged and is not written to the database.
     */
    fun appFlip(outDto: AppFlipOutDto): Flowable<AppFlipInDto> {
        if(internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return client.appFlip(outDto)
            .map { response -> response.data ?: throw NullResponseException() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun alexaToApp(outDto: AlexaToAppOutDto): Flowable<AlexaToAppInDto> {
        if(internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return client.alexaToApp(outDto)
            .map { response -> response.data ?: throw NullResponseException() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun appToApp(outDto: AppToAppOutDto): Flowable<Boolean> {
        if(internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        // The response data is compared with true, so a null or false payload emits false instead
        // of raising NullResponseException as the other app-link calls do.
        return client.appToApp(outDto)
            .map { response -> response.data == true }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no input; a missing payload becomes NullResponseException, as in appFlip and
     * alexaToApp.
     */
    fun appToAppUrl(): Flowable<AppToAppUrlInDto> {
        if(internetUnavailable())
            return Flowable.error(InternetUnavailableException())
        return client.appToAppUrl()
            .map { response -> response.data ?: throw NullResponseException() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
