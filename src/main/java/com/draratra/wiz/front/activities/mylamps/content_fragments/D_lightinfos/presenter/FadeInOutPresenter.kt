/*
 * Handles fade-in and fade-out choices for a light by sending each changed value to the server,
 * then updating or restoring the displayed text. Both handlers skip a selection equal to the
 * stored tempo and show the action bar progress while asyncUpdateLight runs. On success they
 * display the value echoed back in the response; on error or failure they restore the stored tempo
 * with a could-not-save message. onObjectChange reloads the light from lightDao, refreshes only
 * the texts whose values differ, and then keeps the reloaded entity.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.view.View

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseFadeInOutPresenter
import com.draratra.wiz.utils.error.LightRestError

class FadeInOutPresenter(parentView: View, iFragment: IContentFragment, wizLightEntity: WizLightEntity)
    : BaseFadeInOutPresenter<WizLightEntity>(parentView, iFragment, wizLightEntity) {

    override fun onFadeInSelect(selectedValue: Int, li: WizLightEntity) {
        // Example: if the stored value is 5 and 5 is selected, nothing is sent. When the stored
        // tempo is null, every selection is sent.
        if(li.fadeInTempo != null && selectedValue == li.fadeInTempo) return

        val sc = LightOutDto()
        sc.fade_in = selectedValue
        sc.mac_address = li.macAddress
        fragment?.showActionBarProgressBar()

        // The light id is passed as a string along with the MAC address, which is also set in the
        // DTO.
        LightRestAPI.asyncUpdateLight(li.id.toString() + "", li.macAddress, sc, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>?> {
            override fun onSuccess(response: UpdateInDto<LightInDto>?) {
                fragment?.hideActionBarProgressBar()
                // The text shows the server's returned value, not selectedValue. If the response,
                // its data or fade_in is null, the text is left unchanged.
                if(response != null && response.data != null){
                    val updateLightInfosInDto = response.data!!
                    if(updateLightInfosInDto.fade_in != null)
                        setFadeInText(updateLightInfosInDto.fade_in!!)
                }
            }

            override fun onError(errorCode: Int) {
                fragment?.hideActionBarProgressBar()
                // The text is restored only when a stored fade-in exists; with a null tempo the
                // failed selection stays on screen.
                li.fadeInTempo?.let { revertFadeIn(it, LightRestError.couldNotSave().errorResId) }
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fragment?.hideActionBarProgressBar()
                li.fadeInTempo?.let { revertFadeIn(it, LightRestError.couldNotSave().errorResId) }
            }

        })
    }

    override fun onFadeOutSelect(selectedValue: Int, li: WizLightEntity) {
        // The DTO is built before the equality check, but the same skip rule as fade-in applies
        // below.
        val sc = LightOutDto()
        sc.fade_out = selectedValue
        sc.mac_address = li.macAddress

        if(li.fadeOutTempo != null && selectedValue == li.fadeOutTempo) return
        fragment?.showActionBarProgressBar()
        LightRestAPI.asyncUpdateLight(li.id.toString() + "", li.macAddress, sc, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>?> {
            override fun onSuccess(response: UpdateInDto<LightInDto>?) {
                fragment?.hideActionBarProgressBar()
                if(response != null && response.data != null){
                    val updateLightInfosInDto = response.data!!
                    if(updateLightInfosInDto.fade_out != null)
                        setFadeOutText(updateLightInfosInDto.fade_out!!)
                }
            }
            override fun onError(errorCode: Int) {
                fragment?.hideActionBarProgressBar()
                // Mirrors the fade-in error path and reverts to the stored fade-out if there is
                // one.
                li.fadeOutTempo?.let { revertFadeOut(it, LightRestError.couldNotSave().errorResId) }
            }
            override fun onFailure(errorInDto: ErrorInDto?) {
                fragment?.hideActionBarProgressBar()
                li.fadeOutTempo?.let { revertFadeOut(it, LightRestError.couldNotSave().errorResId) }
            }
        })
    }

    override fun onObjectChange() {
        // If lightDao is null or no row matches the id, nothing is refreshed and concernedObject
        // stays as it was.
        Wiz.lightDao?.getById(concernedObject?.id)?.let { wizLightEntity: WizLightEntity ->
                 if (wizLightEntity.fadeInTempo != concernedObject?.fadeInTempo)
                    setFadeInText(wizLightEntity?.fadeInTempo)

                if (wizLightEntity.fadeOutTempo != concernedObject?.fadeOutTempo)
                    setFadeOutText(wizLightEntity?.fadeOutTempo)

                // Replaced only after both comparisons, so each text is checked against the
                // previous values.
                concernedObject = wizLightEntity
            }
    }

    companion object {
        private const val TAG = "FadeInOutPresenter"
    }
}
