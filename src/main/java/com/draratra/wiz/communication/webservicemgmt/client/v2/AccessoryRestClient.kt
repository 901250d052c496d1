/*
 * Declares Retrofit endpoints for creating, updating and deleting an accessory under the accessory
 * path. Each call returns an RxJava Flowable of the server's UpdateInDto wrapper, and the request
 * is sent once that Flowable is subscribed.
 */
package com.draratra.wiz.communication.webservicemgmt.client.v2

import com.draratra.wiz.communication.dto.`in`.AccessoryInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AccessoryOutDto
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccessoryRestClient {
    companion object {
        const val ACCESSORY_URL = "accessory"
    }

    @POST(ACCESSORY_URL)
    fun createAccessory(@Body accessoryOutDto: AccessoryOutDto): Flowable<UpdateInDto<AccessoryInDto>>

    /**
     * The accessoryId string is URL-encoded into the {accessoryId} segment. DELETE uses the same
     * path, and its payload type is Any because no accessory body is decoded.
     */
    @PUT("$ACCESSORY_URL/{accessoryId}")
    fun updateAccessory(@Path("accessoryId") accessoryId: String, @Body accessoryOutDto: AccessoryOutDto): Flowable<UpdateInDto<AccessoryInDto>>

    @DELETE("$ACCESSORY_URL/{accessoryId}")
    fun deleteAccessory(@Path("accessoryId") accessoryId: String): Flowable<UpdateInDto<Any>>
}
