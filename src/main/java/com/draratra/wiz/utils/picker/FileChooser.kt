package com.draratra.wiz.utils.picker

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

/**
 * Turns a picked or captured image Uri into a file the app can keep.
 */
object FileChooser {

    private const val PICKED_FILES_DIR = "picked"

    /**
     * A file Uri gives its own file. A content Uri (e.g. from the gallery) is copied into the
     * app's files folder, since such a Uri stays readable only for a while. Null when there is no
     * Uri, the scheme is another one, or the content cannot be read.
     */
    fun getFileFromUri(context: Context?, uri: Uri?): File? {
        uri ?: return null
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> uri.path?.let { File(it) }
            ContentResolver.SCHEME_CONTENT -> {
                context ?: return null
                try {
                    val input = context.contentResolver.openInputStream(uri) ?: return null
                    val dir = File(context.filesDir, PICKED_FILES_DIR).apply { mkdirs() }
                    val file = File(dir, "${System.currentTimeMillis()}.jpg")
                    input.use { source -> file.outputStream().use { source.copyTo(it) } }
                    file
                } catch (e: IOException) {
                    null
                }
            }
            else -> null
        }
    }
}
