/*
 * Copies assets to files, creates temp files, and deletes or creates paths without failing when
 * the path is already absent or present.
 */
package com.draratra.wiz.utils.extensions

import android.content.Context
import java.io.File
import java.io.FileOutputStream

fun Context.writeAssetToFile(assetFileName: String, fileToWrite: File) {
    val inputStream = assets.open(assetFileName)
    var outputStream: FileOutputStream? = null
    try {
        val buffer = ByteArray(2048)
        var size: Int
        // Opening the stream truncates any existing file. Both streams close in finally even if
        // copying fails.
        outputStream = FileOutputStream(fileToWrite)
        size = inputStream.read(buffer)
        while (size > -1) {
            outputStream.write(buffer, 0, size)
            size = inputStream.read(buffer)
        }
    } finally {
        outputStream?.close()
        inputStream.close()
    }
}

/**
 * The temp file goes to filesDir unless a directory is given.
 */
fun Context.generateTempFile(
    filePrefix: String,
    fileSuffix: String,
    directory: File? = null
): File = File.createTempFile(filePrefix, fileSuffix, directory ?: this.filesDir)

/**
 * Exceptions and the delete result are both ignored.
 */
fun File.tryToDelete() {
    try {
        this.delete()
    } catch (ignore: Exception) {
    }
}

/**
 * True when the path already exists, even as a plain file; otherwise the result of mkdirs.
 */
fun File.createDirectoriesIfNotExist(): Boolean =
    if (!this.exists()) {
        this.mkdirs()
    } else {
        true
    }

fun File.deleteIfExist(): Boolean =
    if (this.exists()) {
        this.delete()
    } else {
        true
    }
