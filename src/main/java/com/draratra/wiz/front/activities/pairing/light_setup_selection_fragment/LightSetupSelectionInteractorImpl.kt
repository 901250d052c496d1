/*
 * Runs the pairing step where newly paired lights get an icon or an operation mode.
 * getGroupLightItems builds a list of placeholder entities from light ids. Every later method
 * addresses a light by its position in that list and reads its model flags from it. Icon saves
 * write the new icon to the local store first, send it through LightRestAPI and restore the stored
 * data if the request fails. Operation-mode saves go straight to the server and undo only the
 * on-screen selection on error. Results reach the UI through output, and both save actions do
 * nothing while output is null.
 */
package com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LightSetupSelectionInteractorImpl : LightSetupContract.Interactor {

    override var output: LightSetupContract.InteractorOutput? = null

    /**
     * The same instance is cleared, refilled and returned by getGroupLightItems, so a caller
     * holding the returned list sees every later rebuild.
     */
    private var groupLightItems: ArrayList<BaseLightGridAdapter.GroupLightItem> = ArrayList()
    /**
     * Filled by getLightIconItems. Until then it is empty, so any iconPosition passed to a save or
     * to the icon analytic throws IndexOutOfBoundsException.
     */
    var lightIconDrawables: ArrayList<LightIcon> = ArrayList()

    //region Lights related methods
    override fun getNextNeedSetUpLight(fromIndex: Int): Int? {
        // The search wraps around and checks fromIndex last. With 4 items and fromIndex 1 the
        // order is 2, 3, 0, 1. A negative fromIndex scans 0 to size-1, and an empty list gives an
        // empty range, so the result is null.
        val indexRange =
            if (fromIndex >= 0) (fromIndex + 1..groupLightItems.size - 1) + (0..fromIndex) else 0..groupLightItems.size - 1

        // Indices beyond the list make isNeedSetUp return null, which fails the == true test and
        // is skipped.
        return indexRange.find { isNeedSetUp(it, true, true) == true }
    }

    override fun pulseLight(index: Int) {
        // A position outside the list skips the pulse and only prints a stack trace, at the end of
        // the method.
        if (index >= 0 && index <= groupLightItems.lastIndex) {
            val lightItem = groupLightItems[index].wizLightEntity
            // Used when the stored light has no current dimming.
            var dimming = 100

            // The placeholder carries only an id, so the stored light is reloaded. If none is
            // found, nothing is sent, but the method still returns normally.
            Wiz.lightDao.getById(lightItem?.id)?.apply {
                curDimming?.let { notNullDimming ->
                    dimming = notNullDimming
                }

                // Integer division. Below the threshold the positive factor is used, otherwise the
                // negative one.
                val pulseDimming = if (dimming < Constants.LIGHT_PULSE.DIMMING_THRESHOLD) dimming / Constants.LIGHT_PULSE.DELTA_FACTOR_POSITIVE else dimming / Constants.LIGHT_PULSE.DELTA_FACTOR_NEGATIVE

                sendPulse(pulseDimming, Constants.LIGHT_PULSE.DURATION, object : CommandCallback<Any> {

                    override fun onError(errorCode: Constants.WizStatusCode?) {
                        /*Pulse result is ignored*/
                    }

                    override fun onFailure(msg: String?) {
                        /*Pulse result is ignored*/
                    }

                    override fun onSuccess(dto: Any?) {
                        /*Pulse result is ignored*/
                    }
                })
            }

            return
        }

        NoSuchFieldException().printStackTrace()
    }
    //endregion

    //region Methods for output calls
    override fun sendSaveButtonAnalytic() {
        Wiz.analytic.send(AnalyticEvents.PAIRING_SETUP_SAVE)
    }

    override fun getGroupLightItems(lightIdList: List<Int>): ArrayList<BaseLightGridAdapter.GroupLightItem> {
        // Clearing first keeps items from an earlier call from mixing with the new ids.
        groupLightItems.clear()

        lightIdList.forEach {
            // An id missing from the store gives an empty entity, so the placeholder falls back to
            // the requested id and model id 1.
            val light = Wiz.lightDao.getById(it) ?: WizLightEntity()
            // Only id and modelId are copied. Methods that need more, such as the MAC address,
            // reload the stored light by this id.
            val fakeLight = WizLightEntity().apply {
                id = light.id ?: it
                modelId = light.lightModel?.entityId ?: 1
            }

            groupLightItems.add(BaseLightGridAdapter.GroupLightItem(fakeLight))
        }

        return groupLightItems
    }

    override fun getRetrofitCount(): Int {

        //filter and map to get wiz light entity list
        val idList = groupLightItems.mapNotNull { it.wizLightEntity }

        // Counts the items whose model is flagged as retrofit; items without an entity were
        // already dropped by mapNotNull.
        return idList.sumBy {
            if (it.lightModel?.entityIsRetrofit == true) 1 else 0
        }
    }

    override fun getNeedSetUpCount(): Int {

        //filter and map to get wiz light entity list
        val idList = groupLightItems.mapNotNull { it.wizLightEntity }

        // A light with both flags set is still counted once.
        return idList.sumBy {
            if (it.lightModel?.entityIsRetrofit == true
                || it.lightModel?.entityIsNeedOPModeSetUp == true
            ) 1 else 0
        }
    }

    override fun getLightIconItems(index: Int): ArrayList<LightIcon>? {

        // The index is only checked here: null when there is no item or no entity at that
        // position.
        if (groupLightItems.getOrNull(index)?.wizLightEntity == null) {
            return null
        }

        // A fresh copy of the generic icons replaces the list each time, whatever light is chosen.
        // Icon positions from the UI index into this copy.
        lightIconDrawables = ArrayList(LightIcon.getGenericIcons())

        return lightIconDrawables
    }

    //endregion
    override fun isNeedSetUp(index: Int, checkForRetrofit: Boolean, checkForOpMode: Boolean): Boolean? {
        // Returns null when the item, its entity or its model is missing; otherwise true if either
        // requested flag is set, else false.
        groupLightItems.getOrNull(index)
            ?.wizLightEntity
            ?.lightModel
            ?.let {
                if (checkForRetrofit && it.entityIsRetrofit == true)
                    return true

                if (checkForOpMode && it.entityIsNeedOPModeSetUp)
                    return true

                return false
            } ?: return null
    }

    override fun isRetrofit(index: Int): Boolean? {
        return isNeedSetUp(index, checkForRetrofit = true, checkForOpMode = false)
    }

    override fun saveLightIconAction(lightPosition: Int, iconPosition: Int) {
        // With no output attached, nothing is saved and no spinner is shown.
        output ?: return

        try {
            // Resolved before the spinner is shown, so a bad icon position throws into the catch
            // below and leaves the spinner untouched.
            val selectedLightIcon = getLightIconByPosition(iconPosition)

            output?.showProgressSpinner(true)
            updateLightIconToCloud(lightPosition, selectedLightIcon)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    override fun saveOperationModeAction(lightPosition: Int, operationMode: OperationMode) {
        output ?: return

        try {
            output?.showProgressSpinner(true)
            updateOpModeToCloud(lightPosition, operationMode)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    private fun getLightIconByPosition(iconPosition: Int): LightIcon {
        if (iconPosition >= 0 && iconPosition < lightIconDrawables.size) {
            return lightIconDrawables[iconPosition]
        } else
            throw IndexOutOfBoundsException()
    }

    override fun sendIconSelectionAnalytic(iconPosition: Int) {
        // An invalid position throws IndexOutOfBoundsException here and is not caught inside this
        // method.
        val selectedLightIcon = getLightIconByPosition(iconPosition)

        Wiz.analytic
            .event(AnalyticEvents.PAIRING_SETUP_ICONSELECTED)
            .addPayload(PayloadKey.PHASE, selectedLightIcon.iconId.toString())
            .sendCurrentEvent()
    }

    private fun updateLightIconToCloud(lightPosition: Int, selectedLightIcon: LightIcon) {
        val outputUn = output ?: return

        // Reloaded from the store because the placeholder holds only id and model. When it is
        // missing, the spinner is turned off and no request is made.
        val concernedObject = Wiz.lightDao.getById(groupLightItems[lightPosition].wizLightEntity?.id)
        if (concernedObject == null) {
            outputUn.showProgressSpinner(false)
            return
        }
        // A snapshot taken before the local icon change. revert writes it back to undo the early
        // store update.
        val originalLightInDto = concernedObject.let(LightFactory::createLightInDto)

        // Only icon_id is filled in, so the request carries just the icon change.
        val lightOutDto = LightOutDto().apply {
            icon_id = selectedLightIcon.iconId
        }

        // The local store is updated with the new icon before the server answers. The error
        // callbacks restore the stored icon and revert the selection in the UI.
        concernedObject
            ?.let(LightFactory::createLightInDto)
            ?.apply {
                icon_id = selectedLightIcon.iconId
            }
            ?.run {
                LightFactory.mergeAndUpdateOnRealmThreadPool(this)
            }

        LightRestAPI.asyncUpdateLight(concernedObject?.id.toString(), concernedObject?.macAddress, lightOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>> {
            override fun onSuccess(updateInDto: UpdateInDto<LightInDto>?) {
                // The server's returned data is merged on the io scheduler, and the selected light
                // is redrawn on the main thread. An invalid answer only stops the spinner and
                // reloads the icon list.
                if (updateInDto != null && updateInDto.isValidSuccess) {
                    // The Optional wrapper plus filterHasValue means nothing is emitted, so
                    // nothing merged or refreshed, when concernedObject is null.
                    Flowable.just(concernedObject.toOptional())
                        .filterHasValue()
                        .map {
                            LightFactory.mergeAndUpdateOnRealmThreadPool(updateInDto.data)

                            return@map concernedObject
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( { outputUn.refreshSelectedLightItem() }, { it.logCrashlyticsException() } )
                } else {
                    outputUn.showProgressSpinner(false)
                    outputUn.refreshIconList()
                }

            }

            override fun onError(errorCode: Int) {
                revert()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                revert()
            }

            // Shared by both error paths: stops the spinner, puts the pre-change light data back
            // into the store and tells the UI to show the old icon again.
            private fun revert() {
                outputUn.showProgressSpinner(false)
                originalLightInDto?.run { LightFactory.mergeAndUpdateOnRealmThreadPool(this) }

                concernedObject?.let {
                    outputUn.revertIconSelected(it)
                }
            }
        })
    }

    private fun updateOpModeToCloud(lightPosition: Int, operationMode: OperationMode) {
        val outputUn = output ?: return

        val concernedObject = Wiz.lightDao.getById(groupLightItems[lightPosition].wizLightEntity?.id)

        // The update request needs the MAC address, so a missing light or MAC ends the save with
        // the spinner off.
        if (concernedObject?.macAddress == null) {
            outputUn.showProgressSpinner(false)
            return
        }

        // The new mode is shown before the server answers. Success shows it again, and an error
        // reverts the selection to the stored light's mode through revertOperationModeSelected.
        outputUn.updateOperationModeSelection(operationMode)
        outputUn.showProgressSpinner(true)

        concernedObject?.macAddress?.let { mac ->

            concernedObject?.id!!.let {

                val lightOutDto = LightOutDto().apply {
                    operation_mode = operationMode.modeId
                }

                // The request runs when subscribed to here. Both outcomes stop the spinner, and
                // the error path also logs the throwable.
                LightRestAPI.updateLight(it, mac, lightOutDto)
                    .subscribe({
                        outputUn.showProgressSpinner(false)
                        outputUn.updateOperationModeSelection(operationMode)
                    },
                    {
                        outputUn.showProgressSpinner(false)
                        outputUn.revertOperationModeSelected(concernedObject)
                        it.logCrashlyticsException()
                    })
            }
        }
    }
}
