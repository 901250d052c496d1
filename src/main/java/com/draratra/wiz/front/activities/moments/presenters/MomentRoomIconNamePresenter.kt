/*
 * Shows the icon and name of the room a moment belongs to. At construction it looks the room up by
 * room_id through Wiz.roomDao and passes it to updateUI, which can be called again later with
 * another room.
 */
package com.draratra.wiz.front.activities.moments.presenters

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.ContentFragment

class MomentRoomIconNamePresenter(fragment: ContentFragment, val ivRoomIcon: ImageView, val tvRoomName: TextView, rlContainer: RelativeLayout, val momentEntity: WizMomentEntity) {
    init {
        if (momentEntity.is_saved == true) {
            // TODO: return and implement this later
        }

        // With no room_id the views keep their layout defaults.
        momentEntity.room_id?.let {
            updateUI(Wiz.roomDao.getById(it))
        }
    }

    /**
     * A null room, icon or name leaves the matching view unchanged rather than clearing it.
     */
    fun updateUI(roomEntity: WizRoomEntity?) {
        roomEntity?.iconResId?.let {
            ivRoomIcon.setImageResource(it)
        }

        roomEntity?.name?.let {
            tvRoomName.text = it
        }
    }
}
