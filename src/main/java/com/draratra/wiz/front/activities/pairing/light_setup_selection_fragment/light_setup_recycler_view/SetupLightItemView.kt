/*
 * Shows one square, checkable light tile in the light setup list and keeps its icon current.
 * Assigning wizLightEntity disposes the previous change subscription and subscribes to the new
 * light, so each burst of changes redraws the icon through update(). While the tile is on a
 * window, it also follows icon download events for the light's model, switching between a
 * placeholder with a progress bar, a success badge and a failure badge. update() needs both the
 * activity captured at construction and a found ivIcon, and the checked flag is exposed to
 * drawables as state_checked.
 */
package com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment.light_setup_recycler_view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.Checkable
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.status.IconDownloadStatus
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightBadge
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.PilotableItemView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.SubscriptionsStorableView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.HasLightBadge
import com.draratra.wiz.front.customviews.viewgroups.FitWidthFrameLayout
import com.draratra.wiz.managers.LightModelIconManager
import com.draratra.wiz.utils.extensions.showIconDownloadDialog
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.extensions.setInvisible

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class SetupLightItemView : FitWidthFrameLayout, PilotableItemView, Checkable, HasLightBadge, SubscriptionsStorableView {

    /**
     * This constructor does not inflate the layout or run initView, so ivIcon, rlLightBadge and
     * pbIconDownload stay null until assigned and update() draws nothing.
     */
    constructor(context: Context) : super(context) {

        val currentActivity = Wiz.application.currentActivity

        if (currentActivity != null) weakActivity = WeakReference(currentActivity)
    }

    /**
     * Inflation has to come before initView, because initView finds its children inside the
     * inflated light_item layout.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        LayoutInflater.from(context).inflate(R.layout.light_item, this)

        initView()

        // The activity is held only weakly, so a long-lived tile does not keep it alive, and
        // update() hands this reference to the icon loader.
        val currentActivity = Wiz.application.currentActivity

        if (currentActivity != null) weakActivity = WeakReference(currentActivity)
    }

    /**
     * These overrides always read as null or false and drop any written value, so the tile has no
     * backlight, blinking or stored animator.
     */
    override var ivBacklight: ImageView?
        get() = null
        set(value) {}
    override var blinking: Boolean
        get() = false
        set(value) {}
    override var rlLightBadge: LightBadge? = null

    override var animation: ViewPropertyAnimator?
        get() = null
        set(value) {}

    var pbIconDownload: ProgressBar? = null

    /**
     * throttleFirst passes the first change in each 250 ms window and drops the rest; changes at
     * 0, 100 and 300 ms give updates at 0 and 300. Updates run on the main thread, and the
     * subscription stays null when there is no entity or no observable.
     */
    override fun setObservable() {

        wizLightEntity?.let {

            lightChangeSubscription = it
                    .asObservableOnRealmThread()
                    ?.throttleFirst(250, TimeUnit.MILLISECONDS)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWithErrorHandled { update() }
        }
    }

    /**
     * Disposing before the swap keeps the old light's changes from redrawing this tile; assigning
     * null only unsubscribes.
     */
    var wizLightEntity: WizLightEntity? = null
        set(value) {

            unsubscribeFromUpdates()
            field = value
            setObservable()
        }

    private var weakActivity: WeakReference<Activity>? = null

    private var lightChangeSubscription: Disposable? = null
    var ivIcon: ImageView? = null
    private var iconDownloadSubscription: Disposable? = null

    /**
     * Only the light change stream is disposed here; the icon download stream is disposed on
     * detach or after a successful download.
     */
    override fun unsubscribeFromUpdates() {

        lightChangeSubscription?.dispose()
    }

    override fun setLightBadgeVisible(isVisible: Boolean) {

        if (isVisible) rlLightBadge?.visibility = View.VISIBLE
        else rlLightBadge?.visibility = View.GONE
    }

    private val CheckedStateSet = intArrayOf(android.R.attr.state_checked)

    private fun initView() {

        aspectRatio = 1f

        ivIcon = findViewById(R.id.iv_icon)
        rlLightBadge = findViewById(R.id.lbStatus)
        pbIconDownload = findViewById(R.id.pbIconDownload)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Only events whose modelId equals the bound light's model id get through, so other
        // models' downloads do not affect this tile.
        iconDownloadSubscription = LightModelIconManager.iconDownloadPublishProcessor.filter {

            it.modelId == wizLightEntity?.lightModel?.id

        }.subscribeWithErrorHandled {

            when (it.status) {

                IconDownloadStatus.DOWNLOADED -> {

                    // After success no more events are needed, so the stream is disposed before
                    // the icon is redrawn and the progress bar hidden.
                    iconDownloadSubscription?.dispose()

                    update()

                    rlLightBadge?.setState(LightBadge.State.ICON_SUCCESS)

                    pbIconDownload?.setInvisible(true)
                }
                IconDownloadStatus.DOWNLOAD_FAILED -> {

                    pbIconDownload?.setInvisible(true)

                    // After a failure, tapping the badge opens the download dialog, and its first
                    // callback redraws the icon; the second callback does nothing.
                    rlLightBadge?.setOnClickListener {

                        context.showIconDownloadDialog({

                            update()

                        }) {}
                    }

                    rlLightBadge?.setState(LightBadge.State.ICON_FAIL)
                }
                IconDownloadStatus.DOWNLOADING -> {

                    // While downloading, a placeholder lamp image replaces the icon and the
                    // progress bar shows.
                    ivIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.lamp_retrofit_normal))

                    pbIconDownload?.setInvisible(false)
                }
                else -> {
                }
            }
        }
    }

    override fun onDetachedFromWindow() {

        // Disposing before super stops download events from reaching a tile that is off the
        // window.
        iconDownloadSubscription?.dispose()

        super.onDetachedFromWindow()
    }

    override fun update() {

        // The light is reloaded by id, so the icon reflects the stored state rather than the held
        // object; a missing entity or lookup returns early.
        val light = wizLightEntity?.let { Wiz.lightDao.getById(it.id) } ?: return

        val weakActivity = weakActivity

        if (weakActivity != null) {

            val ivIcon = ivIcon

            // Icon loading touches the view, so it is posted to the main thread
            if (ivIcon != null) Handler(Looper.getMainLooper()).post {
                // measuredWidth and measuredHeight are read when the posted task runs, not when
                // update() is called.
                light.getIconAndSetToImageView(weakActivity, WeakReference(ivIcon), measuredWidth, measuredHeight)
            }
        }
    }

    private var mChecked = false

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun toggle() {
        setChecked(!mChecked)
    }

    override fun setChecked(isChecked: Boolean) {
        // Drawable state is refreshed only on a real change, so repeated setChecked(true) calls
        // cost nothing.
        if (mChecked != isChecked) {
            mChecked = isChecked
            refreshDrawableState()
        }
    }


    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that mergeDrawableStates has room to add state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CheckedStateSet)
        }
        return drawableState
    }
}
