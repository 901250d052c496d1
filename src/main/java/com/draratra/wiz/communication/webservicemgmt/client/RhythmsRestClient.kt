/*
 * Declares reactive Retrofit endpoints to create, update and delete rhythms, all under the
 * scheduled-preset path.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.RhythmInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.RhythmOutDto
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RhythmsRestClient {

    /**
     * The response payload is typed Any, so callers get whatever shape the converter produces
     * rather than a specific DTO.
     */
    @DELETE(RHYTHMS_URL + "/{rhythmId}")
    fun deleteRhythm(@Path("rhythmId") scheduleHomeId: String): Flowable<UpdateInDto<Any>>

    @POST(RHYTHMS_URL)
    fun createRhythm(@Body rhythmOutDto: RhythmOutDto): Flowable<UpdateInDto<RhythmInDto>>

    @PUT(RHYTHMS_URL + "/{rhythmId}")
    fun updateRhythm(@Path("rhythmId") scheduleHomeId: String, @Body scheduleHomeOutDto: RhythmOutDto): Flowable<UpdateInDto<RhythmInDto>>

    companion object {

        const val RHYTHMS_URL = "scheduled-preset"
    }
}
