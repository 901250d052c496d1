package com.draratra.wiz.communication.ble.states.errors

/**
 * Why a BLE pairing attempt failed. analyticString is the value sent with the Bluetooth pairing
 * error event.
 */
enum class BlePairingFailReasonType(val analyticString: String) {
    // Reported by the lamp in its status notification
    CONNECTION_FAIL("connection_fail"),
    WRONG_PASSWORD("wrong_password"),
    NO_AP_FOUND("no_ap_found"),
    OTHER("other"),

    // Found by the app along the pairing steps
    REGISTRATION_UNSUCCESSFUL("registration_unsuccessful"),
    SERVICES_WRITING_TIMEOUT("services_writing_timeout"),
    CANNOT_REGISTER_ADDR_NULL("cannot_register_addr_null"),
    CANNOT_REGISTER_WIFI_IP_ADDR_NULL("cannot_register_wifi_ip_addr_null"),
    SUDDENLY_DISCONNECTED("suddenly_disconnected"),
    DISCONNECTED_WITH_GATT_UNSUCCESSFUL("disconnected_with_gatt_unsuccessful"),
    SERVICES_NOT_DISCOVERED("services_not_discovered"),
    ENCRYPTION_FAILED("encryption_failed"),
    CHARACTERISTIC_NOTIFICATION_NULL("characteristic_notification_null"),
    LAMP_NOTIFICATION_RECEIVED_WIFI_IP_ADDR_NULL("lamp_notification_received_wifi_ip_addr_null");

    /**
     * The raw notification that led to this reason, kept for the error report. The constant is
     * shared, so it holds the latest one.
     */
    var problemByteArray: ByteArray? = null
}
