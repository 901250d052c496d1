/*
 * Orders elements by ascending WizRoomEntity displayOrder using compareValues. Any element of
 * another type makes compare throw ClassCastException.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

import com.draratra.wiz.data.entities.WizRoomEntity

import kotlin.comparisons.compareValues

class RoomDisplayOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as WizRoomEntity).displayOrder,
            (o2 as WizRoomEntity).displayOrder)
    }

}
