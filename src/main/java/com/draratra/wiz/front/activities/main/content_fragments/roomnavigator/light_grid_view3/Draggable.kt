package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

import android.view.View

interface Draggable {
    /**
     * Both drag listeners are non-null and must be supplied by implementers.
     */
    var popupDragListener: View.OnDragListener
    var groupLightViewDragListener: View.OnDragListener
}
