/*
 * Turns an incoming schedule group into a stored alarm entity. mergeAndUpdateOnRealmThreadPool
 * finds the alarm by the id of the group's first schedule, or creates a blank one, and passes both
 * to the two-argument mergeAndUpdateOnRealmThreadPool. merge copies fields from the group and from
 * its first schedule onto the entity and reports whether it flagged any change. Both methods run
 * on Store's insertion Realm thread, and every DAO lookup passes the current thread's id.
 * Schedules after the first are never read.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.getParametersFromFavoriteArrayInt
import com.draratra.wiz.data.helpers.parseIntArrayStringToArrayInt
import com.draratra.wiz.data.interfaces.addCustomColorOrWhiteIfUnavailable
import com.draratra.wiz.managers.HomeManager
import java.util.Calendar

object ScheduleGroupFactory : IFactory<ScheduleGroupInDto, WizAlarmEntity> {
    override val dao: AbsBaseDao<WizAlarmEntity> get() {
        return Wiz.alarmDao
    }

    /**
     * Returns null when dto is null or its first schedule has no id, and nothing is looked up in
     * that case.
     */
    override fun mergeAndUpdateOnRealmThreadPool(dto: ScheduleGroupInDto?): WizAlarmEntity? {
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            // The alarm is looked up by the id of the group's first schedule
            val id = dto?.schedules?.firstOrNull()?.id
            if (dto != null && id != null) {
                var alarm = dao.getById(id, Thread.currentThread().id)
                if (alarm != null) {
                    return@performOnRealmThreadAndReturnResult mergeAndUpdateOnRealmThreadPool(alarm, dto)
                } else {
                    // A new alarm gets no id here; merge copies the schedule id onto it because
                    // its id is still null.
                    alarm = entityClass.newInstance()
                    return@performOnRealmThreadAndReturnResult mergeAndUpdateOnRealmThreadPool(alarm, dto)
                }
            }
            return@performOnRealmThreadAndReturnResult null
        }
    }

    override fun merge(entity: WizAlarmEntity, dto: ScheduleGroupInDto): Boolean {
        // The elvis fallback after this block turns a null result from the thread call into false.
        return Store.instance.performOnRealmThreadAndReturnResult(Store.Companion.RealmThread.Insertion.threadId) {
            var isModified = false
            val schedule = dto.schedules?.firstOrNull() ?: return@performOnRealmThreadAndReturnResult false
            // The mode is parsed from its string form into an int array, and then into favorite
            // parameters; only the first parameter is used, as the scene.
            val modeParams = schedule.mode?.toString()?.parseIntArrayStringToArrayInt()?.getParametersFromFavoriteArrayInt()
            // The id is only filled in when it is missing, and this does not set isModified.
            if (schedule.id != null && entity.id == null) entity.id = schedule.id
            if (schedule.roomId != null && schedule.roomId != entity.room?.id) {
                // If the room lookup finds nothing, the room is cleared to null.
                entity.room = Wiz.roomDao.getById(schedule.roomId, Thread.currentThread().id)
                isModified = true
            }
            // A missing or zero group id is treated as unset
            dto.id?.let {
                if (entity.scheduleGroupId == null || entity.scheduleGroupId == 0)
                    entity.scheduleGroupId = it
            }
            if (dto.homeId != null && dto.homeId != entity.home?.id) {
                // An unknown home is replaced by a new WizHomeEntity that carries only the id.
                entity.home = Wiz.homeDao.getById(dto.homeId, Thread.currentThread().id) ?: WizHomeEntity().also { it.id = dto.homeId }
                isModified = true
            }
            // The scene can be written three times. With status true and mode scene S, this line
            // sets S, the status check sets ON, and the later mode check sets S again. With status
            // false, OFF stays. A parameter that is not a WizSceneEntity clears the scene.
            modeParams?.first?.let {
                entity.scene = it as? WizSceneEntity
                isModified = true
            }
            // Any non-null status sets isModified, even when it equals the stored value.
            if (schedule.status != null) {
                entity.status = schedule.status
                if (schedule.status == true) {
                    entity.scene = StaticScene.ON.scene as? WizSceneEntity
                }
                if (schedule.status == false) {
                    entity.scene = StaticScene.OFF.scene as? WizSceneEntity
                }
                isModified = true
            }
            if (dto.name != null && dto.name != entity.name) {
                entity.name = dto.name
                isModified = true
            }
            // Hour and minute are read from the stored time only so they can be compared with the
            // dto.
            val calendar = Calendar.getInstance()
            var entityHours: Int? = null
            var entityMinutes: Int? = null
            entity.time?.let {
                calendar.time = it
                entityHours = calendar.get(Calendar.HOUR_OF_DAY)
                entityMinutes = calendar.get(Calendar.MINUTE)
            }
            if (dto.hours != null && dto.hours != entityHours) {
                // The calendar starts at the current moment, so an alarm without a time takes
                // today's date and the current seconds. For example, hours 7 gives today at 7 with
                // the current minutes, and the minutes block then builds on that result.
                val calendar = Calendar.getInstance()
                entity.time?.let { calendar.time = it }
                calendar.set(Calendar.HOUR_OF_DAY, dto.hours!!)
                entity.time = calendar.time
                isModified = true
            }
            if (dto.minutes != null && dto.minutes != entityMinutes) {
                val calendar = Calendar.getInstance()
                entity.time?.let { calendar.time = it }
                calendar.set(Calendar.MINUTE, dto.minutes!!)
                entity.time = calendar.time
                isModified = true
            }
            if (dto.enabled != null && entity.isEnabled != dto.enabled) {
                entity.isEnabled = dto.enabled
                isModified = true
            }
            // Restores the mode's scene after the status handling, except when status is false.
            if (modeParams?.first != null && schedule.status != false) {
                entity.scene = modeParams.first as? WizSceneEntity
                isModified = true
            }
            // Each weekday flag changes only when the dto supplies it.
            if (dto.repeatMonday != null && entity.isRepeatMonday != dto.repeatMonday) {
                entity.isRepeatMonday = dto.repeatMonday
                isModified = true
            }
            if (dto.repeatTuesday != null && entity.isRepeatTuesday != dto.repeatTuesday) {
                entity.isRepeatTuesday = dto.repeatTuesday
                isModified = true
            }
            if (dto.repeatWednesday != null && entity.isRepeatWednesday != dto.repeatWednesday) {
                entity.isRepeatWednesday = dto.repeatWednesday
                isModified = true
            }
            if (dto.repeatThursday != null && entity.isRepeatThursday != dto.repeatThursday) {
                entity.isRepeatThursday = dto.repeatThursday
                isModified = true
            }
            if (dto.repeatFriday != null && entity.isRepeatFriday != dto.repeatFriday) {
                entity.isRepeatFriday = dto.repeatFriday
                isModified = true
            }
            if (dto.repeatSaturday != null && entity.isRepeatSaturday != dto.repeatSaturday) {
                entity.isRepeatSaturday = dto.repeatSaturday
                isModified = true
            }
            if (dto.repeatSunday != null && entity.isRepeatSunday != dto.repeatSunday) {
                entity.isRepeatSunday = dto.repeatSunday
                isModified = true
            }
            // Duration, onEnd and dimming are compared without a null check, so a null in the
            // incoming data clears the stored value.
            if (entity.duration != dto.duration) {
                entity.duration = dto.duration
                isModified = true
            }
            if (dto.onEnd != entity.onEnd) {
                entity.onEnd = dto.onEnd
                isModified = true
            }
            if (schedule.dimming != entity.dimming) {
                entity.dimming = schedule.dimming
                isModified = true
            }
            // The mode is kept as a string. A change also calls addCustomColorOrWhiteIfUnavailable
            // with the raw mode and the current home.
            if (schedule.mode?.toString() != entity.mode) {
                entity.mode = schedule.mode?.toString()
                addCustomColorOrWhiteIfUnavailable(schedule.mode, HomeManager.currentHome)
                isModified = true
            }
            // Intent is only overwritten when the schedule supplies one.
            if (schedule.intent != null && schedule.intent != entity.intent) {
                entity.intent = schedule.intent
                isModified = true
            }
            return@performOnRealmThreadAndReturnResult isModified
        } ?: false
    }

    /**
     * The factory calls newInstance on this class when no stored alarm matches.
     */
    override val entityClass: Class<WizAlarmEntity> get() {
        return WizAlarmEntity::class.java
    }
}
