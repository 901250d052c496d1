/*
 * Saves the room's fade-in and fade-out durations when the user picks a new value in the base fade
 * presenter. A value is sent only when it differs from the stored one. The request is a RoomOutDto
 * holding the home id and the single changed tempo, sent through RoomRestAPI.updateRoom. On
 * success the label shows the value the server returns. On error or failure the picker is reverted
 * to the stored value and an update error is shown. The held room object is not changed here, and
 * onObjectChange redraws the labels when the local database copy moves away from it.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter

import android.view.View
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.RoomInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.RoomOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseFadeInOutPresenter
import com.draratra.wiz.R

class FadeInOutPresenter : BaseFadeInOutPresenter<WizRoomEntity> {

    companion object {
        private val TAG = "FadeInOutPresenter"
    }

    constructor(
            parentView: View,
            iFragment: IContentFragment,
            concerned: WizRoomEntity)
            : super(parentView, iFragment, concerned)

    override fun onFadeInSelect(selectedValue: Int, concernedObject: WizRoomEntity) {
        // Example: with 500 stored, picking 500 sends nothing and picking 800 sends an update.
        // With no stored value, any pick is sent.
        if (concernedObject.fadeInTempo == null
                || selectedValue != concernedObject.fadeInTempo!!) {
            // A room without a home sends nothing and shows no progress bar.
            concernedObject.home?.let { home ->
                val roomOutDto = RoomOutDto().setHomeId(home.id!!)
                        .setFadeInTempo(selectedValue)

                fragment?.showActionBarProgressBar()
                RoomRestAPI.updateRoom(
                        concernedObject.id!!,
                        roomOutDto,
                        object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<RoomInDto>> {
                            override fun onSuccess(result: UpdateInDto<RoomInDto>?) {
                                fragment?.hideActionBarProgressBar()
                                // The label is set from the server's returned fadeIn, not from
                                // selectedValue. A response without that field leaves the label
                                // unchanged.
                                result?.data?.fadeIn?.let {
                                    setFadeInText(it)
                                }
                            }

                            override fun onError(errorCode: Int) {
                                fragment?.hideActionBarProgressBar()
                                // The revert needs a stored value. If fadeInTempo is null, the
                                // failed selection stays on screen and no error is shown.
                                concernedObject.fadeInTempo?.let {
                                    revertFadeIn(it, R.string.Room_UpdateError)
                                }
                            }

                            override fun onFailure(errorInDto: ErrorInDto?) {
                                fragment?.hideActionBarProgressBar()
                                concernedObject.fadeInTempo?.let {
                                    revertFadeIn(it, R.string.Room_UpdateError)
                                }
                            }
                        }
                )
            }
        }
    }

    override fun onFadeOutSelect(selectedValue: Int, concernedObject: WizRoomEntity) {
        // Same rule as fade-in: an unchanged value or a missing home sends no request.
        if (concernedObject.fadeOutTempo == null
                || selectedValue != concernedObject.fadeOutTempo!!) {
            concernedObject.home?.let { home ->
                val roomOutDto = RoomOutDto().setHomeId(home.id!!)
                        .setFadeOutTempo(selectedValue)

                fragment?.showActionBarProgressBar()
                RoomRestAPI.updateRoom(
                        concernedObject.id!!,
                        roomOutDto,
                        object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<RoomInDto>> {
                            override fun onSuccess(result: UpdateInDto<RoomInDto>?) {
                                fragment?.hideActionBarProgressBar()
                                // As with fade-in, the label follows the server response.
                                result?.data?.fadeOut?.let {
                                    setFadeOutText(it)
                                }
                            }

                            override fun onError(errorCode: Int) {
                                fragment?.hideActionBarProgressBar()
                                // A null stored fadeOutTempo skips both the revert and the error
                                // message.
                                concernedObject.fadeOutTempo?.let {
                                    revertFadeOut(it, R.string.Room_UpdateError)
                                }
                            }

                            override fun onFailure(errorInDto: ErrorInDto?) {
                                fragment?.hideActionBarProgressBar()
                                concernedObject.fadeOutTempo?.let {
                                    revertFadeOut(it, R.string.Room_UpdateError)
                                }
                            }
                        }
                )
            }
        }
    }

    override fun onObjectChange() {
        if (concernedObject?.id != null) {
            // The fresh copy comes from the local room DAO and is compared against the object this
            // presenter holds.
            val concernedObjUpstated = Wiz.roomDao.getById(concernedObject!!.id!!)
            if (concernedObjUpstated != null) {
                // Both labels are redrawn when either tempo differs. Identical values cause no UI
                // work.
                if (concernedObjUpstated.fadeInTempo != concernedObject?.fadeInTempo
                        || concernedObjUpstated.fadeOutTempo != concernedObject?.fadeOutTempo) {
                    setFadeInOutText(concernedObjUpstated.fadeInTempo,
                            concernedObjUpstated.fadeOutTempo)
                }
            }
        }
    }
}
