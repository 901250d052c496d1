/*
 * Pairs a yes/no grouping verdict with an optional error id that can be changed later.
 */
package com.draratra.wiz.data.interfaces

data class GroupableWithErrorId(val canBeGrouped: Boolean, var errorId: Int?)
