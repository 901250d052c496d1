/*
 * Renames a home through BaseNamePresenter. updateName puts only the new name in a HomeOutDto and
 * sends it through the home entity's updateHome. The action-bar progress bar is shown during the
 * request and hidden on every outcome.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.factories.HomeFactory
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseNamePresenter
import com.draratra.wiz.managers.UserRoleManager

class LocationNamePresenter(
        parentView : View,
        view : View,
        iFragment : IContentFragment,
        concerned : WizHomeEntity
) : BaseNamePresenter<WizHomeEntity>(parentView, iFragment, concerned, R.string.Home_UpdateError) {

    init {
        // Only users with the EDIT_HOME right see this view; for everyone else it is GONE.
        view.visibility = if (UserRoleManager.hasRights(UserRight.EDIT_HOME)) View.VISIBLE else View.GONE
    }

    override fun updateName(name: String) {
        val homeOutDto = HomeOutDto()
        homeOutDto.setName(name)
        fragment?.showActionBarProgressBar()
        concernedObject?.updateHome(homeOutDto, object : BaseRestAPI.CallbackTaoAPI<HomeInDto> {
            override fun onSuccess(homeInDto: HomeInDto?) {
                // The home returned by the server is merged into local data before the progress
                // bar hides.
                HomeFactory.mergeAndUpdateOnRealmThreadPool(homeInDto)
                fragment?.hideActionBarProgressBar()
            }

            override fun onError(errorCode: Int) {
                fragment?.hideActionBarProgressBar()
                // An error code and a failure end the same way, with a call to revert.
                revert()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fragment?.hideActionBarProgressBar()
                revert()
            }

        })
    }

    companion object {
        @Suppress("unused")
        val TAG = "LocationNamePresenter"
    }
}
