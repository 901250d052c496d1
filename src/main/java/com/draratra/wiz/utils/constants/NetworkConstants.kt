/*
 * Collects the network endpoints, ports, protocol keywords and OAuth client credentials the app
 * uses, and picks among them by build region (Wiz.isChinaBuild) and Environment.curEnvironment.
 * The URL getters in WEB re-read the environment on every call, so a switch takes effect on the
 * next read. All of them except the MQTT host also pass their choice through onServer, which swaps
 * scheme, host and port for a server address kept in preferences. Credentials come as JSON from a
 * native library, are parsed with Gson on each lookup, and are picked either by the
 * CREDENTIAL_VERSION preference or by highest id. The THIRD_PARTIES_* values and the two ENV
 * values are instead fixed when their object is first initialized.
 */
package com.draratra.wiz.utils.constants

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.Environment

object NetworkConstants {
    // Debug builds target staging (development for the China build), all others production
    val ENV: Environment =
        if ("release" == "debug") {
            if (Wiz.isChinaBuild) Environment.DEVELOPMENT else Environment.STAGING
        } else {
            Environment.PRODUCTION
        }

    /**
     * Fixed strings for the UDP messaging; none depends on build region or environment except ENV.
     */
    object UDP {
        val METHOD = "method"
        val PARAMS = "params"

        val BEAT = "beat"
        val FIRSTBEAT = "firstBeat"
        val REGISTRATION = "registration"

        val SET_PILOT = "setPilot"
        val GET_PILOT = "getPilot"
        val SET_CONFIG_WIFI = "setConfigWifi"
        val SET_CONFIG_SYSTEM = "setSystemConfig"
        val GET_CONFIG_SYSTEM = "getSystemConfig"
        val SET_CONFIG_USER = "setConfigUser"
        val GET_CONFIG_USER = "getConfigUser"

        val ADD_ALARM = "addAlarm"
        val DELETE_ALARM = "deleteAlarm"

        val SYNC = "sync"
        val SYNCPILOT = "syncPilot"

        /**
         * Copied from Environment.curEnvironment once, when UDP is first initialized, so it can
         * lag behind later changes that the WEB getters see on every read; it may be null.
         */
        val ENV: Environment? =
            Environment.curEnvironment

        val UDP_FAIL_TRY_WEB = "udp fail, try web"
    }

    object WEB: WEBInterface {
        const val URL_INVITE: String = "invite.vendor.example"

        /**
         * Preference key of a server address such as "http://127.0.0.1:8080". When set, it
         * replaces the scheme, host and port of the API, OAuth, web-login, status, websocket,
         * captcha and AP-page URLs below, and is what the network diagnostics test.
         */
        const val PREF_SERVER_ADDRESS: String = "server_address"

        fun getServerAddress(): String? =
            Wiz.sSharedPreferences.getString(PREF_SERVER_ADDRESS, null)?.trimEnd('/')?.takeIf { it.isNotEmpty() }

        @Suppress("UNCHECKED_CAST")
        private fun <T : String?> onServer(url: T): T =
            getServerAddress()?.let { url?.replaceFirst(Regex("^[A-Za-z]+://[^/]+"), it) as T } ?: url


        const val URL_ALEAX_TO_APP: String = "alexa-to-app.vendor.example"
        const val URL_ALEAX_TO_APP_DEV: String = "alexa-to-app.dev.vendor.example"

        val EMAIL_SUPPORT: String = "support@vendor-mail.example"

        private const val URL_WEBSOCKET_UAT: String = "https://ws-uat.vendor.example"
        private const val URL_WEBSOCKET_STG: String = "https://ws-stg.vendor.example"
        private const val URL_WEBSOCKET_DEV: String = "https://ws-dev.vendor.example"
        private const val URL_WEBSOCKET_PROD: String = "https://ws.vendor.example"

        private const val URL_WEBSOCKET_UAT_CN: String = "https://ws-uat.vendor-asia.example"
        private const val URL_WEBSOCKET_STG_CN: String = "https://ws-stg.vendor-asia.example"
        private const val URL_WEBSOCKET_DEV_CN: String = "https://ws-dev.vendor-asia.example"
        private const val URL_WEBSOCKET_PROD_CN: String = "https://ws.vendor-asia.example"


        private const val URL_API_UAT: String = "https://api-uat.vendor.example"
        private const val URL_API_STG: String = "https://api-stg.vendor.example"
        private const val URL_API_DEV: String = "https://api-dev.vendor.example"
        private const val URL_API_PROD: String = "https://api.vendor.example"

        private const val URL_API_UAT_CN: String = "https://api-uat.vendor-asia.example"
        private const val URL_API_STG_CN: String = "https://api-stg.vendor-asia.example"
        private const val URL_API_DEV_CN: String = "https://api-dev.vendor-asia.example"
        private const val URL_API_PROD_CN: String = "https://api.vendor-asia.example"

        private const val URL_AP_WEBVIEW_DEV: String = "https://dev.appairing.vendor.example"
        private const val URL_AP_WEBVIEW_PROD: String = "https://pro.appairing.vendor.example"
        private const val URL_AP_WEBVIEW_DEV_CN: String = "https://dev.appairing.vendor-asia.example"
        private const val URL_AP_WEBVIEW_PROD_CN: String = "https://pro.appairing.vendor-asia.example"


        private val URL_WEIBO_LOGIN_UAT: String = URL_API_UAT_CN + "/oauth/v2/weibo/login"
        private val URL_WEIBO_LOGIN_STG: String = URL_API_STG_CN + "/oauth/v2/weibo/login"
        private val URL_WEIBO_LOGIN_DEV: String = URL_API_DEV_CN + "/oauth/v2/weibo/login"
        private val URL_WEIBO_LOGIN_PRO: String = URL_API_PROD_CN + "/oauth/v2/weibo/login"

        private val URL_BAIDU_LOGIN_UAT: String = URL_API_UAT_CN + "/oauth/v2/baidu/login"
        private val URL_BAIDU_LOGIN_STG: String = URL_API_STG_CN + "/oauth/v2/baidu/login"
        private val URL_BAIDU_LOGIN_DEV: String = URL_API_DEV_CN + "/oauth/v2/baidu/login"
        private val URL_BAIDU_LOGIN_PRO: String = URL_API_PROD_CN + "/oauth/v2/baidu/login"

        private val URL_YANDEX_LOGIN_UAT: String = URL_API_UAT + "/oauth/v2/yandex/login"
        private val URL_YANDEX_LOGIN_STG: String = URL_API_STG + "/oauth/v2/yandex/login"
        private val URL_YANDEX_LOGIN_DEV: String = URL_API_DEV + "/oauth/v2/yandex/login"
        private val URL_YANDEX_LOGIN_PRO: String = URL_API_PROD + "/oauth/v2/yandex/login"


        private const val URL_STATUS_DEV: String = "https://status.vendor.example/dev/"

        private const val URL_STATUS_STG: String = "https://status.vendor.example/stg/"

        private const val URL_STATUS_UAT: String = "https://status.vendor.example/uat/"

        private const val URL_STATUS_PROD: String = "https://status.vendor.example/pro/"

        private const val URL_STATUS_DEV_CN: String = "https://status.vendor-asia.example/dev/"
        private const val URL_STATUS_PROD_CN: String = "https://status.vendor-asia.example/pro/"

        private const val URL_CAPTCHA_PRO_EU: String = "https://hcaptcha.vendor.example"
        private const val URL_CAPTCHA_PRO_CN: String = "https://hcaptcha.vendor-asia.example/"


        private const val URL_CAPTCHA_DEV_EU: String = "https://hcaptcha-dev.vendor.example"
        private const val URL_CAPTCHA_DEV_CN: String = "https://hcaptcha-dev.vendor-asia.example/"

        private const val URL_NTP: String = "ntp.vendor.example"

        private const val URL_NTP_CN: String = "ntp.vendor-asia.example"

        private const val URL_MQTT_UAT: String = "mqtt-uat.vendor.example"
        private const val URL_MQTT_STG: String = "mqtt-stg.vendor.example"
        private const val URL_MQTT_DEV: String = "mqtt-dev.vendor.example"
        private const val URL_MQTT_PROD: String = "mqtt.vendor.example"

        private const val URL_MQTT_UAT_CN: String = "mqtt-uat.vendor-asia.example"
        private const val URL_MQTT_STG_CN: String = "mqtt-stg.vendor-asia.example"
        private const val URL_MQTT_DEV_CN: String = "mqtt-dev.vendor-asia.example"
        private const val URL_MQTT_PROD_CN: String = "mqtt.vendor-asia.example"

        /**
         * Chosen once, by build region, when WEB is initialized; the environment has no effect on
         * it.
         */
        val ND_PUBLIC_TESTING_LINKS: List<String> = if(Wiz.isChinaBuild){listOf("aliyun.com", "baidu.com")}else{
            listOf("1.1.1.1", "example.com")
        }

        /**
         * Standard ports for the services named: 8883 is the usual MQTT-over-TLS port, 123 NTP,
         * 443 HTTPS and 80 plain HTTP.
         */
        val ND_MQTT_PORT: Int = 8883
        val ND_PUBLIC_LINKS_PORT: Int = 80
        val ND_API_PORT: Int = 443
        val ND_WS_PORT: Int = 443
        val ND_NTP_PORT: Int = 123

        /**
         * Depends on region only, not on the environment, and is not rewritten by the
         * server-address preference.
         */
        val ND_NTP_URL: String = if(Wiz.isChinaBuild) URL_NTP_CN else URL_NTP

        /**
         * Evaluated once, when WEB is first initialized, from the highest-id credential rather
         * than the stored CREDENTIAL_VERSION. If the JSON has no credentials or the field is null,
         * it is "", as in the ANDROID_CLIENT_* getters.
         */
        val THIRD_PARTIES_SIGNIN_CLIENT_ID: String = getLatestCredentialObject()?.clientId ?: ""

        /**
         * Fixed at initialization like the client id: the environment at that moment picks
         * client_secret for PRODUCTION or client_secret_uat for any other, and a later switch does
         * not update it. Each of these three initializers parses the credential JSON separately.
         * Because they run when WEB is initialized, the first read of any non-const member of WEB
         * loads the native library, and a failure there fails the object's initialization.
         */
        val THIRD_PARTIES_CLIENT_SECRET: String = if (Environment.curEnvironment == Environment.PRODUCTION) getLatestCredentialObject()?.clientSecret ?: "" else getLatestCredentialObject()?.clientSecretUat ?: ""

        val THIRD_PARTIES_SCOPE: String = getLatestCredentialObject()?.scope ?: ""

        val READ_TIMEOUT: Long = 5

        val WRITE_TIMEOUT: Long = 5

        val CONNECT_TIMEOUT: Long = 6

        /**
         * Certificate pins: "sha256/" followed by the base64 of the SHA-256 of the public key,
         * e.g. val key = sha256(certificate.publicKey.encoded).base64()
         */
        val BASE_LOCAL_CERT_INTERMEDIATE_SHA256_HASH: String = "sha256/YLh1dUR9y6Kja30RrAn7JKnbQG/uEtLMkBgFF2Fuihg="

        val ROOTCERT_DST_X3_HASH: String = "sha256/Vjs8r4z+80wjNcr1YKepWQboSIRi63WsWXhIMN+eWys="
        val ROOTCERT_SELF_SIGNED_X1_HASH: String = "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="

        fun getURL_CAPTCHA():String = onServer(if(Wiz.isChinaBuild) {
            if (Environment.curEnvironment == Environment.PRODUCTION) URL_CAPTCHA_PRO_CN else URL_CAPTCHA_DEV_CN
        }else{
            if (Environment.curEnvironment == Environment.PRODUCTION) URL_CAPTCHA_PRO_EU else URL_CAPTCHA_DEV_EU
        })

         fun getWEIBO_LOGIN_URL(): String? {
            return onServer(when (Environment.curEnvironment) {
                Environment.UAT -> URL_WEIBO_LOGIN_UAT
                Environment.STAGING -> URL_WEIBO_LOGIN_STG
                Environment.DEVELOPMENT -> URL_WEIBO_LOGIN_DEV
                Environment.PRODUCTION -> URL_WEIBO_LOGIN_PRO
                else -> null
            })
        }

         /**
          * Same selection as getWEIBO_LOGIN_URL, also on the China API hosts.
          */
         fun getBAIDU_LOGIN_URL(): String? {
            return onServer(when (Environment.curEnvironment) {
                Environment.UAT -> URL_BAIDU_LOGIN_UAT
                Environment.STAGING -> URL_BAIDU_LOGIN_STG
                Environment.DEVELOPMENT -> URL_BAIDU_LOGIN_DEV
                Environment.PRODUCTION -> URL_BAIDU_LOGIN_PRO
                else -> null
            })
        }

         /**
          * Built on the non-China API hosts even on a China build.
          */
         fun getYANDEX_LOGIN_URL(): String? {
            return onServer(when (Environment.curEnvironment) {
                Environment.UAT -> URL_YANDEX_LOGIN_UAT
                Environment.STAGING -> URL_YANDEX_LOGIN_STG
                Environment.DEVELOPMENT -> URL_YANDEX_LOGIN_DEV
                Environment.PRODUCTION -> URL_YANDEX_LOGIN_PRO
                else -> null
            })
        }

        /**
         * An unknown environment yields "", which onServer leaves as "" even when an override is
         * set, so paths appended by callers become relative, e.g. BASE_API_URL would be
         * "/api/v2/".
         */
        fun getBASE_LOCAL_URL(): String {
            return onServer(if(Wiz.isChinaBuild) {
                when (Environment.curEnvironment) {
                    Environment.UAT -> URL_API_UAT_CN
                    Environment.STAGING -> URL_API_STG_CN
                    Environment.DEVELOPMENT -> URL_API_DEV_CN
                    Environment.PRODUCTION -> URL_API_PROD_CN
                    else -> ""
                }
            }else{
                when (Environment.curEnvironment) {
                    Environment.UAT -> URL_API_UAT
                    Environment.STAGING -> URL_API_STG
                    Environment.DEVELOPMENT -> URL_API_DEV
                    Environment.PRODUCTION -> URL_API_PROD
                    else -> ""
                }
            })
        }

        // The stored value is never read; the URL always follows the current environment
        var BASE_API_URL: String = ""
            get() = getBASE_LOCAL_URL() + "/api/v2/"

        var BASE_OAUTH_URL: String? = ""
            get() = getBASE_LOCAL_URL() + "/oauth/v2/"

        val THIRD_PARTY_OAUTH_URL: String
            get() = BASE_OAUTH_URL + "authenticate"

        /**
         * Assignments are ignored; an environment outside the four listed gives null.
         */
        var BASE_WS_URL: String? = null
            get() {
                return onServer(if(Wiz.isChinaBuild) {
                    when (Environment.curEnvironment) {
                        Environment.UAT -> URL_WEBSOCKET_UAT_CN
                        Environment.STAGING -> URL_WEBSOCKET_STG_CN
                        Environment.DEVELOPMENT -> URL_WEBSOCKET_DEV_CN
                        Environment.PRODUCTION -> URL_WEBSOCKET_PROD_CN
                        else -> null
                    }
                }else{
                    when (Environment.curEnvironment) {
                        Environment.UAT -> URL_WEBSOCKET_UAT
                        Environment.STAGING -> URL_WEBSOCKET_STG
                        Environment.DEVELOPMENT -> URL_WEBSOCKET_DEV
                        Environment.PRODUCTION -> URL_WEBSOCKET_PROD
                        else -> null
                    }
                })
            }

        /**
         * The China build has only production and dev hosts, so UAT and STAGING fall to dev there.
         * Elsewhere DEVELOPMENT, and any unlisted environment, reaches the else branch and gets
         * the dev host.
         */
        fun getSTATUS_URL(): String {
            return onServer(if(Wiz.isChinaBuild) {
                if (Environment.curEnvironment == Environment.PRODUCTION) URL_STATUS_PROD_CN else URL_STATUS_DEV_CN
            }else{
                when (Environment.curEnvironment) {
                    Environment.UAT -> URL_STATUS_UAT
                    Environment.STAGING -> URL_STATUS_STG
                    Environment.PRODUCTION -> URL_STATUS_PROD
                    else -> URL_STATUS_DEV
                }
            })
        }

        // Ignores the China build; see getApWebviewUrl() for the region-aware variant
        var AP_WEBVIEW_URL: String? = null
            get() {
                return onServer(when (Environment.curEnvironment) {
                    // UAT, staging and development all share the dev page; only PRODUCTION
                    // differs.
                    Environment.UAT -> URL_AP_WEBVIEW_DEV
                    Environment.STAGING -> URL_AP_WEBVIEW_DEV
                    Environment.DEVELOPMENT -> URL_AP_WEBVIEW_DEV
                    Environment.PRODUCTION -> URL_AP_WEBVIEW_PROD
                    else -> null
                })
            }

        /**
         * Not passed through onServer, so the server-address preference never changes the MQTT
         * host; it is a bare host name meant to be paired with ND_MQTT_PORT. Assignments are
         * ignored, and an unknown environment gives null.
         */
        var ND_MQTT_URL: String? = null
            get() {
                return if(Wiz.isChinaBuild) {
                    when (Environment.curEnvironment) {
                        Environment.UAT -> URL_MQTT_UAT_CN
                        Environment.STAGING -> URL_MQTT_STG_CN
                        Environment.DEVELOPMENT -> URL_MQTT_DEV_CN
                        Environment.PRODUCTION -> URL_MQTT_PROD_CN
                        else -> null
                    }
                }else{
                    when (Environment.curEnvironment) {
                        Environment.UAT -> URL_MQTT_UAT
                        Environment.STAGING -> URL_MQTT_STG
                        Environment.DEVELOPMENT -> URL_MQTT_DEV
                        Environment.PRODUCTION -> URL_MQTT_PROD
                        else -> null
                    }
                }
            }

        /**
         * Same environment mapping as AP_WEBVIEW_URL, but uses the China host family on a China
         * build.
         */
        fun getApWebviewUrl(): String? {
            return onServer(if(Wiz.isChinaBuild) {
                when (Environment.curEnvironment) {
                    Environment.UAT -> URL_AP_WEBVIEW_DEV_CN
                    Environment.STAGING -> URL_AP_WEBVIEW_DEV_CN
                    Environment.DEVELOPMENT -> URL_AP_WEBVIEW_DEV_CN
                    Environment.PRODUCTION -> URL_AP_WEBVIEW_PROD_CN
                    else -> null
                }
            }else{
                when (Environment.curEnvironment) {
                    Environment.UAT -> URL_AP_WEBVIEW_DEV
                    Environment.STAGING -> URL_AP_WEBVIEW_DEV
                    Environment.DEVELOPMENT -> URL_AP_WEBVIEW_DEV
                    Environment.PRODUCTION -> URL_AP_WEBVIEW_PROD
                    else -> null
                }
            })
        }


        /**
         * Each read goes back to the native library; nothing is cached.
         */
        val ANDROID_CLIENT_CREDENDITAL_JSON: String
            get() {
                return getCredentialJson()
            }


        // The credential JSON is provided by the native "component" library
        fun getCredentialJson(): String{
            // Throws UnsatisfiedLinkError if the library cannot be found. It runs on every call,
            // and the JVM treats loading an already loaded library again as a no-op. It must
            // precede the external calls below, which are bound from that library.
            System.loadLibrary("component")
            return if (Wiz.isChinaBuild) {
               getCredentialJsonFromCForChina()
            }else{
                getCredentialJsonFromC()
            }
        }

        /**
         * Parses the JSON again on every call. A missing "credential" key gives null, and
         * malformed JSON makes Gson throw JsonSyntaxException to the caller.
         */
        fun getCredentialList(): List<CredentialObject>? {
            return Gson().fromJson(ANDROID_CLIENT_CREDENDITAL_JSON, CredentialInfoObject::class.java).credentialObject
        }

        /**
         * The UAT and PRO id getters read the same client_id of the same credential; only the
         * secrets differ by environment.
         */
        private val ANDROID_CLIENT_ID_UAT: String
            get() = getCredentialObject()?.clientId ?: ""

        private val ANDROID_CLIENT_SECRET_UAT: String
            get() = getCredentialObject()?.clientSecretUat ?: ""

        private val ANDROID_CLIENT_ID_PRO: String
            get() = getCredentialObject()?.clientId ?: ""

        private val ANDROID_CLIENT_SECRET_PRO: String
            get() = getCredentialObject()?.clientSecret ?: ""

        private val ANDROID_CLIENT_SCOPE_ALL: String
            get() = getCredentialObject()?.scope ?: ""

        /**
         * Matches the preference against each credential's id field, not its version field; an
         * unset preference looks for id 1, and no match yields null, which the getters above turn
         * into "".
         */
        private fun getCredentialObject(): CredentialObject? {
            return getCredentialObjectById(Wiz.sSharedPreferences.getInt("CREDENTIAL_VERSION", 1))
        }

        /**
         * Assignments are ignored. UAT, STAGING and DEVELOPMENT all use the UAT branch; an unknown
         * environment gives null rather than "".
         */
        var ANDROID_CLIENT_ID: String? = null
            get() {
                return when (Environment.curEnvironment) {
                    Environment.UAT -> ANDROID_CLIENT_ID_UAT
                    Environment.STAGING -> ANDROID_CLIENT_ID_UAT
                    Environment.DEVELOPMENT -> ANDROID_CLIENT_ID_UAT
                    Environment.PRODUCTION -> ANDROID_CLIENT_ID_PRO
                    else -> null
                }
            }

        /**
         * Same mapping as ANDROID_CLIENT_ID, choosing client_secret_uat outside PRODUCTION and
         * client_secret in PRODUCTION.
         */
        var ANDROID_CLIENT_SECRET: String? = null
            get() {
                return when (Environment.curEnvironment) {
                    Environment.UAT -> ANDROID_CLIENT_SECRET_UAT
                    Environment.STAGING -> ANDROID_CLIENT_SECRET_UAT
                    Environment.DEVELOPMENT -> ANDROID_CLIENT_SECRET_UAT
                    Environment.PRODUCTION -> ANDROID_CLIENT_SECRET_PRO
                    else -> null
                }
            }

        /**
         * One scope for every environment, taken from the CREDENTIAL_VERSION credential, unlike
         * THIRD_PARTIES_SCOPE, which uses the highest-id one.
         */
        val ANDROID_CLIENT_SCOPE: String
            get() = ANDROID_CLIENT_SCOPE_ALL

        /**
         * If several credentials share the id, the first in JSON order wins; a null list or no
         * match gives null.
         */
        override fun getCredentialObjectById(id: Int): CredentialObject? {
            return getCredentialList()?.firstOrNull {  it.id == id  }
        }

        // The credential with the highest id is the latest one
        override fun getLatestCredentialObject(): CredentialObject? {
            // A null or empty credential list gives null. sortedBy puts null ids first, so they win
            // only when every id is null. For example, ids 1, 3, 2 select 3.
            return getCredentialList()?.sortedBy { it.id }?.lastOrNull()
        }

        /**
         * Both must be provided by the "component" library, which getCredentialJson loads before
         * calling either.
         */
        private external fun getCredentialJsonFromC(): String
        private external fun getCredentialJsonFromCForChina(): String

        object HEADERS {
            val AUTHORIZATION: String = "Authorization"
            val LOCALE: String = "WiZ-locale"
            val APPVERSION: String = "WiZ-app-version"
        }

        class CredentialInfoObject {
            @SerializedName("credential")
            var credentialObject: List<CredentialObject>?= null
            @SerializedName("last_update")
            var lastUpdate: String? = null
        }

        /**
         * Every field is nullable, so each lookup here falls back to "" or null; version is parsed
         * but selection uses id.
         */
        class CredentialObject {
            @SerializedName("id")
            var id: Int? = null

            @SerializedName("client_id")
            var clientId: String? = null

            @SerializedName("client_secret")
            var clientSecret: String? = null

            @SerializedName("client_secret_uat")
            var clientSecretUat: String? = null

            @SerializedName("scope")
            var scope: String? = null

            @SerializedName("version")
            var version: Int? = null
        }
    }

    /**
     * Plain security-type labels, independent of region and environment.
     */
    object WIFI {
        val WPA: String = "WPA"
        val WPA2: String = "WPA2"
        val WEP: String = "WEP"
    }

}
