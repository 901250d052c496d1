/*
 * Splits the light settings page into four roles: the View shows brand, operation mode and
 * optional sections, the Presenter reacts to fragment lifecycle and the operation-mode tap, the
 * Interactor answers questions about one light and watches it for changes, and InteractorOutput
 * carries each change back. Control runs from lifecycle events through the presenter to interactor
 * queries, then out as view calls.
 */
package com.draratra.wiz.front.activities.mylamps.viper

import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.interfaces.Displayable
import com.draratra.wiz.front.activities.pairing.generics.FragmentLifeCycle

interface LightSettingPageContract {

    interface View {

        fun setBrandName(brandName: String?)

        fun toggleOperationModeVisibility(visible: Boolean)

        fun setOperationMode(operationMode: OperationMode?)

        fun setFragmentTitle()

        /**
         * Every argument is nullable; the presenter passes null for each value it can't read from
         * a light entity.
         */
        fun goToOperationModeSelection(lightId: Int?, macAddress: String?, preselectedOperationMode: OperationMode?, lightModelId: Int?)

        fun showFadeInFadeOutSection()

        fun hideFadeInFadeOutSection()

        fun showWiZClickSection()

        fun hideWiZClickSection()

        fun showDimmerSwitchSection()

        fun hideDimmerSwitchSection()

        fun showRoomFavSection()

        fun hideRoomFavSection()
    }

    interface Presenter : FragmentLifeCycle {

        fun onOperationModeClick()
    }

    interface Interactor {

        //config the subscription to handle the data change
        fun initSubscription()

        fun clearSubscription()

        fun getBrandName(): String?

        fun isNeedOPModeSetUp(): Boolean

        fun getDisplayOperationMode(): OperationMode?

        fun isShowFadeInFadeOutSection(): Boolean

        fun isShowWiZClickSection(): Boolean

        fun isShowDimmerSwitchSection(): Boolean

        fun isShowRoomFavSection(): Boolean

    }

    interface InteractorOutput {

        fun onEntityUpdated(light: Displayable?)
    }
}
