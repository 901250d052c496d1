/*
 * Shows and edits one scheduled light event, either a new one or an existing alarm loaded by id.
 * onViewCreated reads the fragment arguments and seeds a one-slot replay stream with the starting
 * room. On an IO thread it then takes the entity from the create cache, from a 7:30 demo template,
 * from defaults merged with the cache, or from the alarm DAO. Back on the main thread it builds
 * one presenter per form section and wires them together, sharing the room stream with the room
 * picker, preview and create button. Presenter subscriptions start in initSubscriptions after that
 * build and on each resume, and are cleared in onDestroy.
 */
package com.draratra.wiz.front.activities.schedules.content_fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.ScheduleInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.AlarmOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.alarms.ScheduleIntent
import com.draratra.wiz.front.OnSaveStatusChangeCallback
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.ShowDialogBeforeCloseAppCompatActivity
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.EventDimmingPresenter
import com.draratra.wiz.front.activities.schedules.CreateScheduleEventCache
import com.draratra.wiz.front.activities.schedules.presenters.DurationPresenter
import com.draratra.wiz.front.activities.schedules.presenters.EventCreatePresenter
import com.draratra.wiz.front.activities.schedules.presenters.EventDayOfWeekPresenter
import com.draratra.wiz.front.activities.schedules.presenters.EventDeletePresenter
import com.draratra.wiz.front.activities.schedules.presenters.EventEffectPresenter
import com.draratra.wiz.front.activities.schedules.presenters.EventNamePresenter
import com.draratra.wiz.front.activities.schedules.presenters.EventPreviewPresenter
import com.draratra.wiz.front.activities.schedules.presenters.EventTimePresenter
import com.draratra.wiz.front.activities.schedules.presenters.EventTitlePresenter
import com.draratra.wiz.front.activities.schedules.presenters.RoomFilterOrSelectionPresenter
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.error.ScheduledRestError
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.ReplayProcessor
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * All presenter fields stay null until the load in onViewCreated delivers an entity, so the
 * lifecycle methods below reach them only through safe calls and do nothing for a presenter that
 * is still missing.
 */
class ScheduleEventContentFragment : ContentFragment() {



    /**
     * Argument keys read from the fragment's Bundle, plus the tag used when the fragment has none
     * of its own.
     */
    companion object {
        val FRAGMENT_TAG = "ScheduleEventContentFragment"
        val PARAM_CREATE_NEW = "create_new"
        val PARAM_INITIAL_ROOM_ID = "initial_room_id"
        val SCENE_LIST_SELECTION_KEY = "PICKED SCENE"
        val PARAM_ALARM_ID = "alarm_id"
    }

    // region Properties

    private var roomSubscription: Disposable? = null

    /**
     * Each presenter owns one section of the form; the fragment only builds them, links the ones
     * that depend on each other and drives their subscribe and clear calls.
     */
    private var eventNamePresenter: EventNamePresenter? = null
    private var eventTimePresenter: EventTimePresenter? = null
    private var eventDayOfWeekPresenter: EventDayOfWeekPresenter? = null
    private var eventEffectPresenter: EventEffectPresenter? = null
    private var eventDimmingPresenter: EventDimmingPresenter? = null
    private var eventPreviewPresenter: EventPreviewPresenter? = null
    private var eventEndPresenter: DurationPresenter? = null
    private var roomFilterOrSelectionPresenter: RoomFilterOrSelectionPresenter? = null
    private var eventCreatePresenter: EventCreatePresenter? = null
    private var eventDeletePresenter: EventDeletePresenter? = null
    private var eventTitlePresenter: EventTitlePresenter? = null

    /**
     * The event being shown; null until the IO step in onViewCreated assigns it, and in create
     * mode it is the same object stored in CreateScheduleEventCache.
     */
    private var wizAlarmEntity: WizAlarmEntity? = null
    private lateinit var svEvents: ScrollView
    private lateinit var llEventPreview: LinearLayout
    /**
     * Both read from the arguments; alarmId stays -1 when the key is absent, and it is compared
     * with WizAlarmEntity.DEMO_ALARM_ID to pick the demo template.
     */
    private var isCreate = false
    private var alarmId: Int = -1
    /**
     * Holds only the latest room and replays it to each new subscriber, so late subscribers such
     * as the presenters and the room subscription see the current room at once.
     */
    private val rx_room = ReplayProcessor.createWithSize<WizRoomEntity>(1)

    // endregion Properties

    // region Function

    fun updateHasUnsaved(hasUnsaved: Boolean) {
        (activity as? ShowDialogBeforeCloseAppCompatActivity)?.let {
            // Works as a sticky OR: a false report never clears a pending true, e.g. true then
            // false leaves hasUnsaved true. It is reset only where the create callback or onStop
            // sets it to false.
            it.hasUnsaved = it.hasUnsaved || hasUnsaved
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.schedule_event_fragment
    }

    /**
     * Compares against Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7; on a Wednesday
     * only isToday(Calendar.WEDNESDAY) is true, so a new event repeats on that one day by default.
     */
    fun isToday(day: Int): Boolean {
        return day == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    }

    // endregion Function

    // region OVERRIDE FUN

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Lets this fragment take part in the host activity's options menu callbacks.
        setHasOptionsMenu(true)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        svEvents = v.findViewById(R.id.svEvents)
        llEventPreview = v.findViewById(R.id.llEventPreview)

        // Does not consume the key, because it returns false, and it fires for both the down and
        // up events of BACK, so the create cache is dropped before default handling. onResume
        // later replaces this listener, since a view keeps a single key listener.
        v.setOnKeyListener { _, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                CreateScheduleEventCache.removeCached()
            }
            false
        }

        val bundle = arguments
        bundle?.let {
            isCreate = it.getBoolean(PARAM_CREATE_NEW, false)
            alarmId = it.getInt(PARAM_ALARM_ID, -1)
            // The room is only looked up when the stream is still empty, so a room already picked
            // on this fragment instance is not overwritten by the argument.
            if (!this.rx_room.hasValue()) {
                // getInt returns 0 when the key is missing; if the DAO then finds no room, the
                // null result skips onNext and the stream stays empty.
                it.getInt(PARAM_INITIAL_ROOM_ID)
                    .let { roomId -> Wiz.roomDao.getById(roomId) }
                    ?.let { room -> this.rx_room.onNext(room) }
            }
        }

        // Subscribed before the entity exists; in edit mode its handler guards against the
        // entity's own room being pushed into the stream later.
        initRoomSubscription()

        // Disposed once the first alarm has been delivered or an error occurred
        var subscription: Disposable? = null
        // The variable is declared first so both callbacks can refer to it; since work runs on
        // Schedulers.io and results come on the main thread, the assignment is done before either
        // callback runs.
        subscription = Flowable.just(true)
            .map {
                // Chooses the entity source, checked in order: create mode with a cached draft,
                // create mode for the demo alarm, plain create mode, and finally loading an
                // existing alarm by id.
                val currentHome = HomeManager.currentHome
                when {
                    // If isCreate And has Cache, use it, demo or not. 
                    this.isCreate && CreateScheduleEventCache.hasCached() -> {
                        this.wizAlarmEntity = CreateScheduleEventCache.wizAlarmEntity
                    }
                    this.isCreate && (this.alarmId == WizAlarmEntity.DEMO_ALARM_ID) -> {

                        if (currentHome != null && currentHome.rooms.size > 0) {

                            // Only the hour and minute are set, so the demo event keeps today's
                            // date and the current seconds with a 7:30 time of day.
                            val cal = Calendar.getInstance()
                            cal.set(Calendar.HOUR_OF_DAY, 7)
                            cal.set(Calendar.MINUTE, 30)

                            // The entity is built inside the room subscriber. If no room has
                            // reached it by the time toOptional runs, the optional is empty and
                            // filterHasValue drops it, so no presenters are built. Each later room
                            // emission builds a fresh demo entity and replaces the cache.
                            this.rx_room
                                .onBackpressureLatest()
                                .subscribeWithErrorHandled {
                                    this.wizAlarmEntity = WizAlarmEntity(currentHome, it, cal.time)
                                    CreateScheduleEventCache.wizAlarmEntity = this.wizAlarmEntity
                                }
                        }

                    }
                    // Plain create mode, reached only when no cached draft exists and the id is
                    // not the demo id.
                    this.isCreate -> {

                        if (currentHome != null && currentHome.rooms.size > 0) {

                            this.rx_room
                                .onBackpressureLatest()
                                .subscribeWithErrorHandled {
                                    // A new entity is made only when neither this field nor the
                                    // cache holds one; later room emissions reuse the existing
                                    // entity.
                                    if (this.wizAlarmEntity == null && CreateScheduleEventCache.wizAlarmEntity == null)
                                        this.wizAlarmEntity = WizAlarmEntity()
                                    // Each field takes the cached value when present, else a
                                    // default. After the first pass the cache is this same entity,
                                    // so later room emissions write its own values back and change
                                    // nothing.
                                    this.wizAlarmEntity?.name = CreateScheduleEventCache.wizAlarmEntity?.name
                                        ?: (Wiz.getString(R.string.Schedules_CustomEventNewEventName))
                                    this.wizAlarmEntity?.time = CreateScheduleEventCache.wizAlarmEntity?.time
                                        ?: Calendar.getInstance().time
                                    this.wizAlarmEntity?.room = CreateScheduleEventCache.wizAlarmEntity?.room ?: it
                                    this.wizAlarmEntity?.isRepeatMonday = CreateScheduleEventCache.wizAlarmEntity?.isRepeatMonday
                                        ?: isToday(Calendar.MONDAY)
                                    this.wizAlarmEntity?.isRepeatTuesday = CreateScheduleEventCache.wizAlarmEntity?.isRepeatTuesday
                                        ?: isToday(Calendar.TUESDAY)
                                    this.wizAlarmEntity?.isRepeatWednesday = CreateScheduleEventCache.wizAlarmEntity?.isRepeatWednesday
                                        ?: isToday(Calendar.WEDNESDAY)
                                    this.wizAlarmEntity?.isRepeatThursday = CreateScheduleEventCache.wizAlarmEntity?.isRepeatThursday
                                        ?: isToday(Calendar.THURSDAY)
                                    this.wizAlarmEntity?.isRepeatFriday = CreateScheduleEventCache.wizAlarmEntity?.isRepeatFriday
                                        ?: isToday(Calendar.FRIDAY)
                                    this.wizAlarmEntity?.isRepeatSaturday = CreateScheduleEventCache.wizAlarmEntity?.isRepeatSaturday
                                        ?: isToday(Calendar.SATURDAY)
                                    this.wizAlarmEntity?.isRepeatSunday = CreateScheduleEventCache.wizAlarmEntity?.isRepeatSunday
                                        ?: isToday(Calendar.SUNDAY)
                                    // Defaults: duration 0, dimming 100 and the
                                    // ON_WITH_DIMMING_AND_MODE intent id.
                                    this.wizAlarmEntity?.duration = CreateScheduleEventCache.wizAlarmEntity?.duration ?: 0
                                    this.wizAlarmEntity?.dimming = CreateScheduleEventCache.wizAlarmEntity?.dimming ?: 100
                                    this.wizAlarmEntity?.intent = CreateScheduleEventCache.wizAlarmEntity?.intent
                                        ?: ScheduleIntent.ON_WITH_DIMMING_AND_MODE.id

                                    // Storing the draft lets a later open of the create form take
                                    // the first branch and resume editing.
                                    CreateScheduleEventCache.wizAlarmEntity = this.wizAlarmEntity
                                }
                        }
                    }
                    else -> {
                        // Edit mode: may yield null for an unknown id, in which case
                        // filterHasValue stops the chain and the form is never populated.
                        this.wizAlarmEntity = Wiz.alarmDao.getById(alarmId)
                    }
                }
                // Wrapped so that a missing entity becomes an empty value for filterHasValue
                // instead of a null passed through the stream.
                this.wizAlarmEntity.toOptional()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filterHasValue()
                .subscribe(
                    { entity ->
                        activity?.title = if (isCreate) {
                            // isDemo is compared with true because it is nullable; the title is
                            // the stub title for the demo, the new-event name for other creates,
                            // and the entity's own name when editing.
                            if (entity.isDemo == true)
                                Wiz.getString(R.string.Schedules_StubAlarmTitle)
                            else
                                Wiz.getString(R.string.Schedules_CustomEventNewEventName)
                        } else
                            entity.name

                        (entity.room)?.let { room ->
                            if (!isCreate) this.rx_room.onNext(room)
                            (view?.findViewById<TaoTextView>(R.id.tvScheduleRoomName) as TaoTextView).text = room.name
                        }

                        // The rename callback checks isAdded because it can fire after the
                        // fragment is detached, when the activity may be gone.
                        this.eventNamePresenter = EventNamePresenter(
                            svEvents,
                            this,
                            entity,
                            ScheduledRestError.couldNotEditName().errorResId,
                            isCreate,
                            { strNewName ->
                                if (isAdded) activity?.title = strNewName
                            },
                            object : OnSaveStatusChangeCallback {
                                override fun onSaveStatusChange(hasUnsaved: Boolean) {
                                    updateHasUnsaved(hasUnsaved)
                                }
                            }
                        )

                        // ************************************************
                        // *** Day of week Presenter
                        this.eventDayOfWeekPresenter = EventDayOfWeekPresenter(
                            entity,
                            this,
                            v.findViewById(R.id.tb_alarm_monday),
                            v.findViewById(R.id.tb_alarm_tuesday),
                            v.findViewById(R.id.tb_alarm_wednesday),
                            v.findViewById(R.id.tb_alarm_thursday),
                            v.findViewById(R.id.tb_alarm_friday),
                            v.findViewById(R.id.tb_alarm_saturday),
                            v.findViewById(R.id.tb_alarm_sunday),
                            isCreate,
                            object : OnSaveStatusChangeCallback {
                                override fun onSaveStatusChange(hasUnsaved: Boolean) {
                                    updateHasUnsaved(hasUnsaved)
                                }
                            }
                        )

                        // ************************************************
                        // *** Event End Presenter
                        this.eventEndPresenter = DurationPresenter(
                            v.findViewById(R.id.rlEventEndAfter),
                            v.findViewById(R.id.rlEventEndAction),
                            v.findViewById(R.id.spinnerEndAction),
                            v.findViewById(R.id.switchEnd),
                            v.findViewById(R.id.tvEndAfter), this, entity, isCreate,
                            object : OnSaveStatusChangeCallback {
                                override fun onSaveStatusChange(hasUnsaved: Boolean) {
                                    updateHasUnsaved(hasUnsaved)
                                }
                            }
                        )

                        // ************************************************
                        // *** EVENT TIME
                        this.eventDayOfWeekPresenter?.let {
                            // Created only inside this let. The time presenter gets a weak
                            // reference to the day-of-week presenter and is handed back to it just
                            // below, so each can reach the other. Every new time is also forwarded
                            // to the duration presenter through updateDate.
                            this.eventTimePresenter = EventTimePresenter(
                                v.findViewById(R.id.rlTime),
                                v.findViewById(R.id.tvTime),
                                entity,
                                this,
                                WeakReference(it),
                                isCreate,
                                { date ->
                                    this.eventEndPresenter?.updateDate(date)
                                },
                                object : OnSaveStatusChangeCallback {
                                    override fun onSaveStatusChange(hasUnsaved: Boolean) {
                                        updateHasUnsaved(hasUnsaved)
                                    }
                                }
                            )

                            // The !! holds because the time presenter was assigned on the line
                            // above.
                            it.setEventTimePresenter(this.eventTimePresenter!!)
                        }

                        // ************************************************
                        // *** ROOM FILTER OR SELECTION
                        this.roomFilterOrSelectionPresenter = RoomFilterOrSelectionPresenter(WeakReference(this),
                            v.findViewById<View>(R.id.tvScheduleRoomName) as TextView,
                            v.findViewById<View>(R.id.spinnerRoomButton) as ImageButton,
                            this.rx_room,
                            false,
                            false)
                        // Started here right after construction, and again by initSubscriptions at
                        // the end of this callback and on each resume.
                        this.roomFilterOrSelectionPresenter?.initSubscription()


                        // *************************************************
                        // *** Effect Presenter
                        this.eventEffectPresenter = EventEffectPresenter(
                            v.findViewById(R.id.rlEventsEffect),
                            v.findViewById(R.id.tvEffect),
                            v.findViewById(R.id.ivEffect),
                            v.findViewById(R.id.llEventsDimming),
                            v.findViewById(R.id.rlEventsDimming),
                            v.findViewById(R.id.tvDimmingLabel),
                            v.findViewById(R.id.switchDimming),
                            v.findViewById(R.id.rlEventsDimmingSlider),
                            v.findViewById(R.id.slider_brightness),
                            this,
                            entity,
                            tag ?: FRAGMENT_TAG, arguments, isCreate,
                            object : EventEffectPresenter.OnEffectChangeListener {
                                override fun onEffectChange(newSceneId: Int, alarm: WizAlarmEntity) {
                                    // Uses a safe call because the dimming presenter is built
                                    // further down; an effect change reported before then is not
                                    // forwarded.
                                    this@ScheduleEventContentFragment.eventDimmingPresenter?.rx_unsavedObjectChanged?.onNext(
                                        alarm
                                    )
                                }
                            },
                            object : OnSaveStatusChangeCallback {
                                override fun onSaveStatusChange(hasUnsaved: Boolean) {
                                    updateHasUnsaved(hasUnsaved)
                                }
                            }
                        )

                        // Lets the effect presenter read a selection carried in the arguments,
                        // such as a picked scene.
                        bundle?.let { this.eventEffectPresenter?.updateFromBundle(it) }

                        // ****************************************************
                        // *** Event Preview Presenter
                        this.eventPreviewPresenter = EventPreviewPresenter(this,
                            entity,
                            this.isCreate,
                            v.findViewById(R.id.tvPreview),
                            rx_room,
                            this.eventEffectPresenter!!)

                        // The preview block is hidden while the current room reports isEmpty(),
                        // and shown again once a room in the stream is not empty.
                        this.rx_room
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorHandled {
                                this.llEventPreview.visibility = (if (!it.isEmpty()) View.VISIBLE else View.GONE)
                            }

                        // ************************************************
                        // *** Delete Presenter
                        this.eventDeletePresenter = EventDeletePresenter(this,
                            v.findViewById(R.id.tvDelete),
                            entity,
                            isCreate)

                        // ************************************************
                        // *** Dimming Presenter
                        this.eventDimmingPresenter = EventDimmingPresenter(
                            v.findViewById(R.id.slider_brightness),
                            view?.findViewById<TextView>(R.id.tvDefaultDimmingExplain),
                            entity,
                            this,
                            isCreate,
                            object : OnSaveStatusChangeCallback {
                                override fun onSaveStatusChange(hasUnsaved: Boolean) {
                                    updateHasUnsaved(hasUnsaved)
                                }
                            })

                        // ************************************************
                        // *** ******************************************************
                        // *** ***************** HEADER SAVE BUTTON **************
                        // *** ******************************************************
                        this.eventCreatePresenter = EventCreatePresenter(this, v.findViewById(R.id.tvCreate),
                            this.eventNamePresenter!!,
                            this.rx_room,
                            this.eventTimePresenter!!,
                            this.eventEffectPresenter!!,
                            this.eventDayOfWeekPresenter!!,
                            this.eventEndPresenter!!,
                            this.eventDimmingPresenter!!,
                            isCreate,
                            {
                                (activity as? ShowDialogBeforeCloseAppCompatActivity)?.hasUnsaved = false
                            })

                        // The title presenter is built only while the fragment is attached to an
                        // activity, so its field may stay null.
                        this.activity?.let {
                            this.eventTitlePresenter = EventTitlePresenter(
                                it,
                                this,
                                entity
                            )
                        }

                        // Starts the subscriptions of the presenters just built; until now
                        // initSubscriptions could only reset the room subscription.
                        initSubscriptions()
                        // The load runs once; after the entity is delivered the chain is released.
                        subscription?.dispose()
                    },
                    {
                        // A load error is only logged and the form stays unpopulated.
                        logCrashlyticsException(it)
                        subscription?.dispose()
                    })
    }

    /**
     * Runs on every return to the foreground and restarts all subscriptions. Presenters still
     * missing at that point are skipped through their null fields.
     */
    override fun onResume() {
        super.onResume()
        // The view must be focusable in touch mode and hold focus, or it receives no key events
        // for the listener below.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        // Handles BACK only on ACTION_UP and returns true so the activity does not also handle it;
        // other keys fall through with false.
        view?.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT_AND_OUT)
                return@setOnKeyListener true
            }
            false
        }
        initSubscriptions()
    }

    // endregion OVERRIDE FUN

    // region Destroy Check Valid
    override fun onDestroy() {
        super.onDestroy()
        // Clearing happens only here, so subscriptions started in onResume stay active while the
        // fragment is stopped.
        clearSubscriptions()
    }

    override fun onStop() {
        super.onStop()
        // Clears both flags so the activity no longer asks before closing once this form is no
        // longer visible.
        if (activity is ShowDialogBeforeCloseAppCompatActivity) {
            (activity as? ShowDialogBeforeCloseAppCompatActivity)?.showDialogBeforeClose = false
            (activity as? ShowDialogBeforeCloseAppCompatActivity)?.hasUnsaved = false
        }
    }
    // endregion Destroy

    // region Check Subscription State

    private fun initRoomSubscription() {
        // Disposing first keeps repeated calls from onResume and initSubscriptions from stacking
        // handlers.
        this.roomSubscription?.dispose()
        // distinctUntilChanged always lets the first value through and skip(1) then drops it, so
        // the room replayed at subscribe time is ignored and only later, different rooms are
        // handled.
        this.roomSubscription =
            this.rx_room
                .distinctUntilChanged()
                .skip(1)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled { room ->
                    if (!isCreate) {
                        // In edit mode the loaded entity's room is pushed into the stream, which
                        // can reach this handler; the id check returns early for it, so only a
                        // room that differs from the entity's starts a server update.
                        val previousRoom = this.wizAlarmEntity?.room
                        if (previousRoom != null && previousRoom.id == room.id) return@subscribeWithErrorHandled
                        // The progress bar is hidden on success here, or on error and failure
                        // through revertRoom.
                        showActionBarProgressBar()
                        // Sends only the new room id. Both error paths restore the room captured
                        // before the request, which may be null.
                        this.wizAlarmEntity?.update(AlarmOutDto().setRoomId(room?.id),
                            object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<ScheduleInDto>> {
                                override fun onSuccess(dto: UpdateInDto<ScheduleInDto>?) {
                                    hideActionBarProgressBar()
                                }

                                override fun onError(errorCode: Int) {
                                    revertRoom(previousRoom)
                                }

                                override fun onFailure(errorInDto: ErrorInDto?) {
                                    revertRoom(previousRoom)
                                }
                            })
                    } else this.wizAlarmEntity?.room = room
                }
    }

    /**
     * Hides progress, shows the cannot-edit message and, when a name is given, restores the room
     * label text.
     */
    private fun revertToUnchanged(roomName: String?) {
        hideActionBarProgressBar()
        showToastMessage(R.string.Schedules_CannotEditRoom)
        roomName?.let { (view?.findViewById<TaoTextView>(R.id.tvScheduleRoomName) as TaoTextView).text = it }
    }

    /**
     * Pushing the old room back into the stream lets the picker and preview show it again; with a
     * null previous room nothing is pushed, and only the message appears.
     */
    private fun revertRoom(previousRoom: WizRoomEntity?) {
        previousRoom?.let { this.rx_room.onNext(it) }
        revertToUnchanged(previousRoom?.name)
    }

    /**
     * Presenters still null are skipped by the safe calls. The room subscription is rebuilt before
     * the room picker starts, so the replayed room is skipped by it.
     */
    fun initSubscriptions() {
        this.eventNamePresenter?.initSubscription()
        this.eventTimePresenter?.initSubscription()
        this.eventDayOfWeekPresenter?.initSubscription()
        this.eventEffectPresenter?.initSubscription()
        this.eventDimmingPresenter?.initSubscription()
        this.eventPreviewPresenter?.initSubscription()
        this.eventEndPresenter?.initSubscription()
        this.eventDeletePresenter?.initSubscription()
        this.eventTitlePresenter?.initSubscription()
        initRoomSubscription()
        this.roomFilterOrSelectionPresenter?.initSubscription()
    }

    /**
     * Mirrors initSubscriptions for every presenter and the room subscription; the room picker's
     * method is named cleanSubscription.
     */
    fun clearSubscriptions() {
        this.eventNamePresenter?.clearSubscription()
        this.eventTimePresenter?.clearSubscription()
        this.eventDayOfWeekPresenter?.clearSubscription()
        this.eventEffectPresenter?.clearSubscription()
        this.eventDimmingPresenter?.clearSubscription()
        this.eventPreviewPresenter?.clearSubscription()
        this.eventEndPresenter?.clearSubscription()
        this.roomSubscription?.dispose()
        this.roomFilterOrSelectionPresenter?.cleanSubscription()
        this.eventDeletePresenter?.clearSubscription()
        this.eventTitlePresenter?.clearSubscription()
    }

    // endregion Check Subscription State

}
