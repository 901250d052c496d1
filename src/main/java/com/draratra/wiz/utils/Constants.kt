/*
 * Gathers the app's fixed values into one tree of nested singleton objects, grouped by concern:
 * status codes with their message resources, UDP ports and retry counts for lights, click delays,
 * fade and pulse ranges, preference keys, notification IDs, test data and default rhythm points.
 * Callers reach each value by its full path, such as Constants.ESP8266.COMMAND_RETRY, and most
 * values are const, so they are inlined where used. There is little logic:
 * WizStatusCode.findByCode turns a numeric code into its enum entry, and TIMEZONE.TZ reads the
 * default time zone on each access.
 */
package com.draratra.wiz.utils

import com.draratra.wiz.R
import com.draratra.wiz.communication.connectivity.CommunicationMode
import com.draratra.wiz.data.enums.types.StaticScene
import java.util.TimeZone

object Constants {

    /**
     * Evaluated once, when the Constants object is first initialized, and resolves to the simple
     * class name Constants.
     */
    private val TAG = Constants::class.java.simpleName
    const val TAG_LOG_APPLICATION = "XXXXXX - WiZLight"
    const val ADDED_TO_CLIPBOARD = "Added to clipboard"

    object BUILD {
        const val FLAVOR_REGION_INTERNATIONAL = "international"
        const val FLAVOR_REGION_CHINA = "china"
    }

    /**
     * Status codes with their message resource.
     * Unknown codes map to ERROR_UNKNOWN through findByCode.
     */
    enum class WizStatusCode(
        var statusCode: Int, var statusMessageId: Int
    ) {
        /**
         * The only entry that is not an error; no other entry uses 2001, so findByCode returns it
         * only for that exact code.
         */
        SUCCESS_RESOURCE_CREATED(2001, R.string.Rest_Error_400),

        /**
         * Code 0 has its own entry and is also what findByCode returns for any code it does not
         * know. So findByCode(0) and findByCode(500) both yield ERROR_UNKNOWN, and the result
         * alone cannot tell the two cases apart.
         */
        ERROR_UNKNOWN(0, R.string.Rest_Error_400),
        ERROR_ON_FAILURE(1, R.string.Rest_Error_400),
        ERROR_NO_CONTROLLER(2, R.string.Rest_Error_400),
        ERROR_NOT_IMPLEMENTED(3, R.string.Rest_Error_400),
        ERROR_UNKNOWN_USERPROFILE(4, R.string.Rest_Error_400),
        /**
         * The 99xx codes sit apart from 0 to 4 above and from the 1001 to 1026 range below, which
         * keeps the local communication failures in their own block.
         */
        ERROR_COM_NOT_WORKED(9901, R.string.Rest_Error_400),
        ERROR_UDP_SEND(9911, R.string.Rest_Error_400),
        ERROR_UDP_RECEIVE(9950, R.string.Rest_Error_400),

        /**
         * Codes from here run from 1001 to 1026 without gaps. Keep every code unique: findByCode
         * returns the first matching entry in declaration order, so a later duplicate could never
         * be returned.
         */
        ERROR_RESOURCE_ALREADY_EXISTS(1001, R.string.Rest_Error_400),
        ERROR_BAD_REQUEST(1002, R.string.Rest_Error_400),
        ERROR_DB(1003, R.string.Rest_Error_400),
        ERROR_FORBIDDEN(1004, R.string.Rest_Error_400),
        ERROR_INVALID_REQUEST(1005, R.string.Rest_Error_400),
        ERROR_RESOURCE_NOT_FOUND(1006, R.string.Rest_Error_400),
        ERROR_SERVER(1007, R.string.Rest_Error_400),
        ERROR_UNAUTHORIZED(1008, R.string.Rest_Error_400),

        ERROR_NOT_ALLOWED_TO_RETRIEVE(1009, R.string.Rest_Error_400),
        ERROR_NOT_ALLOWED_TO_UPDATE(1010, R.string.Rest_Error_400),
        ERROR_NOT_ALLOWED_TO_DELETE(1011, R.string.Rest_Error_400),
        ERROR_NOT_ALLOWED_TO_JOIN(1012, R.string.Rest_Error_400),
        ERROR_BAD_USER_PASSWORD(1013, R.string.Rest_Error_400),
        ERROR_INVALID_FORM_DATA(1014, R.string.Rest_Error_400),
        ERROR_OCCUPANT_NOT_REGISTERED(1015, R.string.Rest_Error_400),
        ERROR_OCCUPANT_CANNOT_BE_OWNER(1016, R.string.Rest_Error_400),
        ERROR_OCCUPANT_ALREADY_REGISTERED(1017, R.string.Rest_Error_400),
        ERROR_NOT_ALLOWED_DELETE_OCCUPANT(1018, R.string.Rest_Error_400),
        ERROR_INVALID_FORM_JSON(1019, R.string.Rest_Error_400),
        ERROR_LIGHT_ALREADY_EXIST(1020, R.string.Rest_Error_400),
        ERROR_LIGHT_NOT_ASSOCIATED_TO_GROUP(1021, R.string.Rest_Error_400),
        ERROR_USER_EMAIL_ALREADY_REGISTERED(1022, R.string.Rest_Error_400),

        /**
         * Invalid Content-Type
         */
        ERROR_INVALID_CONTENT_TYPE(1023, R.string.Rest_Error_400),

        /**
         * File not uploaded
         */
        ERROR_FILE_NOT_UPLOADED(1024, R.string.Rest_Error_400),

        /**
         * File not attached
         */
        ERROR_FILE_NOT_ATTACHED(1025, R.string.Rest_Error_400),

        /**
         * Impossible to use the scene id
         */
        ERROR_IMPOSSIBLE_TO_USE_SCENE_ID(1026, R.string.Rest_Error_400);


        companion object {
            /**
             * Walks values() in declaration order and returns the first entry whose statusCode
             * equals the argument, or ERROR_UNKNOWN if none does; it never returns null or throws.
             * values() builds a new array on each call, so every lookup is a linear scan over all
             * entries. Because statusCode is a var, reassigning it on an entry changes what this
             * lookup finds. Example: 1006 gives ERROR_RESOURCE_NOT_FOUND, while 404 gives
             * ERROR_UNKNOWN.
             */
            fun findByCode(statusCode: Int): WizStatusCode {
                for (code in values()) {
                    if (code.statusCode == statusCode) {
                        return code
                    }
                }
                return ERROR_UNKNOWN
            }
        }
    }

    /**
     * Keys for extras handed between screens. Sender and receiver must use the same constant,
     * since a misspelt key simply finds no value.
     */
    object INTENT_KEYS {
        const val PAIRING_INFO = "pairing_info"
        const val AP_PAIRING_SOURCE = "ap_pairing_source"
    }

    /**
     * The device type strings are compared exactly, so case matters, as in wifiSwitch.
     */
    object AP_PAIRING {
        //Device type
        const val DEVICE_TYPE_LIGHT = "light"
        const val DEVICE_TYPE_WIFI_SWITCH = "wifiSwitch"
        const val DEVICE_TYPE_PLUG = "plug"
        const val DEVICE_TYPE_FAN = "fan"

        //SSID start with
        const val DEVICE_AP_PREFIX = "WiZConfig"
    }

    object PILOTING {
        const val ORIGIN_UDP = "andr"
        /**
         * Fallback temperature bounds from 2700 to 6500, a span of 3800; the midpoint between them
         * is 4600.
         */
        const val DEFAULT_TEMP_MAX = 6500       //hard-coded values
        const val DEFAULT_TEMP_MIN = 2700
    }

    object URL {
        const val WIZ_HOME_PAGE = "https://www.lighting-home.example"
    }

    object DEBUG {
        /**
         * Both USE_ flags are const false, so branches guarded by them are settled at compile
         * time. Each FORCED_ mode pairs with the USE_ flag just above it.
         */
        const val USE_FORCED_PILOT_MODE = false
        /**
         * A plain val rather than const, because an enum value cannot be a compile-time constant.
         */
        val FORCED_PILOT_MODE = CommunicationMode.UDP

        const val USE_FORCED_CONFIG_MODE = false
        val FORCED_CONFIG_MODE = CommunicationMode.UDP

        const val USE_LAN_PUSH_NOTIFS = true

        const val USE_WEB_PUSH_NOTIFS = true
    }

    object ESP8266 {
        /*
         * ESP Related
         */
        const val DEFAULT_LIGHT_CONTROL_PORT = 38899

        /**
         * Broadcast and ack use the same port as control, 38899. Only the broadcast listening port
         * differs, one higher at 38900.
         */
        const val DEFAULT_LIGHT_BROADCAST_PORT = 38899

        const val DEFAULT_LIGHT_BROADCAST_LISTENING_PORT = 38900

        const val DEFAULT_LIGHT_ACK_PORT = 38899

        /**
         * Discovery uses its own port, well away from the 38899 and 38900 pair.
         */
        const val DEFAULT_DISCOVERY_PORT = 49999

        /**
         * Heartbeat resend threshold, in milliseconds
         */
        const val HEARTBEAT_RESEND_THRESHOLD = 30 * 1000

        /**
         * Retry count for ordinary commands, ten times the REGISTRATION_COMMAND_RETRY of 1 below.
         */
        const val COMMAND_RETRY = 10

        const val REGISTRATION_COMMAND_RETRY = 1
    }

    /**
     * Debounce time between two click on button (click throttle).
     */
    object DEBOUNCE {
        /**
         * Button clicking delay time
         */
        const val BTN_DEBOUNCE_DELAY = 200L
    }

    /**
     * Throttling time, each will block clicks for x ms after one fires
     */
    object THROTTLE {
        /**
         * The delays rise from 100 ms through 300 and 400 ms to 5000 ms for integration. All are
         * Long, so they pass straight to APIs that take millisecond Longs.
         */
        const val THROTTLE_DELAY = 100L

        const val BTN_THROTTLE_DELAY = 300L

        const val BTN_THROTTLE_DELAY_LONG = 400L

        const val BTN_THROTTLE_INTEGRATION = 5000L

        /**
         * Sits between the button delays and the integration delay, at 1000 ms.
         */
        const val BTN_CUSTOM_STEPPER = 1000L

        /**
         * On/Off, Brightness & Temperature piloting use interval K
         */
        const val PILOTING_COMMAND_DEBOUNCE_INTERVAL = 200L
    }

    object LIGHT_PULSE {
        /**
         * The pulse deltas come in symmetric pairs of equal size and opposite sign, 30 and -30,
         * and 4 and -4, so a change to one side needs the same change on the other.
         */
        const val DIMMING_THRESHOLD = 50

        const val DELTA_POSITIVE = 30
        const val DELTA_NEGATIVE = -30
        const val DELTA_FACTOR_POSITIVE = 4
        const val DELTA_FACTOR_NEGATIVE = -4

        const val DURATION = 300
    }

    object FADE {
        const val MIN_VALUE = 0
        /**
         * 600000 ms is ten minutes, the upper end of a fade range that starts at MIN_VALUE 0.
         */
        const val MAX_VALUE = 600000                // For Milliseconds
        /**
         * Up to this 10000 ms limit, steps of STEP_QUARTER (250 ms) give 40 positions. From there
         * to MAX_VALUE, steps of STEP_FULL (1000 ms) give 590 more.
         */
        const val MAX_VALUE_FOR_STEP_QUARTER = 10000 // Limit for Milliseconds to 10s using 0.25 step
        const val STEP_QUARTER = 250
        const val STEP_FULL = 1000
        /**
         * Two decimals, so 0.25 prints as 0.25 and 1.5 prints as 1.50.
         */
        const val FLOAT_FORMAT = "%.2f"
        /**
         * 630 equals the step count worked out above: 40 quarter steps plus 590 full steps.
         */
        const val LAST = 630
        const val FADE_CHANGE_OFFSET = 30
    }

    object ROOM {
        /**
         * A negative sentinel meaning no room, so it stays apart from any ID of zero or above.
         * NO_HOME_ID below uses the same value.
         */
        const val NO_ROOM_ID = -1
    }

    object HOME {
        const val NO_HOME_ID = -1
    }

    object ACCESSORY {
        const val MAXIMUM_ALLOWED_ACCESSORY = 10
        const val ACCESSORY_NAME_MAXIMUM_LENGTH = 64
    }

    object REQUEST_CODES {
        /**
         * Only its uniqueness among the app's own request codes matters. The 1001 also used in
         * NOTIFICATION and WizStatusCode belongs to separate ID spaces.
         */
        const val CHECK_LOCATION_SETTINGS = 1001
    }

    object SharedPrefs {
        /**
         * A stored value is found only under the same file name and key, so renaming this file or
         * any key below leaves earlier values unread.
         */
        const val FILE_NAME = "shared.prefs"

        object SPECIAL_VALUES {
            /**
             * Both values are negative, so they never clash with a real selection of zero or
             * above.
             */
            const val SELECT_ALL = -1
            const val SELECT_NONE = -2
        }

        /**
         * Any key or pair of key ID/Value should go there.
         */
        object KEY {
            /**
             * What gets stored is the string value, not the constant name. The strings here differ
             * in style, some upper case and some lower, and each must stay exactly as written for
             * existing data to be read back.
             */
            const val ACCOUNT_USERNAME = "account_username"

            // First time user open the app
            const val IS_FIRST_EXECUTION = "first_time"

            // Version of app to know if it was updated
            const val LAST_VERSION_CODE = "last_version_code"

            // Entity selection in rooms
            const val ROOM_ENTITY_SELECTION = "ROOM_ENTITY_SELECTION"

            // Accept the term of use
            const val LAST_TERM_OF_USE_ACKNOWLEDGE = "last_term_of_use_acknowledge"

            // Version of last term of use accepted
            const val LAST_TERM_OF_USE_VERSION = "last_term_of_use_version"

            // Remember the fragment for menu item
            const val LAST_FRAGMENT_SHOWN = "last_fragment_shown"

            // Indicate the last room displayed for pairing purpose.
            const val LAST_ROOM_DISPLAYED = "last_room_displayed"

            // Indicate the last room displayed on the fragment.
            const val LAST_ROOM_POSITION = "last_room_position"

            // Indicate if we need to automatically route to a specific room from the pairing.
            const val ROOM_TO_PAIR = "room_to_pair"

            // Did tap on rooms tab
            const val ROOM_TAB_DID_TAP = "room_tab_did_tap"

            // Key of Current User ID (user ID)
            const val CURRENT_USER_ID = "current_user_id"

            // Key of Current User token (OAuth)
            const val CURRENT_USER_TOKEN = "current_user_token"

            const val CURRENT_USER_REFRESH_TOKEN = "current_user_refresh_token"

            // Key of Current User token type (OAuth)
            const val CURRENT_USER_TOKEN_TYPE = "current_token_type"

            // Key of Current User token expires in (OAuth)
            const val CURRENT_USER_EXPIRES_IN = "current_expires_in"

            // Key of Current User profile (Object)
            const val CURRENT_USER_PROFILE = "current_user_profile"

            /* App <-TO-> Widgets communication */
            const val APP_WIDGET_ID_PREFIX = "appWidgetInfo_"
            /**
             * These prefixes get an identifier appended, so appWidgetLastOn_ plus an identifier
             * forms a distinct key for each widget.
             */
            const val APP_WIDGET_LAST_ON_PREFIX = "appWidgetLastOn_"
            const val APP_WIDGET_LAST_OFF_PREFIX = "appWidgetLastOff_"
            /* App <-TO-> Widgets communication */

            const val LOCAL_ICONS_ASSET_HAS_BEEN_UNZIPPED = "local_icons_asset_has_been_unzipped"

            // SAVED_ENV
            const val SAVED_ENV = "SAVED_ENV"

            const val AUTO_HOME_SWITCH = "AUTO_HOME_SWITCH"

            const val HAS_VIEWED_RHYTHMS_ONBOARDING = "has_viewed_rhythm_onboarding"

            const val IS_WIFI_PAIRING = "IS_WIFI_PAIRING"
            const val IS_BLE_PAIRING = "IS_BLE_PAIRING"

            // FOR LOCATION
            const val IS_FIRST_TIME_ASKING_FOR_COARSE_LOCATION_PERMISSION = "IS_FIRST_TIME_ASKING_FOR_COARSE_LOCATION_PERMISSION"
            /**
             * Code that still reads the old key compiles, but each use is flagged with a
             * deprecation warning.
             */
            @Deprecated("only for app version before 608")
            const val BLE_SHORTCUT_LOCATION_PERMISSION_HAS_SHOWN = "BLE_SHORTCUT_LOCATION_PERMISSION_HAS_SHOWN"
            const val LOCATION_REQUESTED_BLE_SHORTCUT_DENIED = "LOCATION_REQUESTED_BLE_SHORTCUT_DENIED"
            const val COARSE_LOCATION_REQUESTED_BY_BLE_BUT_DENIED = "COARSE_LOCATION_REQUESTED_BY_BLE_BUT_DENIED"

            const val LAST_SUGGEST_UPDATE_DIALOG_DISPLAY_TIME = "last_suggest_update_dialog_display_time"
            const val LAST_VIDEO_TUTORIAL_VERSION = "last_video_tutorial_version"

            //////////////////////////////////////////////////////////////////////////////////////
            //////////// NOTIFICATIONS AND WIDGETS
            //////////////////////////////////////////////////////////////////////////////////////

            const val MOMENTS_UPDATED_TO_CLOUD = "MOMENTS_UPDATED_TO_CLOUD"

            // Location/HomeId where the user is
            const val LAST_CURRENT_HOME_ID = "last_current_home_id"

            //////////////////////////////////////////////////////////////////////////////////////
            //////////// Rate us
            //////////////////////////////////////////////////////////////////////////////////////
            const val RATE_US_PILOTING_COUNT = "rate_us_piloting_count"
            /**
             * The count and its threshold are kept under separate keys, so the threshold can be
             * read back alongside the running count.
             */
            const val RATE_US_PILOTING_COUNT_THRESHOLD = "rate_us_piloting_count_threshold"
            const val RATE_US_LAST_POP_UP_TIMESTAMP = "rate_us_last_pop_up_timestamp"
            const val RATE_US_NEVER_SHOW_AGAIN = "rate_us_never_show_again"

            //////////////////////////////////////////////////////////////////////////////////////
            //////////// Developer options
            //////////////////////////////////////////////////////////////////////////////////////
            const val DEVELOPER_OPTIONS_ENABLED = "DEVELOPER_OPTIONS_ENABLED"
            const val DEVELOPER_OPTIONS_SKIP_RTP_SEARCH_LIGHT = "developer_option_skip_rtp_search_light"
            const val DEVELOPER_OPTIONS_SKIP_WIZ_CLICK_SEARCH_LIGHT = "developer_option_skip_wiz_click_search_light"
            const val DEVELOPER_OPTIONS_FAKE_LAMPS = "developer_option_fake_lamps"
            const val DEVELOPER_OPTIONS_ENABLE_FAKE_ACCESSORY = "developer_options_enable_fake_accessory"
            const val DEVELOPER_OPTIONS_MULTIPCAST_SDK_ENABLED = "multicast_sdk_enabled"
            const val DEVELOPER_OPTIONS_IS_SKIP_RATE_US_SUBSET = "skip_rate_us_subset"
            const val DEVELOPER_OPTIONS_SEND_CAPTCHA_TOKEN = "send_captcha_token"
            const val DEVELOPER_OPTIONS_NEW_BLE_PAIRING_ENABLED = "new_ble_pairing_enabled"
            const val DEVELOPER_OPTIONS_SKIP_NETWORK_DIAGNOSTIC_ENABLED = "skip_network_diagnostic_enabled"
            const val DEVELOPER_OPTIONS_ENABLE_ALWAYS_CREATE_LIGHT_FAIL = "developer_options_enable_always_create_light_fail"
            /**
             * These three key strings contain spaces and mixed case; they are still matched
             * exactly as written.
             */
            const val DEVELOPER_OPTIONS_GET_WIIF_SSID_ALWAYS_EMPTY = "Get Wifi SSID always empty"
            const val DEVELOPER_OPTIONS_OLD_REALM_MODEL = "old realm model"
            const val DEVELOPER_OPTIONS_ENABLE_FAKE_LIGHT_DUPLICATED = "Fake light with duplication"

            // Rate us subset
            const val RATE_US_SUBSET = "rate_us_subset"

            //////////////////////////////////////////////////////////////////////////////////////
            //////////// Others
            //////////////////////////////////////////////////////////////////////////////////////

            const val CREDENTIAL_VERSION = "CREDENTIAL_VERSION"

            // This is used to contain the data version of the serialized light models,
            // so that we know when to reupdate the local models
            const val DATA_VERSION = "DATA_VERSION"

            const val HELPSHIFT_MIGRATION_DATE = "helpshift_migration_date"

            // Random MAC address
            const val RANDOM_MAC_ADDRESS = "random_mac_address"

            // Last update date of the light models
            const val LIGHT_MODEL_LAST_UPDATE_DATE = "light_model_last_update_date"

            //WiFi SSID
            const val SAVE_WIFI_SERIALIZED_HASHMAP = "SAVE_WIFI_SERIALIZED_HASHMAP"
            const val HIDDEN_SSID = "HIDDEN_SSID"

            // is just launch the app from splash
            const val IS_JUST_LAUNCH_FROM_SPLASH = "is_just_launch_from_splash"
        }
    }

    object TIMEZONE {
        /**
         * A computed getter, not a stored value. Each read calls TimeZone.getDefault() again, so a
         * change to the default zone shows up on the next read, as an ID such as Europe/Paris.
         */
        val TZ: String
            get() = TimeZone.getDefault().id
    }

    object DATETIME {
        /**
         * In this pattern the quoted T appears literally between date and time, and the single Z
         * writes the offset as +0200, with no colon.
         */
        const val FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }

    object TIMEOUTS {
        /**
         * How long to wait before reverting the light to its previous state, in milliseconds.
         */
        const val TIMEOUT_BEFORE_REVERTING_LIGHT_TO_PREVIOUS_STATE = 7000L
    }

    object GOOGLE_SIGN_IN {
        const val SCOPE_GOOGLE_EMAIL = "oauth2:https://www.googleapis.com/auth/userinfo.email"
    }

    object OPACITY {
        /**
         * Full opacity, nothing special happening.
         */
        const val FULL = 1F

        /**
         * Semi transparency
         */
        const val SEMI = 0.3F
    }

    object DEEPLINKING {
        /**
         * Ends with a slash, so a code can be appended directly to form the full link.
         */
        const val URL_PREFIX = "https://invite.deeplink.example/"
    }

    object VALIDATION {
        /**
         * Four groups of four upper-case letters or digits joined by hyphens, 19 characters in
         * all, such as AB12-CD34-EF56-GH78; lower case fails. The \$ escapes the dollar sign so
         * Kotlin does not read it as a string template.
         */
        const val INVITATION_CODE_V1 = "^[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}\$"
        /**
         * Six upper-case letters or digits with no separator, such as A1B2C3. The lengths differ,
         * 19 against 6, so no code can match both patterns.
         */
        const val INVITATION_CODE_V2 = "^[A-Z0-9]{6}\$"
    }

    object TESTING {
        const val TESTING_UI_DELAY = 6000
        const val FAKE_LAMP_SKIP_SEC_BEFORE_THE_FIRST_LIGHT_FOUND = 5
        /**
         * TEST_MAC_ADDRESS holds 21 entries, one more than this count, so indices 0 to 19 stay
         * within it.
         */
        const val FAKE_LAMP_COUNT = 20
        /**
         * Twelve hex digits without separators, counting up in hex from the address ending in 30
         * to the one ending in 44: 21 distinct addresses.
         */
        val TEST_MAC_ADDRESS =
            arrayOf(
                    "A8BB50320030",
                    "A8BB50320031",
                    "A8BB50320032",
                    "A8BB50320033",
                    "A8BB50320034",
                    "A8BB50320035",
                    "A8BB50320036",
                    "A8BB50320037",
                    "A8BB50320038",
                    "A8BB50320039",
                    "A8BB5032003A",
                    "A8BB5032003B",
                    "A8BB5032003C",
                    "A8BB5032003D",
                    "A8BB5032003E",
                    "A8BB5032003F",
                    "A8BB50320040",
                    "A8BB50320041",
                    "A8BB50320042",
                    "A8BB50320043",
                    "A8BB50320044"
            )
        /**
         * The same address 22 times, against the 21 distinct addresses above, for cases where one
         * address shows up repeatedly.
         */
        val TEST_MAC_ADDRESS_DUPLICATION =
            arrayOf(
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030",
                    "A8BB50320030"
            )
    }

    object LIGHT_MODEL {
        /**
         * Fallback identity for a light model: the name UNKNOWN, with -1 as both its ID and its
         * icon ID.
         */
        const val RETROFIT_TW = "UNKNOWN"
        const val RETROFIT_TW_ID = -1
        const val RETROFIT_TW_ICON_ID = -1
    }

    object WIZ_INTERNAL_WIFI {
        const val taolight_PW = "<WIFI_PASSWORD_1>"
        const val Antonios_Mac_mini_PW = "<WIFI_PASSWORD_2>"
        const val WiZ4test_PW = "<WIFI_PASSWORD_3>"
        const val H6A20WIZ_PW = "<WIFI_PASSWORD_4>"
        const val two_point_four_Routers_PW = "<WIFI_PASSWORD_5>"
    }

    object NOTIFICATION {
        /**
         * Fixed IDs 1001 to 1006, one per alert kind. Posting again with an ID that is already
         * shown replaces that notification instead of adding another.
         */
        const val ID_WIDGET_ALERT_GENERAL = 1001
        const val ID_WIDGET_ALERT_GUEST = 1002
        const val ID_WIDGET_ALERT_NETWORK = 1003
        const val ID_WIDGET_ALERT_APP_DATA_CLEARED = 1004
        const val ID_WIDGET_ALERT_LOGGED_OUT = 1005
        const val ID_WIDGET_ALERT_NO_HOME = 1006

        /**
         * On platform versions that use notification channels, a channel with this ID has to be
         * created before alerts are posted to it.
         */
        const val WIDGET_ALERT_CHANNEL_ID = "widget_alert_channel"
    }

    object RHYTHM {
        const val MAXIMUM_NUMBER_OF_RHYTHMS = 3

        object CIRCADIAN {
            /**
             * Default wake-up and sleep times, in minutes of the day
             */
            const val WAKE_UP_TIME_MINUTE: Int = 7 * 60
            /**
             * 7 * 60 = 420 and 23 * 60 = 1380, so the default awake span is 960 minutes.
             */
            const val SLEEP_TIME_MINUTE: Int = 23 * 60

            /**
             * All circadian rhythm will have 4 points.
             */
            const val WAKE_UP_OFFSET_MINUTE: Int = 30

            /**
             * The sleep scene is always Night
             */
            val SLEEP_SCENE = StaticScene.NIGHT

            /**
             * Temperature & Brightness points are shared between all circadian rhythms.
             * Their points are placed on timing by ratio.
             */
            val POINT_RATIOS_IN_AWAKE = arrayOf(.0f, .21875f, .8125f, 1.0f)
            /**
             * Index-aligned with POINT_RATIOS_IN_AWAKE and POINT_BRIGHTNESS, with four entries
             * each. The value arrays are Array<Int?>, and the last entry of both is null. Taken as
             * fractions of the default 960-minute span, 0.21875 gives 210 minutes and 0.8125 gives
             * 780. Counted from the 420 wake-up, these land at minutes 630 and 1200, the same as
             * the second and third points of DEFAULT_RHYTHM.
             */
            val POINT_TEMPERATURES = arrayOf(4200, 4200, 2700, null)
            val POINT_BRIGHTNESS = arrayOf(50, 100, 45, null)
        }

        /**
         * Default Daily rhythm property
         */
        object DEFAULT_RHYTHM {
            /**
             * The point minutes rise through the day: 390, 630, 1200 and 1380. The last equals
             * CIRCADIAN.SLEEP_TIME_MINUTE. Scene IDs here are plain Int values, not StaticScene
             * entries.
             */
            const val FIRST_POINT_MINUTE = (6 * 60) + 30

            const val SECOND_POINT_MINUTE = (10 * 60) + 30
            const val SECOND_POINT_SCENE_ID = 12
            const val SECOND_POINT_BRIGHTNESS = 100

            const val THIRD_POINT_MINUTE = (20 * 60)
            const val THIRD_POINT_SCENE_ID = 6
            const val THIRD_POINT_BRIGHTNESS = 65

            const val FIRST_POINT_SCENE_ID = 9
            const val FOURTH_POINT_SCENE_ID = 14
            const val FOURTH_POINT_MINUTE = (23 * 60)
        }
    }

    object PairingMethodType {
        const val RTP = "rtp"
        const val WIZCLICK3 = "wizclick3"
        const val WIZCLICK5 = "wizclick5"
    }

    object Fan {
        /**
         * The on state and the speed share the number 1 in separate fields: FAN_ON is 1, and so is
         * FAN_SPEED_MIN.
         */
        const val FAN_OFF = 0
        const val FAN_ON = 1
        const val FAN_SPEED_MIN = 1
        const val FAN_SPEED_DEFAULT_MAX = 2

        const val FAN_NOT_REVERSE = 0
        const val FAN_REVERSE = 1

        /**
         * Breeze mode uses 1 for off and 2 for on, unlike the 0 and 1 of the on and reverse flags
         * above, so the two encodings must not be mixed.
         */
        const val BREEZE_MODE_OFF = 1
        const val BREEZE_MODE_ON = 2

        /**
         * Declared const false, so any check on it is decided at compile time.
         */
        const val PILOT_FAN_IN_GROUP = false
    }

    object AlexaAppToAppError {
        /**
         * These two strings match standard OAuth 2.0 error codes and are written in lower snake
         * case.
         */
        const val ACCESS_DENIED = "access_denied"
        const val INVALID_REQUEST = "invalid_request"
    }
}
