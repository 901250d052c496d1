/*
 * Fills the icon row of a moment card held by the view holder, running each change on the UI
 * thread through the container's context. Icons pile up in the row across calls to addSceneIcon
 * until clearPreviousIcons empties it.
 */
package com.draratra.wiz.front.activities.moments.view

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.moments.adapter.MomentListMomentViewHolder
import com.draratra.wiz.front.activities.moments.contracts.MomentCardContract
import org.jetbrains.anko.runOnUiThread

class MomentCardViewImpl(val holder: MomentListMomentViewHolder) : MomentCardContract.View {
    override fun clearPreviousIcons() {
        // If the container or its context is null, the block never runs and nothing is cleared.
        holder.llSceneIconContainer?.context?.runOnUiThread {
            holder.llSceneIconContainer?.removeAllViews()
        }
    }

    override fun addSceneIcon(icon: Drawable) {
        holder.llSceneIconContainer?.context?.runOnUiThread {
            val ivSceneIcon = ImageView(Wiz.application.context)
            // Each icon matches the row's height, and adjustViewBounds lets its width follow so
            // the drawable keeps its aspect ratio.
            ivSceneIcon.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            ivSceneIcon.adjustViewBounds = true
            ivSceneIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            ivSceneIcon.setImageDrawable(icon)
            val llSceneIconContainer = holder.llSceneIconContainer
            llSceneIconContainer?.addView(ivSceneIcon)
        }
    }
}
