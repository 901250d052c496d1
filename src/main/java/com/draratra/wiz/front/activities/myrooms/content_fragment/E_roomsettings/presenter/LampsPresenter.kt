/*
 * Room version of the shared lamps presenter. It gives the base class the room-specific "no lamps
 * yet" text. Selecting the lamp section opens the room lamps list fragment for this room. On
 * object changes it reloads the room and hands its sorted lights to the base UI update.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter

import android.os.Bundle
import android.view.View
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.G_roomlampslist.RoomLampsListContentFragment
import com.draratra.wiz.front.presenter.BaseLampsPresenter

class LampsPresenter : BaseLampsPresenter<WizRoomEntity> {

    companion object {
        private val TAG = "LampsPresenter"
    }

    /**
     * Constructor
     */
    constructor(parentView: View,
                iFragment: IContentFragment,
                concerned: WizRoomEntity) : super(parentView, iFragment, concerned) {
        this.setTvNoLampsYet(R.string.MyRooms_No_Lamps_Yet)
    }

    override fun onLampsSelect() {
        // Without a room id there is nothing to open, so the selection is ignored.
        if (concernedObject != null && concernedObject!!.id != null) {
            val bundle = Bundle()
            // The room id is stored under the entity's id column name as the bundle key.
            bundle.putInt(WizRoomEntity.COLUMN_ID, concernedObject!!.id!!)
            fragment?.replaceContentFragment(
                    RoomLampsListContentFragment::class.java,
                    bundle,
                    true,
                    BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
        }
    }

    override fun onObjectChange() {
        if (concernedObject?.id != null) {
            // The room is reloaded from the DAO. If it is missing, or has no sortedLights, the
            // list is left unchanged.
            Wiz.roomDao.getById(concernedObject!!.id!!)?.let {
                it.sortedLights?.let {
                    updateUI(it)
                }
            }
        }
    }
}
