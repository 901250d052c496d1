/*
 * Applies a moment either light by light or through the moment entity's own call. It loads the
 * moment's light rows from the DAO and checks each row's light for a UDP connection. If any light
 * has one, each row's stored state is set directly on its light. Otherwise the whole moment goes
 * to the entity's applyMoment with a callback whose outcomes are all discarded.
 */
package com.draratra.wiz.front.activities.moments.managers.applyer

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.interfaces.ISceneEntity

class MomentApplyerImpl : MomentApplyer {

    override fun applyMoment(momentEntity: WizMomentEntity) {
        val momentLightsForMoment = momentLightsForMoment(momentEntity)
        if (shouldApplyMomentOneByOne(momentLightsForMoment)) { // if some lights are local, by-passes the backend group logic
            momentLightsForMoment.forEach { applyMomentsOneByOne(it) }
        } else {
            // the result of the call is ignored
            momentEntity.applyMoment(object : BaseRestAPI.CallbackTaoAPI<Boolean> {
                override fun onSuccess(o: Boolean?) {}
                override fun onFailure(errorInDTO: ErrorInDto?) {}
                override fun onError(error: Int) {}
            })
        }
    }

    private fun momentLightsForMoment(momentEntity: WizMomentEntity): MutableList<WizMomentLightEntity> =
        Wiz.momentLightDao.getMomentLightByMoment(momentEntity)

    /**
     * Returns true as soon as one row's light has udpConnected set. Rows with no light_id or no
     * stored light count as not connected, so an empty list gives false.
     */
    private fun shouldApplyMomentOneByOne(momentLights: List<WizMomentLightEntity>): Boolean {
        var shouldApplyMomentOneByOne = false
        for (momentLight in momentLights) {
            val light = momentLight.light_id?.let { Wiz.lightDao.getById(it) }
            val lightUdpConnected = light?.udpConnected ?: false
            if (lightUdpConnected) { // if some lights are local, no backend group logic used
                shouldApplyMomentOneByOne = true
                break
            }
        }
        return shouldApplyMomentOneByOne
    }

    /**
     * A row whose light_id is null or points to no stored light changes nothing.
     */
    private fun applyMomentsOneByOne(momentGroup: WizMomentLightEntity) {
        val momentGroupLight = momentGroup.light_id?.let { Wiz.lightDao.getById(it) }
        momentGroupLight?.setStateAll(momentGroup.r,
            momentGroup.g,
            momentGroup.b,
            momentGroup.cw,
            momentGroup.ww,
            momentGroup.scene as ISceneEntity?,
            momentGroup.dimming,
            momentGroup.playingSpeed,
            momentGroup.temperature,
            momentGroup.ratio,
            momentGroup.status)
    }
}
