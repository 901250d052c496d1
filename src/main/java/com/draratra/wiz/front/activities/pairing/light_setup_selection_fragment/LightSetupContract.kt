/*
 * Defines the roles of a view, presenter, interactor and router for a pairing step in which lights
 * get an icon and an operation mode. The presenter drives the view and asks the interactor for
 * light, icon and setup data. The interactor reports back through its nullable output property,
 * whose type the presenter itself implements. Companion factories build the concrete classes and
 * hand collaborators over only as WeakReference, so none of them keeps another alive.
 */
package com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment

import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.data.interfaces.HasModelIcon
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.pairing.generics.FragmentLifeCycle

import java.lang.ref.WeakReference
import java.util.ArrayList

interface LightSetupContract {
    /**
     * Screen side of the step: the presenter pushes light, icon and operation mode lists,
     * selections, button states and Int title ids into it.
     */
    interface View : IContentFragment {
        fun onNextBtnClicked()
        fun setLightSelected(light: HasModelIcon?, position: Int)
        fun onIconSelected(position: Int)
        fun refreshIconList()
        fun refreshSelectedLightItem()
        fun disableNextButton()
        fun addLightsToList(lightList: ArrayList<BaseLightGridAdapter.GroupLightItem>)
        fun addIconsToList(iconsList: ArrayList<LightIcon>)
        fun updateOperationModeListData(operationModeList: List<OperationMode>)
        fun refreshWithSelectedLight(selectedLightPosition: Int)
        fun onOperationModeNextClick()
        fun displayOperationModeSelection(shouldDisplay: Boolean)
        fun disableOpModeNextButton()
        fun updateIconSelection(selectedLightPosition: Int)
        fun updateOperationModeSelection(operationMode: OperationMode)
        fun updateFragmentTitle(res: Int)
        fun updateOperationModeTitle(res: Int)
    }

    /**
     * Besides its own actions, it receives interactor callbacks as an InteractorOutput and follows
     * the fragment lifecycle through FragmentLifeCycle.
     */
    interface Presenter : InteractorOutput, FragmentLifeCycle {
        fun updateLightRv()
        /**
         * Both arguments are nullable, so the implementation must cope with a click that carries
         * no light position or no earlier icon ordinal.
         */
        fun onIconClick(lightPosition: Int?, previousIconOrdinal: Int?)
        fun updateIconRv(selectedLightPosition: Int)
        fun onSaveClicked()
        fun updateOpModeRV(selectedLightPosition: Int)
        fun onOperationModeClick(lightPosition: Int?, operationMode: OperationMode?)
        fun selectNextConfigurableLight(selectedLightPosition: Int)

        companion object {
            // Every collaborator arrives as a WeakReference, so the caller must keep strong
            // references elsewhere or they may be garbage collected while the presenter still
            // needs them.
            fun getInstance(
                view: WeakReference<View>,
                router: WeakReference<Router>,
                interactor: WeakReference<Interactor>
            ): Presenter {
                return LightSetupSelectionPresenterImpl(view, router, interactor)
            }
        }
    }

    interface Interactor {
        fun getNeedSetUpCount(): Int
        fun getRetrofitCount(): Int
        /**
         * The result is a nullable Boolean, so callers must treat null apart from false.
         */
        fun isNeedSetUp(index: Int, retrofitCheck: Boolean, opModeCheck: Boolean): Boolean?
        fun isRetrofit(index: Int): Boolean?
        fun getGroupLightItems(lightIds: List<Int>): ArrayList<BaseLightGridAdapter.GroupLightItem>
        /**
         * The nullable result means callers must handle the case where no index comes back.
         */
        fun getNextNeedSetUpLight(index: Int): Int?
        fun pulseLight(index: Int)
        fun getLightIconItems(index: Int): ArrayList<LightIcon>?
        fun saveLightIconAction(lightPosition: Int, iconPosition: Int)
        fun sendIconSelectionAnalytic(iconPosition: Int)
        fun sendSaveButtonAnalytic()
        fun saveOperationModeAction(selectedLightPosition: Int, selectedOperationMode: OperationMode)

        /**
         * Nullable, so any callback through it needs it to have been assigned first.
         */
        var output: InteractorOutput?

        companion object {
            fun getInstance(): Interactor {
                return LightSetupSelectionInteractorImpl()
            }
        }
    }

    /**
     * The revert methods take the light entity itself, while the default setters take a list
     * position.
     */
    interface InteractorOutput {
        fun refreshIconList()
        fun updateOperationModeSelection(operationMode: OperationMode)
        fun revertIconSelected(selectedLight: WizLightEntity)
        fun revertOperationModeSelected(Light: WizLightEntity)
        fun setIconSelectionToDefault(selectedLightPosition: Int)
        fun setOperationModeToDefault(selectedLightPosition: Int)
        fun refreshSelectedLightItem()
        fun showProgressSpinner(shouldShow: Boolean)
    }

    interface Router {
        fun close()

        companion object {
            // Like the presenter, the router holds the view only weakly.
            fun getInstance(view: WeakReference<View>): Router {
                return LightSetupSelectionRouterImpl(view)
            }
        }

    }
}
