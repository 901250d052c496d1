/*
 * Shows a light group as a checkable tile whose background and backlight follow the group's on,
 * off or disconnected status, over a grid of up to four light icons. Setting wizGroupEntity
 * rebuilds the icons and calls setObservable, which subscribes to the group; each group emission
 * rebuilds two light subscriptions and the per-MAC progress-event registrations. Changes to the
 * light list rebuild the icons, and changes to any light stop blinking and call update. Progress
 * events arriving through inform call update and start blinking. The Rx subscriptions and
 * EventService registrations persist until unsubscribeFromUpdates releases them.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.Checkable
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.RealmThreadExecutor
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.event.Subscriber
import com.draratra.wiz.event.events.Event
import com.draratra.wiz.event.events.entities.EntityUpdateInProgressEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.event.filters.LightMacFilter
import com.draratra.wiz.front.customviews.viewgroups.FitWidthRelativeLayout
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.find

class GroupItemView : FitWidthRelativeLayout, PilotableItemView, SubscriptionsStorableView, Checkable, Subscriber {

    /**
     * Holds the icon views that initLightsIcon builds; it stays null unless the two-argument
     * constructor inflated the layout.
     */
    private var glLights: GridLayout? = null


    companion object {
        private val TAG = "GroupItemView"
    }

    override var ivBacklight: ImageView? = null


    override var blinking: Boolean = false

    override var animation: ViewPropertyAnimator? = null

    /**
     * Icon views in grid order, including any "+N" tile; the next rebuild reuses them by index.
     */
    private val lightViewArray = ArrayList<UpdatableView>()

    /**
     * Merged into the drawable state while checked, so selectors can show the checked look.
     */
    private val CheckedStateSet = intArrayOf(android.R.attr.state_checked)

    private var mChecked = false

    private fun initView() {
        aspectRatio = 1f
        rlLightItemInner = find(R.id.rlLightItemInner)
        ivBacklight = find(R.id.iv_backlight)
        glLights = find(R.id.gl_lights)
        rlOffBlinkView = find(R.id.rlOffBlinkView)
    }

    var rlOffBlinkView: RelativeLayout? = null

    /**
     * Last scene, status and colour applied by update; they are written on the executor thread and
     * compared there to skip redundant redraws.
     */
    private var displayedScene: ISceneEntity? = null
    private var displayedStatus: Set<LightStatus>? = null
    private var displayedColor: ColorWithWhite? = null

    private var groupUpdateSubscription: Disposable? = null
    private var groupLightsUpdateSubscription: Disposable? = null
    private var lightsInGroupSubscription: Disposable? = null

    /**
     * Child icons are refreshed first on the calling thread, then the group's current values are
     * read off the main thread. Every view change is posted to the main looper.
     */
    override fun update() {
        val tiedGroup = wizGroupEntity ?: return

        lightViewArray.forEach { it.update() }

        // The serial executor runs queued updates one at a time in order, so the cached displayed
        // values are never compared and written by two updates at once.
        AsyncTask.SERIAL_EXECUTOR.execute {
            val newScene = tiedGroup.curScene
            val newStatus = tiedGroup.curStatus
            val newColor = tiedGroup.curColorWithWhite

            // Branch order sets priority: a status set holding both ON and OFF is drawn as on.
            when {
                newStatus.contains(LightStatus.ON) -> {
                    // Only redraw the backlight when the displayed state has changed
                    if (newScene != displayedScene || (displayedStatus != null && displayedStatus != newStatus) || newColor != displayedColor) {
                        // A null displayedStatus alone does not force this redraw; only a changed
                        // scene or colour does then.
                        val backlightDrawable = getBacklightDrawableForPilotable(tiedGroup as Displayable)
                        Handler(Looper.getMainLooper()).post {
                            setBackgroundResource(R.drawable.grouporlonelylight_round_shape_on)
                            alpha = Constants.OPACITY.FULL
                            if (backlightDrawable == null) clearBackgroundResource(ivBacklight)
                            else ivBacklight?.backgroundDrawable = backlightDrawable
                        }
                    }
                    // Visibility is posted on every on-update, even when the redraw above was
                    // skipped.
                    Handler(Looper.getMainLooper()).post { updateVisibilityOfBacklight(rlLightItemInner, true) }
                }
                newStatus.contains(LightStatus.OFF) -> {
                    Handler(Looper.getMainLooper()).post {
                        setBackgroundResource(R.drawable.grouporlonelylight_round_shape_off)
                        alpha = Constants.OPACITY.FULL
                        updateVisibilityOfBacklight(rlLightItemInner, false)
                        clearBackgroundResource(ivBacklight)
                    }
                }
                newStatus.contains(LightStatus.DISCONNECTED) -> {
                    Handler(Looper.getMainLooper()).post {
                        setBackgroundResource(R.drawable.grouporlonelylight_round_shape_disconnected)
                        alpha = Constants.OPACITY.SEMI
                        updateVisibilityOfBacklight(rlLightItemInner, false)
                        clearBackgroundResource(ivBacklight)
                    }
                }
            }

            // These values are stored even when no branch matched the status.
            displayedScene = newScene
            displayedStatus = newStatus
            displayedColor = newColor
        }
    }

    /**
     * Takes the group's lights in sorted order and fills at most four slots, reusing old views
     * where the index matches.
     */
    private fun initLightsIcon() {
        val wizLightEntities = ArrayList<WizLightEntity>()
        wizGroupEntity?.sortedPilotables?.filterIsInstance(WizLightEntity::class.java)
            ?.forEach { wizLightEntities.add(it) }
        val views = lightViewArray.map { it as View }

        // This count includes lights without a MAC address, which get no icon.
        lightsInGroupCount = wizLightEntities.size

        lightViewArray.clear()

        var i = 0
        while (i < wizLightEntities.size && i < 4) {
            // A light without a MAC leaves its slot index unused, so the views that follow keep
            // their positions.
            if (wizLightEntities[i].macAddress == null) {
                i++
                continue
            }
            // The fourth slot becomes a "+N" tile only when there are more than four lights. For
            // example, six lights give three icons and "+3", while four lights give four icons.
            if (i != 3 || wizLightEntities.size <= 4)

            {
                // Add lights
                views.findLast { it is MoreLightsInGroupView }?.apply {
                    (this as? MoreLightsInGroupView)?.let { glLights?.removeView(it) }
                }

                // A LightInGroupView at the same index is kept. If it shows another light, it is
                // re-pointed and resubscribed instead of being recreated.
                val currentLightInGroupView = views.getOrNull(i) as? LightInGroupView

                currentLightInGroupView?.apply {
                    // Reusing
                    if (mWizLightEntity == wizLightEntities[i])
                        lightViewArray.add(currentLightInGroupView)
                    else {
                        mWizLightEntity = wizLightEntities[i]
                        initSubscriptions()
                        lightViewArray.add(this)

                    }
                } ?: LightInGroupView(context, wizLightEntities[i])
                    .let {
                        it.tag = wizLightEntities[i]
                        // Clamping keeps the insert index valid when fewer children exist than the
                        // slot number.
                        glLights?.let { gl -> gl.addView(it, minOf(i, gl.childCount)) }
                        lightViewArray.add(it)

                    }
            }
            // More lights
            else {
                // Whatever view held the fourth slot is dropped before the "+N" tile is appended.
                views.getOrNull(i)?.apply {
                    glLights?.removeView(this)
                }
                val moreLightsInGroupView =
                    MoreLightsInGroupView(
                        context,
                        "+" + (wizLightEntities.size - 3).toString()
                    )
                glLights?.addView(moreLightsInGroupView)
                lightViewArray.add(moreLightsInGroupView)
            }

            i++
        }

        // Old views past the last slot reached are removed. The loop stops at the smaller of four
        // and the light count.
        if (views.size > i)
            views.takeLast(views.size - i).forEach { glLights?.removeView(it) }

    }

    /**
     * Disposes the Rx and event registrations and clears each child light view's own
     * subscriptions.
     */
    override fun unsubscribeFromUpdates() {
        EventService.getInstance().unsubscribe(this)
        groupUpdateSubscription?.dispose()
        groupLightsUpdateSubscription?.dispose()
        lightsInGroupSubscription?.dispose()
        lightViewArray.forEach { if (it is LightInGroupView) it.clearSubscriptions() }
    }

    private fun subscribeToEntityUpdateEvents(data: WizGroupEntity) {
        // Clearing first keeps repeated group emissions from stacking duplicate registrations; one
        // registration is then made per light MAC.
        EventService.getInstance().unsubscribe(this)
        data.lights?.forEach {
            EventService.getInstance().subscribe(EntityUpdateInProgressEvent::class.java, LightMacFilter(it.macAddress)
                , this)
        }
    }

    override fun setObservable() {
        val tiedGroup = wizGroupEntity ?: return

        groupUpdateSubscription?.dispose()
        // throttleLast keeps only the newest group emission in each 250 ms window, and the handler
        // runs on the main thread.
        groupUpdateSubscription = tiedGroup.asObservableOnRealmThread()
            ?.onBackpressureDrop()
            ?.throttleLast(250, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWithErrorHandled {
                // The light list is re-read on each group change, so lights added to the group get
                // subscribed.
                createLightsInGroupObservable(tiedGroup)
                subscribeToEntityUpdateEvents(tiedGroup)
            }
    }

    fun createLightsInGroupObservable(group: WizGroupEntity) {
        groupLightsUpdateSubscription?.dispose()
        // distinctUntilChanged avoids rebuilding icons when the emitted light list is equal to the
        // previous one.
        groupLightsUpdateSubscription = Wiz.lightDao.getAllLightsInGroupAsObservable(group)
            ?.onBackpressureDrop()
            ?.distinctUntilChanged()
            ?.throttleLast(250, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWithErrorHandled {
                initLightsIcon()
            }

        lightsInGroupSubscription?.dispose()
        // Built from the lights in the group at this moment. skip(1) drops each light's initial
        // emission, so only later changes trigger a redraw. Disposal runs on the Realm thread
        // executor.
        lightsInGroupSubscription = Flowable.merge(
            Wiz.lightDao.getAllLightsInGroup(group)
                .mapNotNull { it.asObservableOnRealmThread()?.skip(1) })
            ?.onBackpressureDrop()
            ?.throttleLast(250, TimeUnit.MILLISECONDS)
            ?.unsubscribeOn(Schedulers.from(RealmThreadExecutor()))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWithErrorHandled {
                // This ends any blinking begun in inform once a light reports a change.
                stopBlinking()
                update()
            }
    }

    var wizGroupEntity: WizGroupEntity? = null
        set(value) {
            val oldWizGroupEntity = field
            field = value

            // Icons are rebuilt only for a different group, but every assignment resubscribes.
            if (oldWizGroupEntity == null || oldWizGroupEntity != value)
                initLightsIcon()

            setObservable()
            // Clearing the cache makes the next on-update treat any non-null scene or colour as
            // changed.
            displayedScene = null
            displayedStatus = null
            displayedColor = null
        }

    private var lightsInGroupCount: Int = 0

    var rlLightItemInner: RelativeLayout? = null

    constructor(context: Context) : super(context)
    /**
     * This is the only constructor that inflates group_item and binds the child views. With the
     * other constructors, those fields stay null and the null-safe calls skip them.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.group_item, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room for state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked)
            mergeDrawableStates(drawableState, CheckedStateSet)
        return drawableState
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun toggle() {
        setChecked(!mChecked)
    }

    override fun setChecked(checked: Boolean) {
        // Drawable state is refreshed only on an actual change.
        if (mChecked != checked) {
            mChecked = checked
            refreshDrawableState()
        }
    }

    override fun inform(event: Event?) {
        if (event is EntityUpdateInProgressEvent<*>) {
            wizGroupEntity?.apply {
                // A false status blinks the off overlay; a true or null status blinks the inner
                // layout.
                val rlViewAccountingStatus = if (event.outDto.status == false) rlOffBlinkView else rlLightItemInner
                update()
                startBlinking(rlViewAccountingStatus, ivBacklight, this)
            }
        }
    }

}
