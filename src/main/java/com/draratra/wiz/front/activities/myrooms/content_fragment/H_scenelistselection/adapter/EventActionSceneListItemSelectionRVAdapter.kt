/*
 * Shows a mixed list of scene choices for an event action in a RecyclerView. The list holds
 * headers, scenes, saved colours, saved custom whites, moments, dimming and speed sliders, and a
 * use-previous-setting switch. Each row's view type is the ordinal of its item's `type`, which
 * picks both the layout and which views the ViewHolder looks up. User input is written back into
 * the adapter's public fields `selectionItem`, `dimming`, `speed` and `usePreviousSetting`. Taps
 * and switch changes are reported through `IViewHolderClicksListener`, followed by a full rebind
 * so the tick moves to the chosen row.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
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

import io.apptik.widget.MultiSlider
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * `dimming`, `speed` and `usePreviousSetting` seed the slider and switch rows when they are
 * created, and are then overwritten by user input, so the owner reads the chosen values back from
 * these fields. `selectionItem` marks the one row that shows a tick.
 */
class EventActionSceneListItemSelectionRVAdapter constructor(var sceneListItemList: MutableList<SceneListItem>?,
                                                             var inflater: LayoutInflater?,
                                                             var selectionItem : SceneListItem? = null,
                                                             var dimming : Int? = null,
                                                             var speed : Int? = null,
                                                             var usePreviousSetting : Boolean? = true,
                                                             var momentName : String? = null,
                                                             var momentId : Int? = null,
                                                             private var viewHolderClicksListener: IViewHolderClicksListener?,
                                                             private var multipleLightType: MultipleLightType): RecyclerView.Adapter<EventActionSceneListItemSelectionRVAdapter.ViewHolder>(){

    /**
     * Shared by every row, so the double-tap guard still works after `notifyDataSetChanged`
     * rebinds the rows with fresh subscriptions; -1 means no tap has been recorded yet.
     */
    private var lastClickPosition = -1
    private var lastClickTime = 0L

    companion object{
        /**
         * Both callbacks pass the current `usePreviousSetting`. `onItemClick` gets the tapped
         * selectable item, and `onToggle` gets the current selection rather than the switch row.
         */
        public interface IViewHolderClicksListener{
            public fun onItemClick(sceneListItem: SceneListItem?, usePreviousSetting: Boolean?)
            public fun onToggle(sceneListItem: SceneListItem?, usePreviousSetting: Boolean?)
        }
    }

    /**
     * Only the lateinit views for this holder's view type are assigned; reading any other one
     * throws `UninitializedPropertyAccessException`, so `onBindViewHolder` must branch on the same
     * view type.
     */
    inner class ViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView){

        lateinit var tvSceneCategory: TextView

        lateinit var ivSceneIcon: ImageView
        lateinit var tvScene: TextView
        lateinit var ivTick: ImageView
        lateinit var usePreviousToggle: SwitchCompat
        lateinit var dimmingMultiSlider : MultiSlider
        lateinit var speedMultiSlider : MultiSlider

        init {
            // Header rows only need the category text view.
            if (viewType == SceneOrHeader.HEADER.ordinal){
                itemView.setBackgroundColor(ContextCompat.getColor(Wiz.application, R.color.scene_list_background))

                tvSceneCategory = itemView.findViewById(R.id.tvSceneCategory)

            }else if (viewType == SceneOrHeader.DIMMING_SLIDER.ordinal){
                itemView.setBackgroundColor(ContextCompat.getColor(Wiz.application,
                    R.color.white90))

                dimmingMultiSlider = itemView.findViewById(R.id.slider_brightness)
                // A null `dimming` starts the thumb at 100; the value is read once, when the
                // holder is created, not on each bind.
                dimmingMultiSlider.parentThumb.value = dimming ?: 100
                itemView.setPadding(0,16,0,16)
            } else if (viewType == SceneOrHeader.SPEED_SLIDER.ordinal){
                itemView.visibility = View.VISIBLE
                itemView.setBackgroundColor(ContextCompat.getColor(Wiz.application,
                    R.color.white90))

                speedMultiSlider = itemView.findViewById(R.id.slider_speed)
                // As with dimming, a null `speed` places the thumb at 100.
                speedMultiSlider.parentThumb.value = speed ?: 100
                itemView.setPadding(0,16,0,16)


            }  else if (viewType == SceneOrHeader.USE_PREVIOUS_SETTING_TOGGLE.ordinal){
                usePreviousToggle = itemView.findViewById(R.id.switchPreviousSetting)
                // A null `usePreviousSetting` shows the switch as on.
                usePreviousToggle.isChecked = usePreviousSetting ?: true
            }else{
                // Scene, saved colour, saved custom white, moment and any unknown view type all
                // end up here, so each of their layouts must contain `ivSceneIcon`, `tvScene` and
                // `ivTick`.
                itemView.setBackgroundColor(ContextCompat.getColor(Wiz.application, R.color.scene_list_background))

                ivSceneIcon = itemView.findViewById(R.id.ivSceneIcon)
                tvScene = itemView.findViewById(R.id.tvScene)
                ivTick = itemView.findViewById(R.id.ivTick)
                // The tick is tinted once per holder, so recycled rows keep the tint.
                ivTick.setColorFilter(ResourcesCompat.getColor(Wiz.resources, R.color.tao_main_color, null))

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        var viewHolder: ViewHolder

        // `when (true)` takes the first branch whose condition holds; a view type matching none of
        // them falls back to the plain scene list item layout.
        when (true){
            (viewType == SceneOrHeader.HEADER.ordinal)->{
                val view = inflater.inflate(R.layout.layout_scene_list_subheader, parent, false)
                viewHolder = ViewHolder(view, viewType)
            }
            (viewType == SceneOrHeader.DIMMING_SLIDER.ordinal)->{
                val view = inflater.inflate(R.layout.multi_thumb_brigntness_slider_with_iv_on_either_side, parent, false)
                viewHolder = ViewHolder(view, viewType)
            }

            (viewType == SceneOrHeader.SPEED_SLIDER.ordinal)->{
                val view = inflater.inflate(R.layout.multi_thumb_speed_slider_with_iv_on_either_side, parent, false)
                viewHolder = ViewHolder(view, viewType)
            }
            (viewType == SceneOrHeader.SCENE.ordinal)->{
                val view = inflater.inflate(R.layout.layout_scene_list_item, parent, false)
                viewHolder = ViewHolder(view, viewType)
            }
            (viewType == SceneOrHeader.SAVED_COLOR.ordinal)->{
                val view = inflater.inflate(R.layout.layout_scene_list_item, parent, false)
                viewHolder = ViewHolder(view, viewType)
            }
            (viewType == SceneOrHeader.SAVED_CUSTOM_WHITE.ordinal)->{
                val view = inflater.inflate(R.layout.layout_scene_list_item, parent, false)
                viewHolder = ViewHolder(view, viewType)
            }
            (viewType == SceneOrHeader.MOMENT.ordinal)-> {
                val view = inflater.inflate(R.layout.layout_event_action_scene_item, parent, false)
                viewHolder = ViewHolder(view, viewType)

            }
            (viewType == SceneOrHeader.USE_PREVIOUS_SETTING_TOGGLE.ordinal)-> {
                val view = inflater.inflate(R.layout.event_action_use_previous_setting_toggle, parent, false)
                viewHolder = ViewHolder(view, viewType)

            }
            else->{
                val view = inflater.inflate(R.layout.layout_scene_list_item, parent, false)
                viewHolder = ViewHolder(view, viewType)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A null list or an out-of-range position binds nothing and leaves the row without a click
        // handler.
        val item = sceneListItemList?.getOrNull(position) ?: return

        when (holder.itemViewType){

            (SceneOrHeader.HEADER.ordinal)-> {
                // A missing header resource maps to -1 and leaves the text view as it was.
                val resId = item.headerResId ?: -1
                if (resId != -1) {
                    holder.tvSceneCategory.setText(resId)
                    holder.tvSceneCategory.setTextColor(ContextCompat.getColor(Wiz.application, R.color.tao_grey))
                }
            }
            (SceneOrHeader.SCENE.ordinal)-> {
                item.scene?.let { Scene ->
                    holder.ivSceneIcon.setImageResource(Scene.getIconByType(multipleLightType))

                    holder.tvScene.setText(Scene.stringResId ?: StaticScene.UNKNOWN.stringResId)
                }
                // Uses `equals`, so only the row equal to `selectionItem` shows the tick;
                // INVISIBLE keeps the tick's space so row text does not shift.
                holder.ivTick.visibility = if (item != selectionItem) View.INVISIBLE else View.VISIBLE

            }
            (SceneOrHeader.SAVED_COLOR.ordinal)-> {
                item.color?.let { color ->
                    val columnColor = ColorsUtils.addOpaqueAlpha(color)

                    val drawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)

                    val finalDrawable = if (drawable != null) drawable.setColorWithRespectToAndroidVersion(columnColor) else null

                    holder.ivSceneIcon.setImageDrawable(finalDrawable)
                    holder.tvScene.text = color.entityColor.likelyName
                }
                holder.ivTick.visibility = if (item != selectionItem) View.INVISIBLE else View.VISIBLE
            }
            (SceneOrHeader.SAVED_CUSTOM_WHITE.ordinal)-> {
                item.customWhite?.let { customWhite ->
                    val drawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)

                    // Without a colour temperature the plain drawable is shown
                    val colorTemperature = customWhite.colorTemperature
                    val finalDrawable = if (colorTemperature != null) {
                        // If the drawable cannot be loaded the icon is cleared; otherwise it is
                        // tinted with the display colour for the whole-number temperature.
                        if (drawable != null) drawable.setColorWithRespectToAndroidVersion(
                            ColorWithWhite(colorTemperature.toInt()).displayColor()) else null
                    } else drawable

                    holder.ivSceneIcon.setImageDrawable(finalDrawable)
                    holder.tvScene.text = NamedCustomWhite.getCustomWhiteString(customWhite.colorTemperature)


                }
                holder.ivTick.visibility = if (item != selectionItem) View.INVISIBLE else View.VISIBLE

            }
            (SceneOrHeader.MOMENT.ordinal)-> {
                val drawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.menu_moment, null)

                holder.ivSceneIcon.setImageDrawable(drawable)
                // Every moment row shows the same `momentName`, falling back to the sequential
                // moment prefix string when it is null.
                holder.tvScene.text = momentName ?: Wiz.getString(R.string.Moments_Sequential_Name_Prefix)

                holder.ivTick.visibility = if (item != selectionItem) View.INVISIBLE else View.VISIBLE
            }

            (SceneOrHeader.DIMMING_SLIDER.ordinal)-> {
                // The listener is replaced on every bind, and `dimming` changes only when the
                // finger lifts, not while dragging.
                holder.dimmingMultiSlider.setOnTrackingChangeListener(object : MultiSlider.SimpleChangeListener() {
                    override fun onStopTrackingTouch(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, value: Int) {
                        super.onStopTrackingTouch(multiSlider, thumb, value)
                        dimming = value
                    }
                })
            }

            (SceneOrHeader.SPEED_SLIDER.ordinal)-> {
                // Same as dimming: `speed` takes the released thumb value.
                holder.speedMultiSlider.setOnTrackingChangeListener(object : MultiSlider.SimpleChangeListener() {
                    override fun onStopTrackingTouch(multiSlider: MultiSlider, thumb: MultiSlider.Thumb, value: Int) {
                        super.onStopTrackingTouch(multiSlider, thumb, value)
                        speed = value
                    }
                })
            }

            (SceneOrHeader.USE_PREVIOUS_SETTING_TOGGLE.ordinal)-> {
                // Reads `isChecked` from the holder rather than the lambda argument. The following
                // `notifyDataSetChanged` rebinds this row too, attaching a new listener.
                holder.usePreviousToggle.setOnCheckedChangeListener { _, _ ->
                    usePreviousSetting =  holder.usePreviousToggle.isChecked

                    // The caller gets the current selection so it can apply the changed setting to
                    // it.
                    viewHolderClicksListener?.onToggle(selectionItem, usePreviousSetting)
                notifyDataSetChanged()

                }
            }

            else->{
                // View types not named above only refresh icon and text; their tick visibility is
                // not updated.
                item.scene?.let { Scene ->
                    holder.ivSceneIcon.setImageResource(Scene.getIconByType(multipleLightType))

                    holder.tvScene.setText(Scene.stringResId ?: StaticScene.UNKNOWN.stringResId)
                }
            }

        } // end when

        // Every row type, headers and sliders included, gets a click stream. `throttleFirst`
        // passes the first click and drops further clicks on this view within `BTN_THROTTLE_DELAY`
        // ms.
        RxView.clicks(holder.itemView).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                // A tap on the same row within 300 ms of the last one is ignored across rebinds.
                val now = SystemClock.elapsedRealtime()
                if (position == lastClickPosition && now - lastClickTime < 300) return@subscribe
                lastClickPosition = position
                lastClickTime = now

                // Only `isSelectable == true` selects a row. Null or false rows still update the
                // double-tap record above but change nothing else.
                if (item.isSelectable == true) {
                    // `position` is the one captured at bind time, so the selection is read from
                    // whatever the list holds at that index when the tap arrives.
                    selectionItem = sceneListItemList?.get(position)

                    viewHolderClicksListener?.onItemClick(sceneListItemList?.getOrNull(position), usePreviousSetting)
                    // Rebinding all rows moves the tick from the previously selected row to the
                    // new one.
                    notifyDataSetChanged()
                }
            },
            {
                // Errors in the click stream are logged rather than thrown, which ends that row's
                // subscription.
                logCrashlyticsException(it)

            }
        )
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return sceneListItemList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A missing item or a null `type` is treated as a scene row; for example, an item without
        // a type is inflated and bound like a scene.
        return sceneListItemList?.getOrNull(position)?.type?.ordinal ?: SceneOrHeader.SCENE.ordinal
    }

}
