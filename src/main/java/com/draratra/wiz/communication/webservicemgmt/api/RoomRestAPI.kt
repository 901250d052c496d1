/*
 * Sends room changes (create, update, delete, pairing, Bluetooth moments, accessory pairing and
 * light control) to the web service through one shared singleton. The methods come in two styles.
 * Callback methods queue a Retrofit call and report through CallbackTaoAPI: onSuccess, onFailure
 * with the parsed error body, or onError, where 0 means a transport error and 1 means a body that
 * failed validation. Flowable methods return an Rx stream that fails with
 * InternetUnavailableException when offline, runs its work on the io scheduler, and, in most
 * cases, turns an unsuccessful body into an APIException and retries. Every method checks
 * connectivity first, and local room data changes only after the server confirms success.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import android.content.Context
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.APIException
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.dto.factories.RoomFactory
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.EmptyOutDto
import com.draratra.wiz.communication.dto.out.PairingOutDto
import com.draratra.wiz.communication.dto.out.RoomLightStateOutDto
import com.draratra.wiz.communication.dto.out.RoomOutDto
import com.draratra.wiz.communication.dto.out.StartAccessoryPairingOutDto
import com.draratra.wiz.communication.dto.out.StopAccessoryPairingOutDto
import com.draratra.wiz.communication.webservicemgmt.client.RoomRestClient
import com.draratra.wiz.utils.rxOperators.RetryWithDelayRx2
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Response

object RoomRestAPI : BaseRestAPI() {

    /**
     * Serves the callback-style methods that queue plain Retrofit Calls.
     */
    private val roomRestClient: RoomRestClient = mServiceGenerator.roomTaoAPI
    /**
     * Serves the Flowable-returning methods through a separate Rx-capable client.
     */
    private val roomRestClientRx: RoomRestClient = mServiceGenerator.roomTaoAPIRx

    val TAG = "RoomRestAPI"

    /**
     * On success, passes the returned room to RoomFactory for merging into local storage before
     * telling the caller.
     */
    fun createRoom(roomOutDto: RoomOutDto, callback: CallbackTaoAPI<UpdateInDto<RoomInDto>>) {
        // When this returns true, nothing is queued and this method makes no further callback.
        if (internetUnavailable(callback)) return

        roomRestClient.createRoom(roomOutDto).enqueue(object : RetrofitCallback<UpdateInDto<RoomInDto>>() {
            override fun success(createRoomInDto: UpdateInDto<RoomInDto>?, response: Response<UpdateInDto<RoomInDto>>) {
                // The body may be null, so null data can reach the merge; the caller still gets
                // onSuccess with the null DTO.
                RoomFactory.mergeAndUpdateOnRealmThreadPool(createRoomInDto?.data)
                callback.onSuccess(createRoomInDto)
            }

            override fun failure(error: Response<UpdateInDto<RoomInDto>>) {
                // super.failure runs before errorInDto is read, so the caller gets whatever the
                // base handler stored from this response.
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<RoomInDto>>, t: Throwable) {
                // Transport failures all collapse to code 0; the Throwable is not passed on.
                callback.onError(0)
            }
        })
    }

    /**
     * Same flow as createRoom, but targets an existing room by id.
     */
    fun updateRoom(roomId: Int, roomOutDto: RoomOutDto, callback: CallbackTaoAPI<UpdateInDto<RoomInDto>>) {
        if (internetUnavailable(callback)) return

        roomRestClient.updateRoom(roomId, roomOutDto).enqueue(object : RetrofitCallback<UpdateInDto<RoomInDto>>() {
            override fun success(dto: UpdateInDto<RoomInDto>?, response: Response<UpdateInDto<RoomInDto>>) {
                RoomFactory.mergeAndUpdateOnRealmThreadPool(dto?.data)
                callback.onSuccess(dto)
            }

            override fun failure(error: Response<UpdateInDto<RoomInDto>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<RoomInDto>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    /**
     * Rx variant of updateRoom that emits true after the server confirms and the merge is
     * requested.
     */
    fun updateRoom(
            roomId: Int,
            roomOutDto: RoomOutDto
    ): Flowable<Boolean> {
        if (internetUnavailable()) {
            return Flowable.error(InternetUnavailableException())
        }

        return roomRestClientRx.updateRoomRx(roomId, roomOutDto)
                .map {
                    // A null success flag counts as failure. For example, success=null with
                    // error_message "x" throws APIException("x") inside the stream.
                    if (it.success != true) {
                        throw APIException(it.error_message)
                    }

                    RoomFactory.mergeAndUpdateOnRealmThreadPool(it.data)
                    true
                }
                .retryWhen(RetryWithDelayRx2(DEFAULT_RETRY_COUNT, DEFAULT_RETRY_INTERVAL))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
    }

    fun deleteRoom(roomId: Int, callback: CallbackTaoAPI<Boolean>) {
        if (internetUnavailable(callback)) return

        // The response is UpdateInDto<Boolean>, but the caller only receives the unwrapped success
        // flag.
        roomRestClient.deleteRoom(roomId).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
            override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
                val success = dto?.success

                // Needs a body, isValidSuccess and success == true. Any other body gives
                // onError(1), and the local room is kept.
                if (dto != null && dto.isValidSuccess && success == true) {
                    // The room is removed from the local DAO only after the server has confirmed
                    // the deletion.
                    Wiz.roomDao.deleteById(roomId)
                    callback.onSuccess(dto.success)
                } else {
                    callback.onError(1)
                }
            }

            override fun failure(error: Response<UpdateInDto<Boolean>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

            override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                callback.onError(0)
            }
        })
    }

    /**
     * Starts pairing for the room named inside the DTO. The DTO is sent as the request body and
     * its roomId fills the path.
     */
    fun pairingStart(pairingOutDto: PairingOutDto, callback: CallbackTaoAPI<UpdateInDto<Boolean>>) {
        if (internetUnavailable(callback)) return

        // When roomId is null, no request is made and the callback is never invoked.
        pairingOutDto.roomId?.also {
            roomRestClient.startPairing(it, pairingOutDto).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
                override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
                    // A null body or one that fails isValidSuccess is reported as code 1, not as
                    // an HTTP failure.
                    if (dto == null || !dto.isValidSuccess) {
                        callback.onError(1)
                    } else {
                        callback.onSuccess(dto)
                    }
                }

                override fun failure(error: Response<UpdateInDto<Boolean>>) {
                    super.failure(error)
                    callback.onFailure(errorInDto)
                }

                override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                    callback.onError(0)
                }
            })
        }
    }

    /**
     * Mirrors pairingStart but calls stopPairing; the same null-roomId silence applies.
     */
    fun pairingEnd(pairingOutDto: PairingOutDto, callback: CallbackTaoAPI<UpdateInDto<Boolean>>) {
        if (internetUnavailable(callback)) return

        pairingOutDto.roomId?.also {
            roomRestClient.stopPairing(it, pairingOutDto).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
                override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
                    if (dto == null || !dto.isValidSuccess) {
                        callback.onError(1)
                    } else {
                        callback.onSuccess(dto)
                    }
                }

                override fun failure(error: Response<UpdateInDto<Boolean>>) {
                    super.failure(error)
                    callback.onFailure(errorInDto)
                }

                override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                    callback.onError(0)
                }
            })
        }
    }

    /**
     * Posts an empty body to the room's Bluetooth moments endpoint and reports the validated
     * response.
     */
    fun postBluetoothMoments(roomId: Int, callback: CallbackTaoAPI<UpdateInDto<Boolean>>) {
        if (internetUnavailable(callback)) return

        // EmptyOutDto supplies a request body even though no fields are sent.
        roomRestClient.postBluetoothMoments(roomId, EmptyOutDto())
                .enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
                    override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
                        if (dto == null || !dto.isValidSuccess) {
                            callback.onError(1)
                        } else {
                            callback.onSuccess(dto)
                        }
                    }

                    override fun failure(error: Response<UpdateInDto<Boolean>>) {
                        super.failure(error)
                        callback.onFailure(errorInDto)
                    }

                    override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                        callback.onError(0)
                    }
                })
    }

    /**
     * Emits the server's data flag once the response reports success.
     */
    fun startAccessoryPairing(
            roomId: Int,
            startAccessoryPairingDto: StartAccessoryPairingOutDto
    ): Flowable<Boolean> {
        if (internetUnavailable()) {
            return Flowable.error(InternetUnavailableException())
        }

        return roomRestClientRx.startAccessoryPairing(roomId, startAccessoryPairingDto)
                .map {
                    if (it.success != true) {
                        throw APIException(it.error_message)
                    }

                    // A null data field yields false rather than an error, so only success != true
                    // fails the stream.
                    it.data == true
                }
                .retryWhen(RetryWithDelayRx2(DEFAULT_RETRY_COUNT, DEFAULT_RETRY_INTERVAL))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same shape as startAccessoryPairing but calls the stop endpoint; null data again maps to
     * false.
     */
    fun stopAccessoryPairing(
            roomId: Int,
            stopAccessoryPairingDto: StopAccessoryPairingOutDto
    ): Flowable<Boolean> {
        if (internetUnavailable()) {
            return Flowable.error(InternetUnavailableException())
        }

        return roomRestClientRx.stopAccessoryPairing(roomId, stopAccessoryPairingDto)
                .map {
                    if (it.success != true) {
                        throw APIException(it.error_message)
                    }

                    it.data == true
                }
                .retryWhen(RetryWithDelayRx2(DEFAULT_RETRY_COUNT, DEFAULT_RETRY_INTERVAL))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends a light state for the whole room and emits true once the call completes without an
     * exception.
     */
    fun pilotRoom(
            roomId: Int,
            roomLightStateOutDto: RoomLightStateOutDto,
            context: Context? = null
    ): Flowable<Boolean> {
        // Connectivity is checked with the optional context, which may be null when the caller
        // omits it.
        if (internetUnavailable(context)) {
            return Flowable.error(InternetUnavailableException())
        }

        // Unlike the other Flowable methods, this one has no retryWhen, so the first error reaches
        // the subscriber directly.
        return roomRestClientRx.pilotRoom(roomId, roomLightStateOutDto)
                // No JSON is returned; reaching here without an exception means success
                .map { true }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
