/*
 * Exposes a read-only, nullable Boolean status, so it may be unset.
 */
package com.draratra.wiz.data.interfaces

interface HasStatus {
    val status: Boolean?
}
