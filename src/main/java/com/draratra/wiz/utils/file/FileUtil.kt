package com.draratra.wiz.utils.file

import android.content.Context
import java.io.IOException

object FileUtil {

    /**
     * The asset's text as UTF-8, or null when it cannot be read.
     */
    fun loadFileFromAsset(context: Context, path: String): String? = try {
        context.assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }
    } catch (e: IOException) {
        null
    }
}
