/*
 * Shows one moment light as a small icon inside a group row. The two-argument constructor stores
 * the entity, inflates the item layout to find the icon view, then calls update, which hands the
 * icon drawing to a background task. With the one-argument constructor no entity is set, so update
 * does nothing.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view

import android.content.Context
import android.os.AsyncTask
import android.widget.ImageView
import android.widget.RelativeLayout
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.LightIcon
import java.lang.ref.WeakReference

/**
 * Represents a light view that can display light color, whiteness and intensity summarized
 */
class MomentLightInMomentGroupView : RelativeLayout, UpdatableView {

    companion object {
        private val TAG = "LightInGroupView"
    }

    private var light_layout: ImageView? = null
    private var mWizLightEntity: WizMomentLightEntity? = null
    private var displayedStatus: LightStatus?=null

    constructor(context: Context) : super(context)

    /**
     * initView has to run before update, because update skips drawing while the icon view is still
     * null.
     */
    constructor(context: Context, wizLightEntity: WizMomentLightEntity) : this(context) {
        this.mWizLightEntity = wizLightEntity
        initView()
        update()
    }

    private fun initView() {
        inflate(getContext(), R.layout.light_in_group_item, this)

        light_layout = findViewById(R.id.iv_light)
    }


    /**
     * The icon view goes into a WeakReference so the background task does not keep it alive. The
     * measured size is read when the task runs, so on the first call from the constructor it can
     * still be zero.
     */
    override fun update() {
        mWizLightEntity?.apply {
            AsyncTask.execute {
                light_layout?.apply {
                    // Size is taken from this group view, not from the icon view
                    setDisplayableLightIcon(WeakReference(this), LightIcon.IconSize.tiny,
                            this@MomentLightInMomentGroupView.measuredWidth, this@MomentLightInMomentGroupView.measuredHeight)
                }
            }
        }
    }

}
