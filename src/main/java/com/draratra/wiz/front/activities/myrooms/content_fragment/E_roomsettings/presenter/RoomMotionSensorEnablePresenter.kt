/*
 * Room version of the shared motion sensor enable presenter. It passes the room update error
 * string to the base class. A section click opens MotionSensorSettingFragment for this room.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter

import android.view.View
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.motionsensor.MotionSensorSettingFragment
import com.draratra.wiz.front.presenter.BaseMotionSensorEnablePresenter

class RoomMotionSensorEnablePresenter : BaseMotionSensorEnablePresenter<WizRoomEntity> {

    constructor(parentView: View,
                iFragment: IContentFragment,
                concerned: WizRoomEntity) : super(parentView, iFragment, concerned, R.string.Room_UpdateError)

    override fun onMotionSensorSectionClick() {
        // The room id is passed even when null. The fragment is added under its own TAG, with the
        // same slide transition used elsewhere.
        fragment?.replaceContentFragment(
                MotionSensorSettingFragment.newInstance(concernedObject?.id),
                null,
                true,
                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
                MotionSensorSettingFragment.TAG,
                0)
    }
}
