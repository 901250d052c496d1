package com.draratra.wiz.communication.ble.states

/**
 * Instances of this state represent general connection states of a BLE device.
 */
enum class BleConnectionState constructor(id: Int) {

    /**
     * State that represents a general disconnected state.
     */
    STATE_DISCONNECTED(0),

    /**
     * State that represents a general trying to connect state.
     */
    STATE_CONNECTING(1),

    /**
     * State that represents a general connected state.
     */
    STATE_CONNECTED(2),
}
