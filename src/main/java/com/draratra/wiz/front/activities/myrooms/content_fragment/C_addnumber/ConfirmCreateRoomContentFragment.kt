/*
 * Shows the final step of creating a room. It reads the room entity and its type from the
 * container activity, prefills the icon and name field from that type, and hands the edited room
 * back to the activity on confirm. onCreate fills concernedObject and mRoomTypeEnum. onViewCreated
 * binds and tints the views. initData and initEvents then read those view fields, and their
 * null-checked calls skip any view that is not yet bound. Confirm keeps the OK button disabled
 * until the activity calls back.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.C_addnumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.front.activities.myrooms.content_fragment.RoomBaseContentFragment
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class ConfirmCreateRoomContentFragment : RoomBaseContentFragment() {

    companion object {
        private val TAG = "ConfirmCreateRoomCF"
    }

    var bt_room_finalize_ok: TextView? = null

    var bt_room_finalize_cancel: TextView? = null

    var iv_selected_room_icon: ImageView? = null

    var et_room_name: EditText? = null

    /**
     * The room being created; confirming overwrites its name with the text typed in the field.
     */
    private var concernedObject: WizRoomEntity? = null

    private var mRoomTypeEnum: RoomTypeEnum? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no activity or no room, both fields stay null, so initData fills nothing and
        // a confirm click only re-enables the button.
        this.concernedObject = mRoomContainerActivity?.getConcernedRoom()
        concernedObject?.let {
            mRoomTypeEnum = it.roomTypeEnum
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Tells the framework that this fragment takes part in the options menu.
        setHasOptionsMenu(true)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        getActivity()?.setTitle(R.string.MyRooms_Selectdefaultroom_Label_Enteraroomname)
        return view
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The `as?` casts yield null instead of throwing when an id is absent or bound to another
        // view type, and every later use is null-checked.
        bt_room_finalize_ok = v.findViewById<View>(R.id.bt_room_finalize_ok) as? TextView
        bt_room_finalize_cancel = v.findViewById<View>(R.id.bt_room_finalize_cancel) as? TextView
        iv_selected_room_icon = v.findViewById<View>(R.id.iv_selected_room_icon) as? ImageView
        et_room_name = v.findViewById<View>(R.id.et_room_name) as? EditText
        // Tints the room icon with tao_black whatever image initData sets later.
        iv_selected_room_icon?.setColorFilter(
            ResourcesCompat.getColor(
                resources,
                R.color.tao_black,
                null
            )
        )
    }

    override fun initViews() {
        super.initViews()
    }

    override fun initData() {
        super.initData()
        mRoomTypeEnum?.let {
            iv_selected_room_icon?.setImageResource(it.getIconResId())
            // Passing a resource id makes setText load the type's default name string, which also
            // fires the textChanges stream below.
            et_room_name?.setText(it.getStringResId())
        }
    }

    override fun initEvents() {
        super.initEvents()
        setupDismissKeyboard(view?.findViewById(R.id.ll_parent))

        // The confirm button is only enabled and highlighted while the trimmed name is not empty
        et_room_name?.let { et ->
            RxTextView.textChanges(et)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    bt_room_finalize_ok?.let {
                        // For example, "  " trims to "" and leaves the button disabled and grey,
                        // while " A " trims to "A" and makes it enabled and blue.
                        it.isEnabled = et.text.toString().trim().length > 0
                    }

                    bt_room_finalize_ok?.let {
                        it.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                if (et.text.toString().trim().length > 0) {
                                    R.color.tao_blue
                                } else {
                                    R.color.tao_grey
                                },
                                null
                            )
                        )
                    }
                }
        }

        bt_room_finalize_ok?.let {
            // throttleFirst keeps the first click and drops the others within
            // BTN_THROTTLE_DELAY_LONG milliseconds; the filter also drops clicks while the trimmed
            // name is empty.
            RxView.clicks(it)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY_LONG, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { _ ->
                    this.et_room_name?.text?.trim().toString().isNotEmpty()
                }.subscribeWithErrorHandled {
                    concernedObject?.let {
                        // The untrimmed text is stored, so " A " is saved with its spaces.
                        it.name = et_room_name?.text.toString()
                    }
                    // The button stays disabled and unclickable until the callback below runs, so
                    // a pending confirm cannot be sent twice.
                    bt_room_finalize_ok?.isEnabled = false
                    bt_room_finalize_ok?.isClickable = false
                    showActionBarProgressBar()
                    if (concernedObject != null) {
                        concernedObject?.let {
                            mRoomContainerActivity?.onRoomCreateUpdateConfirm(
                                it,
                                {
                                    // Runs only when onRoomCreateUpdateConfirm invokes it; it
                                    // clears the progress bar and makes the button usable again.
                                    hideActionBarProgressBar()
                                    bt_room_finalize_ok?.isEnabled = true
                                    bt_room_finalize_ok?.isClickable = true
                                }
                            )
                        }
                    } else {
                        // With no room there is nothing to submit, so the busy state is undone at
                        // once.
                        hideActionBarProgressBar()
                        bt_room_finalize_ok?.isEnabled = true
                        bt_room_finalize_ok?.isClickable = true
                    }
                }
        }

        bt_room_finalize_cancel?.let {
            RxView.clicks(it)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    // Cancelling sends no data; the activity decides what to do next.
                    mRoomContainerActivity?.onRoomCreationCancelled()
                }
        }
    }

    /**
     * The layout and menu ids are supplied to RoomBaseContentFragment.
     */
    override fun getLayoutResId() = R.layout.rooms_create_addnumber
    override fun getActionBarMenuResId() = R.menu.app_menu
}
