/*
 * Builds the IntentFilter used to receive BLE connection-service broadcasts: GATT connect and
 * disconnect, service discovery, characteristic writes and incoming data.
 */
package com.draratra.wiz.communication.ble.intentFilter

import android.content.IntentFilter
import com.draratra.wiz.communication.ble.broadcastSignal.BleConnectionServiceBroadcastSignal.*

class IntentFilterFactory {
    // Each call returns a new filter holding nine actions. EXTRA_DATA is left out, so a receiver
    // registered with this filter is not delivered broadcasts that carry that action.
    fun getGattUpdateIntentFilter() = IntentFilter().apply {
        addAction(ACTION_GATT_CONNECTED.intentionAction)
        addAction(ACTION_GATT_DISCONNECTED.intentionAction)
        addAction(ACTION_GATT_DISCONNECTED_WITH_GATT_UNSUCCESSFUL.intentionAction)
        addAction(ACTION_GATT_SERVICES_DISCOVERY_STARTED.intentionAction)
        addAction(ACTION_GATT_SERVICES_DISCOVERED.intentionAction)
        addAction(ACTION_GATT_SERVICES_NOT_DISCOVERED.intentionAction)
        addAction(ACTION_GATT_SERVICES_DISCOVERY_ERROR.intentionAction)
        addAction(ACTION_CHARACTERISTIC_WRITE.intentionAction)
        addAction(ACTION_DATA_AVAILABLE.intentionAction)
    }
}
