/*
 * Holds a seven-day enable mask, built from a JSON integer array string or an int array, and
 * mirrors each slot into a nullable Boolean per day. Both constructors set days and then call
 * parseArray. toString writes days back as JSON, so the day flags reflect days only as of the last
 * parseArray call.
 */
package com.draratra.wiz.data.helpers

import com.google.gson.Gson

class DayInWeekEnableObject {
    var days: IntArray
    var sun: Boolean? = null
    var mon: Boolean? = null
    var tue: Boolean? = null
    var wed: Boolean? = null
    var thu: Boolean? = null
    var fri: Boolean? = null
    var sat: Boolean? = null

    /* By Strings */
    constructor(daysString: String) {
        val gson = Gson()
        days = gson.fromJson(daysString, IntArray::class.java)
        parseArray(days)
    }

    /* By Integers */
    constructor(days: IntArray) {
        this.days = days
        parseArray(days)
    }

    /**
     * Index 0 is Sunday through index 6 Saturday, and only the value 1 counts as enabled. An array
     * shorter than seven throws ArrayIndexOutOfBoundsException.
     */
    fun parseArray(days: IntArray) {
        sun = days[0] == 1
        mon = days[1] == 1
        tue = days[2] == 1
        wed = days[3] == 1
        thu = days[4] == 1
        fri = days[5] == 1
        sat = days[6] == 1
    }

    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(days)
    }

    companion object {
        const val ALL_TRUE = "[1,1,1,1,1,1,1]"
        const val ALL_FALSE = "[0,0,0,0,0,0,0]"
    }
}
