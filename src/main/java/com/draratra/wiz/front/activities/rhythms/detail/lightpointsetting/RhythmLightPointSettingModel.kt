/*
 * Turns light-point commands arriving on input into database reads and REST calls, and reports
 * each result on output. SetRhythmId stores the rhythm id that CreateLightPoint uses and that
 * GetLightPoint reads the circadian flag from. GetLightPoint loads and caches the entity whose id
 * UpdateLightPoint and DeleteLightPoint then send, so commands must arrive in that order. Each
 * REST result becomes one completion output, except missing connectivity, which becomes
 * OnInternetError.
 */
package com.draratra.wiz.front.activities.rhythms.detail.lightpointsetting

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.webservicemgmt.api.RhythmRestAPIV2
import com.draratra.wiz.data.entities.WizRhythmLightPointEntity
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables

class RhythmLightPointSettingModel : BaseMVVMModel<RhythmLightPointSettingModelInput, RhythmLightPointSettingModelOutput>() {

    /**
     * Holds the last entity the light-point flowable emitted. It stays null until GetLightPoint
     * emits, and while it is null, Update and Delete do nothing and emit nothing.
     */
    private var lightPointEntity: WizRhythmLightPointEntity? = null
    /**
     * Set only by SetRhythmId. While it is null, CreateLightPoint sends no request and emits no
     * output.
     */
    private var rhythmId: Int? = null

    init {

        input.subscribe {

            when (it) {

                is RhythmLightPointSettingModelInput.SetRhythmId -> rhythmId = it.rhythmId

                is RhythmLightPointSettingModelInput.GetLightPoint -> {

                    // The circadian flag is read once, when GetLightPoint arrives, so
                    // combineLatest pairs that fixed value with every later emission of the light
                    // point. If the DAO returns no flowable, the handler returns without emitting
                    // anything.
                    Flowables.combineLatest(Flowable.just(Wiz.rhythmDao.getById(rhythmId)?.isCircadian == true),
                            Wiz.rhythmLightPointsDao.getLightPointByIdAsObservable(it.id)?.filterHasValue() ?: return@subscribe) { b1, b2 ->

                        Pair(b1, b2)

                    }.subscribeWithErrorHandled {

                        // Caching the entity here is what gives Update and Delete an id to send.
                        lightPointEntity = it.second
                        output.onNext(RhythmLightPointSettingModelOutput.OnLightPointUpdated(lightPointEntity, it.first))

                    }.disposedBy(compositeDisposable)

                }

                is RhythmLightPointSettingModelInput.CreateLightPoint -> {

                    // Hour and minute must be non-null here. The new point is tied to the stored
                    // rhythm id, not to the cached entity.
                    rhythmId?.let { id ->

                        RhythmRestAPIV2.createLightPoint(id, it.hour!!, it.minute!!, it.sceneId, it.temperature, it.brightness, it.red, it.green, it.blue)
                                .subscribe({

                                    output.onNext(RhythmLightPointSettingModelOutput.OnCreateCompleted(true))

                                }, {

                                    // A connectivity failure is reported on its own and is not
                                    // logged. Every other error yields a failed completion that
                                    // carries the throwable and is logged.
                                    if (it is InternetUnavailableException)
                                        output.onNext(RhythmLightPointSettingModelOutput.OnInternetError)

                                    else {

                                        output.onNext(RhythmLightPointSettingModelOutput.OnCreateCompleted(false, it))

                                        logCrashlyticsException(it)
                                    }

                                }).disposedBy(compositeDisposable)

                    }

                }

                is RhythmLightPointSettingModelInput.UpdateLightPoint -> {

                    // Updates by the cached entity's id, not by rhythmId. This is the only request
                    // that sends offsetMinute.
                    lightPointEntity?.id?.let { id ->

                        RhythmRestAPIV2.updateLightPoint(id, it.hour!!, it.minute!!, it.sceneId, it.temperature, it.brightness, it.red, it.green, it.blue, it.offsetMinute)
                                .subscribe({

                                    output.onNext(RhythmLightPointSettingModelOutput.OnUpdateCompleted(true))

                                }, {

                                    if (it is InternetUnavailableException)
                                        output.onNext(RhythmLightPointSettingModelOutput.OnInternetError)

                                    else {

                                        output.onNext(RhythmLightPointSettingModelOutput.OnUpdateCompleted(false, it))

                                        logCrashlyticsException(it)
                                    }

                                }).disposedBy(compositeDisposable)

                    }

                }

                is RhythmLightPointSettingModelInput.DeleteLightPoint -> {

                    // Deletes whichever light point was last loaded, because the command itself
                    // carries no id.
                    lightPointEntity?.id?.let {

                        RhythmRestAPIV2.deleteLightPoint(it)
                                .subscribe({

                                    output.onNext(RhythmLightPointSettingModelOutput.OnDeleteCompleted(true))

                                }, {

                                    if (it is InternetUnavailableException)
                                        output.onNext(RhythmLightPointSettingModelOutput.OnInternetError)

                                    else {

                                        output.onNext(RhythmLightPointSettingModelOutput.OnDeleteCompleted(false, it))

                                        logCrashlyticsException(it)
                                    }

                                }).disposedBy(compositeDisposable)

                    }

                }

            }

        }.disposedBy(compositeDisposable)

    }

}
