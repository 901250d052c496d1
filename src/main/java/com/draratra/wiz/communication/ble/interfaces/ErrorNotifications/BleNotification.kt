/*
 * Exposes the raw bytes that identify a BLE notification.
 */
package com.draratra.wiz.communication.ble.interfaces.ErrorNotifications

interface BleNotification {

    val notification: ByteArray

}
