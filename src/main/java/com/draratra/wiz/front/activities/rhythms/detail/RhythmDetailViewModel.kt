/*
 * Drives the rhythm detail screen by turning view events into model requests and model results
 * into view outputs. Both streams are subscribed in the init block, and the handlers share three
 * pieces of state: the clock format, whether the rhythm is circadian, and the working list of
 * light points. In a circadian rhythm, changing the wake or sleep time rebuilds the whole list
 * from those two times. In other rhythms, only the one point that was moved is changed and
 * re-emitted. Each edit shows the progress bar and sends the full list to the model, and the
 * model's completion event hides the bar again.
 */
package com.draratra.wiz.front.activities.rhythms.detail

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.api.RhythmRestAPIV2
import com.draratra.wiz.data.entities.WizRhythmEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.data.interfaces.RhythmLightPoint
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.front.activities.rhythms.LightPointViewObject
import com.draratra.wiz.front.customviews.multithumbcirculargradientslider.WheelPoint
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.circadian.RhythmUtils
import com.draratra.wiz.utils.circadian.toLightPointViewObjects
import com.draratra.wiz.utils.circadian.toWheelPoints
import com.draratra.wiz.utils.extensions.disposedBy
import kotlin.math.abs

class RhythmDetailViewModel :
    BaseMVVMViewModel<RhythmDetailViewModelInput, RhythmDetailViewModelOutput>() {
    override val model = RhythmDetailModel()

    /**
     * Stays true until the model reports the time format, so any time label emitted before then
     * uses 24-hour text.
     */
    private var is24HoursFormat = true
    /**
     * Set from each loaded rhythm entity, where a null flag counts as false. It chooses between
     * rebuilding the whole list and editing a single point.
     */
    var isCircadian = true
    /**
     * Working copy of the rhythm's points. Wheel drags and time pickers change it in place, and it
     * is only sent to the model on release or after a picker selection.
     */
    private var lightPoints: List<LightPointViewObject> = listOf()

    init {
        // View events are handled here, and the subscription is released with compositeDisposable.
        input.subscribe {
            when (it) {
                is RhythmDetailViewModelInput.OnViewCreated -> {
                    // The time format is requested before the rhythm, so the wheel image and the
                    // 12/24-hour setting can be ready when the points are first shown.
                    model.input.onNext(RhythmDetailModelInput.GetTimeFormat)
                    model.input.onNext(RhythmDetailModelInput.GetRhythm(it.rhythmId))
                    // The guest barrier is shown only when the current user's home role is guest.
                    output.onNext(RhythmDetailViewModelOutput.ToggleGuestBarrier(UserManager.instance.homeUserRole == HomeUserRole.guest))
                }
                is RhythmDetailViewModelInput.OnNameEdited -> {
                    output.onNext(RhythmDetailViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(RhythmDetailModelInput.UpdateRhythmName(it.newName))
                }
                is RhythmDetailViewModelInput.OnWheelThumbDragged -> {
                    // A circadian drag moves the wake or sleep point and regenerates every point.
                    // Any other drag moves only the point at the thumb's index and leaves the list
                    // order unchanged.
                    if (isCircadian) {
                        lightPoints = getCircadianLightPointsByNewWheelPoint(it.wheelPoint)
                        // The value false is passed so the wheel thumbs are not redrawn on every
                        // drag step.
                        outputLightPoints(false)
                    } else {
                        // An index outside the list gives null, and outputOneLightPoint then
                        // returns without emitting anything.
                        val targetLightPoint = lightPoints.getOrNull(it.wheelPoint.index)
                        targetLightPoint?.setTimeByRatioFromMidNight(it.wheelPoint.position)
                        outputOneLightPoint(it.wheelPoint.index, targetLightPoint)
                    }
                }
                is RhythmDetailViewModelInput.OnWheelThumbReleased -> {
                    output.onNext(RhythmDetailViewModelOutput.ToggleProgressBar(true))
                    // Drags only change local state, so the full list is saved once, when the
                    // thumb is released.
                    model.input.onNext(RhythmDetailModelInput.UpdateRhythmLightPoints(lightPoints))
                }
                is RhythmDetailViewModelInput.OnWakeUpTimeClicked -> {
                    // The picker opens only when the rhythm has a wake point, and it starts at
                    // 00:00 if the point has no hour or minute.
                    findWakeUpPoint()?.let { wakeUpPoint ->
                        output.onNext(
                            RhythmDetailViewModelOutput.ShowWakeUpTimePicker(
                                wakeUpPoint.hour ?: 0,
                                wakeUpPoint.minute ?: 0,
                                is24HoursFormat
                            )
                        )
                    }
                }
                is RhythmDetailViewModelInput.OnSleepTimeClicked -> {
                    findSleepPoint()?.let { sleepPoint ->
                        output.onNext(
                            RhythmDetailViewModelOutput.ShowSleepTimePicker(
                                sleepPoint.hour ?: 0,
                                sleepPoint.minute ?: 0,
                                is24HoursFormat
                            )
                        )
                    }
                }
                is RhythmDetailViewModelInput.OnWheelThumbClicked -> {
                    // Only custom points open the configuration page. Tapping a wake, sleep or
                    // other typed thumb does nothing.
                    lightPoints.getOrNull(it.wheelPoint.index)?.let { lightPoint ->
                        if (lightPoint.type == RhythmLightPoint.TYPE_CUSTOM) {
                            output.onNext(
                                RhythmDetailViewModelOutput.GoToConfigureLightPointPage(
                                    model.rhythmEntity?.id,
                                    lightPoint.id,
                                    lightPoint.getName(Wiz.application)
                                )
                            )
                        }
                    }
                }
                is RhythmDetailViewModelInput.OnWakeUpTimeSelected -> {
                    // A non-null result is an error output that is sent as-is, and the point is
                    // left untouched.
                    val validationResult = isSelectedWakeUpOrSleepPointValid(true, it.hour, it.minute)
                    if (validationResult == null) {
                        val wakeUpPoint = findWakeUpPoint()
                        val sleepPoint = findSleepPoint()
                        if (wakeUpPoint != null && sleepPoint != null) {
                            // The picker time is stored as minutes from midnight, so 6:30 becomes
                            // 390.
                            wakeUpPoint.setTimeByMinutesFromMidNight(it.hour * 60 + it.minute)
                            // The list is rebuilt here only for circadian rhythms, as in the sleep
                            // branch below.
                            if (isCircadian) {
                                lightPoints =
                                    RhythmUtils.getCircadianLightPointDtos(
                                        wakeUpPoint.minutesSinceMidNight,
                                        sleepPoint.minutesSinceMidNight
                                    ).toLightPointViewObjects()

                                outputLightPoints(true)
                            } else {
                                // The wake point was taken from lightPoints itself, so indexOf
                                // finds its current position.
                                outputOneLightPoint(lightPoints.indexOf(wakeUpPoint), wakeUpPoint)
                            }
                            // This runs for both rhythm kinds after the point is updated, so the
                            // saved list always includes the new time.
                            output.onNext(RhythmDetailViewModelOutput.ToggleProgressBar(true))
                            model.input.onNext(RhythmDetailModelInput.UpdateRhythmLightPoints(lightPoints))
                        }
                    } else {
                        output.onNext(validationResult)
                    }
                }
                is RhythmDetailViewModelInput.OnSleepTimeSelected -> {
                    val validationResult = isSelectedWakeUpOrSleepPointValid(false, it.hour, it.minute)
                    if (validationResult == null) {
                        val wakeUpPoint = findWakeUpPoint()
                        val sleepPoint = findSleepPoint()
                        if (wakeUpPoint != null && sleepPoint != null) {
                            sleepPoint.setTimeByMinutesFromMidNight(it.hour * 60 + it.minute)
                            if (isCircadian) {
                                lightPoints =
                                    RhythmUtils.getCircadianLightPointDtos(
                                        wakeUpPoint.minutesSinceMidNight,
                                        sleepPoint.minutesSinceMidNight
                                    ).toLightPointViewObjects()
                                outputLightPoints(false)
                            } else {
                                // The sleep point is emitted as the last entry of the list.
                                outputOneLightPoint(lightPoints.lastIndex, sleepPoint)
                            }
                            output.onNext(RhythmDetailViewModelOutput.ToggleProgressBar(true))
                            model.input.onNext(RhythmDetailModelInput.UpdateRhythmLightPoints(lightPoints))
                        }
                    } else {
                        output.onNext(validationResult)
                    }
                }
                is RhythmDetailViewModelInput.OnConfigureLightPoint -> {
                    // The point is matched by id rather than by index, and an unknown id is
                    // ignored.
                    lightPoints.find { lightPoint -> lightPoint.id == it.id }?.let { lightPoint ->
                        if (lightPoint.type == RhythmLightPoint.TYPE_CUSTOM) {
                            output.onNext(
                                RhythmDetailViewModelOutput.GoToConfigureLightPointPage(
                                    model.rhythmEntity?.id,
                                    lightPoint.id,
                                    lightPoint.getName(Wiz.application)
                                )
                            )
                        }
                    }
                }
                is RhythmDetailViewModelInput.OnAddLightPointClicked -> {
                    // A null light point id opens the configuration page for a new point, and the
                    // default name comes from a string resource.
                    output.onNext(
                        RhythmDetailViewModelOutput.GoToConfigureLightPointPage(
                            model.rhythmEntity?.id,
                            null,
                            Wiz.application.getString(R.string.Rhythm_New_Light_Point)
                        )
                    )
                }
                is RhythmDetailViewModelInput.OnRhythmNameClicked -> {
                    // The name view enters its own edit mode when the rhythm can be renamed.
                }
                is RhythmDetailViewModelInput.OnGuestClickBarrierClicked -> {
                    // The guest barrier blocks edits by showing the owner-role dialog instead.
                    output.onNext(RhythmDetailViewModelOutput.DisplayOwnerRoleRequiredDialog)
                }
                is RhythmDetailViewModelInput.OnDeleteRhythmClicked -> {
                    // Deleting takes several steps. First the model reports whether the rhythm is
                    // selected. Then either the cannot-delete dialog or the confirm dialog is
                    // shown, and only a confirmation sends DeleteRhythm.
                    model.input.onNext(RhythmDetailModelInput.CheckIsRhythmSelected)
                }
                is RhythmDetailViewModelInput.OnDeleteRhythmConfirmed -> {
                    output.onNext(RhythmDetailViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(RhythmDetailModelInput.DeleteRhythm)
                }
            }
        } disposedBy compositeDisposable

        // Model results are handled here. Each one that ends a request shown with the progress bar
        // hides the bar before anything else.
        model.output.subscribe {
            when (it) {
                is RhythmDetailModelOutput.OnTimeZoneReady -> {
                    // This is stored for later time labels and pickers. Labels that were already
                    // emitted are not reformatted.
                    is24HoursFormat = it.is24Hours
                    output.onNext(
                        RhythmDetailViewModelOutput.UpdateWheelCenterImage(
                            if (it.is24Hours) {
                                R.drawable.rhythm_wheel_center_image_24h
                            } else {
                                R.drawable.rhythm_wheel_center_image_12h
                            }
                        )
                    )
                }
                is RhythmDetailModelOutput.OnRhythmUpdated -> {
                    // Each loaded rhythm replaces the working list completely and resets the
                    // circadian flag, so any local changes that were not saved are lost.
                    isCircadian = it.rhythmEntity.isCircadian == true
                    lightPoints = it.rhythmEntity.getLightPoints()

                    output.onNext(RhythmDetailViewModelOutput.ToggleCircadian(isCircadian))
                    // Only rhythms that are not circadian allow their name to be edited.
                    output.onNext(RhythmDetailViewModelOutput.ToggleNameEditable(!isCircadian))
                    output.onNext(RhythmDetailViewModelOutput.UpdateRhythmName(it.rhythmEntity.name))
                    // The value true forces the wheel to redraw its thumbs for the newly loaded
                    // list.
                    outputLightPoints(true)
                }
                is RhythmDetailModelOutput.OnUpdateRhythmCompleted -> {
                    output.onNext(RhythmDetailViewModelOutput.ToggleProgressBar(false))
                    // A successful update emits nothing beyond hiding the progress bar. An
                    // empty-name error gets its own dialog, and every other failure shows the
                    // generic one.
                    if (!it.success) {
                        when (it.exception) {
                            is RhythmRestAPIV2.EmptyRhythmNameException -> {
                                output.onNext(RhythmDetailViewModelOutput.DisplayEmptyRhythmNameDialog)
                            }
                            else -> {
                                output.onNext(RhythmDetailViewModelOutput.DisplayUpdateRhythmFailedDialog)
                            }
                        }
                    }
                }
                is RhythmDetailModelOutput.OnFinishedCheckingIsRhythmSelected -> {
                    if (it.isSelected) {
                        output.onNext(RhythmDetailViewModelOutput.DisplayCannotDeleteRhythmDialog)
                    } else {
                        output.onNext(RhythmDetailViewModelOutput.DisplayConfirmDeleteRhythmDialog)
                    }
                }
                is RhythmDetailModelOutput.OnDeleteRhythmCompleted -> {
                    output.onNext(RhythmDetailViewModelOutput.ToggleProgressBar(false))
                    if (it.success) {
                        // A successful delete leaves the screen. A failed one keeps the user here
                        // and shows a dialog.
                        output.onNext(RhythmDetailViewModelOutput.BackToRhythmList)
                    } else {
                        output.onNext(RhythmDetailViewModelOutput.DisplayDeleteRhythmFailedDialog)
                    }
                }
                is RhythmDetailModelOutput.OnInternetError -> {
                    // Network errors from any request end up here, so the bar is hidden whichever
                    // request failed.
                    output.onNext(RhythmDetailViewModelOutput.ToggleProgressBar(false))
                    output.onNext(RhythmDetailViewModelOutput.DisplayInternetErrorDialog)
                }
            }
        } disposedBy compositeDisposable
    }

    /**
     * Points without an id or hour are dropped, as are points of type "transition". A missing
     * minute becomes 0, and the result is sorted by the view object's own ordering. A null point
     * list gives an empty list. The filter makes sure the forced non-null reads on id and hour do
     * not fail.
     */
    private fun WizRhythmEntity.getLightPoints() = lightPoints
        ?.filter { it.id != null && it.hour != null && it.type != "transition" }
        ?.map { LightPointViewObject(it.id!!, it.hour!!, it.minute ?: 0, it.temperature, it.type, it.sceneId, it.brightness, it.red, it.green, it.blue) }
        ?.sorted() ?: listOf()

    private fun findWakeUpPoint() = lightPoints.find { it.type == "wake" }

    private fun findSleepPoint() = lightPoints.find { it.type == "sleep" }

    /**
     * This sends the wake and sleep labels (when those points exist) and all wheel thumbs. The
     * editable list is sent only for rhythms that are not circadian.
     */
    private fun outputLightPoints(redraw: Boolean) {
        findWakeUpPoint()?.let { wakeUpPoint ->
            output.onNext(RhythmDetailViewModelOutput.UpdateWakeUpTime(wakeUpPoint.getReadableTime(is24HoursFormat)))
        }

        findSleepPoint()?.let { sleepPoint ->
            output.onNext(RhythmDetailViewModelOutput.UpdateSleepTime(sleepPoint.getReadableTime(is24HoursFormat)))
        }

        output.onNext(RhythmDetailViewModelOutput.UpdateWheelThumbs(lightPoints.toWheelPoints(Wiz.application), redraw))

        if (!isCircadian) {
            output.onNext(RhythmDetailViewModelOutput.UpdateLightPointList(lightPoints, is24HoursFormat, isCircadian))
        }
    }

    /**
     * A single-point version of outputLightPoints. It sends no wheel thumbs, so the wheel keeps
     * the position the user dragged it to.
     */
    private fun outputOneLightPoint(index: Int, lightPoint: LightPointViewObject?) {
        lightPoint ?: return
        // The type checks are independent, so a point of any other type only updates the list for
        // rhythms that are not circadian.
        if (lightPoint.type == "wake") {
            output.onNext(RhythmDetailViewModelOutput.UpdateWakeUpTime(lightPoint.getReadableTime(is24HoursFormat)))
        }

        if (lightPoint.type == "sleep") {
            output.onNext(RhythmDetailViewModelOutput.UpdateSleepTime(lightPoint.getReadableTime(is24HoursFormat)))
        }

        if (!isCircadian) {
            output.onNext(RhythmDetailViewModelOutput.UpdateLightPointList(lightPoints, is24HoursFormat, isCircadian))
        }
    }

    /**
     * This must only be called for circadian rhythms, which have both a wake point and a sleep
     * point, and it throws IllegalStateException otherwise. The existing point objects are changed
     * first, and then a new list is built from their two times.
     */
    private fun getCircadianLightPointsByNewWheelPoint(wheelPoint: WheelPoint): List<LightPointViewObject> {
        val wakeUpPoint =
            findWakeUpPoint() ?: throw IllegalStateException("Calling this method expects there must be a wake up point")
        val sleepPoint =
            findSleepPoint() ?: throw IllegalStateException("Calling this method expects there must be a sleep point")

        // The start thumb controls the wake point, and every other thumb controls the sleep point.
        if (wheelPoint.isStartPoint) {
            wakeUpPoint.setTimeByRatioFromMidNight(wheelPoint.position)
        } else {
            sleepPoint.setTimeByRatioFromMidNight(wheelPoint.position)
        }

        return RhythmUtils.getCircadianLightPointDtos(wakeUpPoint.minutesSinceMidNight, sleepPoint.minutesSinceMidNight).toLightPointViewObjects()
    }

    // Returns an error output when the selected time is within 10 minutes of the other point
    // or leaves more than 22 hours from wake up to sleep; null when the time is acceptable.
    private fun isSelectedWakeUpOrSleepPointValid(isWakeUpPoint: Boolean, hour: Int, minute: Int): RhythmDetailViewModelOutput? {
        val wakeUpPoint =
            findWakeUpPoint() ?: throw IllegalStateException("Calling this method expects there must be a wake up point")
        val sleepPoint =
            findSleepPoint() ?: throw IllegalStateException("Calling this method expects there must be a sleep point")

        if (isWakeUpPoint) {
            // The check runs on a copy, so the real wake point keeps its old time until the
            // selection passes validation.
            with(wakeUpPoint.copy(hour = hour, minute = minute)) {
                // The distance is measured on a single day without wrapping around midnight. A
                // wake time of 7:05 against a sleep time of 7:00 is 5 minutes apart and is
                // rejected, but 23:58 against 00:03 is 1435 apart and passes this check.
                if (abs(minutesSinceMidNight - sleepPoint.minutesSinceMidNight) < 10) {
                    return RhythmDetailViewModelOutput.ShowSelectedTimeOverlappedError
                } else if (sleepPoint.minutesSince(this) > 22 * 60) {
                    return RhythmDetailViewModelOutput.ShowMinimumBedTimeError
                }
            }
        } else {
            // This mirrors the wake-up branch: it checks a copy of the sleep point against the
            // current wake point.
            with(sleepPoint.copy(hour = hour, minute = minute)) {
                if (abs(minutesSinceMidNight - wakeUpPoint.minutesSinceMidNight) < 10) {
                    return RhythmDetailViewModelOutput.ShowSelectedTimeOverlappedError
                } else if (this.minutesSince(wakeUpPoint) > 22 * 60) {
                    return RhythmDetailViewModelOutput.ShowMinimumBedTimeError
                }
            }
        }

        // Returning null tells both selection handlers to apply the time.
        return null
    }
}
