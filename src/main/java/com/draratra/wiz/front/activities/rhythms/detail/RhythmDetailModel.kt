/*
 * Turns view requests into rhythm operations and answers them on the output stream. Fetching a
 * rhythm subscribes to the rhythm DAO and caches both the id and the latest entity, and later
 * requests rely on that cache: name updates reuse the cached light points, updates and deletes
 * send the cached id, and the selection check reads the cached flag. Updates and deletes go to the
 * REST API, and every subscription is tied to the shared composite disposable.
 */
package com.draratra.wiz.front.activities.rhythms.detail

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ExpectedException
import com.draratra.wiz.communication.dto.out.RhythmOutDto
import com.draratra.wiz.communication.webservicemgmt.api.RhythmRestAPIV2
import com.draratra.wiz.data.entities.WizRhythmEntity
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.utils.circadian.toLightPointDtoList
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.isTimeIn24HourFormat
import com.draratra.wiz.utils.log.logCrashlyticsException

class RhythmDetailModel : BaseMVVMModel<RhythmDetailModelInput, RhythmDetailModelOutput>() {

    /**
     * Set by GetRhythm and null until then; while null, DeleteRhythm does nothing and updates send
     * a null id.
     */
    var rhythmId : Int? = null
    /**
     * Last entity emitted by the DAO, kept for later requests.
     */
    var rhythmEntity: WizRhythmEntity? = null

    init {
        input.subscribe { input ->
            when (input) {
                is RhythmDetailModelInput.GetTimeFormat -> {
                    // Answers at once with a flag read from the application object.
                    output.onNext(RhythmDetailModelOutput.OnTimeZoneReady(Wiz.application.isTimeIn24HourFormat()))
                }

                is RhythmDetailModelInput.GetRhythm -> {
                    rhythmId = input.rhythmId
                    // Each entity this source emits replaces the cache and is forwarded as
                    // OnRhythmUpdated, until the composite disposable is cleared.
                    Wiz.rhythmDao.getByIdAsFlowable(input.rhythmId)
                            ?.filterHasValue()
                            ?.subscribe(
                                    {
                                        rhythmEntity = it
                                        output.onNext(RhythmDetailModelOutput.OnRhythmUpdated(it))
                                    },
                                    { logCrashlyticsException(it) }
                            )
                            ?.disposedBy(compositeDisposable)
                }

                is RhythmDetailModelInput.UpdateRhythmName -> {
                    // A null name drops the request without emitting any output.
                    val newName = input.name ?: return@subscribe
                    RhythmRestAPIV2.updateRhythm(
                            RhythmOutDto().also {
                                it.id = rhythmId
                                it.name = newName
                                // Light points are sorted by minutesSinceMidNight before sending.
                                // If no entity is cached yet, the list is null.
                                it.lightPoints = rhythmEntity?.lightPoints
                                        ?.map { it.toOutDto() }
                                        ?.sortedBy { it.minutesSinceMidNight }
                            }
                    ).subscribe({
                        output.onNext(RhythmDetailModelOutput.OnUpdateRhythmCompleted(true))
                    },
                            {
                                // An ExpectedException is passed to the view instead of being
                                // logged. Any other error is logged and reported without an
                                // exception.
                                if (it is ExpectedException) {
                                    output.onNext(RhythmDetailModelOutput.OnUpdateRhythmCompleted(false, exception = it))
                                } else {
                                    logCrashlyticsException(it)
                                    output.onNext(RhythmDetailModelOutput.OnUpdateRhythmCompleted(false))
                                }

                                // Re-emitting the cached entity lets the view show the stored
                                // values again after the failed edit.
                                rhythmEntity?.also {
                                    output.onNext(RhythmDetailModelOutput.OnRhythmUpdated(it))
                                }
                            }
                    ).disposedBy(compositeDisposable)
                }

                is RhythmDetailModelInput.UpdateRhythmLightPoints -> {
                    // Unlike the name update, this sends no name and takes its light points from
                    // the view, not from the cache. Every error is logged.
                    RhythmRestAPIV2.updateRhythm(
                            RhythmOutDto().also {
                                it.id = rhythmId
                                it.lightPoints = input.lightPoints.toLightPointDtoList()
                            }
                    ).subscribe({
                        output.onNext(RhythmDetailModelOutput.OnUpdateRhythmCompleted(true))
                    },
                            {
                                logCrashlyticsException(it)
                                output.onNext(RhythmDetailModelOutput.OnUpdateRhythmCompleted(false))

                                rhythmEntity?.also {
                                    output.onNext(RhythmDetailModelOutput.OnRhythmUpdated(it))
                                }
                            }
                    ).disposedBy(compositeDisposable)
                }

                is RhythmDetailModelInput.DeleteRhythm -> {
                    // Without a fetched id the request is ignored, and no completion result is
                    // emitted.
                    val id = rhythmId ?: return@subscribe

                    RhythmRestAPIV2.deleteRhythm(id).subscribe({
                        output.onNext(RhythmDetailModelOutput.OnDeleteRhythmCompleted(true))
                    },
                            {
                                logCrashlyticsException(it)
                                output.onNext(RhythmDetailModelOutput.OnDeleteRhythmCompleted(false))
                            }
                    ).disposedBy(compositeDisposable)
                }

                is RhythmDetailModelInput.CheckIsRhythmSelected -> {
                    // Reports false when no entity is cached yet, because a null isSelected is not
                    // equal to true.
                    output.onNext(RhythmDetailModelOutput.OnFinishedCheckingIsRhythmSelected(isSelected = rhythmEntity?.isSelected == true))
                }
            }
        }.disposedBy(compositeDisposable)

    }

}
