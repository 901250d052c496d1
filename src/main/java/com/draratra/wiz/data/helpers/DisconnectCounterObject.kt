/*
 * Parses a four-hex-digit string into the shared DisconnectInfoObject: the first two digits are
 * the Wi-Fi count and the last two the MQTT count.
 */
package com.draratra.wiz.data.helpers

fun String.toDisconnectInfoObject(): DisconnectInfoObject? {
    val countersString = this;
    if (countersString.isEmpty())
        return null

    // check the format of the string using Regular Expressions.
    val expression = "^[0-9a-fA-F]{4}+$".toRegex()
    if (!countersString.matches(expression))
        throw IllegalArgumentException("Incorrect Format")

    // Because apply writes into the singleton, every call returns the same instance.
    return DisconnectInfoObject.apply {
        WifiDisconnect = countersString.substring(0, 2).toHex()
        MQTTDisconnect = countersString.substring(2, 4).toHex()
    }
}

fun String.toHex(): Int? = toInt(16)
