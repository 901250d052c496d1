/*
 * Binds a list of scene, saved color and saved custom white rows to a RecyclerView, with a tick
 * marking the one selected row. Each row's view type is the ordinal of its item's type, and
 * onBindViewHolder fills the icon and label for that type. A tap goes through two duplicate
 * filters, stores the row as the selection, rebinds every row so only that row shows a tick, then
 * passes the position and item to the listener. The adapter's selection and last-click fields are
 * shared by every bound row.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.NamedCustomWhite
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.colors.ColorsUtils
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * The default selection of -1 matches no position, so no row shows a tick until one is set or
 * tapped.
 */
class SceneListSelectionRVAdapter(
    var listItemLayout: Int,
    var sceneList: List<SceneListItem>?,
    var inflater: LayoutInflater?,
    var selection: Int = -1,
    private var viewHolderClicksListener: Companion.IViewHolderClicksListener?,
    private var multipleLightType: MultipleLightType
) :
    RecyclerView.Adapter<SceneListSelectionRVAdapter.ViewHolder>() {

    /**
     * These two fields are kept on the adapter, not on a holder, so the duplicate-tap check still
     * works after notifyDataSetChanged rebinds the rows.
     */
    private var lastClickPosition = -1
    private var lastClickTime = 0L

    // onCreateViewHolder() - will only be called a few times depending on how many items fit on the screen
    //      even if the dataset contains many more items & it will reuse what is off screen that is not being
    //      displayed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every view type uses the same listItemLayout, so row types differ only in what
        // onBindViewHolder puts into it.
        val view = LayoutInflater.from(parent.context)
                .inflate(listItemLayout, parent, false)
        return ViewHolder(view, viewType)
    }

    // onBindViewHolder() - will be called many times as the view scrolls up and down & it will bind hold of already
    //      created rows to display data as we scroll up and down the screen view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position outside the list gives null here, and the holder keeps whatever it showed
        // before.
        sceneList?.getOrNull(position)?.let { sortableType ->
            if (holder.itemViewType == SceneOrHeader.SCENE.ordinal) {
                sortableType.scene?.let {
                    holder.ivSceneIcon.setImageResource(it.getIconByType(multipleLightType))
                    // A scene with no string resource is labelled with the UNKNOWN scene's text.
                    holder.tvScene.setText(it.stringResId ?: StaticScene.UNKNOWN.stringResId)
                }
            } else {
                if (holder.itemViewType == SceneOrHeader.SAVED_COLOR.ordinal) {
                    sortableType.color?.let {
                        val opaqueColor = ColorsUtils.addOpaqueAlpha(it)
                        // The shared custom blend drawable is tinted with the saved color, so the
                        // icon shows that color.
                        var colorBackground = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)
                        colorBackground = colorBackground?.setColorWithRespectToAndroidVersion(opaqueColor)
                        holder.ivSceneIcon.setImageDrawable(colorBackground)
                        holder.tvScene.text = it.entityColor.likelyName
                    }
                } else if (holder.itemViewType == SceneOrHeader.SAVED_CUSTOM_WHITE.ordinal) {
                    sortableType.customWhite?.let {
                        var colorBackground = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)
                        // With no color temperature the drawable stays untinted, while the label
                        // is still built from the null temperature.
                        it.colorTemperature?.let { kelvinTemperature ->
                            colorBackground =
                                colorBackground?.setColorWithRespectToAndroidVersion(
                                    ColorWithWhite(
                                        kelvinTemperature
                                    ).displayColor()
                                )
                        }
                        holder.ivSceneIcon.setImageDrawable(colorBackground)
                        holder.tvScene.text =
                            NamedCustomWhite.getCustomWhiteString(it.colorTemperature)
                    }
                }
            }

            // This is set on every bind because recycled holders would otherwise keep a tick from
            // an earlier row.
            holder.ivTick.visibility = if (position == selection) View.VISIBLE else View.INVISIBLE

            // A new click subscription is made on each bind and captures this bind's position.
            // throttleFirst passes the first click, then drops further clicks for
            // BTN_THROTTLE_DELAY ms.
            RxView.clicks(holder.itemView)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A tap on the same row within 300 ms of the last one is ignored across rebinds.
                    val now = SystemClock.elapsedRealtime()
                    // Example: a tap on row 2 at 1000 ms and another on row 2 at 1200 ms differ by
                    // 200, so the second is dropped. A tap on row 3 at 1200 ms is accepted.
                    if (position == lastClickPosition && now - lastClickTime < 300) return@subscribe
                    lastClickPosition = position
                    lastClickTime = now

                    selection = position

                    // The full rebind clears the tick on the previously selected row.
                    notifyDataSetChanged()

                    holder.ivTick.visibility = View.VISIBLE

                    // The listener gets null as the item if the list no longer holds this
                    // position.
                    viewHolderClicksListener?.onItemClick(
                        position,
                        sceneList?.getOrNull(position)
                    )
                }) {
                    // Errors in the click stream are logged instead of thrown.
                    logCrashlyticsException(it)
                }
        }
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return sceneList?.count() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Items without a type, and positions outside the list, are treated as scene rows.
        return sceneList?.getOrNull(position)?.type?.ordinal
            ?: SceneOrHeader.SCENE.ordinal
    }

    inner class ViewHolder(itemView: View, position: Int) : RecyclerView.ViewHolder(itemView) {
        internal var rlItem: RelativeLayout = itemView.findViewById(R.id.rlItem)
        internal var ivSceneIcon: ImageView = itemView.findViewById(R.id.ivSceneIcon)
        internal var tvScene: TextView = itemView.findViewById(R.id.tvScene)
        /**
         * The tick is tinted once, when the holder is created, and keeps that tint through every
         * rebind.
         */
        internal var ivTick: ImageView = itemView.findViewById<ImageView>(R.id.ivTick).apply {
            setColorFilter(
                ResourcesCompat.getColor(
                    Wiz.resources,
                    R.color.tao_main_color,
                    null
                )
            )
        }
    }

    companion object {
        private const val TAG = "SceneListSelectionRVAdapter"

        /**
         * This is called only after a click has passed both duplicate filters.
         */
        interface IViewHolderClicksListener {
            fun onItemClick(position: Int, sceneListItem: SceneListItem?)
        }
    }
}
