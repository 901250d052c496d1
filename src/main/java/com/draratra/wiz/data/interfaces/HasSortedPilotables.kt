/*
 * Pairs a mutable, nullable id with a read-only, possibly null list of Pilotable items.
 */
package com.draratra.wiz.data.interfaces

interface HasSortedPilotables {
    var id: Int?
    val sortedPilotables: List<Pilotable>?
}
