/*
 * Drives the motion sensor settings screen: each event on input is handled in one subscription,
 * and results go out as events on output. Loading a room subscribes to the database streams for
 * that room and its sensor sections, caches the latest of each, and emits the status, name and
 * section updates. Toggling the sensor or saving sections sends an updateRoom request for the
 * cached room and reports whether it succeeded. These two inputs only take effect after a room has
 * been loaded.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ExpectedException
import com.draratra.wiz.communication.dto.out.RoomOutDto
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.entities.WizSensorConfigurationSectionEntity
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

class MotionSensorSettingModel : BaseMVVMModel<MotionSensorSettingModelInput, MotionSensorSettingModelOutput>() {

    /**
     * Latest sections from the database stream, kept so that a failed save can re-emit them and
     * restore the view.
     */
    private var motionSensorSections: List<WizSensorConfigurationSectionEntity>? = null
    /**
     * Latest room from the database stream. Its id is the target of both REST updates, so toggle
     * and save inputs send nothing until a room has arrived here.
     */
    private var room: WizRoomEntity? = null

    init {
        input.subscribe {
            when (it) {
                is MotionSensorSettingModelInput.GetMotionSensorSettingInRoom -> {
                    // Both database streams keep running after the first value, so later changes
                    // to the room or its sections in the database produce fresh outputs.
                    Wiz.roomDao.getByIdAsFlowable(it.roomId)
                        ?.filterHasValue()
                        ?.subscribeWithErrorHandled { room ->
                            this.room = room
                            // A null flag counts as disabled: only an explicit true gives true.
                            output.onNext(MotionSensorSettingModelOutput.OnMotionSensorStatusUpdated(room.isMotionSensorEnabled == true))
                            output.onNext(MotionSensorSettingModelOutput.OnUpdateMotionSensorRoomName(room.name!!))
                        }?.disposedBy(compositeDisposable)

                    Wiz.sensorConfigurationSectionsDao.getAllSensorConfigurationSectionsByRoomIdAsObservable(it.roomId)
                        ?.subscribeWithErrorHandled { motionSensorSections ->
                            this.motionSensorSections = motionSensorSections
                            output.onNext(MotionSensorSettingModelOutput.OnMotionSensorSectionsUpdated(motionSensorSections))
                        }?.disposedBy(compositeDisposable)
                }

                is MotionSensorSettingModelInput.ToggleMotionSensor -> {
                    this.room?.id?.let { roomId ->
                        RoomRestAPI
                            .updateRoom(roomId, RoomOutDto().apply {
                                // Only sensorEnable is set on the outgoing dto; the new status
                                // reaches the view through the room stream, not from this request.
                                sensorEnable = it.enabling
                            })
                            .subscribe({
                                output.onNext(MotionSensorSettingModelOutput.OnMotionSensorToggleFinished(true))
                            }, { e ->
                                logCrashlyticsException(e)
                                output.onNext(MotionSensorSettingModelOutput.OnMotionSensorToggleFinished(false))
                            })
                            .disposedBy(compositeDisposable)
                    }
                }

                is MotionSensorSettingModelInput.UpdateSensorSections -> {
                    this.room?.id?.let { roomId ->
                        RoomRestAPI
                            .updateRoom(roomId, RoomOutDto().apply {
                                // The view objects are converted to the dto form by
                                // convertToSensorConfigurationOutDtoList before sending.
                                sensorConfiguration = it.sensorSections.convertToSensorConfigurationOutDtoList()
                            })
                            .subscribe({
                                output.onNext(MotionSensorSettingModelOutput.OnUpdateMotionSensorSectionsCompleted(true))
                            }, { e ->
                                if (e is ExpectedException) {
                                    output.onNext(
                                        MotionSensorSettingModelOutput.OnUpdateMotionSensorSectionsCompleted(
                                            false,
                                            e
                                        )
                                    )
                                } else {
                                    logCrashlyticsException(e)
                                    output.onNext(MotionSensorSettingModelOutput.OnUpdateMotionSensorSectionsCompleted(false))
                                }
                                // After either kind of failure, the last sections from the
                                // database are emitted again so the view can drop the edits that
                                // were not saved.
                                this.motionSensorSections?.let { sections ->
                                    output.onNext(MotionSensorSettingModelOutput.OnMotionSensorSectionsUpdated(sections))
                                }
                            })
                            .disposedBy(compositeDisposable)
                    }
                }
            }
        }.disposedBy(compositeDisposable)
    }
}
