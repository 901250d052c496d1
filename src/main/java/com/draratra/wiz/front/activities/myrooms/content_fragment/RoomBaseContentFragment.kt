/*
 * Base for the room-screen fragments. On attach it keeps the host as IMyRoomsContainerActivity, or
 * null if the host is not one. It also offers a helper that enables or greys out a menu entry
 * depending on whether a home has rooms.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment

import android.content.Context
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.myrooms.IMyRoomsContainerActivity

abstract class RoomBaseContentFragment : ContentFragment() {

    /**
     * Null when the host is not a container activity, so subclasses must null-check before calling
     * it.
     */
    protected var mRoomContainerActivity: IMyRoomsContainerActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            mRoomContainerActivity = context as? IMyRoomsContainerActivity
        } catch (cce: ClassCastException) {
        }
    }

    companion object {
        private val TAG = RoomBaseContentFragment::class.java.simpleName
    }

    fun disableMenuItemTextViewAndTextColor(homeEntity: WizHomeEntity, item: TextView){

        // Counts rooms through the DAO on the calling thread; zero disables the item in grey, and
        // any other count enables it in the main colour.
        val roomCount = Wiz.roomDao.countAllRoomsInHome(homeEntity)

        if (roomCount == 0L) {
            item.setTextColor(ResourcesCompat.getColor(resources, R.color.tao_grey, null))
            item.isEnabled = false
        } else {
            item.setTextColor(ResourcesCompat.getColor(resources, R.color.tao_main_color, null))
            item.isEnabled = true
        }

    }
}
