/*
 * Retrofit endpoints for integrations rooted at integration, with every path assembled from the
 * companion constants. The path integration/{integrationId} serves get, update, delete and a
 * token-refresh POST, and request-sync sits beneath it. Fixed sub-paths without an id serve the
 * app-linking exchanges. Every call returns an RxJava Flowable, so no request is sent until it is
 * subscribed.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.AlexaToAppInDto
import com.draratra.wiz.communication.dto.`in`.AppFlipInDto
import com.draratra.wiz.communication.dto.`in`.AppToAppUrlInDto
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.IntegrationInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlexaToAppOutDto
import com.draratra.wiz.communication.dto.out.AppFlipOutDto
import com.draratra.wiz.communication.dto.out.AppToAppOutDto
import com.draratra.wiz.communication.dto.out.IntegrationOutDto
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface IntegrationRestClient {

    @POST(INTEGRATION_URL)
    fun create(@Body dto: IntegrationOutDto): Flowable<UpdateInDto<IntegrationInDto>>

    @GET(INTEGRATION_URL + INTEGRATION_URL_PARAM)
    fun get(@Path(PARAM_INTEGRATION_ID) integrationId: Int): Flowable<UpdateInDto<IntegrationInDto>>

    /**
     * refreshToken and create are both POSTs and differ only by the id segment; id 5 posts to
     * integration/5.
     */
    @POST(INTEGRATION_URL + INTEGRATION_URL_PARAM)
    fun refreshToken(@Path(PARAM_INTEGRATION_ID) integrationId: Int,
                     @Body dto: IntegrationOutDto): Flowable<UpdateInDto<IntegrationInDto>>

    @PUT(INTEGRATION_URL + INTEGRATION_URL_PARAM)
    fun update(@Path(PARAM_INTEGRATION_ID) integrationId: Int,
               @Body integrationOutDto: IntegrationOutDto): Flowable<UpdateInDto<IntegrationInDto>>

    @DELETE(INTEGRATION_URL + INTEGRATION_URL_PARAM)
    fun delete(@Path(PARAM_INTEGRATION_ID) integrationId: Int): Flowable<DeleteInDto>

    /**
     * Concatenation yields integration/{integrationId}/request-sync.
     */
    @POST(INTEGRATION_URL + INTEGRATION_URL_PARAM + INTEGRATION_REQUEST_SYNC)
    fun requestSync(@Path(PARAM_INTEGRATION_ID) integrationId: Int,
                    @Body dto: IntegrationOutDto): Flowable<UpdateInDto<Boolean>>

    /**
     * Each sub-path constant starts with a slash, so appending it to integration gives
     * integration/<sub-path> with no id segment.
     */
    @POST(INTEGRATION_URL + INTEGRATION_ALEXA_TO_APP)
    fun alexaToApp(@Body dto: AlexaToAppOutDto): Flowable<UpdateInDto<AlexaToAppInDto>>

    @POST(INTEGRATION_URL + INTEGRATION_GOOGLE_APP_FLIP)
    fun appFlip(@Body dto: AppFlipOutDto): Flowable<UpdateInDto<AppFlipInDto>>

    @POST(INTEGRATION_URL + INTEGRATION_ALEXA_APP_TO_APP)
    fun appToApp(@Body dto: AppToAppOutDto): Flowable<UpdateInDto<Boolean>>

    /**
     * appToAppUrl is the only endpoint here with neither a body nor an id parameter.
     */
    @GET(INTEGRATION_URL + INTEGRATION_APP_TO_APP_URL)
    fun appToAppUrl(): Flowable<UpdateInDto<AppToAppUrlInDto>>

    companion object {
        const val INTEGRATION_ALEXA_APP_TO_APP: String = "/alexa/app-to-app"
        const val INTEGRATION_GOOGLE_APP_FLIP: String = "/google/app-flip"
        const val INTEGRATION_APP_TO_APP_URL: String = "/alexa/get-urls"
        const val INTEGRATION_REQUEST_SYNC: String = "/request-sync"
        const val INTEGRATION_ALEXA_TO_APP: String = "/alexa/alexa-to-app"
        const val INTEGRATION_URL: String = "integration"
        const val PARAM_INTEGRATION_ID: String = "integrationId"
        // The braces make Retrofit treat integrationId as a path placeholder. Because the template
        // is built at compile time from PARAM_INTEGRATION_ID, the @Path names and the placeholder
        // always match.
        const val INTEGRATION_URL_PARAM: String = "/{$PARAM_INTEGRATION_ID}"
    }

}
