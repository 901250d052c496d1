package com.draratra.wiz.communication.ble.states

import com.draratra.wiz.communication.ble.states.dataStates.DataState
import com.draratra.wiz.communication.ble.states.registrationStates.RegistrationState
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState

/**
 * Holds all data needed to keep track of the state of a device that is being paired.
 */
class DeviceUnderPairingState constructor(
        /**
         * The WiFi MAC address of the device being paired.
         */
        val wifiMacAddress: String,
        /**
         * The WiFi IP address of the device.
         */
        var wifiIpAddress: String?,
        /**
         * Current state of the connection.
         */
        var connectionState: SpecificBleDevicePairingState.ConnectionState?,
        /**
         * Current state of detecting the required services, e.g. [ServicesState.ServicesDiscovered] or [ServicesState.ServicesNotDiscovered].
         */
        var serviceState: ServicesState?,
        /**
         * Current state of sending/receiving data.
         */
        var dataState: DataState?,
        /**
         * State that indicates the outcome of the pairing process, e.g. [SpecificBleDevicePairingState.PairingEndState.PairingError].
         */
        var pairingEndState: SpecificBleDevicePairingState.PairingEndState?,
        var registrationState: RegistrationState?,
        /**
         * Whether a notification has already been received.
         */
        var notificationReceived: Boolean = false
) {

    /**
     * Only pairingEndState is printed, so logging this object shows neither the MAC or IP address
     * nor the connection, service, data or registration states.
     */
    override fun toString(): String {
        return "DeviceUnderPairingState( pairingEndState=$pairingEndState )"
    }
}
