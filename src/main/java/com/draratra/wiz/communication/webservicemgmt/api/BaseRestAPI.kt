/*
 * Base for the singleton REST API objects, holding the shared ServiceGenerator from which they
 * obtain Retrofit clients, plus static helpers. The helpers check connectivity, either returning a
 * flag or also notifying a CallbackTaoAPI and optionally showing a toast on the main thread. They
 * also parse the numeric error_code of response DTOs and run a Retrofit call synchronously. The
 * constructor is protected, so instances come only from subclasses such as the object declarations
 * in this package.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.GetInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.webservicemgmt.ServiceGenerator
import com.draratra.wiz.utils.network.Network
import retrofit2.Call
import retrofit2.Response

open class BaseRestAPI protected constructor() {

    protected var mServiceGenerator: ServiceGenerator = ServiceGenerator.getInstance()

    /**
     * Generic interface callback to encapsulate responses from the backend
     * Must be implemented to handle success, failure and errors
     *
     * @param <T> The type of the data to be produced, usually derived from a DTO
     */
    interface CallbackTaoAPI<T> {
        fun onSuccess(data: T?)
        fun onFailure(errorInDto: ErrorInDto?)
        fun onError(errorCode: Int)
    }

    companion object {

        const val DEFAULT_RETRY_COUNT = 5
        const val DEFAULT_RETRY_INTERVAL = 2000

        /**
         * Never shows a toast; when offline it reports onFailure(null) if showFailure is true,
         * else onError(0).
         */
        fun internetUnavailable(callback: CallbackTaoAPI<*>, showFailure: Boolean = true): Boolean {
            return internetUnavailable(callback, false, showFailure)
        }

        fun internetUnavailable(callback: CallbackTaoAPI<*>, shouldToast: Boolean, showFailure: Boolean = true): Boolean {

            if (!Network.hasInternetConnection(Wiz.application.context)) {
                if (showFailure)
                    callback.onFailure(null)
                else
                    callback.onError(0)

                // The toast has to be shown on the main looper, so it is posted there while the
                // callback itself runs on the calling thread; the post happens even when
                // shouldToast is false.
                Handler(Looper.getMainLooper()).post {
                    if (shouldToast)
                        Toast.makeText(Wiz.application.context, R.string.MyLights_Message_Web_Connection_Error, Toast.LENGTH_SHORT).show()
                }

                return true
            }

            return false
        }

        /**
         * Falls back to the application context when none is given.
         */
        fun internetUnavailable(context: Context? = null): Boolean {
            return !Network.hasInternetConnection(context ?: Wiz.application.context)
        }

        /**
         * Parses error_code as an Int; a missing code or non-numeric text such as "E12" gives null
         * instead of an exception.
         */
        fun getErrorCode(dto: UpdateInDto<*>?): Int? {
            try {
                if (dto?.error_code != null) {
                    return Integer.parseInt(dto.error_code!!)
                }
            } catch (e: Exception) {
                //noinspection UnnecessaryReturnStatement
                return null
            }

            return null
        }

        fun getErrorCode(dto: GetInDto<*>?): Int? {
            try {
                if (dto?.error_code != null) {
                    return Integer.parseInt(dto.error_code!!)
                }
            } catch (e: Exception) {
                //noinspection UnnecessaryReturnStatement
                return null
            }

            return null
        }

        // Runs the call on the current thread; null when offline or the response is not successful
        fun <T> executeSync(call: Call<T>): Response<T>? {
            if (internetUnavailable()) {
                return null
            }
            // execute blocks the current thread, so this must not be called on the main thread;
            // I/O exceptions from Retrofit propagate to the caller.
            val response = call.execute()
            return if (!response.isSuccessful) null else response
        }

    }
}
