/*
 * An hours and minutes pair, both zero by default; minutes may exceed 59.
 */
package com.draratra.wiz.utils.convert

data class TimeObject(
    val hours: Int = 0,
    val minutes: Int = 0
)
