package com.draratra.wiz.front.activities.mygroups.presenters

import android.view.View

import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.GroupOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseNamePresenter

/**
 * The base gets the same cannot-edit message used by the other group settings presenters.
 */
class GroupNamePresenter(parentView: View, fragment: IContentFragment, concerned: WizGroupEntity)
    : BaseNamePresenter<WizGroupEntity>(parentView, fragment, concerned, R.string.MyGroups_GroupSettings_Cannot_Edit_Group) {

    // region ----- Actions -----

    override fun updateName(name: String) {
        // Show a progress bar on the action bar to indicate we're working on updating group name
        run { fragment?.showActionBarProgressBar() }

        // Send the new group name to the API
        concernedObject?.updateGroup(GroupOutDto().setName(name),
                object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>> {
                    // On success only the progress bar is hidden. The field keeps the name the
                    // user entered, and nothing is reverted or refreshed here.
                    override fun onSuccess(o: UpdateInDto<GroupInDto>?) {
                        fragment?.let { f -> run { f.hideActionBarProgressBar() } }
                    }

                    // Both error paths hide the progress bar and then call revert(), so a failed
                    // rename puts the previous name back on screen.
                    override fun onError(errorCode: Int) {
                        fragment?.let { f ->
                            run { f.hideActionBarProgressBar() }
                        }
                        // There was an error, hide action bar progress bar & revert UI
                        revert()
                    }

                    override fun onFailure(errorInDto: ErrorInDto?) {
                        fragment?.let { f ->
                            run { f.hideActionBarProgressBar() }
                        }
                        // There was an error, hide action bar progress bar & revert UI
                        revert()
                    }
                })
    }

    // endregion
}
