/*
 * Turns interactor answers into view calls for the light settings page: on view creation it sets
 * brand, operation mode and section visibility, and on each entity update it refreshes brand and
 * mode. It builds its own interactor with itself as the output, opens that interactor's
 * subscription on resume and closes it on pause.
 */
package com.draratra.wiz.front.activities.mylamps.viper

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.interfaces.Displayable

class LightSettingPagePresenterImpl(val view: LightSettingPageContract.View, displayable: Displayable?) : LightSettingPageContract.Presenter, LightSettingPageContract.InteractorOutput {

    val interactor = LightSettingPageInteractorImpl(displayable, this)

    override fun onEntityUpdated(light: Displayable?) {
        // Updates that are null or not a WizLightEntity are dropped, leaving the view as it was.
        val id = (light as? WizLightEntity)?.id ?: return
        // Brand is re-read from lightDao by id rather than taken from the update itself.
        val brandName = Wiz.lightDao.getById(id)?.lightModel?.entityBrand
        view.setBrandName(brandName)
        updateOperationMode()
    }

    override fun onFragmentResume() {
        interactor.initSubscription()
    }

    override fun onFragmentPause() {
        interactor.clearSubscription()
    }

    override fun onFragmentViewCreated() {
        view.setBrandName(interactor.getBrandName())
        updateOperationMode()
        // Called unconditionally because updateOperationMode only checks sections when mode setup
        // is needed.
        checkLightAbility()
    }

    override fun onOperationModeClick() {
        // Uses the interactor's copy, which holds the latest update rather than the constructor
        // argument.
        val lightEntity = interactor.displayable as? WizLightEntity
        val lightId = lightEntity?.id
        val macAddress = lightEntity?.macAddress
        val selectedOperationMode = interactor.getDisplayOperationMode()
        val lightModelId = lightEntity?.lightModel?.id

        view.goToOperationModeSelection(lightId, macAddress, selectedOperationMode, lightModelId)
    }

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
    }

    private fun updateOperationMode() {
        // Section visibility is refreshed on updates only through this branch; lights without mode
        // setup keep the sections set at view creation.
        if (interactor.isNeedOPModeSetUp()) {
            view.toggleOperationModeVisibility(true)
            view.setOperationMode(interactor.getDisplayOperationMode())
            view.setFragmentTitle()
            checkLightAbility()
        } else {
            view.toggleOperationModeVisibility(false)
        }
    }


    private fun checkLightAbility() {
        if(interactor.isShowFadeInFadeOutSection()) {
            view.showFadeInFadeOutSection()
        } else {
            view.hideFadeInFadeOutSection()
        }

        if(interactor.isShowWiZClickSection()) {
            view.showWiZClickSection()
        } else {
            view.hideWiZClickSection()
        }

        if(interactor.isShowDimmerSwitchSection()) {
            view.showDimmerSwitchSection()
        } else {
            view.hideDimmerSwitchSection()
        }

        if(interactor.isShowRoomFavSection()) {
            view.showRoomFavSection()
        } else {
            view.hideRoomFavSection()
        }
    }
}
