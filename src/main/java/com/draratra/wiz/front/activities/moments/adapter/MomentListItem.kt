/*
 * Describes one row of the moments list: its view type plus a room, a moment, or both. Each
 * shorter constructor fills one entity and leaves the other null. The full constructor accepts any
 * combination, including neither.
 */
package com.draratra.wiz.front.activities.moments.adapter

import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizRoomEntity

class MomentListItem {
    val type: MomentsListAdapter.Companion.VIEW_TYPE
    val roomEntity: WizRoomEntity?
    val momentEntity: WizMomentEntity?

    constructor(type: MomentsListAdapter.Companion.VIEW_TYPE, roomEntity: WizRoomEntity?, momentEntity: WizMomentEntity?) {
        this.type = type
        this.roomEntity = roomEntity
        this.momentEntity = momentEntity
    }

    constructor(type: MomentsListAdapter.Companion.VIEW_TYPE, roomEntity: WizRoomEntity?) : this(type, roomEntity, null)

    constructor(type: MomentsListAdapter.Companion.VIEW_TYPE, momentEntity: WizMomentEntity?) : this(type, null, momentEntity)
}
