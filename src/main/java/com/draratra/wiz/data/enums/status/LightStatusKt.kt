/*
 * Joins the set's status names with ", " in iteration order, e.g. {ON, OTA} gives "ON, OTA"; an
 * empty set gives "".
 */
package com.draratra.wiz.data.enums.status

fun Set<LightStatus>.toDebugString(): String {
    var statusString = ""
    forEachIndexed { index, lightStatus ->
        statusString += lightStatus.name
        if (index < size - 1) {
            statusString += ", "
        }
    }

    return statusString
}
