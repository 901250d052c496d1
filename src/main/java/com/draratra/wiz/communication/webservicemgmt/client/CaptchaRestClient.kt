/*
 * Posts a captcha answer to captcha/verify and returns the server's boolean verdict, wrapped in
 * UpdateInDto, as an RxJava Flowable that sends the request when subscribed.
 */
package com.draratra.wiz.communication.webservicemgmt.client

import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.CaptchaOutDto
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface CaptchaRestClient {
    @POST(CAPTCHA_URL)
    fun postCaptcha(@Body captchaOutDto: CaptchaOutDto): Flowable<UpdateInDto<Boolean>>

    companion object {
        const val CAPTCHA_URL: String = "captcha/verify"
    }
}
