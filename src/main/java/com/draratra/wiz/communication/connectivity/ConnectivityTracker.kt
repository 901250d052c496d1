/*
 * Singleton that tracks whether a network is connected and whether it is WiFi, exposed as flags
 * and as Rx streams. initObservers registers the broadcast receiver and takes an immediate
 * reading. Each later broadcast calls updateConnectivity, which refreshes the flags and emits the
 * current values.
 */
package com.draratra.wiz.communication.connectivity

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.draratra.wiz.application.Wiz

import io.reactivex.processors.PublishProcessor

object ConnectivityTracker {
    private val connectivityBroadcastReceiver = ConnectivityBroadcastReceiver()
    var isConnectedToWiFi = false
    val rx_isConnectedToWifi = PublishProcessor.create<Boolean>()
    var isConnectedToInternet = false
    val rx_isConnectedToInternet = PublishProcessor.create<Boolean>()

    fun initObservers() {
        // Unregistering first stops a repeated init from registering the same receiver twice.
        clearObservers()

        Wiz.application.registerReceiver(connectivityBroadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        updateConnectivity(Wiz.application.context)
    }

    fun clearObservers() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is swallowed here.
        try {
            Wiz.application.unregisterReceiver(connectivityBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
        }
    }

    fun updateConnectivity(context: Context?) {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetworkInfo

        // Elvis binds tighter than &&, so both available and connected must hold, and no active
        // network gives false.
        val currentIsConnectedToInternet = (activeNetwork?.isAvailable ?: false && activeNetwork?.isConnected ?: false)
        val currentIsConnectedToWiFi = activeNetwork?.type == ConnectivityManager.TYPE_WIFI

        if (currentIsConnectedToInternet != isConnectedToInternet) {
            isConnectedToInternet = currentIsConnectedToInternet
        }
        // Emits on every update, even when the value is unchanged.
        rx_isConnectedToInternet.onNext(currentIsConnectedToInternet)

        if (currentIsConnectedToWiFi != isConnectedToWiFi) {
            isConnectedToWiFi = currentIsConnectedToWiFi
        }
        rx_isConnectedToWifi.onNext(currentIsConnectedToWiFi)
    }
}
