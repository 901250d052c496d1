/*
 * Posts a captcha token to the web service and exposes the outcome as a Flowable<Boolean>, failing
 * fast when no connection is available.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import android.content.Context
import com.draratra.wiz.communication.APIException
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.NullResponseException
import com.draratra.wiz.communication.dto.out.CaptchaOutDto
import com.draratra.wiz.communication.webservicemgmt.client.CaptchaRestClient
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object CaptchaRestAPI : BaseRestAPI() {

    val TAG = "CaptchaRestAPI"

    private val captchaRestClientRx: CaptchaRestClient = mServiceGenerator.captchaAPIRx

    fun postCaptcha(captchaToken: String, context:Context? = null): Flowable<Boolean> {
        // The context may be null and is passed to the base availability check as given.
        if (internetUnavailable(context))
            return Flowable.error(InternetUnavailableException())

        return captchaRestClientRx.postCaptcha(CaptchaOutDto(captchaToken))
                .map {
                    // Success must be exactly true; a null or false flag raises APIException with
                    // the server's error_message, and a true flag with null data raises
                    // NullResponseException.
                    if (it.success == true) {
                        return@map it.data ?: throw NullResponseException()
                    } else throw APIException(it.error_message)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
    }
}
