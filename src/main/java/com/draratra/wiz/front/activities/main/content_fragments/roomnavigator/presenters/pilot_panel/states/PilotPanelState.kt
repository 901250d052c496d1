/*
 * The pilot panel's display states. The presenter maps each one to view calls except
 * BAD_WIFI_CONNECTION.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.states

enum class PilotPanelState {
    PILOT_PANEL,
    DISCONNECTED,
    OTA,
    NO_FW_VERSION,
    BAD_WIFI_CONNECTION,
    CLOSE,
    GUEST_NO_PERMISSION
}
