/*
 * Exposes a read-only startup mode held as a nullable string.
 */
package com.draratra.wiz.data.interfaces

interface HasStartupMode {
    val startupMode: String?
}
