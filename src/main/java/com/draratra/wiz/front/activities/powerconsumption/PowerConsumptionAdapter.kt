/*
 * Shows a flat list of power-consumption items as five kinds of RecyclerView rows: dividers,
 * section titles, rooms, room totals and lights. getItemViewType turns each item's itemType into
 * an int, and onCreateViewHolder turns that int back into a layout and a matching holder, so the
 * two must stay in step. Each holder's bindViewHolder reads its item from the shared itemList by
 * position and uses the adapter's context for strings and layout inflation. Room-total rows also
 * open a room detail fragment when tapped.
 */
package com.draratra.wiz.front.activities.powerconsumption

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.adapters.BaseRecyclerViewAdapter
import com.draratra.wiz.utils.convert.TimeUnitUtils
import com.draratra.wiz.utils.extensions.inflate
import com.draratra.wiz.utils.extensions.setInvisible

import java.lang.ref.WeakReference

class PowerConsumptionAdapter(context: Context, accessoryList: List<PowerConsumptionViewListItem>) : BaseRecyclerViewAdapter<PowerConsumptionViewListItem>(context, accessoryList) {

    /**
     * Any int that is not one of the five CardItemType values throws here, so a new item type
     * needs both a branch and a layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            PowerConsumptionViewListItem.Companion.CardItemType.TYPE_DIVIDER.value -> {
                val view = context.inflate(R.layout.layout_power_consumption_divider, parent, false)
                // Divider rows use BasicViewHolder, and no code in this file binds item data to
                // them.
                BasicViewHolder(view)
            }
            PowerConsumptionViewListItem.Companion.CardItemType.TYPE_LIGHT.value -> {
                val view = context.inflate(R.layout.item_power_consumption_light, parent, false)
                PowerConsumptionLightViewHolder(view)
            }
            PowerConsumptionViewListItem.Companion.CardItemType.TYPE_ROOM.value -> {
                val view = context.inflate(R.layout.item_power_consumption_room, parent, false)
                PowerConsumptionRoomViewHolder(view)
            }
            PowerConsumptionViewListItem.Companion.CardItemType.TYPE_ROOM_TOTAL.value -> {
                val view = context.inflate(R.layout.item_power_consumption_room_total, parent, false)
                PowerConsumptionRoomTotalViewHolder(view)
            }
            PowerConsumptionViewListItem.Companion.CardItemType.TYPE_SECTION.value -> {
                val view = context.inflate(R.layout.item_power_consumption_title, parent, false)
                PowerConsumptionTitleViewHolder(view)
            }
            else -> {
                throw IllegalArgumentException("PowerConsumptionAdapter: Unexpected view type")
            }
        }
    }
    
    /**
     * An item with no itemType fails right away instead of falling into some default row, so every
     * item in the list must carry a type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = itemList[position]
        return when (val itemType = item.itemType) {
            null -> throw IllegalStateException("PowerConsumptionAdapter: Item type should not be null")
            else -> itemType.value
        }
    }

    inner class PowerConsumptionLightViewHolder(itemView: View): BaseViewHolder(itemView) {
        /**
         * This field is nullable, unlike the others, because the lookup may find no icon view in
         * the layout; the icon step is then skipped.
         */
        private val ivLightIcon: ImageView?
        private val tvLightName: TextView
        private val tvOnTimeValue: TextView
        private val tvOnTimeDesc: TextView
        private val tvWattValue: TextView
        private val tvWattDesc: TextView
        private val tvPowerStatus: TextView

        init {
            ivLightIcon = itemView.findViewById(R.id.iv_light_icon)
            tvLightName = itemView.findViewById(R.id.tv_light_name)
            tvOnTimeValue = itemView.findViewById(R.id.tv_on_time_value)
            tvOnTimeDesc = itemView.findViewById(R.id.tv_on_time_desc)
            tvWattValue = itemView.findViewById(R.id.tv_watt_value)
            tvWattDesc = itemView.findViewById(R.id.tv_watt_desc)
            tvPowerStatus = itemView.findViewById(R.id.tv_power_status)
        }

        /**
         * A light row has three states. If itemConnected is false or null, the row shows
         * "disconnected". If it is connected but itemIsSupported is false or null, it shows "not
         * supported". Only when both are true does it show on-time, state and watts.
         */
        override fun bindViewHolder(position: Int) {
            val item = itemList[position]
            ivLightIcon?.let {
                // The size requested is the image view's current width and height, which can still
                // be 0 on a view that has not been laid out. The cast throws if the adapter's
                // context is not an Activity.
                item.itemWizLightEntity?.get()?.getIconAndSetToImageView(
                    WeakReference(context as Activity),
                    WeakReference(it),
                    it.width,
                    it.height
                )
            }
            tvLightName.text = item.itemName
            when (item.itemConnected) {
                true -> {
                    when (item.itemIsSupported) {
                        true -> {
                            // For example, a conversion giving 2 hours and 5 minutes shows "2
                            // <hours unit> 5 <minutes unit>". Zero hours with 5 minutes shows only
                            // the minutes. Zero hours with zero or fewer minutes shows "0 <minutes
                            // unit>". A null itemOnTime clears the text.
                            tvOnTimeValue.text = item.itemOnTime?.let { onTime ->
                                val parsedOnTime = TimeUnitUtils.convertToPowerConsumptionTime(onTime)
                                if (parsedOnTime.hours > 0) {
                                    String.format("%d %s %d %s", parsedOnTime.hours, context.getString(
                                        R.string.Unit_Hrs
                                    ), parsedOnTime.minutes, context.getString(
                                        R.string.Unit_Mins
                                    ))
                                } else {
                                    if (parsedOnTime.minutes > 0) {
                                        String.format("%d %s", parsedOnTime.minutes, context.getString(
                                            R.string.Unit_Mins
                                        ))
                                    } else {
                                        String.format("%d %s", 0, context.getString(R.string.Unit_Mins))
                                    }
                                }
                            }
                            // A null itemIsOn clears the label. Otherwise it reads "on for" or
                            // "standby for".
                            tvOnTimeDesc.text = item.itemIsOn?.let { isOn ->
                                when (isOn) {
                                    true -> context.getString(R.string.Power_Consumption_On_For)
                                    else -> context.getString(R.string.Power_Consumption_Standby_For)
                                }
                            }
                            // Whole watts are truncated, not rounded: 12.7 shows "12", 0.4 shows
                            // "<1", and 0 or a negative value shows "0".
                            tvWattValue.text = item.itemWattValue?.let { wattValue ->
                                when {
                                    wattValue >= 1 -> wattValue.toInt().toString()
                                    wattValue > 0 -> "<1"
                                    else -> "0"
                                }
                            }
                            // Every branch sets visibility explicitly, so a recycled holder never
                            // keeps the layout of the row it showed before.
                            showPowerConsumptionDetails(true)
                        }
                        else -> {
                            tvPowerStatus.text = context.getString(R.string.Power_Consumption_Not_Supported)
                            showPowerConsumptionDetails(false)
                        }
                    }
                }
                else -> {
                    tvPowerStatus.text = context.getString(R.string.Power_Consumption_Disconnected)
                    showPowerConsumptionDetails(false)
                }
            }
            itemView.tag = item
        }

        /**
         * The four detail views always take the opposite visibility from tvPowerStatus, so a row
         * shows either the measurements or a status message, never both.
         */
        private fun showPowerConsumptionDetails(isShow: Boolean) {
            tvOnTimeValue.setInvisible(!isShow)
            tvOnTimeDesc.setInvisible(!isShow)
            tvWattValue.setInvisible(!isShow)
            tvWattDesc.setInvisible(!isShow)
            tvPowerStatus.setInvisible(isShow)
        }
    }

    inner class PowerConsumptionRoomViewHolder(itemView: View): BaseViewHolder(itemView) {
        private val ivIcon: ImageView
        private val tvName: TextView
        private val tvDeviceCount: TextView

        init {
            ivIcon = itemView.findViewById(R.id.iv_room_icon)
            tvName = itemView.findViewById(R.id.tv_room_name)
            tvDeviceCount = itemView.findViewById(R.id.tv_devices)
        }

        override fun bindViewHolder(position: Int) {
            val item = itemList[position]
            // iconRes is passed straight to setImageDrawable, so it holds a Drawable. When it is
            // null the view keeps whatever image it already had.
            item.iconRes?.let(ivIcon::setImageDrawable)
            tvName.text = item.itemName
            item.itemDevices?.let {
                // A count of 1 or less, including 0, uses the singular string; only counts above 1
                // use the plural one. The count is the value filled into the format.
                tvDeviceCount.text = when (it > 1) {
                    true -> String.format(Wiz.getString(R.string.PowerConsumption_Devices_CountMany), item.itemDevices)
                    else -> String.format(Wiz.getString(R.string.PowerConsumption_Device_CountOne), item.itemDevices)
                }
            }
            itemView.tag = item
        }
    }

    inner class PowerConsumptionRoomTotalViewHolder(itemView: View): BaseViewHolder(itemView) {
        private val tvName: TextView
        private val ivIcon: ImageView
        private val tvDeviceLabel: TextView
        private val tvDeviceCount: TextView
        private val tvWattValue: TextView

        init {
            tvName = itemView.findViewById(R.id.tv_room_name)
            ivIcon = itemView.findViewById(R.id.iv_room_icon)
            tvDeviceLabel = itemView.findViewById(R.id.tv_device)
            tvDeviceCount = itemView.findViewById(R.id.tv_device_count)
            tvWattValue = itemView.findViewById(R.id.tv_watt_value)
        }

        override fun bindViewHolder(position: Int) {
            val item = itemList[position]
            item.iconRes?.let(ivIcon::setImageDrawable)
            tvName.text = item.itemName
            // The number is shown as plain digits, and the label beside it follows the same rule:
            // singular for 1 or less, plural above 1.
            item.itemDevices?.let {
                tvDeviceCount.text = it.toString()
                when (it > 1) {
                    true -> tvDeviceLabel.text = Wiz.getString(R.string.PowerConsumption_DeviceLabel_CountMany)
                    else -> tvDeviceLabel.text = Wiz.getString(R.string.PowerConsumption_DeviceLabel_CountOne)
                }
            }
            // Uses the same watt display as light rows: truncated whole watts, "<1" for fractions,
            // and "0" otherwise.
            item.itemWattValue?.let {
                tvWattValue.text = when {
                    it >= 1 -> it.toInt().toString()
                    it > 0 -> "<1"
                    else -> "0"
                }
            }
            // A new listener is set on each bind and replaces the previous one, so it always
            // points at the current item. Tapping throws if itemId is null. The detail fragment
            // gets only "room_id" and opens without animation. If the context is not a
            // PowerConsumptionActivity, the tap does nothing.
            itemView.setOnClickListener {
                val bundle = Bundle()
                bundle.putInt("room_id", item.itemId!!)
                (context as? PowerConsumptionActivity)?.let { activity ->
                    activity.instantiateAndReplaceContentFragment(PowerConsumptionRoomDetailFragment::class.java, bundle, true, BackMenuActivity.PageTransitionAnimation.NO_ANIMATION)
                }
            }
        }
    }

    /**
     * Section header row that shows only the item's itemName.
     */
    inner class PowerConsumptionTitleViewHolder(itemView: View): BaseViewHolder(itemView) {
        private val tvTitle: TextView

        init {
            tvTitle = itemView.findViewById(R.id.tv_section_title)
        }

        override fun bindViewHolder(position: Int) {
            val item = itemList[position]
            tvTitle.text = item.itemName
        }
    }
}
