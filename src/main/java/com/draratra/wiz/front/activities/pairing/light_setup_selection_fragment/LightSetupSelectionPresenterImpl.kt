/*
 * Drives the pairing step where newly paired lights get an icon and, for some models, an operation
 * mode. The interactor supplies light rows for the ids in the fragment's "pairing_info" bundle,
 * and they are cached in groupLightItems. The icons for the selected row are cached in
 * lightIconDrawables, and positions the view passes back index into both caches. View, router and
 * interactor are held weakly, so each call through them is skipped once its referent is gone.
 * updateLightRv must run before any method that indexes groupLightItems by position.
 */
package com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment

import androidx.fragment.app.Fragment

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.toOperationMode
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.pairing.PairingDataBundle

import java.lang.ref.WeakReference

class LightSetupSelectionPresenterImpl(
    val view: WeakReference<LightSetupContract.View>,
    val router: WeakReference<LightSetupContract.Router>,
    val interactor: WeakReference<LightSetupContract.Interactor>) : LightSetupContract.Presenter {

    /**
     * Only updateLightRv fills this list, and it only appends; indexing by position before it runs
     * throws IndexOutOfBoundsException.
     */
    private var groupLightItems = ArrayList<BaseLightGridAdapter.GroupLightItem>()
    /**
     * Icons for the currently selected light, replaced on each updateIconRv; icon selection
     * indices are positions in this list.
     */
    private var lightIconDrawables = ArrayList<LightIcon>()

    /**
     * Read once at construction, so the fragment's arguments must already be set; a missing
     * bundle, or a view that is not a Fragment, throws IllegalArgumentException.
     */
    private val dataBundle: PairingDataBundle = (
            view.get() as? Fragment)?.arguments?.getParcelable("pairing_info")
            ?: throw IllegalArgumentException("Data bundle expected")

    override fun onFragmentPause() {}
    override fun onFragmentResume() {}

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
    }

    /**
     * The next button is disabled only when exactly one light needs setup, and the operation-mode
     * next button only when, in addition, the retrofit count is zero.
     */
    override fun onFragmentViewCreated() {
        if (this.interactor.get()?.getNeedSetUpCount() == 1) {
            view.get()?.disableNextButton()
            if (this.interactor.get()?.getRetrofitCount() == 0) {
                view.get()?.disableOpModeNextButton()
            }
        }
    }


    override fun updateLightRv() {
        // A gone interactor or a null result leaves both the cache and the view untouched.
        this.interactor.get()?.getGroupLightItems(dataBundle.pairedLightsId)?.let {
            this.groupLightItems.addAll(it)
            this.view.get()?.addLightsToList(this.groupLightItems)
        }
    }

    override fun updateIconRv(selectedLightPosition: Int) {
        this.interactor.get()?.getLightIconItems(selectedLightPosition)?.let {
            // A fresh list drops the previous light's icons; the default selection is computed
            // only after the view has the new icons.
            this.lightIconDrawables = ArrayList()
            this.lightIconDrawables.addAll(it)
            this.view.get()?.addIconsToList(it)
            setIconSelectionToDefault(selectedLightPosition)
        }
    }

    override fun updateOpModeRV(selectedLightPosition: Int) {
        this.setOperationModeToDefault(selectedLightPosition)
    }

    override fun selectNextConfigurableLight(selectedLightPosition: Int) {
        // Returns early when the interactor is gone or reports no further light needing setup.
        val groupLightPos = this.interactor.get()?.getNextNeedSetUpLight(selectedLightPosition) ?: return
        val light = Wiz.lightDao.getById(this.groupLightItems[groupLightPos].wizLightEntity?.id)
        this.view.get()?.setLightSelected(light, groupLightPos)
        this.view.get()?.displayOperationModeSelection(light?.lightModel?.entityIsNeedOPModeSetUp ?: false)

        // A model needing operation-mode setup gets the retroconnector title if it is a universal
        // retro connector, otherwise the fan title; any other light, or one not found, gets the
        // light setup title.
        val titleRes = when {
            light?.lightModel?.entityIsNeedOPModeSetUp ?: false -> {
                if (light?.lightModel?.entityIsRetroConnectorUniversal ?: false)
                    R.string.Retroconnector_Setup else R.string.Fan_Setup_Title
            }
            else -> R.string.Light_SetUp_Title
        }

        this.view.get()?.updateFragmentTitle(titleRes)
        this.interactor.get()?.pulseLight(groupLightPos)
    }

    override fun onOperationModeClick(lightPosition: Int?, operationMode: OperationMode?) {
        // Missing arguments or a gone interactor are only logged as stack traces and the click is
        // dropped without throwing.
        if (lightPosition == null) {
            (IllegalArgumentException("No light id")).printStackTrace()
            return
        }
        if (operationMode == null) {
            (IllegalArgumentException("No operation mode")).printStackTrace()
            return
        }
        this.interactor.get()?.saveOperationModeAction(lightPosition, operationMode) ?: run {
            (IllegalArgumentException("No interactor")).printStackTrace()
            return
        }
    }

    override fun onSaveClicked() {
        this.interactor.get()?.sendSaveButtonAnalytic()
    }

    override fun refreshIconList() {
        this.view.get()?.refreshIconList()
    }

    override fun refreshSelectedLightItem() {
        this.view.get()?.refreshSelectedLightItem()
    }

    override fun setIconSelectionToDefault(selectedLightPosition: Int) {
        // The light is reloaded through the DAO for its stored icon; the row's own entity supplies
        // the fallback, which defaults to UNKNOWN.
        val light = Wiz.lightDao.getById(this.groupLightItems[selectedLightPosition].wizLightEntity?.id)
        // Retrofit lights keep their stored icon unless it is unset (-1)
        val defaultIcon = (if (light?.lightModel?.entityIsRetrofit == true
            && light?.iconId != -1) {
            light?.iconId?.let { LightIcon.fromIconId(it) }
        } else {
            LightIcon.fromIconId(this.groupLightItems[selectedLightPosition].wizLightEntity?.iconId ?: LightIcon.UNKNOWN.iconId)
        })

        // If the default icon is null or not in the current list, indexOf gives -1, which is
        // passed to the view unchanged.
        val index = this.lightIconDrawables.indexOf(defaultIcon)
        this.view.get()?.updateIconSelection(index)
    }

    override fun setOperationModeToDefault(selectedLightPosition: Int) {
        val light = Wiz.lightDao.getById(this.groupLightItems[selectedLightPosition].wizLightEntity?.id)
        if (light?.lightModel?.entityIsNeedOPModeSetUp == true) {
            // The view is left alone when the stored operation mode does not convert.
            val defaultOPM = (light.operationMode?.toOperationMode()) ?: return
            val titleRes = if (light?.lightModel?.entityIsRetroConnectorUniversal == true) R.string.Retroconnector_Pairing_Select_Mode
            else R.string.Fan_Op_Mode_Selection_Title

            this.view.get()?.apply {
                updateOperationModeTitle(titleRes)
                updateOperationModeListData(light.lightModel?.getLightModeValidOPModeList() ?: emptyList())
                updateOperationModeSelection(defaultOPM)
            }
        }
    }

    override fun onIconClick(lightPosition: Int?, iconPosition: Int?) {
        if (lightPosition == null) {
            (IllegalArgumentException("No light id")).printStackTrace()
            return
        }
        if (iconPosition == null) {
            (IllegalArgumentException("No icon id")).printStackTrace()
            return
        }
        // Analytics is sent before saving; both are skipped, with a logged stack trace, when the
        // interactor is gone.
        this.interactor.get()?.apply {
            sendIconSelectionAnalytic(iconPosition)
            saveLightIconAction(lightPosition, iconPosition)
        } ?: run {
            (IllegalArgumentException("No interactor")).printStackTrace()
            return
        }
    }

    override fun showProgressSpinner(show: Boolean) {
        if (show) this.view.get()?.showProgressDialog()
        else this.view.get()?.dismissProgressDialog()
    }

    override fun updateOperationModeSelection(operationMode: OperationMode) {
        this.view.get()?.updateOperationModeSelection(operationMode)
    }

    /**
     * A null iconId does nothing; an iconId absent from lightIconDrawables makes firstOrNull
     * return null and indexOf return -1.
     */
    override fun revertIconSelected(wizLightEntity: WizLightEntity) {
        wizLightEntity.iconId?.let { iconId ->
            this.refreshSelectedLightItem()
            val iconItem = this.lightIconDrawables.firstOrNull { it.iconId == iconId }
            val iconIndex = this.lightIconDrawables.indexOf(iconItem)
            this.view.get()?.refreshWithSelectedLight(iconIndex)
        }
    }

    /**
     * The selected row is refreshed first, then the operation-mode selection is reset to the
     * entity's stored mode.
     */
    override fun revertOperationModeSelected(wizLightEntity: WizLightEntity) {
        this.refreshSelectedLightItem()
        this.view.get()?.updateOperationModeSelection(wizLightEntity.operationMode.toOperationMode())
    }
}
