/*
 * Lets the user move a light to another room through a spinner, and keeps that spinner in line
 * with the light's stored room. A pick in onRoomSelect is refused when the light's current room
 * blocks movement; otherwise it is sent as a light update over REST. On success the spinner shows
 * the new room and the listener from the constructor is told. On refusal or any error the spinner
 * goes back to the light's current room. onObjectChange reloads the light from the DAO and swaps
 * it in as concernedObject.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.Spinner

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseRoomPresenter
import com.draratra.wiz.utils.error.LightRestError

class RoomPresenter(parentView: View, rlSpinnerRoom: RelativeLayout, spinnerRoom: Spinner,
                    iFragment: IContentFragment,
                    concerned: WizLightEntity,
                    rooms: List<WizRoomEntity>,
                    roomChangeListener: BaseRoomPresenter.IRoomChanged)
    : BaseRoomPresenter<WizLightEntity>(parentView, rlSpinnerRoom, spinnerRoom, iFragment, rooms, concerned, roomChangeListener) {

    companion object {
        private const val TAG = "RoomPresenter"

        /**
         * Puts the spinner back on the room the light still records, so only the UI is undone. A
         * light with no room leaves the spinner as it is.
         */
        private fun revertToUnchanged(it: WizLightEntity, roomPresenter: RoomPresenter) {
            it.room?.let {
                roomPresenter.setSpinnerSelection(it)
            }
        }
    }

    /**
     * Does nothing when concernedObject is null, so no request is sent and the spinner is left
     * untouched.
     */
    override fun onRoomSelect(selectedRoom: WizRoomEntity) {
        concernedObject?.let {
            // The update carries only the new room id, a group_id of 0 and the light's MAC
            // address. The light's id and MAC are passed to asyncUpdateLight separately.
            val outObj = LightOutDto().apply {
                room_id = selectedRoom.id
                group_id = 0
                mac_address = it.macAddress
            }

            // The check uses the room the light is leaving, not selectedRoom. A null room counts
            // as not blocked, because only an explicit true refuses the move.
            if (it.room?.shouldBlockDeletionAndMovement() == true) {
                fragment?.show1BtnMessageDialog(Wiz.getString(R.string.Move_Device_With_Accessory_Error_Title),
                    Wiz.getString(R.string.Move_Device_With_Accessory_Error), null)
                revertToUnchanged(it, this)
            } else {
                // The progress bar shown here is hidden in both onSuccess and error(), so every
                // callback outcome clears it.
                fragment?.showActionBarProgressBar()
                LightRestAPI.asyncUpdateLight(it.id.toString(), it.macAddress, outObj, object: BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>> {
                    override fun onSuccess(o: UpdateInDto<LightInDto>?) {
                        fragment?.hideActionBarProgressBar()

                        // The light entity's own room is not updated here. Only the spinner and
                        // the listener see the new room until onObjectChange reloads the stored
                        // light.
                        setSpinnerSelection(selectedRoom)
                        roomChangeListener.onRoomChangeSuccess(selectedRoom)
                    }

                    override fun onError(errorCode: Int) {
                        error()
                    }

                    override fun onFailure(errorInDto: ErrorInDto?) {
                        error()
                    }

                    // Shared by onError and onFailure, so both paths give the same could-not-save
                    // toast and revert the spinner.
                    private fun error() {
                        fragment?.let {
                            it.hideActionBarProgressBar()
                            it.showToastMessage(LightRestError.couldNotSave().errorResId)
                        }

                        // `it` here is the light captured in onRoomSelect, because the fragment's
                        // let block has already closed. this@RoomPresenter is needed because a
                        // plain this would be the callback object.
                        revertToUnchanged(it, this@RoomPresenter)
                    }
                })
            }
        }
    }

    /**
     * Finds the room's position in the adapter and selects it. If roomAdapter is null, nothing is
     * selected. Posting lets the REST callbacks call it from whatever thread they run on.
     */
    private fun setSpinnerSelection(roomEntity: WizRoomEntity) {
        // Posts the selection change to the main thread
        Handler(Looper.getMainLooper()).post {
            roomAdapter?.let {
                val index = it.getIndex(roomEntity)
                spinnerRoom.setSelection(index)
            }
        }
    }

    override fun onObjectChange() {
        // Re-reads the light from the DAO and syncs the spinner with its room
        concernedObject?.let {
            // Needs both a concerned light and its id. The id is narrowed to Int for the DAO
            // lookup.
            it.id?.let { lampId ->
                val entity = Wiz.lightDao.getById(lampId.toInt())
                entity?.let {
                    val room = it.room
                    // When the reloaded light has no room, neither the spinner nor concernedObject
                    // changes, so the old copy stays in use.
                    if (room != null) {
                        if ((room as Any) != entity) {
                            roomAdapter?.let {
                                val index = it.getIndex(room)
                                spinnerRoom.setSelection(index)
                            }
                        }
                        // Later room picks then read this reloaded light's room for the block
                        // check and for reverting.
                        concernedObject = entity
                    }
                }
            }
        }
    }
}
