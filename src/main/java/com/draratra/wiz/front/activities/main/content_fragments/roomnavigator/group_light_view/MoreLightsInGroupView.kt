/*
 * Shows a fixed "more lights" label in a group row. The text is copied in once, when the view is
 * inflated, and update has nothing to refresh.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratra.wiz.R

/**
 * Represents a view that displays the given "more lights" text in a group
 */
class MoreLightsInGroupView : RelativeLayout, UpdatableView {

    var tvMoreLights: TextView? = null
    var moreLightsText: String? = null

    constructor(context: Context) : super(context)

    /**
     * The text must be assigned before initView, because initView copies it into the TextView.
     */
    constructor(context: Context, moreLightsText: String) : this(context) {
        this.moreLightsText = moreLightsText
        initView()
    }

    private fun initView() {
        inflate(getContext(), R.layout.more_lights_in_group_item, this)

        tvMoreLights = findViewById(R.id.tv_more_lights)
        tvMoreLights?.text = moreLightsText
    }

    override fun update() {

    }

}
