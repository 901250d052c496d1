/*
 * Exposes a read-only home entity and a shared column name constant for it.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.WizHomeEntity

interface HasHome {
    val home: WizHomeEntity?

    companion object {
        val COLUMN_HOME = "home"
    }
}
