/*
 * Moves a single light out of its group by sending it to the room it already belongs to, triggered
 * by a throttled tap on the ungroup label. On a successful answer, a group whose light list is
 * then empty is deleted from the DAO and the screen is popped. Errors only hide the progress bar
 * and are logged.
 */
package com.draratra.wiz.front.activities.mygroups.presenters

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.legacycomcontrollers.light.LightWebController
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logCrashlyticsMessage
import java.util.concurrent.TimeUnit

class UngroupLightPresenter(parentView: View, var tvUngroup: TextView, fragment: IContentFragment,
                            concerned: WizLightEntity) : GenericPresenter<WizLightEntity>(parentView, fragment, concerned) {

    companion object {
        private val TAG = UngroupLightPresenter::class.java.name
    }

    /**
     * Runs after the constructor properties are set, so tvUngroup is available when click events
     * are bound.
     */
    init {
        initViews(parentView)
        initEvents()
    }

    override fun initEvents() {
        // Taps that come within the throttle delay after a handled tap are dropped, and nothing
        // happens if the light has no room.
        RxView.clicks(tvUngroup)
            .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .subscribeWithErrorHandled(
                onNextEvent = {
                    concernedObject?.room?.let {
                        ungroupLight(concernedObject!!, it, concernedObject?.group)
                    }
                },
                onErrorEvent = { logCrashlyticsException(it) }
            )
    }

    private fun ungroupLight(lightToMove: WizLightEntity, destinationRoom: WizRoomEntity,
                             baseGroup: WizGroupEntity?) {
        fragment?.showActionBarProgressBar()
        // A missing home or room id is sent as 0.
        LightWebController.instance.sendAddToRoom(lightToMove,
            lightToMove.home?.id ?: 0,
            destinationRoom.id ?: 0,
            object : CommandCallback<UpdateInDto<LightInDto>> {
                override fun onSuccess(dto: UpdateInDto<LightInDto>?) {
                    fragment?.hideActionBarProgressBar()
                    // A success callback whose DTO is null or reports no success does nothing
                    // beyond hiding the bar.
                    if (dto?.success == true) {
                        baseGroup?.let {
                            // The group is only removed once it has no lights left; a group with
                            // lights remaining stays, and the screen stays open.
                            if (it.lights!!.size == 0) {
                                Wiz.groupDao.delete(it)
                                fragment?.popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
                            }
                        }
                    }
                }

                override fun onError(errorCode: Constants.WizStatusCode?) {
                    fragment?.hideActionBarProgressBar()
                    logCrashlyticsMessage("LightWebController sendAddToRoom onError" + errorCode)
                }

                // Failure carries a message rather than a status code, but is handled the same way
                // as onError.
                override fun onFailure(msg: String?) {
                    fragment?.hideActionBarProgressBar()
                    logCrashlyticsMessage("LightWebController sendAddToRoom onError" + msg)
                }
            })
    }

    override fun onObjectChange() {

    }

    override fun initViews(view: View) {
    }

}
