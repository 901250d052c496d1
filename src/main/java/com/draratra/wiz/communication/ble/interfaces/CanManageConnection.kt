/*
 * Contract for connecting to a device address, disconnecting and closing.
 */
package com.draratra.wiz.communication.ble.interfaces

interface CanManageConnection {
    fun connect(address: String)
    fun disconnect()
    fun close()
}
