/*
 * Exposes a read-only, nullable integer type identifier for implementers.
 */
package com.draratra.wiz.data.interfaces

interface HasType {
    val typeId: Int?
}
