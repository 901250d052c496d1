/*
 * Sends home create, read, update and delete requests as enqueued Retrofit calls that report to a
 * CallbackTaoAPI, and sends the pilot command as an Rx Flowable. Each method first checks
 * connectivity and sends nothing when it is missing. Accepted bodies go to onSuccess, and rejected
 * bodies go to onError with the server code or 1. Failed HTTP responses go to onFailure, and
 * transport errors go to onError(0). Create and update merge the returned home into the local
 * store before notifying.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import android.content.Context
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.dto.factories.HomeFactory
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.HomeLightStateOutDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.webservicemgmt.client.HomeRestClient
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Response

object HomeRestAPI : BaseRestAPI() {

	private val mHomeRestClient: HomeRestClient = mServiceGenerator.homeTaoAPI
	private val mHomeRestClientRx: HomeRestClient = mServiceGenerator.homeTaoAPIRx

	fun createHome(dto: HomeOutDto, callback: CallbackTaoAPI<in HomeInDto>) {
		if (internetUnavailable(callback)) {
			return
		}
		mHomeRestClient.asyncCreateHome(dto).enqueue(object : RetrofitCallback<UpdateInDto<HomeInDto>>() {
			override fun success(dto: UpdateInDto<HomeInDto>?, response: Response<UpdateInDto<HomeInDto>>) {
				// A body counts as accepted only when it is present, valid and has success
				// explicitly true. A null success fails this check and falls to onError.
				if (dto != null && dto.isValidSuccess && dto.success == true) {
					HomeFactory.mergeAndUpdateOnRealmThreadPool(dto.data)
					callback.onSuccess(dto.data)
				} else {
					// Uses the server's error code when getErrorCode finds one and 1 otherwise,
					// which keeps rejected bodies apart from the 0 used for transport errors.
					callback.onError(getErrorCode(dto) ?: 1)
				}
			}

			override fun error(call: Call<UpdateInDto<HomeInDto>>, t: Throwable) {
				callback.onError(0)
			}

			override fun failure(error: Response<UpdateInDto<HomeInDto>>) {
				// The base handler receives the response before errorInDto is read, so keep this
				// order.
				super.failure(error)
				callback.onFailure(errorInDto)
			}
		})
	}

	fun getHome(homeId: Int, callback: CallbackTaoAPI<in HomeInDto>) {
		if (internetUnavailable(callback)) {
			return
		}
		mHomeRestClient.asyncGetHome(homeId).enqueue(object : RetrofitCallback<UpdateInDto<HomeInDto>>() {
			override fun success(dto: UpdateInDto<HomeInDto>?, response: Response<UpdateInDto<HomeInDto>>) {
				// Unlike createHome, this also requires data to be present, and the fetched home
				// is not merged into the local store.
				if (dto != null &&
						dto.isValidSuccess &&
						dto.success == true &&
						dto.data != null) {
					callback.onSuccess(dto.data)
				} else {
					callback.onError(getErrorCode(dto) ?: 1)
				}
			}

			override fun failure(error: Response<UpdateInDto<HomeInDto>>) {
				super.failure(error)
				callback.onFailure(errorInDto)
			}

			override fun error(call: Call<UpdateInDto<HomeInDto>>, t: Throwable) {
				callback.onError(0)
			}
		})
	}

	/**
	 * Returns the enqueued call so the caller can cancel it, or null when offline and nothing was
	 * sent.
	 */
	fun updateHome(homeId: Int, dto: HomeOutDto, callback: CallbackTaoAPI<in HomeInDto>): Call<UpdateInDto<HomeInDto>>? {
		if (internetUnavailable(callback)) {
			return null
		}
		val call = mHomeRestClient.asyncUpdateHome(homeId, dto)
		call.enqueue(object : RetrofitCallback<UpdateInDto<HomeInDto>>() {
			override fun success(dto: UpdateInDto<HomeInDto>?, response: Response<UpdateInDto<HomeInDto>>) {
				if (dto != null &&
						dto.isValidSuccess &&
						dto.success == true &&
						dto.data != null) {
						dto.data?.let {
							HomeFactory.mergeAndUpdateOnRealmThreadPool(it)
							callback.onSuccess(it)
						}
				} else {
					callback.onError(getErrorCode(dto) ?: 1)
				}
			}

			override fun failure(error: Response<UpdateInDto<HomeInDto>>) {
				super.failure(error)
				callback.onFailure(errorInDto)
			}

			override fun error(call: Call<UpdateInDto<HomeInDto>>, t: Throwable) {
				callback.onError(0)
			}
		})
		return  call
	}

	fun deleteHome(homeId: Int, callback: CallbackTaoAPI<in Boolean>) {
		if (internetUnavailable(callback)) {
			return
		}
		mHomeRestClient.asyncDeleteHome(homeId).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
			override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
				// The callback receives the Boolean carried in data rather than the whole
				// envelope.
				if (dto != null && dto.isValidSuccess && dto.success == true) {
					callback.onSuccess(dto.data)
				} else {
					callback.onError(getErrorCode(dto) ?: 1)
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
	 * When offline, returns a Flowable that errors with InternetUnavailableException instead of
	 * calling the service. Otherwise the request runs on the IO scheduler, and its result is
	 * delivered on the Android main thread.
	 */
	fun pilotHome(homeId: Int, homeLightStateOutDto: HomeLightStateOutDto, context: Context? = null): Flowable<Boolean> {
		if(internetUnavailable(context)){
			return Flowable.error(InternetUnavailableException())
		}
		return mHomeRestClientRx.pilotHome(homeId, homeLightStateOutDto)
				// The API returns no body; reaching this point means the call succeeded
				.map{ true }
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
	}
}
