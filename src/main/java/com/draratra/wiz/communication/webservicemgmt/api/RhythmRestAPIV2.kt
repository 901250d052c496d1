/*
 * Exposes the rhythm REST operations as RxJava Flowables and keeps the local rhythm store in step
 * with what the server accepts. Every public method first checks connectivity and, when offline,
 * returns an InternetUnavailableException error Flowable instead of throwing. Light point create,
 * update and delete have no endpoint of their own: each reads the stored rhythm, rebuilds its full
 * light point list, and sends only the rhythm id and that list through updateRhythm. validate is
 * the shared gate on spacing and sleep rules, applied before any request is made.
 */
package com.draratra.wiz.communication.webservicemgmt.api

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.APIException
import com.draratra.wiz.communication.ExpectedException
import com.draratra.wiz.communication.InternetUnavailableException
import com.draratra.wiz.communication.NullResponseException
import com.draratra.wiz.communication.dto.`in`.RhythmInDto
import com.draratra.wiz.communication.dto.out.RhythmLightPointOutDto
import com.draratra.wiz.communication.dto.out.RhythmOutDto
import com.draratra.wiz.communication.v2.dto.factories.v2.RhythmFactory
import com.draratra.wiz.communication.webservicemgmt.client.RhythmsRestClient
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.RhythmLightPoint
import com.draratra.wiz.utils.circadian.RhythmUtils

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

@Suppress("SameParameterValue")
object RhythmRestAPIV2 : BaseRestAPI() {
    /**
     * Obtained once, when the object is first initialised, and shared by every call below.
     */
    private val rhythmRestAPIClient: RhythmsRestClient = mServiceGenerator.rhythmsAPIRx

    //CUD
    fun createRhythm(rhythmOutDto: RhythmOutDto): Flowable<Int>{
        // Connectivity is checked when the Flowable is built, not when it is subscribed, so a
        // Flowable subscribed later is not rechecked.
        if (internetUnavailable()) return Flowable.error(InternetUnavailableException())
        try {
            // A null light point list skips validation entirely, and null entries are dropped
            // before checking; validation failures reach the caller as error Flowables, not thrown
            // exceptions.
            rhythmOutDto.lightPoints?.filterNotNull()?.apply { validate(this) }
        } catch (e: Exception){
            return Flowable.error(e)
        }
        return rhythmRestAPIClient.createRhythm(rhythmOutDto)
                .map {
                    // A null success flag counts as failure, just like false.
                    if(it.success != true) throw APIException(it.error_message)
                    if(it.data == null) throw NullResponseException()
                    // The local merge is requested before the id is emitted.
                    RhythmFactory.mergeAndUpdateOnRealmThreadPool(it.data)
                    // data was checked just above, so this branch only fires when the returned id
                    // itself is null.
                    it.data?.id ?: throw NullResponseException()
                }.subscribeOn(Schedulers.io())
    }
    fun updateRhythm(rhythmOutDto: RhythmOutDto, roomId: Int? = null): Flowable<Boolean>{
        if(internetUnavailable()) return Flowable.error(InternetUnavailableException())
        try {
            rhythmOutDto.name?.apply {
                // Only a non-null name is checked, so a null name passes while an empty string
                // raises EmptyRhythmNameException.
                if (isNullOrEmpty()) throw EmptyRhythmNameException()
            }
            rhythmOutDto.lightPoints?.filterNotNull()?.apply { validate(this) }
        } catch (e: Exception){
            return Flowable.error(e)
        }
        return rhythmRestAPIClient.updateRhythm(rhythmOutDto.id.toString(), rhythmOutDto)
                .map {
                    if(it.success != true) throw APIException(it.error_message)
                    if(it.data == null) throw NullResponseException()
                    RhythmFactory.mergeAndUpdateOnRealmThreadPool(it.data)
                    // The emitted dto feeds the next map, which needs its id to exclude it from
                    // deselection.
                    it.data!!
                }.subscribeOn(Schedulers.io())
                //Below are for de-selecting other rhythms locally, since the object server returns do not contain other rhythms,
                //And it is not save to rely on web pushes.
                .map { dto ->
                    if (roomId != null) {
                        // Every other rhythm in the given room is cleared locally, leaving the
                        // updated rhythm as the only one active there; a null roomId skips this
                        // step.
                        Wiz.rhythmDao.getRhythmsByRoomId(roomId)
                                ?.filterNot { it.id == dto.id }
                                ?.map { it.id }
                                ?.map {
                                    // Holds only the id and seven zero flags, one per weekday, for
                                    // the merge to apply.
                                    RhythmInDto().apply {
                                        id = it
                                        activatedWeekDays = listOf(0, 0, 0, 0 ,0 ,0, 0)
                                    }
                                }?.forEach {
                                    RhythmFactory.mergeAndUpdateOnRealmThreadPool(it)
                                }
                    }
                    // Emits true once per successful update, whether or not deselection ran.
                    true
                }
    }
    fun deleteRhythm(rhythmId: Int): Flowable<Boolean>{
        if (internetUnavailable()) return Flowable.error(InternetUnavailableException())
        return rhythmRestAPIClient.deleteRhythm(rhythmId.toString())
                .map {
                    if(it.success != true) throw APIException(it.error_message)
                    // The local row is removed only after the server confirms, so a failed call
                    // leaves local data untouched.
                    Wiz.rhythmDao.deleteById(rhythmId)
                    true
                }.subscribeOn(Schedulers.io())
    }

    //Below are for LightPoint CUD
    fun createLightPoint(rhythmId: Int,
                         hour: Int, minute: Int,
                         sceneId: Int?, temperature: Int?, brightness: Int?,
                         red: Int?, green: Int?, blue: Int?): Flowable<Boolean>{
        if (internetUnavailable()) return Flowable.error(InternetUnavailableException())
        // fromCallable defers the DAO reads to subscription time and turns the exceptions thrown
        // inside into error signals.
        return Flowable.fromCallable {
                    val rhythmObject = Wiz.rhythmDao.getById(rhythmId) ?: throw IllegalStateException("Rhythm Object is not found for the given rhythm ID!")
                    val existingLightPoints = rhythmObject.lightPoints ?: throw IllegalStateException("Light points is null in Rhythm ID ${rhythmObject.id}?!")
                    val lightPointDtoList = existingLightPoints.map { it.toOutDto() }.toMutableList().also {
                        // The new point is always of type "custom". Its mode holds seven slots:
                        // scene id, red, green, blue, two zeros, then temperature, with nulls
                        // becoming 0. For example, sceneId null and temperature 4000 give [0, 0,
                        // 0, 0, 0, 0, 4000]. Brightness is dropped only for a known non-dimmable
                        // scene; an unknown scene id keeps it.
                        it += RhythmLightPointOutDto(
                                hour = hour,
                                minute = minute,
                                brightness = if (StaticScene.getFromId(sceneId)?.isDimmable == false) null else brightness,
                                type = "custom",
                                mode = listOf(sceneId ?: 0, red ?: 0, green ?: 0, blue ?: 0, 0, 0, temperature ?: 0)
                        )
                    }
                    // Fails fast before any network work; updateRhythm validates the same list
                    // again.
                    validate(lightPointDtoList)
                    // name stays null here, so updateRhythm's empty-name check does not apply.
                    RhythmOutDto(id = rhythmObject.id, lightPoints = lightPointDtoList.sorted()) //We just send the <id> & <lightPoints>
                }.flatMap {
                    // The Boolean from the rhythm update becomes this Flowable's result.
                    updateRhythm(it)
                }
    }
    fun updateLightPoint(lightPointId: Int,
                         hour: Int, minute: Int,
                         sceneId: Int?, temperature: Int?, brightness: Int?,
                         red: Int?, green: Int?, blue: Int?, newOffSet: Int? = null): Flowable<Boolean>{
        if(internetUnavailable()) return Flowable.error(InternetUnavailableException())
        return Flowable.fromCallable {
                    // A missing point is reported as a bad argument, while a missing rhythm or
                    // list below is reported as inconsistent stored state.
                    val lightPointToUpdate = Wiz.rhythmLightPointsDao.getById(lightPointId) ?: throw IllegalArgumentException("Light point not found for the given ID $lightPointId!")
                    val rhythmObject = Wiz.rhythmDao.getById(lightPointToUpdate.rhythmId) ?: throw IllegalStateException("Rhythm Object is not found for the given rhythm ID!")
                    val existingLightPoints = rhythmObject.lightPoints ?: throw IllegalStateException("Light points is null in rhythm ID ${rhythmObject.id}?!")
                    val lightPointDtoList: MutableList<RhythmLightPointOutDto>
                    // For circadian rhythms the whole list is regenerated from the wake and sleep
                    // times, rather than editing a single point.
                    if(rhythmObject.isCircadian == true){
                        // If we are updating a light point in default mode,
                        // it must be either wake up or sleep.
                        lightPointDtoList = when {
                            // Editing wake keeps the stored sleep time. For example, moving wake
                            // to 7:15 passes 435 minutes with the sleep point's minutes.
                            lightPointToUpdate.type == "wake" -> {
                                val sleepPoint = existingLightPoints.find { it.type == "sleep" }
                                RhythmUtils.getCircadianLightPointDtos(
                                        hour * 60 + minute,
                                        sleepPoint?.minutesSinceMidNight ?: throw IllegalStateException("No sleep point is found!")
                                )
                            }
                            // Editing sleep keeps the stored wake time, passed as the first
                            // argument.
                            lightPointToUpdate.type == "sleep" -> {
                                val wakeUpPoint = existingLightPoints.find { it.type == "wake" }
                                RhythmUtils.getCircadianLightPointDtos(
                                        wakeUpPoint?.minutesSinceMidNight ?: throw IllegalStateException("No wake up point is found!"),
                                        hour * 60 + minute
                                )
                            }
                            else -> throw IllegalArgumentException("Not expecting non-wake up or non-sleep light point when updating a light point in circadian!")
                        }.toMutableList()

                        //Since we might be updating wake up time here
                        //We have to filter out transition point as well and reassign it's time here again.
                        val wakeUpPoint = lightPointDtoList.find { it.type == "wake" }
                        // The offset comes from newOffSet first, then the rhythm's stored
                        // wakeUpOffset, then 30. With 30 the helper is called with -30, placing
                        // the transition before the wake point.
                        val sleepPoint = lightPointDtoList.find { it.type == "sleep" }
                        // If the generated list lacks either point, no transition point is added.
                        if(wakeUpPoint != null && sleepPoint != null){
                            lightPointDtoList.add(
                                    RhythmLightPointOutDto(
                                            hour = wakeUpPoint.getHourAndMinuteByOffset(-(newOffSet ?: rhythmObject.wakeUpOffset ?: 30)).first,
                                            minute = wakeUpPoint.getHourAndMinuteByOffset(-(newOffSet ?: rhythmObject.wakeUpOffset ?: 30)).second,
                                            brightness = null,
                                            type = "transition",
                                            mode = sleepPoint.mode //Transition point should always have the same mode as sleep
                                    )
                            )
                        }
                    } else {
                        // For non-circadian rhythms the edited point and all transition points are
                        // removed. The edited point is then re-added with its old type and the new
                        // values, and transition points are not re-created.
                        lightPointDtoList = existingLightPoints
                                .filter { it.id != lightPointId && it.type != "transition" }
                                .map { it.toOutDto() }
                                .toMutableList()
                                .also{
                                    it += RhythmLightPointOutDto(
                                            hour = hour,
                                            minute = minute,
                                            brightness = if (StaticScene.getFromId(sceneId)?.isDimmable == false) null else brightness,
                                            type = lightPointToUpdate.type,
                                            mode = listOf(sceneId ?: 0, red ?: 0, green ?: 0, blue ?: 0, 0, 0, temperature ?: 0)
                                    )
                                }
                    }
                    // Catches spacing or sleep-period conflicts caused by the moved point before
                    // the request is sent.
                    validate(lightPointDtoList)
                    RhythmOutDto(id = rhythmObject.id, lightPoints = lightPointDtoList.sorted()) //We just send the <id> & <lightPoints>
                }.flatMap {
                    updateRhythm(it)
                }
    }
    fun deleteLightPoint(lightPointId: Int): Flowable<Boolean>{
        if(internetUnavailable()) return Flowable.error(InternetUnavailableException())
        return Flowable.fromCallable {
                val lightPointToDelete = Wiz.rhythmLightPointsDao.getById(lightPointId) ?: throw IllegalArgumentException("Light point not found for the given ID $lightPointId!")
                val rhythmObject = Wiz.rhythmDao.getById(lightPointToDelete.rhythmId) ?: throw IllegalStateException("Rhythm Object is not found for the given rhythm ID!")
                val existingLightPoints = rhythmObject.lightPoints ?: throw IllegalStateException("Light points is null in rhythm ID ${rhythmObject.id}?!")
                // The remaining points, transition points included, are sent in time order. The
                // check inside updateRhythm rejects a delete that leaves fewer than two checked
                // points.
                RhythmOutDto(id = rhythmObject.id, lightPoints = existingLightPoints.filter { it.id != lightPointId }.map { it.toOutDto() }.sortedBy { it.minutesSinceMidNight })
            }.flatMap {
                updateRhythm(it)
            }
    }

    //Checks the spacing between light points and the length of the sleeping period.
    @Throws(
            LessThan2LightPointsException::class,
            LightPointIn30MinutesException::class,
            LightPointInSleepingPeriodException::class,
            LessThan2HoursSleepingException::class
    )
    /**
     * Throws on the first rule broken; the checked exception types let callers tell the cases
     * apart.
     */
    private fun validate(lightPoints: List<out RhythmLightPoint>){
        // Transition and default points are excluded from every rule below.
        val sorted = lightPoints.sortedBy { it.minutesSinceMidNight }.filterNot { it.type == "transition" || it.type == "default" }

        // Counts only the points left after that filter.
        if (sorted.size < 2) throw LessThan2LightPointsException()

        val wakeUp = sorted.find{it.type == "wake"}
        val sleep = sorted.find{it.type == "sleep"}

        // Spacing is checked between neighbours in time order, and the first point is compared
        // with the last, so spacing is also checked across midnight.
        sorted.forEachIndexed { index, lightPoint ->
            if (index == 0) {
                //If it's the first light point, we need to find the one before midnight
                if(lightPoint.minutesSince(sorted.last()) < 30 ) throw LightPointIn30MinutesException()
            } else {
                if(lightPoint.minutesSince(sorted[index - 1]) < 30 ) throw LightPointIn30MinutesException()
            }
            // Only applies when both wake and sleep exist; a point lying between sleep and wake is
            // rejected.
            if( wakeUp != null && sleep != null &&
                    (lightPoint.type == "custom" || lightPoint.type == "default") &&
                    lightPoint.isWithin(sleep, wakeUp)
            ) {
                throw LightPointInSleepingPeriodException()
            }
        }
        //Only check if sleeping hours are sufficient when both wake up & sleep points are set.
        if (wakeUp != null && sleep != null && wakeUp.minutesSince(sleep) < 120) {
            throw LessThan2HoursSleepingException()
        }
    }
    /**
     * These carry no message; callers distinguish them by type, and all extend ExpectedException.
     */
    class LightPointInSleepingPeriodException: ExpectedException()
    class LightPointIn30MinutesException: ExpectedException()
    class LessThan2HoursSleepingException: ExpectedException()
    class LessThan2LightPointsException: ExpectedException()
    class EmptyRhythmNameException: ExpectedException()
}
