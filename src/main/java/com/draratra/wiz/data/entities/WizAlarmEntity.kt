/*
 * Persists one scheduled light alarm as a Realm object: when it fires, which days it repeats on,
 * which home, room and scene it targets, and what happens when it ends. Every persisted property
 * reads and writes its backing field through the realm thread-pool helpers, while the @Ignore
 * fields stay in memory only. The UI reads a repeat-day summary, an end-action label and a scene
 * list item built from the stored mode and intent. For the server, the entity is either sent by id
 * or group id through the REST APIs, or flattened into an AlarmGroupOutDto holding a single
 * AlarmOutDto.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ScheduleGroupInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmGroupOutDto
import com.draratra.wiz.communication.dto.out.AlarmOutDto
import com.draratra.wiz.communication.webservicemgmt.api.AlarmGroupRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.AlarmRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.dao.ISceneDao
import com.draratra.wiz.data.enums.types.AlarmNextAction
import com.draratra.wiz.data.enums.types.AlarmType
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.data.helpers.parseIntArrayStringToArrayInt
import com.draratra.wiz.data.interfaces.HasDimming
import com.draratra.wiz.data.interfaces.HasDuration
import com.draratra.wiz.data.interfaces.HasHome
import com.draratra.wiz.data.interfaces.HasMode
import com.draratra.wiz.data.interfaces.HasRepeatDayOfWeek
import com.draratra.wiz.data.interfaces.HasRoom
import com.draratra.wiz.data.interfaces.HasScene
import com.draratra.wiz.data.interfaces.HasScheduleIntent
import com.draratra.wiz.data.interfaces.HasScheduleSceneListItem
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.data.interfaces.HasStatus
import com.draratra.wiz.data.interfaces.HasTime
import com.draratra.wiz.data.interfaces.Nameable
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Calendar
import java.util.Date

/**
 * Realm needs the no-argument constructor, so the other constructors only fill fields;
 * Wiz.alarmDao is the DAO exposed for this type.
 */
open class WizAlarmEntity : RealmObject,
                            WizBaseEntity<WizAlarmEntity>,
                            Nameable,
                            HasRoom,
                            HasMode,
                            HasDimming,
                            HasTime,
                            HasRepeatDayOfWeek,
                            HasHome,
                            HasDuration,
                            HasStatus,
                            HasScheduleIntent,
                            HasScene,
                            HasScheduleSceneListItem {

    // Realm-backed fields are only read and written on the realm thread pool
    @PrimaryKey
    override var id : Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    /**
     * Copied unchanged into the nested AlarmOutDto by toAlarmGroupOutDto; the demo constructor
     * leaves it null.
     */
    override var dimming : Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    /**
     * Sent as the group duration; DEFAULT_DURATION in the companion gives 120 for this field.
     */
    override var duration : Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    /**
     * Its id becomes homeId in the group DTO and is needed to build scheduleSceneListItem; a null
     * home makes that item null.
     */
    override var home : WizHomeEntity? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    override var intent : Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    /**
     * Not stored by Realm and only changeable through setDemo, so a reloaded alarm loses the demo
     * flag.
     */
    @Ignore var isDemo : Boolean? = null
        private set
    /**
     * Sent as the group's enabled flag; none of the constructors set it, so new alarms start with
     * null.
     */
    var isEnabled : Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    /**
     * The seven repeat flags map to array indices Monday 0 through Sunday 6 in
     * getRepeatDaysAsBooleanArray and setRepeatDaysFromArray; a null flag reads as false there.
     */
    override var isRepeatFriday : Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    override var isRepeatMonday : Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    override var isRepeatSaturday : Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    override var isRepeatSunday : Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    override var isRepeatThursday : Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    override var isRepeatTuesday : Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    override var isRepeatWednesday : Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    /**
     * Light mode string; toAlarmGroupOutDto parses it into an Int array for the nested schedule,
     * and scheduleSceneListItem resolves it back to a scene together with intent.
     */
    override var mode : String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    override var name : String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    /**
     * Set only through setNextAction and never persisted; getNextAction reads onEnd instead of
     * this field.
     */
    @Ignore private var nextAction: AlarmNextAction? = null
    /**
     * Holds an AlarmNextAction constant name; any other non-null text makes getOnEndUIStringResId
     * throw from valueOf.
     */
    var onEnd : String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    override var room : WizRoomEntity? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    override var scene: WizSceneEntity? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    /**
     * Target of the group update; the demo constructor sets it to DEMO_ALARM_ID like the id.
     */
    var scheduleGroupId: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    /**
     * Copied into the nested AlarmOutDto; the demo alarm sets it to true.
     */
    override var status : Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    @Ignore override var threadSafeId: Int? = null
    override var time : Date? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }
    /**
     * Stores an AlarmType constant name, such as recurring for the demo alarm.
     */
    var type : String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) { performOnRealmThreadPool { field = value } }

    /**
     * Records the id of the thread that built the object, not of the thread that later reads it.
     */
    @Ignore override val threadId: Long? = Thread.currentThread().id
    @Ignore override var className: String = TAG

    constructor()

    override val dao: AbsBaseDao<*> get() = Wiz.alarmDao

    /**
     * Starts a blank alarm at the current date and time with every repeat day switched off, so
     * generateRepeatDescription reports the never case.
     */
    constructor(homeEntity: WizHomeEntity) {
        home = homeEntity
        time = Date()
        isRepeatMonday = false
        isRepeatTuesday = false
        isRepeatWednesday = false
        isRepeatThursday = false
        isRepeatFriday = false
        isRepeatSaturday = false
        isRepeatSunday = false
    }

    /**
     * Same defaults as the home-only constructor, plus the room the alarm targets.
     */
    constructor(homeEntity: WizHomeEntity, roomEntity: WizRoomEntity) {
        home = homeEntity
        time = Date()
        isRepeatMonday = false
        isRepeatTuesday = false
        isRepeatWednesday = false
        isRepeatThursday = false
        isRepeatFriday = false
        isRepeatSaturday = false
        isRepeatSunday = false
        room = roomEntity
    }

    // Demo alarm: wake-up scene on weekdays
    constructor(currentHome: WizHomeEntity, currentRoom: WizRoomEntity, time: Date) {
        // The negative DEMO_ALARM_ID keeps this alarm apart from stored alarms and is reused as
        // its group id.
        id = DEMO_ALARM_ID
        name = Wiz.getString(R.string.Schedules_StubAlarmTitle)
        this.time = time
        home = currentHome
        room = currentRoom
        // The safe cast leaves scene null if the static wake-up scene is not a WizSceneEntity.
        scene = StaticScene.WAKE_UP.certainScene as? WizSceneEntity
        // This mode value is overwritten further down by the JSON built from the wake-up scene
        // list item.
        mode = LightModeArrayHelper.getLightModeStringFromSceneId(StaticScene.WAKE_UP)
        type = AlarmType.recurring.name
        isRepeatMonday = true
        isRepeatTuesday = true
        isRepeatWednesday = true
        isRepeatThursday = true
        isRepeatFriday = true
        isRepeatSaturday = false
        isRepeatSunday = false
        duration = null
        onEnd = null
        status = true
        setDemo(true)
        dimming = null
        mode = LightModeArrayHelper.getLightModeJson(SceneListItem(SceneOrHeader.SCENE, StaticScene.WAKE_UP.certainScene)).toString()
        scheduleGroupId = DEMO_ALARM_ID
    }

    /**
     * Returns this so that id assignment can be chained.
     */
    override fun setId(id: Int): WizAlarmEntity {
        this.id = id
        return this
    }

    /**
     * Maps the stored onEnd name to its label resource, or returns null when onEnd is null.
     */
    fun getOnEndUIStringResId() : Int? {
        return onEnd?.let {
            AlarmNextAction.valueOf(it).stringResId
        }
    }

    fun setNextAction(nextAction: AlarmNextAction?) {
        this.nextAction = nextAction
    }

    /**
     * Derived only from onEnd: the lastStatus name gives lastStatus, while null or any other value
     * gives off.
     */
    fun getNextAction(): AlarmNextAction? {
        if (onEnd == AlarmNextAction.lastStatus.name){
            return AlarmNextAction.lastStatus
        } else {
            return AlarmNextAction.off
        }
    }

    fun setDemo(isDemo: Boolean) : WizAlarmEntity {
        this.isDemo = isDemo
        return this
    }

    /**
     * The four fixed patterns are tested in order before building a day list, so all seven days
     * gives the every-day text rather than the weekdays text.
     */
    fun generateRepeatDescription() : String? {
        return performOnRealmThreadAndReturnResult {
            val repeatDaysAsBooleanArray = getRepeatDaysAsBooleanArray()
            val dividerString = Wiz.getString(R.string.Comma_Space)

            if (repeatDaysAsBooleanArray[0]
                    && repeatDaysAsBooleanArray[1]
                    && repeatDaysAsBooleanArray[2]
                    && repeatDaysAsBooleanArray[3]
                    && repeatDaysAsBooleanArray[4]
                    && repeatDaysAsBooleanArray[5]
                    && repeatDaysAsBooleanArray[6]) {
                Wiz.getString(R.string.Schedules_ScheduleEveryDay)
            } else if (repeatDaysAsBooleanArray[0]
                    && repeatDaysAsBooleanArray[1]
                    && repeatDaysAsBooleanArray[2]
                    && repeatDaysAsBooleanArray[3]
                    && repeatDaysAsBooleanArray[4]
                    && !repeatDaysAsBooleanArray[5]
                    && !repeatDaysAsBooleanArray[6]) {
                Wiz.getString(R.string.Schedules_ScheduleWeekdays)
            } else if (!repeatDaysAsBooleanArray[0]
                    && !repeatDaysAsBooleanArray[1]
                    && !repeatDaysAsBooleanArray[2]
                    && !repeatDaysAsBooleanArray[3]
                    && !repeatDaysAsBooleanArray[4]
                    && repeatDaysAsBooleanArray[5]
                    && repeatDaysAsBooleanArray[6]) {
                Wiz.getString(R.string.Schedules_ScheduleWeekends)
            } else if (!repeatDaysAsBooleanArray[0]
                    && !repeatDaysAsBooleanArray[1]
                    && !repeatDaysAsBooleanArray[2]
                    && !repeatDaysAsBooleanArray[3]
                    && !repeatDaysAsBooleanArray[4]
                    && !repeatDaysAsBooleanArray[5]
                    && !repeatDaysAsBooleanArray[6]) {
                Wiz.getString(R.string.Schedules_ScheduleNever)
            } else {
                // Each day that is on adds its short name followed by the divider, and a day that
                // is off adds the Empty resource with no divider. With Monday and Wednesday on,
                // the string becomes Mon, divider, Wed, divider, and the substring then cuts the
                // final divider. Because the all-false case was caught above, at least one day is
                // on when this branch runs.
                var result = ""
                result += Wiz.getString(if (isRepeatMonday == true) R.string.Monday_3_letters else R.string.Empty) + if (isRepeatMonday == true) dividerString else ""
                result += Wiz.getString(if (isRepeatTuesday == true) R.string.Tuesday_3_letters else R.string.Empty) + if (isRepeatTuesday == true) dividerString else ""
                result += Wiz.getString(if (isRepeatWednesday == true) R.string.Wednesday_3_letters else R.string.Empty) + if (isRepeatWednesday == true) dividerString else ""
                result += Wiz.getString(if (isRepeatThursday == true) R.string.Thursday_3_letters else R.string.Empty) + if (isRepeatThursday == true) dividerString else ""
                result += Wiz.getString(if (isRepeatFriday == true) R.string.Friday_3_letters else R.string.Empty) + if (isRepeatFriday == true) dividerString else ""
                result += Wiz.getString(if (isRepeatSaturday == true) R.string.Saturday_3_letters else R.string.Empty) + if (isRepeatSaturday == true) dividerString else ""
                result += Wiz.getString(if (isRepeatSunday == true) R.string.Sunday_3_letters else R.string.Empty) + if (isRepeatSunday == true) dividerString else ""
                result.substring(0, result.length - dividerString.length)
            }
        }
    }

    /**
     * Index order is Monday through Sunday; if the realm-thread helper returns null, the result is
     * seven false values.
     */
    fun getRepeatDaysAsBooleanArray() : BooleanArray {
        return performOnRealmThreadAndReturnResult {
            booleanArrayOf(isRepeatMonday ?: false,
                    isRepeatTuesday ?: false,
                    isRepeatWednesday ?: false,
                    isRepeatThursday ?: false,
                    isRepeatFriday ?: false,
                    isRepeatSaturday ?: false,
                    isRepeatSunday ?: false)
        } ?: BooleanArray(7)
    }

    /**
     * Arrays shorter than seven leave every day as it was, and entries beyond index 6 are ignored;
     * the helper's result, normally this entity, is returned.
     */
    fun setRepeatDaysFromArray(alarmDays: BooleanArray) : WizAlarmEntity? {
        return performOnRealmThreadAndReturnResult {
            if (alarmDays.size >= 7) {
                isRepeatMonday = alarmDays[0]
                isRepeatTuesday = alarmDays[1]
                isRepeatWednesday = alarmDays[2]
                isRepeatThursday = alarmDays[3]
                isRepeatFriday = alarmDays[4]
                isRepeatSaturday = alarmDays[5]
                isRepeatSunday = alarmDays[6]
            }
            return@performOnRealmThreadAndReturnResult this
        }
    }

    /**
     * Updates a single alarm by its id; without an id, the callback receives onError(0) and no
     * request is made.
     */
    fun update(alarmOutDto: AlarmOutDto, callback: BaseRestAPI.CallbackTaoAPI<in UpdateInDto<ScheduleInDto>>) {
        val alarmId = id
        if (alarmId == null) {
            callback.onError(0)
            return
        }
        AlarmRestAPI.updateAlarm(alarmId, alarmOutDto, callback)
    }

    /**
     * Updates the whole alarm group by scheduleGroupId, not by id; a missing group id again yields
     * onError(0) without a request.
     */
    fun update(alarmOutDto: AlarmGroupOutDto, callback: BaseRestAPI.CallbackTaoAPI<in UpdateInDto<ScheduleGroupInDto>>) {
        val groupId = scheduleGroupId
        if (groupId == null) {
            callback.onError(0)
            return
        }
        AlarmGroupRestAPI.updateAlarm(groupId, alarmOutDto, callback)
    }

    /**
     * Null unless intent and the home id are both present and Wiz.sceneDao is an ISceneDao; the
     * generic argument of that cast is not checked at runtime.
     */
    override val scheduleSceneListItem: SceneListItem? get() {
        return _intent?.let { intent ->
            home?.id?.let { homeId ->
                (Wiz.sceneDao as? ISceneDao<ISceneEntity>)?.let {
                    LightModeArrayHelper.getSceneListItemFromLightModeString(mode, intent, homeId, it)
                }
            }
        }
    }

    /**
     * Runs the inherited toString through the realm-thread helper and falls back to an empty
     * string when it yields null.
     */
    override fun toString(): String {
        return performOnRealmThreadAndReturnResult {
            super.toString()
        } ?: ""
    }

    /**
     * Only hour and minute leave the stored Date, both taken from a Calendar in the device's
     * default time zone; for example, 07:30 gives hours 7 and minutes 30. A null time leaves both
     * null.
     */
    fun toAlarmGroupOutDto(): AlarmGroupOutDto {
        val result = AlarmGroupOutDto()
        result.name = name
        val time = this.time
        result.hours = time?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            calendar[Calendar.HOUR_OF_DAY]
        }
        result.minutes = time?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            calendar[Calendar.MINUTE]
        }
        result.enabled = isEnabled
        result.repeatMonday = isRepeatMonday
        result.repeatTuesday = isRepeatTuesday
        result.repeatWednesday = isRepeatWednesday
        result.repeatThursday = isRepeatThursday
        result.repeatFriday = isRepeatFriday
        result.repeatSaturday = isRepeatSaturday
        result.repeatSunday = isRepeatSunday
        result.homeId = home?.id
        result.duration = duration
        result.onEnd = onEnd

        // The group always carries exactly one schedule holding this alarm's room, status, dimming
        // and parsed mode.
        result.schedules = listOf(AlarmOutDto().apply {
            roomId = this@WizAlarmEntity.room?.id
            status = this@WizAlarmEntity.status
            dimming = this@WizAlarmEntity.dimming
            mode = this@WizAlarmEntity.mode?.let { modeString ->
                modeString.parseIntArrayStringToArrayInt()
            }
        })

        return result
    }

    override fun getTypedClass() = WizAlarmEntity::class.java

    companion object {
        /**
         * Shared by the demo alarm's id and its scheduleGroupId.
         */
        val DEMO_ALARM_ID = -2

        val TABLE = "wiz_alarms"
        val COLUMN_ID = "id"
        val COLUMN_HOME = "home"
        val COLUMN_ROOM = "room"
        val COLUMN_NAME = "name"
        val COLUMN_TYPE = "type"
        val COLUMN_SCENE = "scene_id"
        val COLUMN_REPEAT_MONDAY = "isRepeatMonday"
        val COLUMN_REPEAT_TUESDAY = "isRepeatTuesday"
        val COLUMN_REPEAT_WEDNESDAY = "isRepeatWednesday"
        val COLUMN_REPEAT_THURSDAY = "isRepeatThursday"
        val COLUMN_REPEAT_FRIDAY = "isRepeatFriday"
        val COLUMN_REPEAT_SATURDAY = "isRepeatSaturday"
        val COLUMN_REPEAT_SUNDAY = "isRepeatSunday"
        val COLUMN_ENABLED = "isEnabled"
        val COLUMN_TIME = "time"
        /**
         * The three defaults agree with each other: 120 equals 2 × 60 + 0.
         */
        val DEFAULT_DURATION = 120
        val DEFAULT_DURATION_HOURS = 2
        val DEFAULT_DURATION_MINUTES = 0

        private val TAG = "WizAlarmEntity"

        /**
         * The match ignores case, because the name is upper-cased first in the default locale:
         * "monday" maps to isRepeatMonday, while an abbreviation such as "Mon" returns null.
         */
        fun getColumnNameByWeekdayLongName(dayNameIn: String): String? = when (dayNameIn.toUpperCase()) {
            "MONDAY" -> COLUMN_REPEAT_MONDAY
            "TUESDAY" -> COLUMN_REPEAT_TUESDAY
            "WEDNESDAY" -> COLUMN_REPEAT_WEDNESDAY
            "THURSDAY" -> COLUMN_REPEAT_THURSDAY
            "FRIDAY" -> COLUMN_REPEAT_FRIDAY
            "SATURDAY" -> COLUMN_REPEAT_SATURDAY
            "SUNDAY" -> COLUMN_REPEAT_SUNDAY
            else -> null
        }
    }
}
