package com.draratra.wiz.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.service.controls.Control
import android.service.controls.DeviceTypes
import android.service.controls.templates.ControlButton
import android.service.controls.templates.RangeTemplate
import android.service.controls.templates.StatelessTemplate
import android.service.controls.templates.ToggleRangeTemplate
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.front.activities.main.MainActivity

/**
 * Builds the device controls WizControlsProviderService publishes: a light is an on/off switch
 * with a brightness range, a moment is a button that applies it. Both open the app's main screen
 * when tapped long.
 */
object DeviceControlBuilder {

    private const val MIN_DIMMING = 10f
    private const val MAX_DIMMING = 100f

    /**
     * newDimming and newState replace the light's stored values, for a control rebuilt right after
     * an action. lightSupportedFeatures true gives the stateless form listed among all available
     * controls.
     */
    fun buildLightControl(
        light: WizLightEntity,
        context: Context,
        newDimming: Float? = null,
        newState: Boolean? = null,
        lightSupportedFeatures: Boolean = false
    ): Control {
        val controlId = WizControlsProviderService.LIGHT_CONTROL_PREFIX + light.macAddress
        val title = light.name ?: ""
        val subtitle = light.room?.name ?: ""
        if (lightSupportedFeatures) {
            return Control.StatelessBuilder(controlId, mainScreenIntent(context))
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDeviceType(DeviceTypes.TYPE_LIGHT)
                .build()
        }

        val isOn = newState ?: light.status ?: false
        val dimming = (newDimming ?: light.dimming?.toFloat() ?: MAX_DIMMING).coerceIn(MIN_DIMMING, MAX_DIMMING)
        val template = ToggleRangeTemplate(
            controlId,
            ControlButton(isOn, title),
            RangeTemplate(controlId, MIN_DIMMING, MAX_DIMMING, dimming, 1f, "%.0f%%")
        )
        return Control.StatefulBuilder(controlId, mainScreenIntent(context))
            .setTitle(title)
            .setSubtitle(subtitle)
            .setDeviceType(DeviceTypes.TYPE_LIGHT)
            .setStatus(Control.STATUS_OK)
            .setControlTemplate(template)
            .build()
    }

    /**
     * isMomentsSupportedOnDevice true gives the stateless form listed among all available
     * controls.
     */
    fun buildMomentControl(
        moment: WizMomentEntity,
        roomName: String,
        context: Context,
        isMomentsSupportedOnDevice: Boolean = false
    ): Control {
        val controlId = WizControlsProviderService.MOMENT_CONTROL_PREFIX + moment.id
        val title = moment.name ?: ""
        if (isMomentsSupportedOnDevice) {
            return Control.StatelessBuilder(controlId, mainScreenIntent(context))
                .setTitle(title)
                .setSubtitle(roomName)
                .setDeviceType(DeviceTypes.TYPE_ROUTINE)
                .build()
        }
        return Control.StatefulBuilder(controlId, mainScreenIntent(context))
            .setTitle(title)
            .setSubtitle(roomName)
            .setDeviceType(DeviceTypes.TYPE_ROUTINE)
            .setStatus(Control.STATUS_OK)
            .setControlTemplate(StatelessTemplate(controlId))
            .build()
    }

    private fun mainScreenIntent(context: Context): PendingIntent =
        PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}
