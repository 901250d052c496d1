/*
 * Sends a light's new minimum dimming value to the server for a dimmer switch. The base presenter
 * calls updateMinDimmingSetting with the chosen value. It shows the action bar progress bar and
 * starts the update request. UpdateMinDimmingCallback then hides the bar, and on an error code or
 * a failure it calls revert on this presenter.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.presenter.BaseDimmerSwitchPresenter
import com.draratra.wiz.utils.error.LightRestError

import io.apptik.widget.MultiSlider

/**
 * The base presenter also receives the could-not-save error message resource id from
 * LightRestError.
 */
class DimmerSwitchPresenter(
        dimmerSwitchLayout: LinearLayout?,
        sliderView: RelativeLayout?,
        slider: MultiSlider?,
        percentageView: RelativeLayout?,
        tvPercentage: TextView?,
        concernedObject: WizLightEntity,
        fragment: ContentFragment
) : BaseDimmerSwitchPresenter<WizLightEntity>(
        dimmerSwitchLayout,
        sliderView,
        slider,
        percentageView,
        tvPercentage,
        concernedObject,
        fragment,
        LightRestError.couldNotSave().errorResId
) {
    companion object {
        // Global
        private val TAG = "DimmerSwitchPresenter"
    }


    /**
     * Launch the light's minimum dimming update request
     *
     * @param newMinDimming New minimum dimming setting for the light/fan
     */
    override fun updateMinDimmingSetting(newMinDimming: Int, concernedObject: WizLightEntity, fragment: ContentFragment) {
        // Only pwm_min is assigned here; the rest of the request body is whatever LightOutDto
        // builds by default.
        val data = LightOutDto()
        data.pwm_min = newMinDimming

        // Show a progress bar in the activity's action bar
        fragment.showActionBarProgressBar()

        // Launch request
        LightRestAPI.asyncUpdateLight(
                concernedObject.id.toString(),
                concernedObject.macAddress,
                data,
                UpdateMinDimmingCallback(fragment, this))
    }
}
