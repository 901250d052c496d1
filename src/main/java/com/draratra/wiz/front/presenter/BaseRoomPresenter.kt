/*
 * Binds a room spinner to the room of the presenter's object and passes rooms the user picks to
 * subclasses through onRoomSelect. The constructor fills the spinner from rooms with a
 * RoomsSpinnerAdapter and preselects the object's current room. Only after that does it attach the
 * selection listener, so the preselection never reaches onRoomSelect. Taps on the surrounding
 * layout are throttled and forwarded to the spinner, so the whole row opens it.
 */
package com.draratra.wiz.front.presenter

import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.Spinner
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.interfaces.HasRoom
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter.RoomsSpinnerAdapter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

abstract class BaseRoomPresenter<T : HasRoom>(

        parentView: View,
        var rlSpinnerRoom: RelativeLayout,
        var spinnerRoom: Spinner,
        iFragment: IContentFragment,
        var rooms: List<WizRoomEntity>,
        concerned: T,

        roomChangeListener: IRoomChanged) : GenericPresenter<T>(parentView, iFragment, concerned) {

    var roomChangeListener: IRoomChanged = roomChangeListener
        protected set
    protected var roomAdapter: RoomsSpinnerAdapter? = null


    init {
        //connect click on layout with opening the spinner

        RxView.clicks(rlSpinnerRoom)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled({
                    this@BaseRoomPresenter.spinnerRoom.performClick()
                })
        // The listener is cleared and the spinner is disabled while the adapter and the first
        // selection are set, so these changes made in code are not reported as user choices.
        spinnerRoom.onItemSelectedListener = null
        spinnerRoom.isEnabled = false
        // With no fragment there is no inflater, so roomAdapter stays null and the spinner stays
        // empty. In that case getRoomId returns -1.
        fragment?.layoutInflater?.let {
            this.roomAdapter = RoomsSpinnerAdapter(it, rooms, R.layout.room_name_list_item)
            spinnerRoom.adapter = roomAdapter
        }
        concernedObject?.room?.let {
            roomAdapter?.getIndex(it)?.let { roomIndex -> spinnerRoom.setSelection(roomIndex) }
        }
        spinnerRoom.isEnabled = true
        spinnerRoom.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // After the listener is attached, the spinner can report the position it already
            // shows. Comparing with the current room filters that out, along with repeat picks of
            // the same room.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                roomAdapter?.getItem(position)?.let {
                    // only react when the selected room differs from the current one
                    if (it != concernedObject?.room) {
                        onRoomSelect(it)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

    }

    /**
     * Reads the room at the spinner's current position. It returns -1 when there is no adapter or
     * no item at that position.
     */
    fun getRoomId(): Int {
        return roomAdapter?.getItem(spinnerRoom.selectedItemPosition)?.id ?: -1
    }

    protected abstract fun onRoomSelect(selectedRoom: WizRoomEntity)

    override fun onObjectChange() {}


    interface IRoomChanged {

        fun onRoomChangeSuccess(newRoom: WizRoomEntity)
    }

    companion object {

        private val TAG = BaseRoomPresenter::class.java.simpleName
    }
}
