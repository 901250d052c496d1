/*
 * Exposes an optional mode string for a type that reports one.
 */
package com.draratra.wiz.data.interfaces

interface HasMode {

    val mode: String?
}
