package com.draratra.wiz.managers.trackers

import com.draratra.wiz.data.entities.WizLightEntity
import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

class PopupUserAgentTrackerImpl : PopupUserAgentTracker {

    override val rxLightDraggedOut: FlowableProcessor<WizLightEntity> = PublishProcessor.create()

    override val rxLightMovedToRoom: FlowableProcessor<WizLightEntity> = PublishProcessor.create()

    /**
     * After each drag out, the first light that then lands in the room: the drag is over and the
     * group popup is gone. A new drag out restarts the wait.
     */
    override val rxLightDraggedOutAndGroupPopupDismissed: Flowable<WizLightEntity> =
        rxLightDraggedOut.switchMap { rxLightMovedToRoom.take(1) }
}
