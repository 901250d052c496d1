/*
 * Single shared holder for the two disconnect counters, filled in by toDisconnectInfoObject.
 */
package com.draratra.wiz.data.helpers

object DisconnectInfoObject {
    var WifiDisconnect: Int? = null
    var MQTTDisconnect: Int? = null

    override fun equals(other: Any?): Boolean {
        if (other !is DisconnectInfoObject)
            return false

        // Singleton: any DisconnectInfoObject is considered equal.
        return true
    }

    /**
     * Sums both counters, treating null as 0, then adds 11; counters 10 and 31 give 52.
     */
    override fun hashCode(): Int {
        var result = WifiDisconnect ?: 0
        result += MQTTDisconnect ?: 0
        return result + 11
    }

    override fun toString(): String {
        return "WifiDisconnect = $WifiDisconnect, MQTTDisconnect = $MQTTDisconnect"
    }
}
