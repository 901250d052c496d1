/*
 * Exposes a read-only nullable home id and a shared column name constant for it.
 */
package com.draratra.wiz.data.interfaces

interface HasHomeID {
    val homeId: Int?

    companion object {
        val COLUMN_HOME_ID = "homeId"
    }
}
