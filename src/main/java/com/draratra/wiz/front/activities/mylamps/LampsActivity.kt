/*
 * Shows the lamp list for the current home. On creation it loads the light-listing content
 * fragment when HomeManager has a current home; otherwise it only shows a toast. It also acts as
 * the room and pilotable container for its fragments: the room-type, room-creation and modify
 * callbacks do nothing, and the getters return the room and pilotable held in its two fields.
 */
package com.draratra.wiz.front.activities.mylamps

import android.os.Bundle

import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.RVLightListingContentFragment
import com.draratra.wiz.front.activities.myrooms.IMyRoomsContainerActivity
import com.draratra.wiz.front.activities.pilotables.IPilotablesContainerActivity
import com.draratra.wiz.managers.HomeManager

class LampsActivity : BackMenuActivity(), IMyRoomsContainerActivity, IPilotablesContainerActivity {

    private var mConcernedRoom: WizRoomEntity? = null
    private var mTaoLight: WizLightEntity? = null


    /**************************************
     * inherited methods
     *  */

    override fun getTitleResId(): Int {
        return R.string.Title_LampList
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Marks this activity's entry as selected in the drawer before any content is shown.
        setDrawerItemSelected(LampsActivity::class.java)

        // With no current home, no content fragment is loaded, so the screen stays empty apart
        // from the toast.
        if (HomeManager.currentHome != null) {
            instantiateAndReplaceContentFragment(RVLightListingContentFragment::class.java, null, true, null)
        } else {
            showToastMessage(R.string.MyLights_Message_No_Home_Selected)
        }
    }


    /**
     * The room callbacks below are required by IMyRoomsContainerActivity, but this screen has no
     * room flow, so each is an empty body.
     */
    override fun onRoomTypeSelected(roomTypeEnum: RoomTypeEnum) {
    //nothing
    }


    override fun onRoomCreationRequired(fragmentTransition: IntArray) {
    //nothing
    }


    override fun onRoomCreationCancelled() {
    //nothing
    }


    override fun onRoomCreateUpdateConfirm(roomToCreate: WizRoomEntity, statusCallback: () -> Unit) {
    //nothing
    }


    /**************************************
     * IMyRoomsContainer & IPilotablesContainer Methods
     *  */

    override fun getConcernedRoom(): WizRoomEntity? {
        return mConcernedRoom
    }


    override fun getConcernedPilotable(): Pilotable? {
        return mTaoLight
    }

    override fun onModifyActionClicked(pilotable: Pilotable) {
        //nothing
    }


    companion object {

        private const val TAG = "LampsActivity"
    }


}
