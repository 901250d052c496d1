/*
 * Names each byte of a scan record in order. Code reads each entry's ordinal as its byte index, so
 * reordering or inserting entries shifts every later offset.
 */
package com.draratra.wiz.front.activities.blePairing.wiz_ble_packet

enum class AdPacketPositions {
    CONFIGURATION_FLAG_0,
    CONFIGURATION_FLAG_1,
    CONFIGURATION_FLAG_2,
    LENGTH,
    TYPE,
    BLE_COMPANY_ID_01,
    BLE_COMPANY_ID_02,
    VERSION_0,
    WIFI_MAC_0_COMPANY_ID,
    WIFI_MAC_1_COMPANY_ID,
    WIFI_MAC_2_COMPANY_ID,
    WIFI_MAC_3_VARIABLE,
    WIFI_MAC_4_VARIABLE,
    WIFI_MAC_5_VARIABLE,
    ERROR_CODE,

    /**
     * Information bytes run from index 15 to 32.
     */
    INFORMATION_0_LENGTH,
    INFORMATION_1_TYPE,
    INFORMATION_2,
    INFORMATION_3,
    INFORMATION_4,
    INFORMATION_5,
    INFORMATION_6,
    INFORMATION_7,
    INFORMATION_8,
    INFORMATION_9,
    INFORMATION_10,
    INFORMATION_11,
    INFORMATION_12,
    INFORMATION_13,
    INFORMATION_14,
    INFORMATION_15,
    INFORMATION_16,
    INFORMATION_17,
}
