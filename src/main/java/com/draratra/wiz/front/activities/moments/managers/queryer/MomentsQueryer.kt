/*
 * Contract for building the room-grouped rows of the moments list.
 */
package com.draratra.wiz.front.activities.moments.managers.queryer

import com.draratra.wiz.front.activities.moments.adapter.MomentListItem

interface MomentsQueryer {
    fun getMomentInRoomList(): ArrayList<MomentListItem>
}
