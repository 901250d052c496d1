/*
 * Holds one optional string that defaults to null when not given.
 */
package com.draratra.wiz.communication.dto.`in`

data class HelpShiftInfo(
    val helpShiftMigrationDateString: String? = null
)
