/*
 * Custom tab view for one room. It inflates a layout with a title, a room icon and a lights
 * indicator, then fills the title and icon from the room entity. Callers can swap the icon to show
 * selection and can refresh an on/off indicator. Every constructor stores the room before calling
 * initViews, because setIcons reads it. Both update methods load drawables on an AsyncTask
 * background thread and post setImageDrawable to the main looper.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.data.enums.types.RoomTypeEnum

class RoomTabView : RelativeLayout {
    private var room: WizRoomEntity

    private var tvRoomTitle: TextView? = null
    private var ivRoomIcon: ImageView? = null
    private var ivLightsIndicator: ImageView? = null
    /**
     * Last on/off state drawn by the indicator; it starts false, and updateLightIndicator redraws
     * only when the computed state differs.
     */
    private var roomIsOn: Boolean = false

    constructor(context: Context?, room: WizRoomEntity): super(context) {
        this.room = room
        this.initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, room: WizRoomEntity): super(context, attrs) {
        this.room = room
        this.initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, room: WizRoomEntity): super(context, attrs, defStyleAttr) {
        this.room = room
        this.initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int, room: WizRoomEntity): super(context, attrs, defStyleAttr, defStyleRes) {
        this.room = room
        this.initViews()
    }

    private fun initViews() {
        View.inflate(this.context, R.layout.room_tab, this)

        this.ivLightsIndicator = this.findViewById(R.id.ivLightsIndicator)
        this.ivRoomIcon = this.findViewById(R.id.lightgroup_tab_layout_iv_groupicon)
        this.tvRoomTitle = this.findViewById(R.id.lightgroup_tab_layout_tv_grouptitle)
        this.setIcons()
    }

    private fun setIcons() {
        this.tvRoomTitle?.text = this.room.name
        this.ivRoomIcon?.setImageDrawable(
            ResourcesCompat.getDrawable(
                this.resources,
                this.room.roomTypeEnum?.iconResId
                    ?: RoomTypeEnum.getDefaultRoomType().iconResId,
                null
            )
        )
        this.ivRoomIcon?.visibility = View.VISIBLE
    }

    fun setRoomSelected(isRoomSelected: Boolean) {
        AsyncTask.execute {
            (if (isRoomSelected) this.room.selectedResId else this.room.iconResId)?.also {
                val roomIcon: Drawable? = ResourcesCompat.getDrawable(
                    this.resources,
                    it,
                    null
                )

                // View updates must run on the main thread, so only the drawable loading happens
                // in the background.
                Handler(Looper.getMainLooper()).post {
                    this.ivRoomIcon?.setImageDrawable(roomIcon)
                }
            }
        }
    }

    fun updateLightIndicator() {
        AsyncTask.execute {
            val isRoomOn = this.getRoomIsOn()

            // An unchanged state skips loading and posting; e.g. a first call with every light off
            // leaves the indicator image untouched, since roomIsOn already starts false.
            if (isRoomOn != this.roomIsOn) {
                this.roomIsOn = isRoomOn

                ResourcesCompat.getDrawable(
                    this.resources, if (isRoomOn) {
                        R.drawable.white_circle_closed
                    } else {
                        R.drawable.white_circle_open
                    }, null
                )?.also {
                    Handler(Looper.getMainLooper()).post {
                        this.ivLightsIndicator?.setImageDrawable(it)
                    }
                }
            }
        }
    }

    private fun getRoomIsOn(): Boolean {
        // The return inside apply exits getRoomIsOn; a null lights list falls through to false,
        // and an empty list makes any return false.
        this.room.lights?.apply {
            return this.any { light -> light.curStatus.contains(LightStatus.ON) }
        }

        return false
    }

    companion object {
        private const val TAG = "RoomTabView"
    }
}
