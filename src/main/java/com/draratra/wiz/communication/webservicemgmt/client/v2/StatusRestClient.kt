/*
 * Fetches two static JSON documents, info.json and video_tutorial.json, from the base URL as
 * Flowables that request on subscription.
 */
package com.draratra.wiz.communication.webservicemgmt.client.v2

import com.draratra.wiz.communication.dto.`in`.HowToVideoInDto
import com.draratra.wiz.communication.dto.`in`.StatusInDto
import io.reactivex.Flowable
import retrofit2.http.GET

interface StatusRestClient {
    @GET("info.json")
    fun getInfo(): Flowable<StatusInDto>

    @GET("video_tutorial.json")
    fun getVideo(): Flowable<HowToVideoInDto>
}
