/*
 * Lets the user pick a room type from a horizontal icon list and saves the choice to the server.
 * In the collapsed state rlRoomIcon shows the current type's icon, and tapping it swaps in the
 * list. Tapping a type other than the stored one sends an update carrying the type id and the home
 * id. On success the selection and the icon are updated on the main thread and the list collapses
 * again. On an error or a failure, revert() puts the adapter back on the stored type and shows the
 * error toast. onObjectChange reloads the room from the DAO and moves the list and the icon when
 * the stored type has changed.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.RoomOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.adapter.RoomIconAdapter
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.lucasr.twowayview.TwoWayView

class TypePresenter(parentView: View, lv_type_icons: TwoWayView, rlRoomIcon: RelativeLayout, ivRoomType: ImageView, iFragment: IContentFragment, concerned: WizRoomEntity)
    : GenericPresenter<WizRoomEntity>(parentView, iFragment, concerned) {

    /**
     * These properties share their names with the constructor parameters, and the init block
     * copies the parameters into them.
     */
    lateinit var lv_type_icons: TwoWayView
    lateinit var rlRoomIcon: RelativeLayout
    lateinit var ivRoomType: ImageView

    /**
     * This is the order of types shown in the list, so a type's index here is its list position.
     */
    private lateinit var roomIconDrawables: List<RoomTypeEnum>

    internal lateinit var roomIconAdapter: RoomIconAdapter

    fun revert() {
        // It puts the adapter back on the stored type (none selected when the room has no type)
        // and shows the update error.
        roomIconAdapter.setSelected(roomIconDrawables.indexOf(concernedObject?.roomTypeEnum))
        // notifyDataSetChanged is needed so the rows redraw with the restored selection.
        roomIconAdapter.notifyDataSetChanged()
        fragment?.showToastMessage(R.string.Room_UpdateError)
    }

    override fun onObjectChange() {
        // If the DAO finds no room for the id, concernedObject is left as it is.
        concernedObject?.id?.let { id ->
            Wiz.roomDao.getById(id)?.let { newState ->
                if (newState.roomTypeEnum != concernedObject?.roomTypeEnum) {
                    // The list, the list selection and the icon are touched only when the type
                    // differs from the one already held.
                    roomIconDrawables = RoomTypeEnum.getList()

                    // Select the good icon
                    val type = newState.roomTypeEnum

                    // indexOf gives -1 when the type is null or not in the list.
                    lv_type_icons.setSelection(roomIconDrawables.indexOf(type))

                    // A null type leaves whatever icon was shown before.
                    type?.iconResId?.let {
                        ivRoomType.setImageResource(it)
                    }
                }

                // The new state is assigned after the comparison, because the comparison needs the
                // old type.
                this.concernedObject = newState
            }
        }
    }

    init {
        this.lv_type_icons = lv_type_icons
        this.rlRoomIcon = rlRoomIcon
        this.ivRoomType = ivRoomType

        roomIconDrawables = ArrayList()

        this.lv_type_icons.itemMargin = 0
        // SINGLE choice mode keeps at most one icon checked in the list.
        this.lv_type_icons.choiceMode = TwoWayView.ChoiceMode.SINGLE

        roomIconDrawables = RoomTypeEnum.getList()
        roomIconAdapter = RoomIconAdapter(fragment?.layoutInflater, roomIconDrawables)

        this.lv_type_icons.adapter = roomIconAdapter

        // go is the room's stored type, or null when there is no room or no type.
        val go = concernedObject?.roomTypeEnum ?: null

        // The same index drives the adapter selection, the scroll and the list selection. For
        // example, a type third in the list gives 2, while a null type gives -1 and nothing is
        // selected.
        roomIconAdapter.setSelected(roomIconDrawables.indexOf(go))
        roomIconAdapter.notifyDataSetChanged()
        this.lv_type_icons.smoothScrollToPosition(roomIconDrawables.indexOf(go))
        this.lv_type_icons.setSelection(roomIconDrawables.indexOf(go))
        // The header icon is set only when the room already has a type.
        go?.let {
            this.ivRoomType.setImageResource(it.iconResId)
        }

        //region Picture selection
        this.lv_type_icons.setOnItemClickListener { adapterView, view, position, id ->
            val item = this.lv_type_icons.getItemAtPosition(position) as RoomTypeEnum

            // Tapping the type the room already has sends no request.
            if (concernedObject != null && concernedObject!!.roomType == item.typeId) {
                return@setOnItemClickListener
            }

            val concernedRoomOutDto = RoomOutDto().setRoomTypeId(item.typeId)
            val concernedRoomId: Int? = concernedObject?.id
            // The room id, the room, its home and the home id must all be present; otherwise the
            // tap is ignored and no progress bar is shown.
            concernedRoomId?.let {safeConcernedRoomId ->
                concernedObject?.let { safeConcernedRoom ->
                    safeConcernedRoom.home?.let { concernedHome ->
                        concernedHome.id?.let { concernedHomeId ->
                            concernedRoomOutDto.homeId = concernedHomeId

                            fragment?.showActionBarProgressBar()

                            // The adapter selection is not changed before the request, so on error
                            // revert() only has to reassert the stored type.
                            RoomRestAPI.updateRoom(safeConcernedRoomId, concernedRoomOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<RoomInDto>> {
                                override fun onSuccess(o: UpdateInDto<RoomInDto>?) {
                                    fragment?.hideActionBarProgressBar()

                                    // Posting to the main looper makes the view updates run on the
                                    // UI thread, whichever thread delivers onSuccess.
                                    val handler = Handler(Looper.getMainLooper())
                                    handler.post {
                                        roomIconAdapter.setSelected(position)
                                        roomIconAdapter.notifyDataSetChanged()

                                        // view is the tapped row captured by the click listener.
                                        view.isSelected = true

                                        val roomType = item.iconResId
                                        this@TypePresenter.ivRoomType.setImageResource(roomType)

                                        // After a successful change the list collapses back to the
                                        // single icon.
                                        this@TypePresenter.rlRoomIcon.visibility = View.VISIBLE
                                        this@TypePresenter.lv_type_icons.visibility = View.GONE
                                    }
                                }

                                override fun onError(status: Int) {
                                    fragment?.hideActionBarProgressBar()

                                    revert()
                                }

                                override fun onFailure(errorInDto: ErrorInDto?) {
                                    fragment?.hideActionBarProgressBar()

                                    revert()
                                }

                            })
                        }
                    }
                }
            }
        }
        //endregion

        RxView.clicks(this.rlRoomIcon).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled({
            // Tapping the icon opens the picker. Taps are throttled like other buttons and handled
            // on the main thread.
            this.rlRoomIcon.visibility = View.GONE
            this.lv_type_icons.visibility = View.VISIBLE
        })
    }

    companion object {
        private val TAG = "TypePresenter"
    }
}
