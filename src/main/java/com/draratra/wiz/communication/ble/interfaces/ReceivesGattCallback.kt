/*
 * Binds a service for a device address and registers or unregisters the broadcast receiver for
 * GATT updates, together with the intent filter it listens with.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

interface ReceivesGattCallback {
    fun bindService(address: String, gattServiceIntent: Intent, flags: Int)
    fun registerGattUpdateReceiver(gattUpdateReceiver: BroadcastReceiver)
    fun unregisterReceiverIfRegistered(gattUpdateReceiver: BroadcastReceiver)
    fun makeGattUpdateIntentFilter(): IntentFilter
    fun unbindService()
}
