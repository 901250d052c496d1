package com.draratra.wiz.managers.trackers

import com.draratra.wiz.data.entities.WizLightEntity
import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor

/**
 * Follows what the user does with a group's popup on the room page: dragging a light out of it,
 * and the light landing in the room.
 */
interface PopupUserAgentTracker {
    val rxLightDraggedOut: FlowableProcessor<WizLightEntity>
    val rxLightMovedToRoom: FlowableProcessor<WizLightEntity>
    val rxLightDraggedOutAndGroupPopupDismissed: Flowable<WizLightEntity>
}
