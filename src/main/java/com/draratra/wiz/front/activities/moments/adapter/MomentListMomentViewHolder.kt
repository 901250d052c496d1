/*
 * Caches the views of one moment card in a RecyclerView list so binding code can reach them
 * without repeated lookups. The init block looks each view up once from itemView. A field stays
 * null when its id is absent or, for the as? casts, when the view has another type, so callers
 * must null-check every field. presenter and momentChangeSubscription start null and are set by
 * whoever binds the card.
 */
package com.draratra.wiz.front.activities.moments.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.moments.adapter.blurry_background.OverlayDecorator
import com.draratra.wiz.front.activities.moments.presenters.MomentLightGridPresenter

import io.reactivex.disposables.Disposable

class MomentListMomentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var presenter: MomentLightGridPresenter? = null

    /**
     * Same object as itemView, kept under its own name.
     */
    var vContainer: View? = null

    var cardView: CardView? = null

    var ivMomentPhoto: ImageView? = null

    var ivTick: ImageView? = null

    var pbApplying: ProgressBar? = null

    var ivMomentInRoomSelected: ImageView? = null

    var rlContainer: RelativeLayout? = null

    var llSceneIconContainer: LinearLayout? = null

    var tvEdit: TextView? = null

    var ivApply: ImageView? = null

    var ivShare: ImageView? = null

    var ivRoomIcon: ImageView? = null

    var tvMomentName: TextView? = null

    var rvLightList: RecyclerView? = null

    var vOnTopOfLightList: View? = null

    var llMomentContentContainer: View? = null

    var rvContainer: FrameLayout? = null

    var ivBlurryBackground: ImageView? = null

    var rvBlurryBackLightOnlyLightList: RecyclerView? = null

    // 用于取消订阅
    var momentChangeSubscription: Disposable? = null

    /**
     * Nullable like the other view fields; stays null if the layout has no vBreakLine.
     */
    var vBreakLine: View ? = null

    init {
        vContainer = itemView
        cardView = itemView.findViewById(R.id.momentCardView)
        // Some ids come from the com.draratra.wiz.china.R class rather than the app's R; all of
        // them are resolved against the same inflated itemView.
        ivMomentPhoto = itemView.findViewById(com.draratra.wiz.china.R.id.ivMomentPhoto)
        ivTick = itemView.findViewById(R.id.ivMomentAppliedTick)
        ivMomentInRoomSelected = itemView.findViewById(R.id.ivMomentInRoomSelected)
        rlContainer = itemView.findViewById(R.id.rlContainer)
        llSceneIconContainer = itemView.findViewById(R.id.llSceneIconContainer)
        tvEdit = itemView.findViewById(R.id.tvEdit)
        ivApply = itemView.findViewById(R.id.ivApply)
        ivShare = itemView.findViewById(R.id.ivShare)
        ivRoomIcon = itemView.findViewById(com.draratra.wiz.china.R.id.ivRoomIcon)
        tvMomentName = itemView.findViewById(R.id.tvMomentName)
        rvLightList = itemView.findViewById<View>(com.draratra.wiz.china.R.id.rvLightList) as? RecyclerView
        vOnTopOfLightList = itemView.findViewById(R.id.vOnTopOfLightList)
        llMomentContentContainer = itemView.findViewById(R.id.vMomentContentContainer)
        rvContainer = itemView.findViewById<View>(com.draratra.wiz.china.R.id.rvContainer) as? FrameLayout

        ivBlurryBackground = itemView.findViewById<View>(R.id.ivBlurryBackground) as? ImageView
        rvBlurryBackLightOnlyLightList =
            itemView.findViewById<View>(R.id.rvBlurryBackLightOnlyLightList) as? RecyclerView
        pbApplying = itemView.findViewById<View>(R.id.pbApplying) as? ProgressBar

        vBreakLine = itemView.findViewById(R.id.vBreakLine)

        // The overlay decoration is added once here rather than on each bind, since
        // addItemDecoration appends on every call and rebinding would stack copies. Its size comes
        // from application-wide resources, and nothing is added when the blurry list view is
        // missing.
        rvBlurryBackLightOnlyLightList?.addItemDecoration(
            OverlayDecorator(
                Wiz.resources.getDimensionPixelSize(
                    R.dimen.blur_group_light_circle_view_overlay_size
                )
            )
        )
    }

}
