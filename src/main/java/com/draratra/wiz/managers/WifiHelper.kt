package com.draratra.wiz.managers

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.network.Network

/**
 * Facts about the Wi-Fi network the phone is on. Each getter gives null when the phone is not on
 * Wi-Fi.
 */
object WifiHelper {

    private val connectionInfo: WifiInfo?
        get() = (Wiz.application.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.connectionInfo

    fun isWifiConnected(): Boolean = Network.isConnectedToWifi(Wiz.application)

    /**
     * The SSID as Android gives it, in quotes ("\"Home\""), or "<unknown ssid>" when it cannot be
     * read.
     */
    fun getCurrentSsid(): String? = if (isWifiConnected()) connectionInfo?.ssid else null

    /**
     * The BSSID: the MAC address of the access point, e.g. "a4:2b:b0:12:34:56".
     */
    fun getCurrentBasicSsid(): String? = if (isWifiConnected()) connectionInfo?.bssid else null

    /**
     * The phone's dotted IPv4 address on Wi-Fi; the int from WifiInfo holds the first octet in its
     * lowest byte.
     */
    fun getCurrentIpv4(): String? {
        if (!isWifiConnected()) return null
        val ip = connectionInfo?.ipAddress ?: return null
        if (ip == 0) return null
        return (0..3).joinToString(".") { k -> ((ip shr (k * 8)) and 0xff).toString() }
    }
}
