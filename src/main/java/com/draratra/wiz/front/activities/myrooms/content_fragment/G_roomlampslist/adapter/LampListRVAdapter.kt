/*
 * Binds a fixed list of pilotables to rows, each showing a name and a strip of icon images. A
 * single light gets one icon, and a group gets one icon per member light. Taps on the row or on
 * the icon strip go through onClick to the listener, along with the item at the holder's current
 * adapter position. The activity is held weakly and handed to the icon loader together with a weak
 * reference to each image view.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.G_roomlampslist.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.interfaces.HasModelIcon
import com.draratra.wiz.data.interfaces.Pilotable

import java.lang.ref.WeakReference

class LampListRVAdapter(
    private val pilotableList: List<Pilotable>,
    private val inflater: LayoutInflater,
    var iViewHolderClicksListener: IViewHolderClicksListener,
    private val weakActivity: WeakReference<Activity>
) : RecyclerView.Adapter<LampListRVAdapter.ViewHolder>() {

    companion object {
        private const val TAG: String = "LampListRVAdapter"
        private val listItemLayout: Int = R.layout.room_lamp_list_item
        private val layoutLampListItem: Int = R.layout.layout_room_lamp_list_item
    }

    interface IViewHolderClicksListener {
        fun onItemClick(item: Pilotable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row uses the same layout. The viewType is passed to the holder, which does not use
        // it.
        val view = LayoutInflater.from(parent.context).inflate(listItemLayout, parent, false)
        return ViewHolder(view, viewType)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Only lights and groups are bound. A recycled row given any other pilotable keeps its
        // previous icons and name.
        val content: Pilotable? = pilotableList[position]
        if (content is WizLightEntity) {
            // Holders are recycled, so the strip must be cleared first. Without this, icons from
            // earlier items would pile up in the row.
            viewHolder.llLampList.removeAllViews()
            val imageView: ImageView =
                inflater.inflate(layoutLampListItem, null) as ImageView
            viewHolder.llLampList.addView(imageView)
            (content as HasModelIcon).getIconAndSetToImageView(
                weakActivity, WeakReference(imageView), imageView.measuredWidth,
                imageView.measuredHeight
            )
            viewHolder.tvLampGroupName.text = content.name
        } else if (content is WizGroupEntity) {
            viewHolder.llLampList.removeAllViews()
            // A group whose lights list is null shows no icons but still shows its name.
            if (content.lights != null) {
                for (light in content.lights!!) {
                    val imageView: ImageView =
                        inflater.inflate(layoutLampListItem, null) as ImageView
                    viewHolder.llLampList.addView(imageView)
                    light.getIconAndSetToImageView(
                        weakActivity, WeakReference(imageView), imageView.measuredWidth,
                        imageView.measuredHeight
                    )
                }
            }
            viewHolder.tvLampGroupName.text = content.name
        }
    }

    override fun getItemCount(): Int {
        return pilotableList.size
    }

    /**
     * The item is looked up when the tap happens, so the listener receives whatever item the row
     * holds at that moment.
     */
    private fun onClick(adapterPosition: Int) {
        iViewHolderClicksListener.onItemClick(pilotableList[adapterPosition])
    }

    /**
     * The row layout and the icon strip both forward taps to onClick, so a tap on either area
     * reaches the listener.
     */
    inner class ViewHolder(itemView: View, position: Int) : RecyclerView.ViewHolder(itemView) {
        private val rlLampListItem = itemView.findViewById<RelativeLayout>(R.id.rlLampListItem)
        internal var llLampList = itemView.findViewById<LinearLayout>(R.id.llLampList)
        internal var tvLampGroupName = itemView.findViewById<TextView>(R.id.tvLampGroupName)

        init {
            rlLampListItem.setOnClickListener {
                onClick(adapterPosition)
            }
            llLampList.setOnClickListener {
                onClick(adapterPosition)
            }
        }
    }
}
