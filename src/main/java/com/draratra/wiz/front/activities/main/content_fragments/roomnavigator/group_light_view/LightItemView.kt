/*
 * A square, checkable tile that shows one light's power state, backlight colour, model icon and a
 * status badge, and keeps them current from several reactive sources. Assigning wizLightEntity
 * calls setObservable, which wires the light's Realm change stream, the UDP tracker subject,
 * update-in-progress events for its MAC and, while OTA is set, a one-shot timer that refetches the
 * light over REST. Every source ends in update(), which emits into updateSubject; a throttled
 * subscriber then runs updateViews on a computation thread, and that method posts all view changes
 * to the main looper. Icon download progress is tracked only between onAttachedToWindow and
 * onDetachedFromWindow, while unsubscribeFromUpdates tears down the rest.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.connectivity.udp.LightUDPConnectionTrackerManager
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.status.IconDownloadStatus
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.event.Subscriber
import com.draratra.wiz.event.events.Event
import com.draratra.wiz.event.events.entities.EntityUpdateInProgressEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.event.filters.LightMacFilter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.HasLightBadge
import com.draratra.wiz.front.customviews.viewgroups.FitWidthFrameLayout
import com.draratra.wiz.managers.LightModelIconManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.showIconDownloadDialog
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.backgroundDrawable

class LightItemView : FitWidthFrameLayout, PilotableItemView, SubscriptionsStorableView, Checkable, Subscriber, HasLightBadge {
    override var rlLightBadge: LightBadge? = null
    /**
     * Setting a different light, or any light after unsubscribeFromUpdates, rebuilds every
     * subscription. Setting any value, even the same one, clears the displayed-state cache so the
     * next updateViews repaints fully.
     */
    var wizLightEntity: WizLightEntity? = null        // go through UI update

        set(value) {
            // A null updateSubscription, meaning nothing is wired yet, also passes here because
            // null != false, so the first assignment always wires the view even when the value is
            // null.
            if (field != value || updateSubscription?.isDisposed != false) {
                field = value
                setObservable()
            }
            displayedScene = null
            displayedStatus = null
            displayedColor = null
        }

    override var blinking = false

    /**
     * These hold what the ON branch of updateViews last painted, and that branch rebuilds the
     * backlight only when one of them differs from the entity's current values.
     */
    private var displayedScene: WizSceneEntity? = null
    private var displayedStatus: Set<LightStatus>? = null
    private var displayedColor: ColorWithWhite? = null

    override var animation: ViewPropertyAnimator? = null
    private var updateSubscription: Disposable? = null
    private var lightChangeSubscription: Disposable? = null
    private var lightBadgeSubscription: Disposable? = null
    private var lightUdpSubscription: Disposable? = null
    /**
     * This is armed only when setObservable finds OTA in the light's status, and it fires a single
     * time.
     */
    private var otaTimerSubscription: Disposable? = null


    /**
     * Showing the badge first restores alpha to 1, so a badge left partly transparent appears
     * fully opaque; hiding leaves alpha unchanged.
     */
    override fun setLightBadgeVisible(isVisible: Boolean) {
        if (isVisible) {
            rlLightBadge?.alpha = 1f
        }

        rlLightBadge?.setGone(!isVisible)
    }

    var pbIconDownload: ProgressBar? = null
    /**
     * This is the last status from the icon download stream; while it is DOWNLOADING, update()
     * drops every request.
     */
    var lightIconStatus: IconDownloadStatus? = null
    private var iconDownloadSubscription: Disposable? = null

    var rlLightItemInner: RelativeLayout? = null
    var ivIcon: ImageView? = null
    override var ivBacklight: ImageView? = null
    private var mChecked: Boolean = false
    /**
     * This is merged into the drawable state whenever mChecked is true, so checked-state selectors
     * in backgrounds react.
     */
    private val checkedStateSet = intArrayOf(android.R.attr.state_checked)
    var rlOffBlinkView: RelativeLayout? = null
    /**
     * Each update() pushes Unit here, and the subscriber built in setObservable turns bursts of
     * pushes into at most one updateViews per second.
     */
    private val updateSubject = PublishProcessor.create<Unit>()

    /**
     * This is captured once from Wiz.currentActivity at construction; if no activity was current
     * then, updateIcon never loads an icon.
     */
    private var weakActivity: WeakReference<Activity>? = null

    companion object {
        private const val TAG = "LightItemView"
    }

    /**
     * Only the two-argument constructor inflates the layout and calls initView, so with this one
     * or the three-argument one every view field stays null and the ?. calls on them do nothing.
     */
    constructor(context: Context) : super(context) {
        // save the weak context for later use
        (context.applicationContext as Wiz).currentActivity?.let { weakActivity = WeakReference(it) }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // save the weak context for later use
        (context.applicationContext as Wiz).currentActivity?.let { weakActivity = WeakReference(it) }

        LayoutInflater.from(context).inflate(R.layout.light_item, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // save the weak context for later use
        (context.applicationContext as Wiz).currentActivity?.let { weakActivity = WeakReference(it) }
    }

    private fun initView() {
        aspectRatio = 1f
        rlLightItemInner = findViewById(R.id.rlLightItemInner)
        ivIcon = findViewById(R.id.iv_icon)
        ivBacklight = findViewById(R.id.iv_backlight)
        rlLightBadge = findViewById(R.id.lbStatus)
        rlOffBlinkView = findViewById(R.id.rlOffBlinkView)
        pbIconDownload = findViewById(R.id.pbIconDownload)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The filter reads wizLightEntity at each emission, so a light assigned after attach is
        // still matched by its model id.
        val observable = LightModelIconManager.iconDownloadPublishProcessor.filter {
            it.modelId == wizLightEntity?.lightModel?.id
        }

        iconDownloadSubscription = observable.subscribeWithErrorHandled {
            // The status is stored before any branch runs, so the update() call in the DOWNLOADED
            // branch is not blocked by the DOWNLOADING guard.
            lightIconStatus = it.status
            when (it.status) {
                IconDownloadStatus.DOWNLOADED -> {
                    update()
                    // After a successful download the stream is dropped, so later download events
                    // for this model are not seen until the view is attached again.
                    iconDownloadSubscription?.dispose()
                    this.rlLightBadge?.setState(LightBadge.State.ICON_SUCCESS)
                    pbIconDownload?.setInvisible(true)
                }
                IconDownloadStatus.DOWNLOADING -> {
                    // A placeholder icon is shown meanwhile; because update() is suppressed during
                    // download, updateViews cannot replace it with the model icon.
                    ivIcon?.setImageDrawable(ContextCompat.getDrawable(
                            context, R.drawable.lamp_retrofit_normal))
                    pbIconDownload?.setInvisible(false)
                }
                IconDownloadStatus.DOWNLOAD_FAILED -> {
                    pbIconDownload?.setInvisible(true)
                    // Tapping the failure badge opens the download dialog; its first callback
                    // refreshes the tile and hides the badge, and the second does nothing.
                    this.rlLightBadge?.setOnClickListener {
                        context.showIconDownloadDialog({
                            update()
                            setLightBadgeVisible(false)
                        }, {})
                    }
                    setLightBadgeVisible(true)
                    this.rlLightBadge?.setState(LightBadge.State.ICON_FAIL)
                }
            }
        }

        // The icon is loaded right away on attach instead of waiting for the first throttled
        // update.
        updateIcon()

    }

    override fun onDetachedFromWindow() {
        iconDownloadSubscription?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * This runs on a computation thread from the updateSubject subscription. It reads the entity
     * there, but every view change, including those made by updateIcon, is posted to the main
     * looper.
     */
    private fun updateViews() {
        wizLightEntity?.let { wizLightEntity ->
            updateIcon()

            val curScene = wizLightEntity.curScene
            val curStatus = wizLightEntity.curStatus
            val curColorWithWhite = wizLightEntity.curColorWithWhite

            // Branches are taken in priority order. For example, a status set of {ON, OTA} takes
            // the first branch, and a set with none of NO_FW_VERSION, OTA, ON or OFF gets the
            // disconnected look at semi opacity.
            when {
                curStatus.contains(LightStatus.NO_FW_VERSION) ||
                        curStatus.contains(LightStatus.OTA)
                -> {
                    Handler(Looper.getMainLooper()).post {
                        setBackgroundResource(R.drawable.grouporlonelylight_round_shape_on)
                        alpha = Constants.OPACITY.FULL
                    }
                }
                curStatus.contains(LightStatus.ON) -> {
                    // For example, if scene, status set and colour all equal what was last
                    // painted, the backlight drawable is neither recomputed nor reassigned, but
                    // the visibility post below still runs.
                    if (curScene != displayedScene || displayedStatus == null || displayedStatus != curStatus || curColorWithWhite != displayedColor) {
                        // The drawable is built on the computation thread before posting; a null
                        // result clears the backlight instead of setting it.
                        val lightBacklightAsDrawable = getBacklightDrawableForPilotable(wizLightEntity)
                        Handler(Looper.getMainLooper()).post {
                            setBackgroundResource(R.drawable.grouporlonelylight_round_shape_on)
                            alpha = Constants.OPACITY.FULL
                            if (lightBacklightAsDrawable == null) {
                                clearBackgroundResource(ivBacklight)
                            } else {
                                ivBacklight?.backgroundDrawable = lightBacklightAsDrawable
                            }
                        }
                    }
                    // Backlight visibility is reapplied on every ON update, even when the cache
                    // says nothing changed.
                    Handler(Looper.getMainLooper()).post {
                        updateVisibilityOfBacklight(rlLightItemInner, true)
                    }
                }
                curStatus.contains(LightStatus.OFF) -> {
                    Handler(Looper.getMainLooper()).post {
                        setBackgroundResource(R.drawable.grouporlonelylight_round_shape_off)
                        updateVisibilityOfBacklight(rlLightItemInner, false)
                        alpha = Constants.OPACITY.FULL
                        clearBackgroundResource(ivBacklight)
                    }
                }
                else -> {
                    Handler(Looper.getMainLooper()).post {
                        setBackgroundResource(R.drawable.grouporlonelylight_round_shape_disconnected)
                        updateVisibilityOfBacklight(rlLightItemInner, false)
                        alpha = Constants.OPACITY.SEMI
                        clearBackgroundResource(ivBacklight)
                    }
                }
            }

            // While NO_FW_VERSION or OTA is set, the cache is left as it was, so it still holds
            // the values painted before that state began.
            if (!curStatus.contains(LightStatus.NO_FW_VERSION) && !curStatus.contains(LightStatus.OTA)) {
                displayedScene = curScene
                displayedStatus = curStatus
                displayedColor = curColorWithWhite
            }


            // Badge state follows the priority OTA, MANUAL_OTA, MANUAL_OTA_ERROR, NO_FW_VERSION,
            // then CONNECTED. Only the two manual states change visibility here, and an
            // isConnected of null counts as not connected. For OTA and NO_FW_VERSION the badge is
            // shown by setObservable.
            Handler(Looper.getMainLooper()).post {
                if (curStatus.contains(LightStatus.OTA)) {
                    this.rlLightBadge?.setState(LightBadge.State.PAIRING)
                } else if (curStatus.contains(LightStatus.MANUAL_OTA)) {
                    if (wizLightEntity.isConnected == true) {
                        setLightBadgeVisible(true)
                        this.rlLightBadge?.setState(LightBadge.State.PAIRING)
                    } else {
                        setLightBadgeVisible(false)
                    }
                } else if (curStatus.contains(LightStatus.MANUAL_OTA_ERROR)) {
                    if (wizLightEntity.isConnected == true) {
                        setLightBadgeVisible(true)
                        this.rlLightBadge?.setState(LightBadge.State.ERROR)
                    } else {
                        setLightBadgeVisible(false)
                    }
                } else if (curStatus.contains(LightStatus.NO_FW_VERSION)) {
                    this.rlLightBadge?.setState(LightBadge.State.ERROR)
                } else {
                    this.rlLightBadge?.setState(LightBadge.State.CONNECTED)
                }
            }
        }
    }

    override fun update() {
        // Requests made during a download are dropped, not queued; the DOWNLOADED handler calls
        // update() to catch up.
        if (lightIconStatus == IconDownloadStatus.DOWNLOADING) return
        updateSubject.onNext(Unit)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so the checked state can be merged in without overflowing the
        // array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            FrameLayout.mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun setChecked(checked: Boolean) {
        // Setting the same value again is a no-op and does not refresh the drawable state or the
        // badge.
        if (mChecked != checked) {
            mChecked = checked
            refreshDrawableState()
            rlLightBadge?.setChecked(checked)
        }
    }

    override fun toggle() {
        isChecked = !mChecked
        rlLightBadge?.setChecked(isChecked)
    }

    //region implementation of SubscriptionsStorableView

    override fun unsubscribeFromUpdates() {
        // updateSubscription is disposed but kept, not nulled, so assigning the same light
        // afterwards still rebuilds subscriptions through the wizLightEntity setter. The icon
        // download subscription is left alone because it follows attach and detach.
        EventService.getInstance().unsubscribe(this)
        lightChangeSubscription?.dispose()
        lightChangeSubscription = null
        updateSubscription?.dispose()
        lightBadgeSubscription?.dispose()
        lightUdpSubscription?.dispose()
        otaTimerSubscription?.dispose()
    }

    override fun setObservable() {
        // The update, UDP and OTA timer subscriptions are always dropped first; the light-change
        // and badge subscriptions are dropped only when a light is set.
        updateSubscription?.dispose()
        lightUdpSubscription?.dispose()
        otaTimerSubscription?.dispose()
        // throttleLast emits the newest signal at the end of each 1000 ms window; for example,
        // update() calls at 0, 200 and 900 ms yield one updateViews near 1000 ms. Signals that
        // arrive while the computation thread is still busy are dropped.
        val updateObservable = updateSubject
                .throttleLast(1000, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(Schedulers.computation())

        updateSubscription = updateObservable.subscribeWithErrorHandled {
            updateViews()
        }

        wizLightEntity?.let { wizLightEntity ->
            EventService.getInstance().subscribe(EntityUpdateInProgressEvent::class.java, LightMacFilter(wizLightEntity.macAddress), this)
            lightChangeSubscription?.dispose()
            // If asObservableOnRealmThread returns null, the ?. chain leaves this subscription
            // null and Realm changes do not refresh the tile.
            lightChangeSubscription = wizLightEntity.asObservableOnRealmThread()
                    ?.throttleLast(250, TimeUnit.MILLISECONDS)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWithErrorHandled {
                        stopBlinking()
                        update()
                    }

            // This compares each emission with the light captured when setObservable ran, and it
            // calls stopBlinking and update() on a computation thread, not on the main thread.
            lightUdpSubscription = LightUDPConnectionTrackerManager.lightChangesSubject
                    .observeOn(Schedulers.computation())
                    .filter { it == wizLightEntity }
                    .subscribeWithErrorHandled {
                        logD(DebugTopics.UDPSubject, "wizLightEntity isSelected update from LightUDPConnectionTrackerManager")
                        stopBlinking()
                        update()
                    }

            lightBadgeSubscription?.dispose()
            // The badge is chosen from the status at wiring time; updateViews later changes its
            // state but never shows it for OTA or NO_FW_VERSION.
            val curStatus = wizLightEntity.curStatus
            when {
                curStatus.contains(LightStatus.OTA) -> {
                    setLightBadgeVisible(true)
                    this.rlLightBadge?.setState(LightBadge.State.PAIRING)
                    lightBadgeSubscription = wizLightEntity.asObservableOnRealmThread()
                            ?.throttleLast(250, TimeUnit.MILLISECONDS)
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribeWithErrorHandled {
                                update()
                            }
                    // The delay comes from timeLeftUntilPairedTenMinutes in milliseconds. When it
                    // fires, the light is fetched again over REST, and success, error and failure
                    // all end in update().
                    otaTimerSubscription = Flowable
                            .timer(wizLightEntity.timeLeftUntilPairedTenMinutes(), TimeUnit.MILLISECONDS)
                            .onBackpressureLatest()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorHandled {
                                // This reads the light current when the timer fires; assigning a
                                // different light would already have disposed this timer through
                                // setObservable.
                                this.wizLightEntity?.let {
                                    LightRestAPI.asyncExecuteGetLight(it.id.toString(), it.macAddress, object : BaseRestAPI.CallbackTaoAPI<LightInDto> {
                                        override fun onSuccess(o: LightInDto?) {
                                            update()
                                        }

                                        override fun onError(errorCode: Int) {
                                            update()
                                        }

                                        override fun onFailure(errorInDto: ErrorInDto?) {
                                            update()
                                        }
                                    })

                                }

                            }
                }
                curStatus.contains(LightStatus.NO_FW_VERSION) -> {
                    setLightBadgeVisible(true)
                    this.rlLightBadge?.setState(LightBadge.State.ERROR)
                    lightBadgeSubscription = wizLightEntity.asObservableOnRealmThread()
                            ?.throttleLast(250, TimeUnit.MILLISECONDS)
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribeWithErrorHandled {
                                update()
                            }

                }
                else -> {
                    // Statuses other than OTA and NO_FW_VERSION hide the badge, including
                    // MANUAL_OTA and MANUAL_OTA_ERROR, which updateViews may show again.
                    setLightBadgeVisible(false)
                }
            }
        }
    }

    //endregion

    override fun inform(event: Event) {
        when (event) {
            is EntityUpdateInProgressEvent<*> -> {
                wizLightEntity?.let { lightEntity ->
                    val blinkingView = when {
                        // A status of false in the outgoing request blinks the off overlay; true
                        // or null blinks the inner layout.
                        event.outDto.status == false -> rlOffBlinkView

                        else -> rlLightItemInner

                    }

                    // A refresh is requested before blinking starts; the next Realm or UDP change
                    // for this light calls stopBlinking.
                    this.update()
                    startBlinking(blinkingView, ivBacklight, lightEntity)
                }
            }
        }
    }

    // Loads the model icon into ivIcon on the main thread, slightly smaller than the measured view
    private fun updateIcon() {
        ivIcon?.let { ivIcon ->
            weakActivity?.let { weakActivity ->
                Handler(Looper.getMainLooper()).post { wizLightEntity?.getIconAndSetToImageView(weakActivity, WeakReference(ivIcon), ivIcon.measuredWidth -5, ivIcon.measuredHeight-5) }
            }
        }
    }
}
