/*
 * Base Retrofit callback that splits outcomes three ways: transport failures go to error, 2xx
 * replies go to success, and other HTTP statuses go to failure, which parses the error body into
 * errorInDto. Subclasses supply success and error and may override failure. The base failure only
 * fills errorInDto and calls neither abstract method, so an override that needs the parsed error
 * should call it first and then read the field.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ErrorWithArrayOfDescriptionInDto
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.log.logCrashlyticsException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetrofitCallback<T> : Callback<T> {

    /**
     * Stays null until failure parses a non-null error body, and nothing resets it, so a reused
     * callback keeps the previous error.
     */
    protected var errorInDto: ErrorInDto? = null
    abstract fun success(dto: T?, response: Response<T>)
    abstract fun error(call: Call<T>, t: Throwable)

    override fun onFailure(call: Call<T>, t: Throwable) {
        t.printStackTrace()
        error(call, t)
    }

    /**
     * A non-2xx response goes to failure(), not error(); error() only receives transport
     * failures from onFailure. success() may get a null body.
     */
    override fun onResponse(call: Call<T>?, response: Response<T>) {
        if (response.isSuccessful) {
            success(response.body(), response)
        } else {
            failure(response)
        }
    }

    open fun failure(response: Response<T>) {
        val gson = GsonBuilder().setDateFormat(DateUtils.DATE_FORMAT_ISO8601).create()
        if (response != null) {
            try {
                // OkHttp's error body can be read only once, so after this call a subclass cannot
                // read errorBody again and must use errorInDto instead.
                val value = response.errorBody()?.string()
                if (value != null) {
                    this.errorInDto = if (isJSONValid(value)) {
                        try {
                            // Parsing falls back in three steps: the plain ErrorInDto shape, then
                            // the array-of-descriptions shape wrapped into ErrorInDto, then the
                            // raw text; valid JSON that fails the first parse drops to the second.
                            gson.fromJson<ErrorInDto>(value, object: TypeToken<ErrorInDto>() {}.type)
                        } catch (e: Exception) {
                            try{
                                ErrorInDto(gson.fromJson<ErrorWithArrayOfDescriptionInDto>(value, object: TypeToken<ErrorWithArrayOfDescriptionInDto>() {}.type))
                            } catch (e: Exception) {
                                ErrorInDto(value)
                            }
                        }
                    } else {
                        ErrorInDto(value)
                    }
                    // The HTTP status is set on whichever DTO was built, so even a raw-text error
                    // carries its code, such as 404.
                    errorInDto?.code = response.code()
                }
            } catch (e: Exception) {
                // Any failure while reading or parsing the body is logged and swallowed, leaving
                // errorInDto as it was before.
                logCrashlyticsException(e)
            }
        }

    }

    /***
     * Returns whether the string can be parsed as JSON.
     */
    private fun isJSONValid(jsonInString: String): Boolean {
        return try {
            // Parsing into a generic Object checks only syntax; a JsonSyntaxException means the
            // text is not JSON, while any other exception propagates to the catch in failure.
            Gson().fromJson(jsonInString, Object::class.java); true
        } catch (ex: JsonSyntaxException) {
            false
        }
    }

    companion object {
        private val TAG = "RetrofitCallback"
    }
}
