/*
 * Binds each grid entry to a backlight-only cell whose image follows the entry's light status. A
 * light that is on shows a backlight icon chosen by scene and product type, and colour scenes
 * instead tint a generic backlight drawable with the current colour. A light that is off shows
 * that generic drawable tinted dark grey, and any other status clears the image. Once the final
 * position has been bound, the optional listener's onAllViewLoaded is called, so callers can react
 * after the list has been filled.
 */
package com.draratra.wiz.front.activities.moments.adapter.MomentLightGridBackLightAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.isDimmableProduct
import com.draratra.wiz.data.entities.isDimmerSwitch
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.entities.isTunableWhiteProduct
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.moments.adapter.MomentLightListBackLightOnlyViewHolder
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion

import java.lang.ref.WeakReference

/**
 * allViewLoadedListener is optional; when it is null, binding the last item triggers nothing
 * extra.
 */
class MomentLightGridBackLightAdapter(
    override var context: Context,
    override var weakFragment: WeakReference<IContentFragment>?,
    override val room: WizRoomEntity?,
    override var groupLightItemList: ArrayList<BaseLightGridAdapter.GroupLightItem>,
    private var allViewLoadedListener: GroupLightRVAdapter.IAllViewLoadedListener?) : BaseLightGridAdapter() {

    /**
     * Every viewType inflates the same backlight-only layout, so this adapter has just one kind of
     * cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.moment_back_light_only_item, parent, false)
        return    MomentLightListBackLightOnlyViewHolder(v)

    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupLightItem = groupLightItemList[position]
        when (holder) {
          is MomentLightListBackLightOnlyViewHolder -> {
                // Nothing is bound for an entry whose displayable is null.
                groupLightItem.displayable?.apply{
                    when {
                        // ON is tested before OFF, so a status set holding both shows the on-state
                        // backlight.
                        this.curStatus.contains(LightStatus.ON) -> {
                            // only needed when the scene is not a color scene
                            val productType by lazy { listOf(this).getMultipleLightsType() }
                            // The value is either a Drawable from the colour branch, which has
                            // already been applied to the view, or an Int resource id. Branches
                            // are tried in order, so a tunable-white product never reaches the
                            // dimmer or dimmable check.
                            val resId = when {
                                this.curScene?.staticScene == StaticScene.COLOR-> {
                                    // If there is no current colour or displayColor gives null,
                                    // this branch yields null and no image is set for the item.
                                    this.curColorWithWhite?.displayColor()?.let{colorInt->
                                        val drawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_backlight, null)
                                        val coloredDrawable = drawable?.setColorWithRespectToAndroidVersion(colorInt)
                                        holder.ivBackLight?.setImageDrawable(coloredDrawable)

                                        coloredDrawable
                                    }
                                }
                                productType.isTunableWhiteProduct() -> {
                                    this.curScene?.backlightIconResIdTW
                                }
                                productType.isDimmerSwitch() || productType.isDimmableProduct() -> {
                                    this.curScene?.backlightIconResIdDW
                                }

                                productType.isOnOffOnlyProduct() -> R.drawable.scene_socket_backlight_on
                                else -> this.curScene?.backlightIconResId
                            }

                            resId?.let {
                                // The Int check keeps the colour branch's Drawable from being
                                // applied a second time; only resource ids reach setImageResource.
                                if(resId is Int) holder.ivBackLight?.setImageResource(resId)
                            }
                        }
                        this.curStatus.contains(LightStatus.OFF) -> {
                            val drawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_backlight, null)
                            // The off state reuses the generic backlight shape, tinted with the
                            // dark grey colour resource.
                            holder.ivBackLight?.setImageDrawable(drawable?.setColorWithRespectToAndroidVersion(Wiz.resources.getColor(R.color.tao_grey_dark)))
                        }
                        else -> {
                            // Clearing the image keeps a recycled holder from showing the previous
                            // entry's backlight.
                            holder.ivBackLight?.setImageDrawable(null)
                        }
                    }
                }

            }
        }

        try {
            // Comparing with size - 1 fires the listener on the last index; for a list of 5
            // entries it fires when position 4 is bound. Any exception raised here, including one
            // from the listener, is caught and ignored.
            if (position >= groupLightItemList.size - 1) {
                allViewLoadedListener?.onAllViewLoaded()
            }
        } catch (e: Exception) {
        }
    }
}
