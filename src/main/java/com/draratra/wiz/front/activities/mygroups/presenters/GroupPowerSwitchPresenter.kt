/*
 * Sends a group's new startup mode to the server when its power switch changes, and calls revert
 * when the request does not go through. The base presenter supplies the view, the fragment and the
 * group, and this override only reacts to the mode string it is handed.
 */
package com.draratra.wiz.front.activities.mygroups.presenters

import android.view.View
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.GroupOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BasePowerSwitchPresenter

class GroupPowerSwitchPresenter : BasePowerSwitchPresenter<WizGroupEntity> {

    companion object {
        private const val TAG = "GroupPSPresenter"
    }
    // <editor-fold defaultstate="collapsed" desc="Constructor">

    constructor(parentView: View, fragment: IContentFragment, concerned: WizGroupEntity)
            : super(parentView, fragment, concerned)

    // </editor-fold>

    override fun onCheckedChangeListener(startupMode: String) {
        // Only the startup mode is set on the outgoing group data, and nothing is sent when no
        // group is bound to the presenter.
        concernedObject?.updateGroup(
            GroupOutDto().setStartupMode(startupMode),
            object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>> {
                override fun onSuccess(updateInDto: UpdateInDto<GroupInDto>?) {
                    fragment?.hideActionBarProgressBar()
                }

                // The error code and failure paths both hide the progress bar and then call
                // revert, while success only hides the bar.
                override fun onError(errorCode: Int) {
                    fragment?.hideActionBarProgressBar()
                    revert()
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    fragment?.hideActionBarProgressBar()
                    revert()
                }
            })
    }

}
