/*
 * Answers the settings page's questions about one light by reading the held displayable, and keeps
 * that value current through a throttled subscription whose results replace it and are forwarded
 * to the output. Brand and setup queries only read a WizLightEntity, returning null or false for
 * anything else. Every section flag is false for a detached light.
 */
package com.draratra.wiz.front.activities.mylamps.viper

import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.isRetroconnector
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.data.toOperationMode
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LightSettingPageInteractorImpl(var displayable: Displayable?,
                                     val output: LightSettingPageContract.InteractorOutput) : LightSettingPageContract.Interactor {

    /**
     * Live stream of entity changes; null before initSubscription, after clearSubscription, or
     * when the displayable is not a WizLightEntity.
     */
    private var subscription: Disposable? = null


    override fun initSubscription() {
        // Disposing first keeps a repeated call from leaving an earlier stream running alongside
        // the new one.
        subscription?.dispose()
        subscription = (displayable as? WizLightEntity)
                ?.asObservableOnRealmThread()
                ?.throttleLast(500, TimeUnit.MILLISECONDS)
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled { updated ->
                    displayable = updated as? Displayable
                    output.onEntityUpdated(displayable)
                }
    }

    override fun clearSubscription() {
        subscription?.dispose()
        subscription = null
    }

    override fun getBrandName(): String? {
        return (displayable as? WizLightEntity)?.lightModel?.entityBrand
    }

    override fun isNeedOPModeSetUp(): Boolean {
        return (displayable as? WizLightEntity)?.lightModel?.entityIsNeedOPModeSetUp == true
    }

    override fun getDisplayOperationMode(): OperationMode? {
        val displayable = (displayable as? WizLightEntity)
        val displayOperationMode = displayable?.operationMode.toOperationMode()

        // Example: a stored mode that maps to UNKNOWN on a model with a default returns that
        // default; with no default, UNKNOWN itself is returned.
        val operationMode = if (displayOperationMode == OperationMode.UNKNOWN && displayable?.lightModel?.defaultOpModeWhenUnknown != null) {
            displayable.lightModel?.defaultOpModeWhenUnknown
        } else {
            displayOperationMode
        }

        return operationMode
    }

    override fun isShowFadeInFadeOutSection(): Boolean {
        return if (displayable?.isLightDetached == true) { false } else {
            displayable?.getMultipleLightsType()?.hasFadeInFadeOut ?: false
        }
    }

    override fun isShowDimmerSwitchSection(): Boolean {
        val retroConnectorType = displayable?.getMultipleLightsType()

        // Retroconnectors show the dimmer section only when their raw stored mode, without the
        // model default, is in the dimming list; other lights follow the model's
        // adjustable-min-dimming flag.
        val result: Boolean = if (retroConnectorType != null && retroConnectorType.isRetroconnector()) {
            val selectedOperationMode = (displayable as? WizLightEntity)?.operationMode.toOperationMode()
            OperationMode.retroconnectorWithDimmingOPModeList.contains(selectedOperationMode)
        } else {
            (displayable as? WizLightEntity)?.lightModel?.entityHasAdjustableMinDimming == true
        }

        return if (displayable?.isLightDetached == true) { false } else {
            result
        }
    }

    override fun isShowWiZClickSection(): Boolean {
        return if (displayable?.isLightDetached == true) { false } else {
            displayable?.getMultipleLightsType()?.hasWiZClick ?: false
        }
    }

    override fun isShowRoomFavSection(): Boolean {
        return if (displayable?.isLightDetached == true) { false } else {
            displayable?.getMultipleLightsType()?.hasRoomFav ?: false
        }
    }

}
