/*
 * Sends a room rename to the server on top of the shared name-editing base, which is given the
 * room-update error string. The request body holds the new name and, when the room belongs to a
 * home that has an id, that home's id. The action-bar progress bar is shown before the call and
 * hidden in every callback, and both a server error and a failed request call revert().
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter

import android.view.View
import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.RoomOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseNamePresenter

class RoomNamePresenter(parentView: View, iFragment: IContentFragment, concerned: WizRoomEntity) : BaseNamePresenter<WizRoomEntity>(parentView, iFragment, concerned, R.string.Room_UpdateError) {

    override fun updateName(name: String) {
        val roomOutDto = RoomOutDto(name)

        // A room with no home, or a home without an id, is still renamed; the request just goes
        // out without homeId.
        concernedObject?.let { concernedRoom ->
            concernedRoom.home?.let { concernedHome ->
                concernedHome.id?.let {
                    roomOutDto.homeId = it
                }
            }
        }

        fragment?.showActionBarProgressBar()

        // The request is sent only when the room has an id.
        concernedObject?.let { concernedRoom ->
            concernedRoom.id?.let { concernedRoomId ->
                RoomRestAPI.updateRoom(concernedRoomId, roomOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<RoomInDto>> {
                    // On success nothing else is done here; the returned room is not applied by
                    // this method.
                    override fun onSuccess(o: UpdateInDto<RoomInDto>?) {
                        fragment?.hideActionBarProgressBar()
                    }

                    override fun onError(errorCode: Int) {
                        fragment?.hideActionBarProgressBar()

                        revert()
                    }

                    // onError receives a status code and onFailure an error DTO, but both are
                    // handled the same way.
                    override fun onFailure(errorInDto: ErrorInDto?) {
                        fragment?.hideActionBarProgressBar()

                        revert()
                    }
                })
            }
        }

    }

    companion object {
        private val TAG = "RoomNamePresenter"
    }
}
