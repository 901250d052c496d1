/*
 * Sends a light's new startup mode to the server when the power switch handled by
 * BasePowerSwitchPresenter changes. The request body carries only startup_mode. The action bar
 * progress bar is shown before the call and hidden in every callback, and only error and failure
 * call revert().
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.view.View
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BasePowerSwitchPresenter

class LightPowerSwitchPresenter(parentView: View,
                                fragment: IContentFragment,
                                concerned: WizLightEntity)
    : BasePowerSwitchPresenter<WizLightEntity>(parentView, fragment, concerned) {

    companion object {
        private val TAG = "PowerSwitchPresenter"
    }

    override fun onCheckedChangeListener(startupMode: String) {
        val body = LightOutDto()
        body.startup_mode = startupMode

        fragment?.showActionBarProgressBar()
        // If concernedObject is null, Kotlin's null-safe toString turns the id into the text
        // "null", and the MAC address argument is null.
        LightRestAPI.asyncUpdateLight(concernedObject?.id.toString(), concernedObject?.macAddress, body, object: BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>> {
            override fun onError(errCode: Int) {
                fragment?.hideActionBarProgressBar()
                revert()
            }

            override fun onFailure(errInDto: ErrorInDto?) {
                fragment?.hideActionBarProgressBar()
                revert()
            }

            // The reply is not inspected, so a reply with success false does not revert.
            override fun onSuccess(inDto: UpdateInDto<LightInDto>?) {
                fragment?.hideActionBarProgressBar()
            }

        })
    }

}
