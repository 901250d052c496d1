package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

import android.view.View

interface Draggable {
    /**
     * Either drag listener may be null, and then that drag is not handled.
     */
    var popupDragListener: View.OnDragListener?
    var groupLightViewDragListener: View.OnDragListener?
}
