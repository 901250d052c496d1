/*
 * Updates, deletes and changes the role of a home user through enqueued Retrofit calls that report
 * to a CallbackTaoAPI. It uses the same connectivity check as HomeRestAPI, sending failed HTTP
 * responses to onFailure and transport errors to onError(0). Updates merge the returned user into
 * the store on the Realm thread pool and pass the whole response envelope to the callback. Deletes
 * remove the local entity.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.HomeUserFactory
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.HomeUserOutDto
import com.draratra.wiz.communication.webservicemgmt.client.v2.HomeUserRestClient
import retrofit2.Call
import retrofit2.Response

object HomeUserRestAPI : BaseRestAPI() {
	private val mHomeUserRestClient: HomeUserRestClient = mServiceGenerator.homeUserTaoAPI

	fun updateHomeUser(homeUserId: Int, homeUserOutDto: HomeUserOutDto, callback: CallbackTaoAPI<in UpdateInDto<HomeUserInDto>>){
		if (internetUnavailable(callback)) {
			return
		}
		mHomeUserRestClient.updateHomeUser(homeUserId, homeUserOutDto).enqueue(object: RetrofitCallback<UpdateInDto<HomeUserInDto>>() {
			override fun success(dto: UpdateInDto<HomeUserInDto>?, response: Response<UpdateInDto<HomeUserInDto>>) {
				// Any parsed body is treated as success, since the success flag is not inspected
				// before merging.
				HomeUserFactory.mergeAndUpdateOnRealmThreadPool(dto!!.data)
				callback.onSuccess(dto)
			}

			override fun failure(error: Response<UpdateInDto<HomeUserInDto>>) {
				super.failure(error)
				callback.onFailure(errorInDto)
			}

			override fun error(call: Call<UpdateInDto<HomeUserInDto>>, t: Throwable) {
				callback.onError(0)
			}
		})
	}

	fun deleteHomeUser(homeUserId: Int, callback: CallbackTaoAPI<in DeleteInDto>){
		if (internetUnavailable(callback)) {
			return
		}
		mHomeUserRestClient.deleteHomeUser(homeUserId).enqueue(object: RetrofitCallback<DeleteInDto>() {
			override fun success(dto: DeleteInDto?, response: Response<DeleteInDto>) {
				val wizHomeUserEntity = Wiz.homeUserDao.getById(homeUserId)
				// Deletes locally unless the body says success is explicitly false. A null body or
				// a null success still deletes: with dto null, null != false is true.
				if(wizHomeUserEntity != null && dto?.success != false){
					Wiz.homeUserDao.delete(wizHomeUserEntity)
				}
				// The callback is told of success even when the server reported success false;
				// only the local delete is skipped.
				callback.onSuccess(dto)
			}

			override fun failure(error: Response<DeleteInDto>) {
				super.failure(error)
				callback.onFailure(errorInDto)
			}

			override fun error(call: Call<DeleteInDto>, t: Throwable) {
				callback.onError(0)
			}
		})
	}

	fun changeRole(homeUserId: Int, isPromote: Boolean, callback: CallbackTaoAPI<in UpdateInDto<HomeUserInDto>>){
		if (internetUnavailable(callback)) {
			return
		}
		// Sends a fresh HomeUserOutDto with only the role set, so the same update endpoint carries
		// the role change: promote maps to owner, otherwise guest.
		val dto = HomeUserOutDto()
		dto.setRole_2(if(isPromote) "owner" else "guest")

		mHomeUserRestClient.updateHomeUser(homeUserId, dto).enqueue(object: RetrofitCallback<UpdateInDto<HomeUserInDto>>() {
			override fun success(dto: UpdateInDto<HomeUserInDto>?, response: Response<UpdateInDto<HomeUserInDto>>) {
				HomeUserFactory.mergeAndUpdateOnRealmThreadPool(dto!!.data)
				callback.onSuccess(dto)
			}

			override fun error(call: Call<UpdateInDto<HomeUserInDto>>, t: Throwable) {
				callback.onError(0)
			}

			override fun failure(error: Response<UpdateInDto<HomeUserInDto>>) {
				super.failure(error)
				callback.onFailure(errorInDto)
			}
		})
	}
}
