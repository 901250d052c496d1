package com.draratra.wiz.utils.encryption

import android.content.SharedPreferences
import android.os.Build

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.log.logCrashlyticsException

import org.json.JSONException

import java.util.HashMap

/**
 * The [WifiPasswordManager] class is used to manage the storing of Wi-Fi SSID-password pairs
 */
object WifiPasswordManager {

    private const val TAG: String = "WIFIPwdManager"

    /**
     * Held in memory for the life of the process only; getPassword reads the saved map, never this
     * one.
     */
    private val tempHashmap : java.util.HashMap<String, String> = java.util.HashMap()

    const val ENCRYPTION_ALIAS = "WIFI_PASSWORD"

    /**
     * Returns a temporary map to be used if the API version of the user is not supporting
     * Android Keystore encryption.
     * @return [HashMap]
     * The SSID-Password pairs.
     */
    fun getTempHashmap(): HashMap<String, String> {
        return tempHashmap
    }

    /**
     * Get the password of the Wi-Fi network associated with the given SSID.
     * @param ssid
     * The SSID of the Wi-Fi network we wish to obtain the password from.
     * @return [String]
     * The password that is to be returned.
     */
    fun getPassword(ssid: String): String? {
        // An unknown SSID returns null without touching the keystore. Stored values are Base64
        // ciphertext.
        val encryptedPassword = getMap()[ssid] ?: return null

        return EncryptionManager.decryptString(encryptedPassword, ENCRYPTION_ALIAS)
    }

    /**
     * Add an SSID-password pair to the temporary [HashMap] or, encrypted,
     * to the saved map.
     * @param ssid
     * The SSID to be used for this pair.
     * @param pwd
     * The password to be used for this pair.
     */
    fun addSSIDPasswordPair(ssid: CharArray?, pwd: CharArray?) {
        if (ssid != null && pwd != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Read-modify-write of the whole saved map; an SSID already present is
                // overwritten.
                val map = getMap()
                val encryptedPassword = EncryptionManager.encryptString(String(pwd), ENCRYPTION_ALIAS)
                // If encryption fails, the SSID is still recorded, with an empty value instead of
                // ciphertext.
                map[String(ssid)] = encryptedPassword ?: ""
                saveMap(map)
            } else {
                // Below API 18 the password is kept in plain text in memory and never saved.
                tempHashmap[String(ssid)] = String(pwd)
            }
        }
    }

    /**
     * Retrieves the saved map from the app [SharedPreferences], or an empty map
     * if none could be read.
     * @return [HashMap]
     * The SSID-Password pairs.
     */
    fun getMap(): HashMap<String, String> {
        val saved = getSavedString()
        if (saved != null) {
            val result = deserializeToHashMap(saved)
            if (result != null) {
                return result
            }
        }
        // A missing or unparsable saved value yields an empty map, so the next saveMap replaces
        // the unreadable data.
        return HashMap()
    }

    /**
     * Serializes the map and saves it to the app [SharedPreferences].
     * @param [map]
     * The Map data to be stored.
     * @return always false.
     */
    fun saveMap(map: HashMap<String, String>): Boolean {
        val serialized = serializeMap(map)

        val editor: SharedPreferences.Editor = Wiz.sSharedPreferences.edit()
        // apply() writes to disk asynchronously, but the in-memory preferences update at once, so
        // getSavedString sees the new value.
        editor.putString("SAVE_WIFI_SERIALIZED_HASHMAP", serialized).apply()

        return false
    }

    /**
     * Serializes the provided hashmap and returns the string representation of that [HashMap].
     * @param hashMap
     * The map that is to be serialized.
     * @return [String]
     * The serialized [HashMap].
     */
    fun serializeMap(hashMap: HashMap<String, String>): String {
        return Gson().toJson(hashMap)
    }

    /**
     * Deserializes a string and JSON parses it into a [HashMap].
     * @param string
     * The JSON [String] to be parsed.
     * @return [HashMap]
     * The hashmap containing the deserialized data or null
     * if [jsonToMap] failed.
     */
    fun deserializeToHashMap(string: String?): HashMap<String, String>? {
        return try {
            if (string != null) {
                jsonToMap(string)
            } else {
                null
            }
        } catch (ex: Exception) {
            logCrashlyticsException(ex)
            null
        }
    }

    /**
     * Retrieve the serialized Map String from the app [SharedPreferences].
     * @return [String]
     * The serialized string retrieved.
     */
    fun getSavedString(): String? {
        // This key must match the one written in saveMap.
        return Wiz.sSharedPreferences.getString("SAVE_WIFI_SERIALIZED_HASHMAP", null)
    }

    /**
     * Parse a string into a [HashMap].
     * @param t
     * The string to be parsed.
     * @return [HashMap]
     * The resulting [HashMap].
     */
    @Throws(JSONException::class, JsonSyntaxException::class)
    fun jsonToMap(t: String): HashMap<String, String> {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the String type arguments at runtime, which a
        // plain HashMap class would lose to erasure.
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        return gson.fromJson(t, type)
    }
}
