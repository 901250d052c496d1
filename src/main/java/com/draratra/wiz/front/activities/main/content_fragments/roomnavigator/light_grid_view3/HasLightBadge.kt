package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightBadge

interface HasLightBadge {
    /**
     * Null until the view is inflated; its visibility is set through setLightBadgeVisible.
     */
    var rlLightBadge: LightBadge?
    fun setLightBadgeVisible(isVisible: Boolean)
}
