/*
 * Sends invitation create, update, delete and use requests through the Retrofit client from the
 * shared service generator, and turns each reply into one call on the caller's CallbackTaoAPI.
 * Every method first returns early when BaseRestAPI reports no connection. Otherwise it enqueues
 * the request with a RetrofitCallback whose success, error and failure hooks lead to onSuccess,
 * onError and onFailure. On a valid reply, create and update merge the returned invitation into
 * local storage through InvitationFactory, and delete removes the matching local row before the
 * caller is notified; use changes nothing locally.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import android.os.Handler
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.InvitationFactory
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.InvitationOutDto
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.utils.Constants
import retrofit2.Call
import retrofit2.Response

object InvitationRestAPI : BaseRestAPI(){

    /**
     * Built once when the object is first used, from mServiceGenerator inherited from BaseRestAPI,
     * and shared by all four methods.
     */
    private val mInvitationRestClient = mServiceGenerator.invitationTaoAPI

    fun createInvitation(dto: InvitationOutDto, callback: BaseRestAPI.CallbackTaoAPI<in WizInvitationEntity>) {
        if (BaseRestAPI.internetUnavailable(callback))
            return

        mInvitationRestClient.createInvitation(dto).enqueue(object : RetrofitCallback<UpdateInDto<InvitationInDto>>() {
            override fun success(dto: UpdateInDto<InvitationInDto>?, response: Response<UpdateInDto<InvitationInDto>>) {
                // A null body, or one that fails isValidSuccess, goes to onError with the code
                // from getErrorCode, or ERROR_UNKNOWN when that is null.
                if(dto!=null && dto.isValidSuccess){
                    InvitationFactory.mergeAndUpdateOnRealmThreadPool(dto.data)

                    // The caller gets the entity read back from the DAO rather than the reply, so
                    // this read must come after the merge started above. It is posted 100 ms later
                    // on the current thread's looper, and whatever getById returns then, null
                    // included, is passed on.
                    Handler().postDelayed({ callback.onSuccess(Wiz.invitationDao.getById(dto.data?.id))}, 100)
                } else
                    callback.onError(BaseRestAPI.getErrorCode(dto) ?: Constants.WizStatusCode.ERROR_UNKNOWN.statusCode)
            }

            override fun error(call: Call<UpdateInDto<InvitationInDto>>, t: Throwable) {
                // Transport errors report code 0 and drop the Throwable, so callers receive no
                // cause.
                callback.onError(0)
            }

            override fun failure(error: Response<UpdateInDto<InvitationInDto>>) {
                // super.failure runs first so that errorInDto, read on the next line, holds
                // whatever the base class sets from this response.
                super.failure(error)
                callback.onFailure(errorInDto)
            }

        })
    }

    fun updateInvitation(invitationId: Int, dto: InvitationOutDto, callback: BaseRestAPI.CallbackTaoAPI<in UpdateInDto<InvitationInDto>>) {
        if (BaseRestAPI.internetUnavailable(callback))
            return
        mInvitationRestClient.updateInvitation(invitationId, dto).enqueue(object : RetrofitCallback<UpdateInDto<InvitationInDto>>() {
            override fun success(dto: UpdateInDto<InvitationInDto>?, response: Response<UpdateInDto<InvitationInDto>>) {
                if(dto!=null && dto.isValidSuccess){
                    InvitationFactory.mergeAndUpdateOnRealmThreadPool(dto.data)

                    // Unlike create, the raw reply is handed back at once, so the caller does not
                    // wait for the merge above to reach the DAO.
                    callback.onSuccess(dto)
                }else
                    callback.onError(BaseRestAPI.getErrorCode(dto) ?: Constants.WizStatusCode.ERROR_UNKNOWN.statusCode)
            }

            override fun error(call: Call<UpdateInDto<InvitationInDto>>, t: Throwable) {
                callback.onError(0)
            }

            override fun failure(error: Response<UpdateInDto<InvitationInDto>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

        })
    }

    fun deleteInvitation(invitationId: Int, callback: BaseRestAPI.CallbackTaoAPI<in DeleteInDto>) {
        if (BaseRestAPI.internetUnavailable(callback))
            return
        mInvitationRestClient.deleteInvitation(invitationId).enqueue(object : RetrofitCallback<DeleteInDto>() {
            override fun success(dto: DeleteInDto?, response: Response<DeleteInDto>) {
                // Local deletion happens only when the server confirms with isValidAndTrue;
                // otherwise the code is read straight from error_code, not through getErrorCode.
                if(dto!=null && dto.isValidAndTrue()){
                    // delete invitation from database
                    val invitation: WizInvitationEntity? = Wiz.invitationDao.getById(invitationId)

                    // An id with no local row is skipped, yet the caller still gets onSuccess
                    // because the server delete succeeded.
                    if(invitation!=null)
                        Wiz.invitationDao.delete(invitation)
                    callback.onSuccess(dto)
                }else
                    callback.onError(dto?.error_code ?: Constants.WizStatusCode.ERROR_UNKNOWN.statusCode)
            }

            override fun error(call: Call<DeleteInDto>, t: Throwable) {
                callback.onError(0)
            }

            override fun failure(error: Response<DeleteInDto>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

        })
    }

    fun useInvitation(invitationCode: String, callback: BaseRestAPI.CallbackTaoAPI<in UpdateInDto<Boolean>>) {
        if (BaseRestAPI.internetUnavailable(callback))
            return
        mInvitationRestClient.useInvitation(invitationCode).enqueue(object : RetrofitCallback<UpdateInDto<Boolean>>() {
            override fun success(dto: UpdateInDto<Boolean>?, response: Response<UpdateInDto<Boolean>>) {
                // Using a code changes no local data; only the server result is passed on, a refusal
                // (success false: the code does not exist) too, as the caller reads it.
                if(dto!=null && (dto.isValidSuccess || dto.success == false)){
                    callback.onSuccess(dto)
                }else
                    callback.onError(BaseRestAPI.getErrorCode(dto) ?: Constants.WizStatusCode.ERROR_UNKNOWN.statusCode)
            }

            override fun error(call: Call<UpdateInDto<Boolean>>, t: Throwable) {
                callback.onError(0)
            }

            override fun failure(error: Response<UpdateInDto<Boolean>>) {
                super.failure(error)
                callback.onFailure(errorInDto)
            }

        })
    }
}
