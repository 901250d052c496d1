/*
 * Declares Retrofit endpoints for room management: creating, updating and deleting rooms, piloting
 * a room's lights, pushing Bluetooth favorites, and starting or stopping pairing. Some methods
 * return Call, which sends nothing until the caller executes or enqueues it. The others return an
 * RxJava Flowable. Room ids go into the path under room.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.EmptyOutDto
import com.draratra.wiz.communication.dto.out.PairingOutDto
import com.draratra.wiz.communication.dto.out.RoomLightStateOutDto
import com.draratra.wiz.communication.dto.out.RoomOutDto
import com.draratra.wiz.communication.dto.out.StartAccessoryPairingOutDto
import com.draratra.wiz.communication.dto.out.StopAccessoryPairingOutDto
import io.reactivex.Flowable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RoomRestClient {

    @POST(ROOMS_URL)
    fun createRoom(@Body roomOutDto: RoomOutDto): Call<UpdateInDto<RoomInDto>>

    /**
     * Same PUT endpoint as updateRoom, returned as a Flowable instead of a Call.
     */
    @PUT(ROOMS_URL + "/{roomId}")
    fun updateRoomRx(@Path("roomId") roomId: Int, @Body lightsOutDto: RoomOutDto): Flowable<UpdateInDto<RoomInDto>>

    @PUT(ROOMS_URL + "/{roomId}")
    fun updateRoom(@Path("roomId") roomId: Int,@Body lightsOutDto: RoomOutDto): Call<UpdateInDto<RoomInDto>>

    @DELETE(ROOMS_URL + "/{roomId}")
    fun deleteRoom(@Path("roomId") roomId: Int): Call<UpdateInDto<Boolean>>

    /**
     * Unlike the other methods, the response is typed Any without the UpdateInDto wrapper; a null
     * roomId makes Retrofit throw when the request is built.
     */
    @POST(ROOMS_URL + "/{roomId}/pilot")
    fun pilotRoom(@Path("roomId") roomId: Int?, @Body roomStateOutDto: RoomLightStateOutDto): Flowable<Any>

    @POST(ROOMS_URL + "/{roomId}/push-bluetooth-favorites")
    fun postBluetoothMoments(@Path("roomId") roomId: Int, @Body outgoingEmptyEntity: EmptyOutDto): Call<UpdateInDto<Boolean>>

    /**
     * The string template uses only a const val, so it stays a compile-time constant, as the
     * annotation requires. Light pairing start and stop use PUT, while accessory pairing uses
     * POST.
     */
    @PUT("$ROOMS_URL/{roomId}/pairing-start")
    fun startPairing(@Path("roomId") roomId: Int, @Body PairingOutDto: PairingOutDto): Call<UpdateInDto<Boolean>>

    @POST("$ROOMS_URL/{roomId}/accessory-pairing-start")
    fun startAccessoryPairing(@Path("roomId") roomId: Int, @Body startAccessoryPairingOutDto: StartAccessoryPairingOutDto): Flowable<UpdateInDto<Boolean>>

    @PUT("$ROOMS_URL/{roomId}/pairing-stop")
    fun stopPairing(@Path("roomId") roomId: Int, @Body PairingOutDto: PairingOutDto): Call<UpdateInDto<Boolean>>

    @POST("$ROOMS_URL/{roomId}/accessory-pairing-stop")
    fun stopAccessoryPairing(@Path("roomId") roomId: Int, @Body stopAccessoryPairingOutDto: StopAccessoryPairingOutDto): Flowable<UpdateInDto<Boolean>>

    companion object {

        const val ROOMS_URL = "room"
    }
}
