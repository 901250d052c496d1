/*
 * Turns a view request into a set-BLE command on the concerned light for the current environment.
 * The outcome comes back through the view as a short toast text. When the light is null, nothing
 * is sent and no toast appears.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.communication.dto.out.SetBleOutDto
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.Environment

class SetBlePresenterImpl(val setBleView: SetBleView,
                          val concerned: WizLightEntity?) : SetBlePresenter {

    override fun sendSetBle(action: String, macAddress: String) {
        // The action and MAC go through unchecked, so empty text fields are sent as empty strings.
        concerned?.sendSetBle(Environment.curEnvironment, SetBleOutDto(action, macAddress), object : CommandCallback<LightInDtoLegacy> {
            override fun onSuccess(`object`: LightInDtoLegacy?) {
                setBleView.toast("setBle success")
            }

            // The status code and failure message are dropped, so the toast tells only which of
            // the three callbacks fired.
            override fun onError(errorCode: Constants.WizStatusCode?) {
                setBleView.toast("setBle error")
            }

            override fun onFailure(msg: String?) {
                setBleView.toast("setBle fail")
            }
        })
    }
}
