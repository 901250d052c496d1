package com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.adapters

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
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneOrHeader
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import java.util.concurrent.TimeUnit

/**
 * Binds one row per SceneListItem; the row content is chosen by the item's type ordinal, and the
 * first four rows also show a remote-button icon.
 */
class LightModesRVAdapter(
    private val lightModesList: List<SceneListItem>,
    private val multipleLightType: MultipleLightType?,
    val viewHolderClickListener: IViewHolderClicksListener
) : RecyclerView.Adapter<LightModesRVAdapter.ViewHolder>() {

    interface IViewHolderClicksListener{
        fun onItemClick(position: Int)
    }

    companion object {
        private val TAG = "LightModesRVAdapter"
    }

    inner class ViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        internal var rlFavoriteModeListItem: RelativeLayout
        internal var ivRemotePosition: ImageView
        internal var tvPosition: TextView
        internal var tvScene: TextView
        internal var ivSceneIcon: ImageView
        var holderItemViewType = viewType

        /**
         * The click stream is set up once per holder here, not in onBindViewHolder, so recycling
         * does not add listeners; throttleFirst forwards only the first click in each 300 ms
         * window.
         */
        init {
            // initialize the views
            rlFavoriteModeListItem = itemView.findViewById(R.id.rlFavoriteModeListItem)
            ivRemotePosition = itemView.findViewById(R.id.ivRemotePosition)
            tvPosition = itemView.findViewById(R.id.tvPosition)
            tvScene = itemView.findViewById(R.id.tvScene)
            ivSceneIcon = itemView.findViewById(R.id.ivSceneIcon)

            //Setup the listeners
            RxView.clicks(rlFavoriteModeListItem)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeWithErrorHandled({
                    // adapterPosition is read at click time, so it reflects the holder's current
                    // position rather than the one it was bound at.
                    viewHolderClickListener.onItemClick(adapterPosition)
                }, onErrorEvent = {
                    it.logCrashlyticsException()
                })
        }
    }

    // This method Inflates the XML file for individual items in the Recyclerview
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val lightModeListItemView =
            LayoutInflater.from(parent.context).inflate(R.layout.favorite_mode_list_item, parent, false)
        return ViewHolder(lightModeListItemView, viewType)
    }

    // Pass the data to the views as they come into view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Get the icon resId depending on the position
        val icon =
        when (position) {
            // Only positions 0 to 3 have a remote icon; from position 4 on the resource id is 0,
            // which clears the image.
            0 -> R.drawable.icon_remote_one
            1 -> R.drawable.icon_remote_two
            2 -> R.drawable.icon_remote_three
            3 -> R.drawable.icon_remote_four
            else -> null
        } ?: 0

        // Set the icon drawable
        holder.ivRemotePosition.setImageResource(icon)
        holder.ivRemotePosition.rotation = 45f

        //Increment the position by 1, counting from 0
        holder.tvPosition.text = (position + 1).toString()

        // The remote icon and number are set before this block, so an exception here is logged and
        // leaves the row with only those parts updated.
        try {

            // Get the concerned light mode
            val lightMode = lightModesList.getOrNull(position) ?: return

            // Set up the list item according to its type
            if (holder.holderItemViewType == SceneOrHeader.SCENE.ordinal) {

                //Get the title resource id
                lightMode.scene?.stringResId?.let { titleResId ->
                    // set the text to the title
                    holder.tvScene.setText(titleResId)
                }

                // Uses the type-specific icon when a light type is given and the scene has one,
                // otherwise the big icon.
                val sceneLogoResId =
                    multipleLightType?.let {
                        // Get the icon for the scene
                        lightMode.scene?.getIconByType(it)
                    } ?: lightMode.scene?.iconResIdBig

                sceneLogoResId?.let { imageResId ->
                    holder.ivSceneIcon.setImageResource(imageResId)
                }
            } else if (holder.holderItemViewType == SceneOrHeader.SAVED_COLOR.ordinal) {
                lightMode.color?.let {

                    // Prepare the image source
                    val imageDrawable =
                        ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)
                    val displayColor = it.entityColor

                    // Force the saturation computed from the RGB values
                    val entityColor = displayColor.apply {
                        // apply returns its receiver, so entityColor is the same object as
                        // displayColor and the saturation change is visible through both.
                        saturation = ColorWithWhite.saturationFromRGB(displayColor.r, displayColor.g, displayColor.b)
                    }

                    // Color the icon with the saved color
                    imageDrawable?.setColorWithRespectToAndroidVersion(entityColor.displayColor())

                    // Set the background
                    holder.ivSceneIcon.setImageDrawable(imageDrawable)

                    // Set the scene text
                    holder.tvScene.text = displayColor.likelyName
                }
            } else if (holder.holderItemViewType == SceneOrHeader.SAVED_CUSTOM_WHITE.ordinal) {
                lightMode.customWhite?.let { customWhite ->

                    // Set the scene text
                    holder.tvScene.text = NamedCustomWhite.getCustomWhiteString(customWhite.colorTemperature)

                    // Prepare the image source
                    val imageDrawable =
                        ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)

                    // Use the color temperature if valid, plain white otherwise
                    val entityColor =
                        if (customWhite.colorTemperature != null && (customWhite.colorTemperature ?: -1) >= 0) {
                            // Only a non-negative temperature reaches here, so the -1 default is
                            // never used; null or negative values fall back to white.
                            ColorWithWhite(customWhite.colorTemperature ?: -1)
                        } else
                            ColorWithWhite.white

                    // Color the icon with the custom white
                    imageDrawable?.setColorWithRespectToAndroidVersion(entityColor.displayColor())

                    // Set the background
                    holder.ivSceneIcon.setImageDrawable(imageDrawable)
                }
            } else if (holder.holderItemViewType == SceneOrHeader.MOMENT.ordinal) {
                // Falls back to the generic moment prefix when no moment has this id.
                holder.tvScene.text =
                Wiz.momentDao.getById(lightMode.momentId)?.name ?: Wiz.getString(R.string.Moments_Sequential_Name_Prefix)

                // Set other android views
                val imageDrawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.menu_moment, null)
                holder.ivSceneIcon.setImageDrawable(imageDrawable)
            }
        }
        catch (e: Exception){
            e.logCrashlyticsException()
        }
    }

    // Return the size of the list
    override fun getItemCount(): Int {
        return lightModesList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null type or a position outside the list is treated as a scene row, the type
        // onBindViewHolder checks first.
        return lightModesList.getOrNull(position)?.type?.ordinal ?: SceneOrHeader.SCENE.ordinal
    }
}
