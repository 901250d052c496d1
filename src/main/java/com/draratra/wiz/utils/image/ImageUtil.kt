package com.draratra.wiz.utils.image

import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.ExifInterface
import java.io.File
import java.io.IOException

object ImageUtil {

    /**
     * The image size as it is shown, x the width and y the height: for a photo whose EXIF
     * orientation turns it by 90 or 270 degrees, the stored width and height are swapped. Null when
     * the file is not a readable image.
     */
    fun getCorrectImageWidthHeight(file: File): Point? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null

        val orientation = try {
            ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            ExifInterface.ORIENTATION_NORMAL
        }
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270,
            ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE -> Point(options.outHeight, options.outWidth)
            else -> Point(options.outWidth, options.outHeight)
        }
    }
}
