/*
 * Eight light states: on, off, disconnected, plus firmware, OTA and guest-permission cases.
 */
package com.draratra.wiz.data.enums.status

enum class LightStatus {
    ON,
    OFF,
    DISCONNECTED,
    OTA,
    NO_FW_VERSION,
    GUEST_NO_PERMISSION,
    MANUAL_OTA,
    MANUAL_OTA_ERROR;
}
