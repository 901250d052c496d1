package com.draratra.wiz.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.draratra.wiz.application.Wiz
import java.net.InetAddress

/**
 * Connectivity checks and the LAN broadcast address used for UDP discovery.
 */
object Network {

    fun hasInternetConnection(context: Context): Boolean {
        val activeNetwork = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

    fun isConnectedToWifi(context: Context): Boolean {
        val activeNetwork = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        return activeNetwork?.isConnected == true && activeNetwork.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * The broadcast address of the Wi-Fi network, from the DHCP lease: (ip AND netmask) OR NOT
     * netmask. For 192.168.1.23/255.255.255.0 this gives 192.168.1.255. The DHCP ints hold the
     * first octet in their lowest byte. Null when no lease is known.
     */
    fun getBroadcastIpAddress(): InetAddress? {
        val wifiManager = Wiz.application.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val dhcpInfo = wifiManager?.dhcpInfo ?: return null
        val broadcast = (dhcpInfo.ipAddress and dhcpInfo.netmask) or dhcpInfo.netmask.inv()
        val octets = ByteArray(4) { k -> (broadcast shr (k * 8)).toByte() }
        return InetAddress.getByAddress(octets)
    }
}
