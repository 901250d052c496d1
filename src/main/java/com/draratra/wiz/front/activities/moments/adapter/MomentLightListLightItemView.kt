/*
 * Draws a square tile for one light in a moment: its icon and, when the light is on, a
 * half-transparent backlight. Assigning the light entity calls update. Update asks the entity to
 * load its icon into the image view, using the captured activity and the view's measured size,
 * then posts the backlight change to the main thread. The activity is taken from the application
 * at construction and held through a weak reference, so the view does not keep it alive. Only the
 * attribute constructor inflates the layout and finds the child views.
 */
package com.draratra.wiz.front.activities.moments.adapter

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.PilotableItemView
import com.draratra.wiz.front.customviews.viewgroups.FitWidthFrameLayout
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.find
import java.lang.ref.WeakReference

class MomentLightListLightItemView : FitWidthFrameLayout, PilotableItemView {
    override var ivBacklight: ImageView? = null

    var ivIcon: ImageView? = null
    var wizMomentLightEntity: WizMomentLightEntity? = null
        set(value) {
            // There is no equality check here, so every assignment, even of the same entity,
            // reloads both icon and backlight.
            field = value
            update()
        }

    override var blinking: Boolean = false

    private var rlLightItemInner: RelativeLayout? = null
    private var tvOff: TextView? = null

    override var animation: ViewPropertyAnimator?
        get() = null
        set(value) {}

    private var weakActivity: WeakReference<Activity>? = null


    constructor(context: Context) : super(context) {
        Wiz.application.currentActivity?.let { currentActivity ->
            weakActivity = WeakReference(currentActivity)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.light_item_without_status, this)
        initView()
        Wiz.application.currentActivity?.let { currentActivity ->
            weakActivity = WeakReference(currentActivity)
        }
    }

    private fun initView() {
        aspectRatio = 1F
        rlLightItemInner = find<RelativeLayout>(R.id.rlLightItemInner)
        ivIcon = find<ImageView>(R.id.iv_icon)
        ivBacklight = find<ImageView>(R.id.iv_backlight)
        tvOff = find<TextView>(R.id.tvOff)
    }

    override fun update() {
        // Measured width and height are zero before the first layout pass, so an entity set that
        // early requests its icon with a zero size.
        val entity = wizMomentLightEntity ?: return
        this.weakActivity?.let { activity ->
            this.ivIcon?.let { icon ->
                entity.getIconAndSetToImageView(activity, WeakReference(icon), this.measuredWidth, this.measuredHeight)
            }
        }

        // The posted block re-reads the entity on the main thread. Alpha and drawable are set
        // when the light is ON; otherwise the drawable is cleared.
        AsyncTask.execute {
            Handler(Looper.getMainLooper()).post {
                wizMomentLightEntity?.let {
                    if (it.curStatus.contains(LightStatus.ON)) {
                        ivBacklight?.alpha = 0.5f
                        // Wraps the single light in a list to reuse the multi-light type check.
                        // Products that pass it get the fixed socket drawable instead of a
                        // backlight derived from the light.
                        if (listOf(it).getMultipleLightsType().isOnOffOnlyProduct()) {
                            ivBacklight?.backgroundDrawable = ResourcesCompat.getDrawable(
                                Wiz.resources,
                                R.drawable.scene_socket_backlight_on,
                                null
                            )
                        } else {
                            getBacklightDrawableForPilotable(it)?.let {
                                this.ivBacklight?.backgroundDrawable = it
                            }
                        }
                    } else {
                        ivBacklight?.backgroundDrawable = null
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = "MLightListLightItemView"
    }
}
