/*
 * Binds the generic name contract to homes: the view, presenter and interactor types only narrow
 * the base ones, and the entities interface reads and writes a home's name.
 */
package com.draratra.wiz.front.activities.settings.location_settings_view

import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.front.presenter.presenterMvp.BaseNameContract

interface LocationNameContract : BaseNameContract {

    interface LocationNameView : BaseNameContract.BaseNameViewMVP<LocationNamePresenterMVP>

    interface LocationNamePresenterMVP : BaseNameContract.BaseNamePresenterMVP

    interface LocationNameInteractorMVP : BaseNameContract.BaseNameInteractorMVP

    interface LocationNameEntitiesMVP {

        fun getConcernedObject(): WizHomeEntity?

        fun getName(): String?

        fun setName(homeName: String?)
    }
}
