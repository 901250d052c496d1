/*
 * Binds through JNA to a native library, loaded by name when the companion is first used, to start
 * and stop pairing and set up logging; the native code reports each found device by calling apply
 * with its ip and mac.
 */
package com.draratra.wiz.communication.pairing.nativepairing

import com.sun.jna.Callback
import com.sun.jna.Library
import com.sun.jna.Native
import java.net.UnknownHostException

interface SmartConfigPairing : Library {

    fun initLogging()
    fun startPairing(ssid: String?, password: String?, localIp: String?, callback: DeviceDiscoveredCallback?)
    fun stopPairing()

    companion object {
        val JNA_LIBRARY_NAME = "smartconfig"
        val INSTANCE = Native.loadLibrary(JNA_LIBRARY_NAME, SmartConfigPairing::class.java) as SmartConfigPairing
    }

    @FunctionalInterface
    fun interface DeviceDiscoveredCallback : Callback {
        @Throws(UnknownHostException::class)
        @Suppress("UNUSED")
        fun apply(ip: String, mac: String)
    }
}
