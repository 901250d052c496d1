/*
 * Defines the fixed catalogue of analytics events, each pairing a wire name string with an
 * optional list of PayloadKey entries the event is declared to carry. Constants are grouped by
 * flow: the first pairing flow, device control and room setup, the pairing2 flow, notifications,
 * bluetooth and the rate-our-app flow. Most entries leave expectedPayload at its null default;
 * only light discovery and registration, network diagnosis, some notification events and the
 * rating pages list keys. The enum adds no methods or mutable state, exposing just its two
 * constructor properties beside the standard enum members.
 */
package com.draratra.wiz.analytic

import com.draratra.wiz.analytic.data.PayloadKey

/**
 * Events sent to the Analytics api.
 */
enum class AnalyticEvents(
    val eventName: String,
    val expectedPayload: List<PayloadKey>? = null
)
{
    /**
     * Entries without a second argument get expectedPayload = null, which differs from an empty
     * list; because the property type is nullable, any reader of it must handle null.
     */
    PAIRING_START("pairing_start"),
    PAIRING_END("pairing_end"),
    SAVE_WIDGET("widget_saved"),
    CLICK_WIDGET("widget_clicked"),
    DELETE_WIDGET("widget_deleted"),
    PAIRING_SUPPORTEDNETWORKS("pairing_supportednetworks"),
    PAIRING_BTPERMISSION_SKIP("pairing_btpermission_skip"),
    PAIRING_WIZCLICKATTEMPT_NOPULSE("pairing_wizclickattempt_nopulse"),
    PAIRING_WIZCLICKATTEMPT_SUPPORT("pairing_wizclickattempt_support"),
    PAIRING_CREDENTIALS_CONTINUE("pairing_credentials_continue"),
    PAIRING_LIGHTFOUND_FINISH("pairing_lightfound_finish"),
    PAIRING_NOLIGHTSFOUND_BLINKING("pairing_nolightsfound_blinking"),
    PAIRING_NOLIGHTSFOUND_TRYAP("pairing_nolightsfound_tryap"),
    PAIRING_NOLIGHTSFOUND_SUPPORT("pairing_nolightsfound_support"),
    PAIRING_NOLIGHTSFOUND_TROUBLESHOOT("pairing_nolightsfound_troubleshoot"),
    PAIRING_SETUP_SAVE("pairing_setup_save"),
    PAIRING_RTP_START("pairing_rtp_start"),
    /**
     * eventName need not match the constant name: SMART_PLUG_RTP_START carries
     * pairing_smart_plug_start, so lookups by wire string must go through eventName rather than
     * name or valueOf.
     */
    PAIRING_SMART_PLUG_RTP_START("pairing_smart_plug_start"),
    PAIRING_SEARCH_CANCEL("pairing_search_cancel"),
    PAIRING_CANCEL("pairing_cancel"),
    PAIRING_TYPE_SELECTED("pairing_type_selected"),
    PAIRING_MAINSCREEN_START("pairing_mainscreen_start"),
    PAIRING_WIZCLICKATTEMPT_PULSING("pairing_wizclickattempt_pulsing"),
    PAIRING_SETUP_ICONSELECTED("pairing_setup_iconselected"),
    /**
     * First entry with a declared payload; the list fixes which PayloadKey values accompany the
     * event and in what order, here PHASE, MEAN and MAC.
     */
    PAIRING_LIGHTFOUND_LOCAL("pairing_lightfound_local", listOf(PayloadKey.PHASE, PayloadKey.MEAN, PayloadKey.MAC)),
    /**
     * The cloud variant keeps PHASE and MAC, drops MEAN and adds HOME_ID, MODEL_ID and RSSI, so
     * the two discovery events do not share one key list.
     */
    PAIRING_LIGHTCONNECTED_CLOUD("pairing_lightconnected_cloud", listOf(PayloadKey.PHASE, PayloadKey.MAC, PayloadKey.HOME_ID, PayloadKey.MODEL_ID,
        PayloadKey.RSSI)),
    PAIRING_WIZCLICKATTEMPT_APDETECTED("pairing_wizclickattempt_apdetected"),
    PAIRING_BLUETOOTHERROR("pairing_bluetootherror"),
    PAIRING_SEARCH("pairing_search"),
    PAIRING_RTPTIMEOUT("pairing_rtptimeout"),
    PAIRING_WIZCLICKTIMEOUT("pairing_wizclicktimeout"),
    PAIRING_LANDING_WIZCLICK3("pairing_landing_wizclick3"),
    PAIRING_SMART_PLUG_RTP_TIMEOUT("pairing_smart_plug_rtp_timeout"),
    PAIRING_WIFI_SWITCH_RTP_TIMEOUT("pairing_wifi_switch_rtp_timeout"),
    PAIRING_LANDING_WIZCLICK5("pairing_landing_wizclick5"),
    PAIRING_LANDING_AP("pairing_landing_ap"),
    PAIRING_LANDING_SEARCHINGLIGHTS("pairing_landing_searchinglights"),
    PAIRING_LANDING_NOLIGHTSFOUND("pairing_landing_nolightsfound"),
    PAIRING_AP_SHORTCUT("pairing_ap_shortcut"),
    CONTROL_LIGHT_WITH_SELECTOR("control_light_with_selector"),
    CONTROL_OFF_BUTTON("control_off_button"),
    CONTROL_ON_BUTTON("control_on_button"),
    CONTROL_RHYTHM_BUTTON("control_rhythm_button"),
    CONTROL_LONG_OFF_BUTTON("control_long_off_button"),
    CONTROL_LONG_ON_BUTTON("control_long_on_button"),
    CONTROL_LONG_RHYTHM_BUTTON("control_long_rhythm_button"),
    /**
     * The confirmation entries shorten the suffix to _confirm in eventName while the constant
     * keeps CONFIRMATION; the cancel counterparts below keep the same word in both.
     */
    CONTROL_SWITCH_OFF_ALL_LIGHTS_CONFIRMATION("control_switch_off_all_lights_confirm"),
    CONTROL_SWITCH_ON_ALL_LIGHTS_CONFIRMATION("control_switch_on_all_lights_confirm"),
    CONTROL_RHYTHM_ALL_LIGHTS_CONFIRMATION("control_rhythm_all_lights_confirm"),
    CONTROL_SWITCH_OFF_ALL_LIGHTS_CANCEL("control_switch_off_all_lights_cancel"),
    CONTROL_SWITCH_ON_ALL_LIGHTS_CANCEL("control_switch_on_all_lights_cancel"),
    CONTROL_RHYTHM_ALL_LIGHTS_CANCEL("control_rhythm_all_lights_cancel"),
    CONTROL_NIGHTLIGHT_BUTTON("control_nightlight_button"),
    ROOM_SETUP_DRAG_LIGHT("room_setup_drag_light"),
    LIGHT_SETUP_SETTINGS("light_setup_settings"),
    CONTROL_LIGHT_OPEN_SELECTOR("control_light_open_selector"),
    HOME_SETUP_ADD_ROOM_MAIN_SCREEN_CLICK("home_setup_add_room_main_screen_click"),
    CONTROL_OPEN_CUSTOM_WHITE_SLIDER("control_open_custom_white_slider"),
    CONTROL_SLIDE_CUSTOM_WHITE_SLIDER("control_slide_custom_white_slider"),
    CONTROL_SAVE_CUSTOM_WHITE("control_save_custom_white"),
    CONTROL_DELETE_CUSTOM_WHITE("control_delete_custom_white"),
    /**
     * Brightness, speed and slider events declare no payload, so the value the user picked is not
     * among the keys this enum lists for them.
     */
    CONTROL_CHANGE_BRIGHTNESS("control_change_brightness"),
    CONTROL_CHANGE_SPEED_DYNAMIC_MODES("control_change_speed_dynamic_modes"),
    CONTROL_SLIDE_CCT_SLIDER("control_slide_cct_slider"),
    ROOM_SETUP_CREATE_GROUP("room_setup_create_group"),
    ROOM_SETUP_OPEN_GROUP("room_setup_open_group"),
    ROOM_SETUP_EDIT_GROUP("room_setup_edit_group"),
    ROOM_SETUP_DELETE_GROUP("room_setup_delete_group"),
    CONTROL_CHANGE_ROOM("control_change_room"),
    APP_LAUNCH("app_launch"),
    /**
     * Entries prefixed PAIRING2 form a second pairing flow beside the PAIRING ones above, told
     * apart by the pairing2 prefix in eventName; nothing in the enum checks eventName for
     * uniqueness, so a new entry needs a string not already used.
     */
    PAIRING2_MAIN_ADD("pairing2_main_add"),
    PAIRING2_MAIN_ADD_EMPTYROOM("pairing2_main_add_emptyroom"),
    PAIRING2_TYPE_LIGHT("pairing2_type_light"),
    PAIRING2_TYPE_SMARTPLUG("pairing2_type_smartplug"),
    PAIRING2_TYPE_SWITCH("pairing2_type_switch"),
    PAIRING2_TYPE_REMOTE("pairing2_type_remote"),
    PAIRING2_TYPE_MOTIONSENSOR("pairing2_type_motionsensor"),
    PAIRING2_TYPE_RETROCONNECTOR("pairing2_type_retroconnector"),
    PAIRING2_TYPE_FAN("pairing2_type_fan"),
    PAIRING2_TYPE_WALL_PANEL("pairing2_type_wallpanel"),
    PAIRING2_TYPE_CANCEL("pairing2_type_cancel"),
    PAIRING2_LIGHT_WIFICRED_BACK("pairing2_light_wificred_back"),
    PAIRING2_LIGHT_WIFICRED_CONTINUE("pairing2_light_wificred_continue"),
    PAIRING2_LIGHT_WIFICRED_FAQ("pairing2_light_wificred_faq"),
    PAIRING2_LIGHT_METHOD_SMARTCONFIG("pairing2_light_method_smartconfig"),
    PAIRING2_LIGHT_METHOD_AP("pairing2_light_method_ap"),
    PAIRING2_LIGHT_METHOD_BACK("pairing2_light_method_back"),
    PAIRING2_LIGHT_RTP_START("pairing2_light_rtp_start"),
    PAIRING2_LIGHT_RTP_AP("pairing2_light_rtp_ap"),
    PAIRING2_LIGHT_RTP_BACK("pairing2_light_rtp_back"),
    PAIRING2_LIGHT_RTPSCAN_CANCEL("pairing2_light_rtpscan_cancel"),
    PAIRING2_LIGHT_RTPSCAN_TIMEOUT("pairing2_light_rtpscan_timeout"),
    /**
     * Each pairing2 scan stage (rtpscan, wizc3scan, wizc5scan) reports a local find with MEAN and
     * MAC and a registration with MAC, HOME_ID, MODEL_ID and RSSI, the same shapes as the first
     * flow minus PHASE.
     */
    PAIRING2_LIGHT_RTPSCAN_FOUNDLOCAL("pairing2_light_rtpscan_foundlocal", listOf(PayloadKey.MEAN, PayloadKey.MAC)),
    PAIRING2_LIGHT_RTPSCAN_REGISTERED("pairing2_light_rtpscan_registered", listOf(PayloadKey.MAC, PayloadKey.HOME_ID, PayloadKey.MODEL_ID,
        PayloadKey.RSSI)),
    PAIRING2_LIGHT_RTPFAIL_CANCEL("pairing2_light_rtpfail_cancel"),
    /**
     * An RTP failure has cancel, WIZC3 and WIZC5 exits; the WIZC3 and WIZC5 branches below each
     * get their own scan, fail, troubleshoot and support events.
     */
    PAIRING2_LIGHT_RTPFAIL_WIZC3("pairing2_light_rtpfail_wizc3"),
    PAIRING2_LIGHT_RTPFAIL_WIZC5("pairing2_light_rtpfail_wizc5"),
    PAIRING2_LIGHT_WIZC3SCAN_CANCEL("pairing2_light_wizc3scan_cancel"),
    PAIRING2_LIGHT_WIZC3SCAN_TIMEOUT("pairing2_light_wizc3scan_timeout"),
    PAIRING2_LIGHT_WIZC3SCAN_FOUNDLOCAL("pairing2_light_wizc3scan_foundlocal", listOf(PayloadKey.MEAN, PayloadKey.MAC)),
    PAIRING2_LIGHT_WIZC3SCAN_REGISTERED("pairing2_light_wizc3scan_registered", listOf(PayloadKey.MAC, PayloadKey.HOME_ID, PayloadKey.MODEL_ID,
        PayloadKey.RSSI)),
    PAIRING2_LIGHT_WIZC3FAIL_CANCEL("pairing2_light_wizc3fail_cancel"),
    PAIRING2_LIGHT_WIZC3FAIL_AP("pairing2_light_wizc3fail_ap"),
    PAIRING2_LIGHT_WIZC3FAIL_BLINKING("pairing2_light_wicz3fail_blinking"),
    PAIRING2_LIGHT_WIZC3FAIL_TROUBLESHOOT("pairing2_light_wizc3fail_troubleshoot"),
    PAIRING2_LIGHT_WIZC3FAIL_SUPPORT("pairing2_light_wizc3fail_support"),
    PAIRING2_LIGHT_WIZC5_BACK("pairing2_light_wizc5_back"),
    PAIRING2_LIGHT_WIZC5_PULSING("pairing2_light_wizc5_pulsing"),
    PAIRING2_LIGHT_WIZC5_HELP("pairing2_light_wizc5_help"),
    PAIRING2_LIGHT_WIZC5SCAN_CANCEL("pairing2_light_wizc5scan_cancel"),
    PAIRING2_LIGHT_WIZC5SCAN_TIMEOUT("pairing2_light_wizc5scan_timeout"),
    PAIRING2_LIGHT_WIZC5SCAN_FOUNDLOCAL("pairing2_light_wizc5scan_foundlocal", listOf(PayloadKey.MEAN, PayloadKey.MAC)),
    PAIRING2_LIGHT_WIZC5SCAN_REGISTERED("pairing2_light_wizc5scan_registered", listOf(PayloadKey.MAC, PayloadKey.HOME_ID, PayloadKey.MODEL_ID,
        PayloadKey.RSSI)),
    PAIRING2_LIGHT_WIZC5FAIL_CANCEL("pairing2_light_wizc5fail_cancel"),
    PAIRING2_LIGHT_WIZC5FAIL_AP("pairing2_light_wizc5fail_ap"),
    PAIRING2_LIGHT_WIZC5FAIL_BLINKING("pairing2_light_wicz5fail_blinking"),
    PAIRING2_LIGHT_WIZC5FAIL_TROUBLESHOOT("pairing2_light_wizc5fail_troubleshoot"),
    PAIRING2_LIGHT_WIZC5FAIL_SUPPORT("pairing2_light_wizc5fail_support"),
    PAIRING2_LIGHT_APSHORTCUT_BACK("pairing2_light_apshortcut_back"),
    PAIRING2_LIGHT_APSHORTCUT_SUCCESS("pairing2_light_apshortcut_success"),
    PAIRING2_LIGHT_APFALLBACK_BACK("pairing2_light_apfallback_back"),
    PAIRING2_LIGHT_APFALLBACK_SUCCESS("pairing2_light_apfallback_success"),
    PAIRING2_LIGHT_AP_BACK("pairing2_light_ap_back"),
    PAIRING2_LIGHT_AP_SUCCESS("pairing2_light_ap_success"),
    /**
     * The three network diagnosis entries repeat one six-key list of ND_FAIL flags; each listOf
     * call builds its own list, so editing one entry's keys leaves the other two unchanged.
     */
    PAIRING2_NETWORK_DIAGNOSIS_FAILED("pairing2_network_diagnosis_failed", listOf(PayloadKey.ND_FAIL_CONNECTIVITY, PayloadKey.ND_FAIL_MQTT,
        PayloadKey.ND_FAIL_NTP, PayloadKey.ND_FAIL_API, PayloadKey.ND_FAIL_WEBSOCKET, PayloadKey.ND_FAIL_UDP)),
    PAIRING2_NETWORK_DIAGNOSIS_BACK("pairing2_network_diagnosis_back", listOf(PayloadKey.ND_FAIL_CONNECTIVITY, PayloadKey.ND_FAIL_MQTT,
        PayloadKey.ND_FAIL_NTP, PayloadKey.ND_FAIL_API, PayloadKey.ND_FAIL_WEBSOCKET, PayloadKey.ND_FAIL_UDP)),
    PAIRING2_NETWORK_DIAGNOSIS_CONTINUE("pairing2_network_diagnosis_continue", listOf(PayloadKey.ND_FAIL_CONNECTIVITY, PayloadKey.ND_FAIL_MQTT,
        PayloadKey.ND_FAIL_NTP, PayloadKey.ND_FAIL_API, PayloadKey.ND_FAIL_WEBSOCKET, PayloadKey.ND_FAIL_UDP)),
    // notifications
    SETTING_OPEN_NOTIFICATION_CENTER("setting_open_notification_center"),
    /**
     * Popup events carry the notification's type and read status but no ID, unlike the list-click
     * and shown events below, which add NOTIFICATION_ID.
     */
    NOTIFICATION_POPUP_SHOWN("notification_popup_shown", listOf(PayloadKey.NOTIFICATION_TYPE, PayloadKey.NOTIFICATION_READ_STATUS)),
    NOTIFICATION_POPUP_CLICK_DETAILS("notification_popup_click_details", listOf(PayloadKey.NOTIFICATION_TYPE, PayloadKey.NOTIFICATION_READ_STATUS)),
    NOTIFICATION_POPUP_CLICK_DISMISS("notification_popup_click_dismiss", listOf(PayloadKey.NOTIFICATION_TYPE, PayloadKey.NOTIFICATION_READ_STATUS)),
    /**
     * The list-shown event reports aggregate counts of read and unread notifications rather than
     * keys about a single notification.
     */
    NOTIFICATION_LIST_SHOWN("notification_list_shown", listOf(PayloadKey.NUMBER_OF_READ_NOTIFICATIONS, PayloadKey.NUMBER_OF_UNREAD_NOTIFICATIONS)),
    NOTIFICATION_LIST_CLICK_NOTIFICATION("notification_list_click_notification", listOf(PayloadKey.NOTIFICATION_ID, PayloadKey.NOTIFICATION_TYPE,
        PayloadKey.NOTIFICATION_READ_STATUS)),
    /**
     * Only NOTIFICATION_SHOWN carries HAVE_LINK; NOTIFICATION_CLICK_LINK then reports ID and type
     * without read status.
     */
    NOTIFICATION_SHOWN("notification_shown", listOf(PayloadKey.NOTIFICATION_ID, PayloadKey.NOTIFICATION_TYPE, PayloadKey.NOTIFICATION_READ_STATUS,
        PayloadKey.HAVE_LINK)),
    NOTIFICATION_CLICK_LINK("notification_click_link", listOf(PayloadKey.NOTIFICATION_ID, PayloadKey.NOTIFICATION_TYPE)),
    // bluetooth
    BLE_POP_UP("ble_pop_up"),
    /**
     * Bluetooth entries mirror the pairing2 scan shapes: BLE_SCAN_FOUNDLOCAL and
     * BLE_SCAN_REGISTERED use the same key lists as the rtpscan pair.
     */
    BLE_POP_UP_CLICK("ble_pop_up_click"),
    BLE_WIFICRED_CANCEL("ble_wificred_cancel"),
    BLE_WIFICRED_CONTINUE("ble_wificred_continue"),
    BLE_WIFICRED_FAQ("ble_wificred_faq"),
    BLE_SCAN_BACK("ble_scan_back"),
    BLE_SCAN_TIMEOUT("ble_scan_timeout"),
    BLE_SCAN_FOUNDLOCAL("ble_scan_foundlocal", listOf(PayloadKey.MEAN, PayloadKey.MAC)),
    BLE_SCAN_REGISTERED("ble_scan_registered", listOf(PayloadKey.MAC, PayloadKey.HOME_ID, PayloadKey.MODEL_ID, PayloadKey.RSSI)),
    /**
     * The three failure exits (retry, other pairing, cancel) declare no payload, so they carry
     * only their names.
     */
    BLE_FAIL_RETRY("ble_fail_retry"),
    BLE_FAIL_OTHER_PAIRING("ble_fail_other_pairing"),
    BLE_FAIL_CANCEL("ble_fail_cancel"),
    // rate our app flow
    RATE_OUR_APP_1ST_PAGE("rate_our_app_1st_page", listOf(PayloadKey.MODULO, PayloadKey.PILOT_COUNTER)),
    /**
     * The first-page event and both click events carry MODULO and PILOT_COUNTER; the two click
     * events add CLICK_VALUE on top.
     */
    RATE_OUR_APP_1ST_PAGE_CLICK("rate_our_app_1st_page_click", listOf(PayloadKey.MODULO, PayloadKey.PILOT_COUNTER, PayloadKey.CLICK_VALUE)),
    RATE_OUR_APP_NO_PAGE_CLICK("rate_our_app_no_page_click", listOf(PayloadKey.MODULO, PayloadKey.PILOT_COUNTER, PayloadKey.CLICK_VALUE)),
    /**
     * Last constant, with no trailing comma or semicolon; adding properties or functions to the
     * enum body would need a semicolon after the final entry, and inserting a constant anywhere
     * shifts the ordinal of every constant after it.
     */
    RATE_OUR_APP_EMAIL_CLIENT_ERROR("rate_our_app_email_client_error")
}
