/*
 * Names each BLE connection-service event and maps it to the intent action string used to
 * broadcast it. The filter factory reads intentionAction to register these actions.
 */
package com.draratra.wiz.communication.ble.broadcastSignal

enum class BleConnectionServiceBroadcastSignal(intentAction: String) {
    ACTION_GATT_CONNECTED("com.example.bluetooth.le.ACTION_GATT_CONNECTED"),
    ACTION_GATT_DISCONNECTED("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"),
    ACTION_GATT_DISCONNECTED_WITH_GATT_UNSUCCESSFUL("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED_WITH_GATT_UNSUCCESSFUL"),
    ACTION_GATT_SERVICES_DISCOVERY_STARTED("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERY_STARTED"),
    ACTION_GATT_SERVICES_DISCOVERY_ERROR("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERY_ERROR"),
    ACTION_GATT_SERVICES_NOT_DISCOVERED("com.example.bluetooth.le.ACTION_GATT_SERVICES_NOT_DISCOVERED"),
    ACTION_GATT_SERVICES_DISCOVERED("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"),
    ACTION_DATA_AVAILABLE("com.example.bluetooth.le.ACTION_DATA_AVAILABLE"),
    ACTION_CHARACTERISTIC_WRITE("com.example.bluetooth.le.ACTION_CHARACTERISTIC_WRITE"),
    /**
     * Unlike every other entry, EXTRA_DATA is not added by getGattUpdateIntentFilter.
     */
    EXTRA_DATA("com.example.bluetooth.le.EXTRA_DATA");

    /**
     * Exposes the constructor argument, which is otherwise not kept as a property.
     */
    val intentionAction = intentAction
}
