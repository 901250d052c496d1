/*
 * Fixed set of payload keys. Each constant carries the literal string used as the map key when
 * addPayload(PayloadKey, String) forwards key.key.
 */
package com.draratra.wiz.analytic.data

/**
 * Keys of the payload sent with an analytic event
 */
enum class PayloadKey(val key: String) {
    PHASE("phase"),
    SCREEN("screen"),
    TYPE("type"),
    FROM("from"),
    ICON_ID("icon_id"),
    MEAN("mean"),
    MAC("mac"),
    FW_VERSION("fw_version"),
    HOME_ID("home_id"),
    MODULE_NAME("module_name"),
    MODEL_ID("model_id"),
    RSSI("rssi"),
    ERROR("error"),
    BT_STATUS("bt_status"),
    LIGHTMODE("lightmode"),
    NB_OF_LIGHTS_OR_GROUP("nb_of_lights_or_group"),
    VALUE_TO("value_to"),
    CUSTOM_COLOR_TEMP("custom_color_temp"),
    ACTION("action"),
    NEW_ROOM("new_room"),
    LIGHTS_IN_GROUP_BEFORE_ACTION("lights_in_group_before_action"),
    ROOM("room"),
    NB_OF_PHASES("nb_of_phases"),
    ROLE("role"),
    ND_FAIL_CONNECTIVITY("nd_fail_connectivity"),
    ND_FAIL_MQTT("nd_fail_mqtt"),
    ND_FAIL_NTP("nd_fail_ntp"),
    ND_FAIL_API("nd_fail_api"),
    ND_FAIL_WEBSOCKET("nd_fail_websocket"),
    ND_FAIL_UDP("nd_fail_udp"),
    /**
     * Unlike the snake_case keys above, these notification keys contain spaces, so receivers get
     * strings such as "notification id" verbatim.
     */
    NOTIFICATION_ID("notification id"),
    NOTIFICATION_TYPE("notification type"),
    NOTIFICATION_READ_STATUS("notification read status"),
    NUMBER_OF_READ_NOTIFICATIONS("number of read notifications"),
    NUMBER_OF_UNREAD_NOTIFICATIONS("number of unread notifications"),
    HAVE_LINK("have_link"),
    MODULO("modulo"),
    PILOT_COUNTER("pilot_counter"),
    /**
     * A new constant needs a string that no other constant uses, since two keys with the same
     * string would overwrite each other in the payload map.
     */
    CLICK_VALUE("click_value")
}
