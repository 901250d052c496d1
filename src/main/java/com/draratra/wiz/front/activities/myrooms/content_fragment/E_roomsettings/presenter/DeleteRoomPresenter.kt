/*
 * Runs the delete action in the room settings screen. A throttled tap on the delete label opens a
 * dialog chosen by whether the room is empty. An empty room gets an OK/Cancel confirmation, and
 * any other room gets a one-button error message. Confirming calls RoomRestAPI.deleteRoom with the
 * action bar progress bar showing. A true result pops back with a horizontal slide-out, and every
 * other outcome hides the progress bar and shows the same deletion error toast.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import java.util.concurrent.TimeUnit

class DeleteRoomPresenter : GenericPresenter<WizRoomEntity> {

    /**
     * Set only by initViews, so it must not be read before the constructor has called it.
     */
    private lateinit var tvDeleteRoom: TextView

    /**
     * Constructor
     */
    constructor(parentView: View,
                iFragment: IContentFragment,
                concerned: WizRoomEntity) : super(parentView, iFragment, concerned) {

        // Views are bound first because initEvents subscribes to clicks on tvDeleteRoom, which
        // would throw if the field were still uninitialized.
        this.initViews(parentView)
        this.initEvents()
    }

    companion object {
        private val TAG = "DeleteRoomPresenter"
    }

    override fun initViews(view: View) {
        tvDeleteRoom = view.findViewById(R.id.tvDeleteRoom)
    }

    override fun initEvents() {
        // Throttled so that repeated taps open the dialog only once
        val observable = RxView.clicks(tvDeleteRoom)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)

        // Errors raised in the click stream are logged to Crashlytics instead of reaching the
        // subscriber.
        observable.subscribeWithErrorHandled({ showDeleteDialog() }) {
            logCrashlyticsException(it)
        }
    }

    /**
     * Method which check if room is empty or not
     */
    private fun checkIfRoomIsEmpty(room: WizRoomEntity): Boolean {
        // Empty means no ungrouped lights and no groups. For example, a room with 0 ungrouped
        // lights and 1 group returns false and gets the error dialog.
        return room.ungroupedLights.size == 0 && room.groups.size == 0
    }

    /**
     * Method which show delete dialog
     */
    private fun showDeleteDialog() {
        // With no room held, a tap does nothing at all.
        if (concernedObject != null) {
            if (checkIfRoomIsEmpty(concernedObject!!)) {
                // OK starts the deletion and Cancel only dismisses the dialog, so nothing is sent
                // unless the user confirms.
                fragment?.show2BtnMessageDialog(Wiz.getString(R.string.Room_DeletionConfirmEmptyRoom),
                        "",
                        R.string.General_Ok,
                        R.string.General_Cancel,
                        { d, w -> deleteRoom() },
                        { d, w -> d.dismiss() })
            } else {
                // A room with lights or groups is never sent for deletion; the user only sees the
                // error message.
                fragment?.show1BtnMessageDialog(
                        Wiz.getString(R.string.Room_DeletionError),
                        Wiz.getString(R.string.Error_Delete_Room_With_Lights),
                        null)
            }
        }
    }

    /**
     * Method which delete this room
     */
    private fun deleteRoom() {
        // A room without an id is skipped before the progress bar is shown, so no spinner is left
        // running.
        if (concernedObject != null && concernedObject!!.id != null) {

            fragment?.showActionBarProgressBar()

            RoomRestAPI.deleteRoom(
                    concernedObject!!.id!!,
                    object : BaseRestAPI.CallbackTaoAPI<Boolean> {
                        override fun onSuccess(result: Boolean?) {
                            fragment?.hideActionBarProgressBar()
                            // Comparing with true treats a null result the same as false, so both
                            // show the error toast.
                            if (result == true) {
                                fragment?.popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
                            } else {
                                fragment?.showToastMessage(R.string.Room_DeletionError)
                            }
                        }

                        // The error code and the failure DTO are not inspected; all three failure
                        // paths end the same way.
                        override fun onError(errorCode: Int) {
                            fragment?.hideActionBarProgressBar()
                            fragment?.showToastMessage(R.string.Room_DeletionError)
                        }

                        override fun onFailure(errorInDto: ErrorInDto?) {
                            fragment?.hideActionBarProgressBar()
                            fragment?.showToastMessage(R.string.Room_DeletionError)
                        }
                    }
            )
        }
    }

    /**
     * Nothing on this screen depends on room changes.
     */
    override fun onObjectChange() {}
}
