/*
 * Merges an incoming schedule DTO into a stored alarm entity inside one write on the realm thread,
 * and reports whether anything changed. ScheduleFactory gives IFactory its entity class and its
 * DAO. merge copies each DTO field that differs from the entity, using these steps: open a write,
 * resolve the favorite from mode, apply scene, time, repeat days and the other fields, then
 * commit. createScheduleInDto goes the other way but carries only duration and onEnd.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ScheduleInDto
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.getParametersFromFavoriteArrayInt
import com.draratra.wiz.data.helpers.parseIntArrayStringToArrayInt
import com.draratra.wiz.data.interfaces.addCustomColorOrWhiteIfUnavailable
import com.draratra.wiz.managers.HomeManager
import java.util.Calendar

object ScheduleFactory : IFactory<ScheduleInDto, WizAlarmEntity>
{
    override val entityClass: Class<WizAlarmEntity> get()
    {
        return WizAlarmEntity::class.java
    }

    override val dao: AbsBaseDao<WizAlarmEntity> get()
    {
        return Wiz.alarmDao
    }

    /**
     * The lambda's result is compared with true, so any result other than true makes merge return
     * false.
     */
    override fun merge(entity: WizAlarmEntity, dto: ScheduleInDto): Boolean
    {
        // The write runs on the realm thread; the lambda reports whether anything changed
        return Store.instance.performOnRealmThreadAndReturnResult {
            var hasChanges = false
            val tr = Store.instance.beginWrite()

            // Turns the DTO's mode into an int array and looks up favorite parameters through the
            // scene DAO. This is null when mode is null, and only its first element, used as the
            // scene, is read below.
            val favoriteInfo = dto.mode?.toString()?.parseIntArrayStringToArrayInt()?.getParametersFromFavoriteArrayInt(Wiz.iSceneDao)

            // The id is filled in only when the entity has none, and this does not set hasChanges,
            // so assigning only an id reports no change.
            if (dto.id != null && entity.id == null)
            {
                entity.id = dto.id
            }
            if (dto.name != null && dto.name != entity.name)
            {
                entity.name = dto.name
                hasChanges = true;
            }
            if (dto.enabled != null && dto.enabled != entity.isEnabled)
            {
                entity.isEnabled = dto.enabled
                hasChanges = true;
            }
            if (dto.homeId != null && dto.homeId != entity.home?.id)
            {
                // The home is looked up with the current thread's id, which is the realm thread
                // running this lambda.
                entity.home = Wiz.homeDao.getById(dto.homeId, Thread.currentThread().id)
                hasChanges = true;
            }
            if (dto.roomId != null && dto.roomId != entity.room?.id)
            {
                entity.room = Wiz.roomDao.getById(dto.roomId, Thread.currentThread().id)
                hasChanges = true;
            }
            if (dto.status != null && dto.status != entity.status)
            {
                entity.status = dto.status;

                // A status of false forces the OFF static scene. The favorite-scene steps below
                // skip when status is false, so OFF is not overwritten.
                if (dto.status == false)
                {
                    entity.scene = StaticScene.OFF.scene as? WizSceneEntity
                }

                hasChanges = true;
            }
            // When status is null or true, a resolved favorite scene replaces the entity's scene.
            if (favoriteInfo?.first != null && dto.status != false)
            {
                entity.scene = favoriteInfo.first as? WizSceneEntity;
                hasChanges = true;
            }

            // The current hour and minute are read from entity.time. When time is null, the
            // calendar keeps the current clock, so dto.hours is compared against the hour right
            // now.
            var hours: Int? = null
            var minutes: Int? = null
            Calendar.getInstance()?.let { calendar ->
                if (entity.time != null)
                {
                    calendar.time = entity.time
                }
                hours = calendar.get(Calendar.HOUR_OF_DAY)
                minutes = calendar.get(Calendar.MINUTE)
            }
            if (dto.hours != null && dto.hours != hours)
            {
                Calendar.getInstance()?.let {
                    calendar ->
                    if (entity.time != null)
                    {
                        calendar.time = entity.time
                    }

                    // Only the hour changes. The date, minutes and seconds come from entity.time,
                    // or from now when time is null.
                    calendar.set(Calendar.HOUR_OF_DAY, dto.hours!!)
                    entity.time = calendar.time
                    hasChanges = true
                }
            }

            // This re-reads entity.time, which the hour step may just have updated, so both
            // changes stack. For example, 07:30 with hours 9 and minutes 15 becomes 09:30 and then
            // 09:15.
            if (dto.minutes != null && dto.minutes != minutes)
            {
                Calendar.getInstance()?.let {
                    calendar ->
                    if (entity.time != null)
                    {
                        calendar.time = entity.time
                    }
                    calendar.set(Calendar.MINUTE, dto.minutes!!)
                    entity.time = calendar.time
                    hasChanges = true
                }
            }

            if (dto.repeatMonday != null && entity.isRepeatMonday != dto.repeatMonday)
            {
                entity.isRepeatMonday = dto.repeatMonday;
                hasChanges = true
            }
            if (dto.repeatTuesday != null && entity.isRepeatTuesday != dto.repeatTuesday)
            {
                entity.isRepeatTuesday = dto.repeatTuesday;
                hasChanges = true
            }
            if (dto.repeatWednesday != null && entity.isRepeatWednesday != dto.repeatWednesday)
            {
                entity.isRepeatWednesday = dto.repeatWednesday;
                hasChanges = true
            }
            if (dto.repeatThursday != null && entity.isRepeatThursday != dto.repeatThursday)
            {
                entity.isRepeatThursday = dto.repeatThursday;
                hasChanges = true
            }
            if (dto.repeatFriday != null && entity.isRepeatFriday != dto.repeatFriday)
            {
                entity.isRepeatFriday = dto.repeatFriday;
                hasChanges = true
            }
            if (dto.repeatSaturday != null && entity.isRepeatSaturday != dto.repeatSaturday)
            {
                entity.isRepeatSaturday = dto.repeatSaturday;
                hasChanges = true
            }
            if (dto.repeatSunday != null && entity.isRepeatSunday != dto.repeatSunday)
            {
                entity.isRepeatSunday = dto.repeatSunday;
                hasChanges = true
            }

            // This repeats the favorite-scene assignment. It marks a change whenever a favorite
            // resolves and status is not false, even if the scene is already the same.
            if (favoriteInfo?.first != null && dto.status != false)
            {
                entity.scene = favoriteInfo.first as? WizSceneEntity;
                hasChanges = true;
            }
            if (dto.dimming != null && dto.dimming != entity.dimming)
            {
                entity.dimming = dto.dimming
                hasChanges = true;
            }
            // Mode is stored as its string form. addCustomColorOrWhiteIfUnavailable then receives
            // the raw mode and the current home from HomeManager.
            if (dto.mode != null && dto.mode?.toString() != entity.mode)
            {
                entity.mode = dto.mode?.toString();

                addCustomColorOrWhiteIfUnavailable(dto.mode, HomeManager.currentHome);

                hasChanges = true;
            }
            if (dto.intent != null && dto.intent != entity.intent)
            {
                entity.intent = dto.intent
                hasChanges = true;
            }

            // Unlike the fields above, duration and onEnd have no null check, so a null in the DTO
            // clears the entity's value.
            if (dto.duration != entity.duration)
            {
                entity.duration = dto.duration
                hasChanges = true;
            }
            if (dto.onEnd != entity.onEnd)
            {
                entity.onEnd = dto.onEnd
                hasChanges = true;
            }
            // Commits the transaction opened by beginWrite before the change flag is returned.
            Store.instance.commitWriteIfNeeded(tr)
            hasChanges
        } == true
    }

    /**
     * Only onEnd and duration are copied, and every other DTO field keeps its default.
     */
    fun createScheduleInDto(entity: WizAlarmEntity): ScheduleInDto {
        val out = ScheduleInDto()
        out.onEnd = entity.onEnd
        out.duration = entity.duration
        return out
    }
}
