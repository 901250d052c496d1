package com.draratra.wiz.front.activities.moments.adapter.blurry_background

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets each back-light item spread overlaySizePx past its cell on every side, so the glows of
 * neighbouring lights overlap behind the light list.
 */
class OverlayDecorator(private val overlaySizePx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(-overlaySizePx, -overlaySizePx, -overlaySizePx, -overlaySizePx)
    }
}
