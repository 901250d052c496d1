/*
 * Lets the user move a group to another room through a spinner, and keeps that spinner in step
 * with the stored group. A selection first checks whether the group's current room blocks
 * movement, then sends the new room id to the server. On success, each light of the group is
 * updated locally off the main thread before the spinner and the room-change listener are told. On
 * error, the spinner goes back to the group's current room. onObjectChange reloads the group from
 * the DAO and moves the spinner when its room differs.
 */
package com.draratra.wiz.front.activities.mygroups.presenters

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.Spinner
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.GroupOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseRoomPresenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.Optional
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GroupRoomPresenter : BaseRoomPresenter<WizGroupEntity> {

    companion object {
        private const val TAG = "GroupRoomPresenter"
    }

    // <editor-fold defaultstate="collapsed" desc="Constructor">

    constructor(parentView: View,
                rlSpinnerRoom: RelativeLayout,
                spinnerRoom: Spinner,
                iFragment: IContentFragment,
                concerned: WizGroupEntity,
                rooms: List<WizRoomEntity>,
                iRoomChanged: BaseRoomPresenter.IRoomChanged)
            : super(parentView, rlSpinnerRoom, spinnerRoom, iFragment, rooms, concerned, iRoomChanged)

    // </editor-fold>

    override fun onRoomSelect(selectedRoom: WizRoomEntity) {
        // Despite its name, this holds the group, and without one the selection is ignored.
        val lightEntity = concernedObject ?: return
        // When the current room blocks movement, the user sees a dialog and the spinner returns to
        // that room, so the server is never asked.
        if (lightEntity.room?.shouldBlockDeletionAndMovement() == true) {
            fragment?.show1BtnMessageDialog(
                Wiz.getString(R.string.Move_Group_With_Accessory_Error_Title),
                Wiz.getString(R.string.Move_Group_With_Accessory_Error),
                null)
            revertToUnchanged(lightEntity, this)
            return
        }
        fragment?.showActionBarProgressBar()
        lightEntity.updateGroup(
            GroupOutDto().setRoomId(selectedRoom.id),
            object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>> {
                override fun onSuccess(o: UpdateInDto<GroupInDto>?) {
                    fragment?.hideActionBarProgressBar()
                    // Declared before assignment so the subscribe callbacks can dispose their own
                    // subscription once the single emitted item is handled.
                    var subscription: Disposable? = null
                    subscription = Flowable.just(lightEntity.toOptional())
                        .map { optional ->
                            if (optional is Optional.Some) {
                                val group = optional.value
                                // One DTO is reused: the room and group ids stay fixed while id is
                                // overwritten for each light before it is merged, so a group with
                                // three lights causes three merges of the same object.
                                val dto = LightInDto()
                                dto.room_id = selectedRoom.id
                                dto.group_id = group.id
                                group.lights!!.forEach {
                                    dto.id = it.id
                                    LightFactory.mergeAndUpdateOnRealmThreadPool(dto)
                                }
                                // The index of the group's room in the current home's rooms is
                                // what the spinner is set to, and an empty optional yields -1.
                                return@map HomeManager.currentHomeRooms.indexOf(group.room)
                            }
                            -1
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ integer ->
                            spinnerRoom.setSelection(integer!!)
                            roomChangeListener.onRoomChangeSuccess(selectedRoom)
                            subscription?.dispose()
                        }, { e ->
                            logCrashlyticsException(e)
                            subscription?.dispose()
                        })
                }

                override fun onError(errorCode: Int) {
                    error()
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    error()
                }

                // Shared by the error code and failure paths: it hides the progress bar, shows a
                // cannot-edit toast and puts the spinner back to the group's current room.
                private fun error() {
                    fragment?.hideActionBarProgressBar()
                    fragment?.showToastMessage(R.string.MyGroups_GroupSettings_Cannot_Edit_Group)
                    revertToUnchanged(lightEntity, this@GroupRoomPresenter)
                }
            })
    }

    private fun revertToUnchanged(unchangedConcernedObject: WizGroupEntity,
                                  presenter: GroupRoomPresenter) {

        unchangedConcernedObject.room?.let {
            presenter.setSpinnerSelection(it)
        }
    }

    /**
     * Posted to the main looper, so the spinner change runs on the main thread after the current
     * message, and it is skipped while there is no room adapter.
     */
    private fun setSpinnerSelection(roomEntity: WizRoomEntity) {
        Handler(Looper.getMainLooper()).post {
            roomAdapter?.let {
                val selectionIndex = it.getIndex(roomEntity)
                spinnerRoom.setSelection(selectionIndex)
            }
        }
    }

    override fun onObjectChange() {
        // If the group is no longer found, the old object is kept unchanged.
        val refreshedObject = Wiz.groupDao.getById(concernedObject?.id)
        if (refreshedObject != null) {
            // The spinner is moved only when the room changed, using the index in the current
            // home's room list rather than the adapter's index.
            if (concernedObject?.room != refreshedObject.room) {
                spinnerRoom.setSelection(HomeManager.currentHomeRooms.indexOf(refreshedObject.room))
            }
            this.concernedObject = refreshedObject
        }
    }
}
