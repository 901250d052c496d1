/*
 * Exposes the ServiceConnection an implementer supplies for binding to an Android service.
 */
package com.draratra.wiz.communication.ble.interfaces

import android.content.ServiceConnection

interface HasServiceConnection {
    val serviceConnection: ServiceConnection
}
