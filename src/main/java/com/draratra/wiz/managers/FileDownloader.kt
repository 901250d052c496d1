/*
 * Downloads a URL into a named file on an IO thread and emits that file once. The blocking OkHttp
 * call runs inside fromCallable, and the response is written out in map. Any exception ends the
 * Flowable with an error, including a NullResponseException when the body has no source.
 */
package com.draratra.wiz.managers

import com.draratra.wiz.communication.NullResponseException
import com.draratra.wiz.utils.extensions.createDirectoriesIfNotExist
import com.draratra.wiz.utils.extensions.deleteIfExist
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Okio

object FileDownloader {

    fun download(
        url: String,
        destination: File,
        fileName: String
    ): Flowable<File> {
        return Flowable
            .fromCallable {
                OkHttpClient()
                    .newCall(Request.Builder().url(url).build())
                    .execute()
            }
            .map { response ->
                response.use {
                    // Runs inside response.use, which closes the response even if a later step
                    // throws. deleteIfExist and createDirectoriesIfNotExist run on destination
                    // before the target file is opened inside it.
                    destination.deleteIfExist()
                    destination.createDirectoriesIfNotExist()
                    val finalFile = File(destination, fileName)
                    val sink = Okio.buffer(Okio.sink(finalFile))

                    try {
                        if(response.body()?.source() != null){
                            sink.writeAll(response.body()!!.source())
                        }else{
                            throw NullResponseException()
                        }
                    } finally {
                        // Closing in finally releases the file handle even when the body is
                        // missing or the write fails, and the response itself is closed by use.
                        sink.close()
                    }
                    finalFile
                }
            }
            .subscribeOn(Schedulers.io())
    }

}
