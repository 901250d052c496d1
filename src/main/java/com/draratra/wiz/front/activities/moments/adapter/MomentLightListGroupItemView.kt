/*
 * Draws a square tile for a moment group: up to four light views in a grid, plus a backlight taken
 * from the group when it is on. Setting the group entity rebuilds the grid through initLightsIcon,
 * then calls update. Update refreshes each child light view and posts the backlight change to the
 * main thread. Only the constructor that takes attributes inflates the layout and finds the child
 * views. With the one-argument constructor those fields stay null and the null-safe calls do
 * nothing.
 */
package com.draratra.wiz.front.activities.moments.adapter

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizMomentGroupEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.MomentLightInMomentGroupView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.MoreLightsInGroupView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.PilotableItemView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.UpdatableView
import com.draratra.wiz.front.customviews.viewgroups.FitWidthRelativeLayout
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.find

class MomentLightListGroupItemView : FitWidthRelativeLayout, PilotableItemView {
    override var ivBacklight: ImageView? = null

    var rlLightItemInner: RelativeLayout? = null
    var wizMomentGroupEntity: WizMomentGroupEntity? = null
        set(value) {
            // Rebuilds only when the old entity was null or differs by equals, so assigning an
            // equal entity again skips the rebuild.
            val temp = field
            field = value
            if (temp == null || temp != field) {
                initLightsIcon()
                update()
            }
        }

    override var blinking: Boolean = false

    private var glLights: GridLayout? = null
    var tvOff: TextView? = null

    /**
     * Keyed by grid position as text; it holds only the per-light views that update refreshes,
     * never the more-lights badge.
     */
    internal var lightViewMap: MutableMap<String, UpdatableView> = hashMapOf()

    override var animation: ViewPropertyAnimator?
        get() = null
        set(value) {}

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.group_item, this)
        initView()
        update()
    }

    private fun initLightsIcon() {
        val wizLightsGroup = wizMomentGroupEntity?.lights ?: arrayListOf()
        glLights?.removeAllViews()
        lightViewMap.clear()
        // With six lights, indexes 0 to 2 get light views, index 3 becomes a "+3" badge (6 minus
        // the three shown) and indexes 4 and 5 are skipped. With exactly four lights, all four are
        // drawn.
        wizLightsGroup.forEachIndexed { index, momentLight ->
            if (index >= 4) {
                return@forEachIndexed
            }
            // The fourth slot shows the count of remaining lights when there are more than four
            if (index == 3 && wizLightsGroup.size > 4) {
                val moreLights = MoreLightsInGroupView(context, "+" + (wizLightsGroup.size - 3))
                glLights?.addView(moreLights)
            } else {
                val lightItemView = MomentLightInMomentGroupView(context, momentLight)
                lightItemView.tag = momentLight
                lightViewMap[index.toString()] = lightItemView
                glLights?.addView(lightItemView)
            }
        }
    }

    private fun initView() {
        aspectRatio = 1F
        rlLightItemInner = find<RelativeLayout>(R.id.rlLightItemInner)
        ivBacklight = find<ImageView>(R.id.iv_backlight)
        glLights = find<GridLayout>(R.id.gl_lights)
        tvOff = find<TextView>(R.id.tvOff)
    }

    override fun update() {
        val entity = wizMomentGroupEntity
        if (entity != null) {
            lightViewMap.values.forEach {
                it.update()
            }
            // The backlight is set later on the main thread, and the entity is read again at that
            // point. If the group is not ON, the previous backlight drawable is left in place
            // rather than cleared.
            AsyncTask.execute {
                Handler(Looper.getMainLooper()).post {
                    wizMomentGroupEntity?.let {
                        if (it.curStatus.contains(LightStatus.ON)) {
                            getBacklightDrawableForPilotable(it)?.let {
                                this.ivBacklight?.backgroundDrawable = it
                            }
                        }
                    }
                }
            }
        }
    }
}
