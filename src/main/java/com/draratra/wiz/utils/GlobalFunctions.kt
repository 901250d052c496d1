/*
 * Holds small global helpers: the device ANDROID_ID, with the text "null" when it is missing; a
 * version label such as "1.24.2(651)Rdev CN", built from fixed version text, an uppercase R, the
 * current environment's short code and CN on China builds; and the time of day as a fraction.
 */
package com.draratra.wiz.utils

import android.provider.Settings
import com.draratra.wiz.application.Wiz
import java.util.Calendar

fun getDeviceUniqueID(): String {
    return Settings.Secure.getString(Wiz.application.contentResolver, Settings.Secure.ANDROID_ID)
        ?: "null"
}

fun getAppVersionString(): String {
    val environmentToExt = Environment.curEnvironment
    val chinaOrAmerica = if (Wiz.isChinaBuild) "CN" else ""
    val release = "release".first().uppercaseChar()
    return "1.24.2(651)$release${environmentToExt?.env ?: "ukn"} $chinaOrAmerica"
}

fun getCurrentTimeInRatioOfTheDay(): Float {

    val time = Calendar.getInstance()

    val hour = time[Calendar.HOUR_OF_DAY]
    val minute = time[Calendar.MINUTE]

    val totalMinutesOfTheDay = hour * 60 + minute

    // Seconds are ignored, so 18:00 gives 1080 / 1440 = 0.75 and the result runs from 0 up to
    // 1439/1440.
    return totalMinutesOfTheDay / 1440f
}
