/*
 * Turns each request on the input stream into database subscriptions or REST calls for one room's
 * rhythms, and reports the results on the output stream. GetRhythmsInRoom starts two database
 * streams that keep the cached room and rhythm list current. The toggle, select and add requests
 * read those caches, so they rely on GetRhythmsInRoom having been sent and having emitted. Every
 * subscription is added to compositeDisposable.
 */
package com.draratra.wiz.front.activities.rhythms.list

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.out.RhythmOutDto
import com.draratra.wiz.communication.dto.out.RoomOutDto
import com.draratra.wiz.communication.webservicemgmt.api.RhythmRestAPIV2
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.entities.WizRhythmEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.circadian.RhythmUtils
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

class RhythmListModel : BaseMVVMModel<RhythmListModelInput, RhythmListModelOutput>() {

    /**
     * Latest room from the database stream. While it is null, ToggleRhythms does nothing, and
     * SelectRhythm and AddRhythm send a null room id.
     */
    private var room: WizRoomEntity? = null
    /**
     * Latest rhythm list for the room. While it is null, the empty-list check in ToggleRhythms is
     * false.
     */
    private var rhythms: List<WizRhythmEntity>? = null

    init {
        input.subscribe {
            when (it) {
                is RhythmListModelInput.GetRhythmsInRoom -> {
                    Wiz.roomDao.getByIdAsFlowable(it.roomId)?.filterHasValue()?.subscribeWithErrorHandled { room ->
                        this.room = room
                        // A null isRhythmEnabled is reported as off, because only a true value
                        // passes the comparison.
                        output.onNext(RhythmListModelOutput.OnRhythmStatusUpdated(room.isRhythmEnabled == true))
                    }?.disposedBy(compositeDisposable)

                    Wiz.rhythmDao.getRhythmsByRoomIdAsFlowable(it.roomId)?.subscribeWithErrorHandled { rhythms ->
                        this.rhythms = rhythms
                        // Each emitted list replaces the cache and is forwarded unchanged to the
                        // view.
                        output.onNext(RhythmListModelOutput.OnRhythmsUpdated(rhythms))
                    }?.disposedBy(compositeDisposable)
                }
                is RhythmListModelInput.ToggleRhythms -> {
                    // Enabling a room with zero cached rhythms creates a circadian rhythm that is
                    // already enabled. Every other case, including disabling with zero rhythms,
                    // only sets the room flag. Either branch ends in a single
                    // OnRhythmToggleFinished.
                    room?.id?.let { roomId ->
                        if (rhythms?.isEmpty() == true && it.enabling) {
                            // If there were no rhythm for this room, create one.

                            RhythmRestAPIV2.createRhythm(RhythmOutDto().apply {
                                homeId = HomeManager.currentHomeId
                                this.roomId = roomId
                                setEnabled(true)
                                name = Wiz.application.getString(R.string.Title_Circadian_Rhythm)
                                type = WizRhythmEntity.TYPE_CIRCADIAN
                                // Wake-up and sleep times in minutes of the day
                                lightPoints = RhythmUtils.getCircadianLightPointDtos(Constants.RHYTHM.CIRCADIAN.WAKE_UP_TIME_MINUTE, Constants.RHYTHM.CIRCADIAN.SLEEP_TIME_MINUTE)
                            })
                        } else {

                            RoomRestAPI.updateRoom(roomId, RoomOutDto().apply {
                                isRhythmEnabled = it.enabling
                            })
                        }.subscribe({ outDto ->
                            output.onNext(RhythmListModelOutput.OnRhythmToggleFinished(true))
                        }, { e ->
                            logCrashlyticsException(e)
                            // A failure is logged and reported as unsuccessful, and the cached
                            // state is left as it was.
                            output.onNext(RhythmListModelOutput.OnRhythmToggleFinished(false))
                        }).disposedBy(compositeDisposable)
                    }
                }
                is RhythmListModelInput.SelectRhythm -> {
                    // A null id sends no request and emits no output.
                    it.rhythmId?.let { rhythmId ->
                        RhythmRestAPIV2.updateRhythm(RhythmOutDto().apply {
                            id = rhythmId
                            // The DTO carries only the id and the enabled flag, and the room id is
                            // passed beside it.
                            setEnabled(true)
                        }, room?.id).subscribe({ outDto ->
                            output.onNext(RhythmListModelOutput.OnRhythmUpdateFinished(true))
                        }, { e ->
                            logCrashlyticsException(e)
                            output.onNext(RhythmListModelOutput.OnRhythmUpdateFinished(false))

                            // After a failure the last cached list is emitted again so the view
                            // can redraw from stored data. If no list has arrived yet, nothing is
                            // emitted.
                            rhythms?.let { rhythms -> output.onNext(RhythmListModelOutput.OnRhythmsUpdated(rhythms)) }
                        }).disposedBy(compositeDisposable)
                    }
                }
                is RhythmListModelInput.AddRhythm -> {
                    // A new custom rhythm starts disabled with default light points. The id in the
                    // result is passed on in OnAddRhythmFinished.
                    RhythmRestAPIV2.createRhythm(RhythmOutDto().apply {
                        homeId = HomeManager.currentHomeId
                        roomId = room?.id
                        setEnabled(false)
                        name = it.name
                        type = WizRhythmEntity.TYPE_CUSTOM
                        lightPoints = RhythmUtils.getDefaultCustomRhythmLightPointDtos()
                    }).subscribe({ rhythmId ->
                        output.onNext(RhythmListModelOutput.OnAddRhythmFinished(true, rhythmId))
                    }, { e ->
                        logCrashlyticsException(e)
                        // A failure reports a null rhythm id.
                        output.onNext(RhythmListModelOutput.OnAddRhythmFinished(false, null))
                    }).disposedBy(compositeDisposable)
                }
            }
        }.disposedBy(compositeDisposable)
    }
}
