/*
 * Hosts the room listing and a step-by-step room creation flow, redirecting to the homes screen
 * when no current home is set. Starting creation builds a draft WizRoomEntity in mConcernedRoom,
 * which fragments read through getConcernedRoom. Selecting a type stores it on that draft and
 * opens the confirm page. Confirming sends a RoomOutDto through RoomRestAPI.createRoom. On success
 * the activity either finishes (when launched for creation) or returns to the listing; on any
 * failure it shows an error and invokes the fragment's stored statusCallback.
 */
package com.draratra.wiz.front.activities.myrooms

import android.content.Intent
import android.os.Bundle

import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.RoomOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomsFragment
import com.draratra.wiz.front.activities.myhomes.MyHomesActivity
import com.draratra.wiz.front.activities.myrooms.content_fragment.A_listing.RoomListingContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.B_selectdefaultroom.MyRoomsSelectRoomTypeContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.C_addnumber.ConfirmCreateRoomContentFragment
import com.draratra.wiz.managers.HomeManager

class MyRoomsActivity : BackMenuActivity(), IMyRoomsContainerActivity {

    /**
     * Draft room shared with the fragments; it is replaced by a blank entity each time creation
     * restarts.
     */
    private var mConcernedRoom: WizRoomEntity? = null

    private var updateMode: Boolean = false
    /**
     * Kept in a field because the REST response arrives later; it is invoked only on failed
     * creation.
     */
    private var statusCallback: (() -> Unit)? = null
    /**
     * True when launched with START_ROOM_CREATION; a successful creation then finishes the
     * activity instead of showing the listing.
     */
    var isFromRoomFragment = false
    companion object {
        private val TAG = MyRoomsActivity::class.java.simpleName
        /**
         * Intent extra key; a true boolean value makes onCreate skip the listing and open type
         * selection directly.
         */
        val START_ROOM_CREATION = "START_ROOM_CREATION"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDrawerItemSelected(MyRoomsActivity::class.java)

        // Runs only on first launch, so a restored instance keeps its restored fragments instead
        // of stacking new ones.
        if (savedInstanceState == null) {
            if (HomeManager.currentHome != null) {

                isFromRoomFragment = intent.getBooleanExtra(START_ROOM_CREATION, false)

                if (isFromRoomFragment) {
                    onRoomCreationRequired(PageTransitionAnimation.NO_ANIMATION)
                } else {
                    instantiateAndReplaceContentFragment(RoomListingContentFragment::class.java, null, true, PageTransitionAnimation.NO_ANIMATION)
                }
            } else {
                showToastMessage(R.string.MyHomes_Please_Select_A_Home)
                startHomeActivity()
            }
        }
    }

    private fun startHomeActivity() {
        // Re-checks the home before launching and posts the start to the UI thread.
        if (HomeManager.isCurrentHomeNull) runOnUiThread { startActivity(Intent(this, MyHomesActivity::class.java)) }
    }

    public override fun getTitleResId() = R.string.Title_RoomList

    override fun onRoomCreationRequired(fragmentTransaction: IntArray) {
        updateMode = false

        // Throws if no current home is set; onCreate only reaches this path after checking
        // currentHome.
        val homeEntity = HomeManager.currentHome!!
        mConcernedRoom = WizRoomEntity(homeEntity)

        instantiateAndReplaceContentFragment(MyRoomsSelectRoomTypeContentFragment::class.java, null, true, fragmentTransaction)
    }

    override fun onRoomTypeSelected(roomTypeEnum: RoomTypeEnum) {
        // With no draft room the type is not stored, yet the confirm page still opens.
        mConcernedRoom?.roomType = roomTypeEnum.typeId
        instantiateAndReplaceContentFragment(ConfirmCreateRoomContentFragment::class.java, null, true, PageTransitionAnimation.SLIDE_HORIZONTAL)
    }


    override fun onRoomCreateUpdateConfirm(roomToCreate: WizRoomEntity, statusCallback: () -> Unit) {
        this@MyRoomsActivity.statusCallback = statusCallback
        // The request carries the name and type id, and sendCreateRoomToWeb adds the home id. If
        // the room has no home or home id, nothing is sent and statusCallback is never called.
        val editRoomDto1 = RoomOutDto(roomToCreate.name)
        editRoomDto1.roomTypeId = roomToCreate.roomTypeEnum?.typeId
        roomToCreate.home?.id?.let { sendCreateRoomToWeb(editRoomDto1, it) }
    }

    override fun onRoomCreationCancelled() {
        // Clearing the back stack restarts the flow from type selection with a fresh draft instead
        // of stacking pages.
        if (!isFinishing) {
            clearBackStack()
            onRoomCreationRequired(PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
        }
    }

    override fun getConcernedRoom(): WizRoomEntity? {
        return mConcernedRoom
    }

    private fun sendCreateRoomToWeb(roomOutDto: RoomOutDto, homeId: Int) {
        roomOutDto.homeId = homeId
        RoomRestAPI.createRoom(roomOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<RoomInDto>> {

            override fun onSuccess(roomInDtoUpdateInDto: UpdateInDto<RoomInDto>?) {
                // A response counts as success only with a true success flag and returned data
                // that has a home id. A null response or any missing part takes the error branch.
                if (roomInDtoUpdateInDto?.success != null && roomInDtoUpdateInDto.success!! && roomInDtoUpdateInDto.data != null && roomInDtoUpdateInDto.data!!.homeId != null) {
                    // Shared flag on RoomsFragment that marks a room as just created.
                    RoomsFragment.wasRoomJustCreated = true
                    showToastMessage(R.string.MyRooms_Create_Success_Message)
                    // The response may arrive while the activity is closing, so no navigation
                    // happens then.
                    if (!isFinishing) {
                        if (isFromRoomFragment) {
                            finish()
                        } else {
                            clearBackStack()
                            val bundle = Bundle()
                            // Passes the new room's id to the listing; it is left out when the
                            // server returned no id.
                            roomInDtoUpdateInDto.data?.id?.let { bundle.putInt(RoomListingContentFragment.KEY_CONCERN_ROOM_ID, it) }
                            instantiateAndReplaceContentFragment(RoomListingContentFragment::class.java, bundle, true, null)
                        }
                    }
                } else {
                    showToastMessage(R.string.Room_CreationError)
                    statusCallback?.invoke()
                }
            }

            // Error codes and transport failures get the same handling as an unsuccessful
            // response.
            override fun onError(errorCode: Int) {
                showToastMessage(R.string.Room_CreationError)
                statusCallback?.invoke()
            }

            override fun onFailure(t: ErrorInDto?) {
                showToastMessage(R.string.Room_CreationError)
                statusCallback?.invoke()
            }
        })
    }
}
