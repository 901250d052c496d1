/*
 * Handles a member nickname edit. It shows the action bar progress bar, then either rejects an
 * empty name with a one-button dialog or sends the name through the entity's update call. The
 * progress bar is hidden when the request finishes, and revert() from the base presenter runs
 * first if it fails.
 */
package com.draratra.wiz.front.activities.members.B_member.presenters

import android.view.View
import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.HomeUserOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseNamePresenter
import com.draratra.wiz.utils.error.HomeUserRestError

/**
 * Presenter handling members' name (nickname) updates
 */
class EditNamePresenter(parentView: View, iFragment: IContentFragment, concerned: WizHomeUserEntity)
    : BaseNamePresenter<WizHomeUserEntity>(parentView, iFragment, concerned, HomeUserRestError.couldNotUpdate().errorResId) {

    override fun updateName(name: String) {
        fragment?.showActionBarProgressBar()
        if (name.isEmpty()) {
            fragment?.show1BtnMessageDialog(R.string.Error, R.string.HomeUser_EmptyNicknameError) { dialog, _ ->
                dialog.dismiss()
            }
            // The progress bar was shown before this check, so the empty-name path must hide it
            // again before returning.
            fragment?.hideActionBarProgressBar()
            return
        }
        val outDto = HomeUserOutDto().setNickname_2(name)
        concernedObject?.update(outDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<HomeUserInDto>?> {
            // Only hides the progress bar; the response body and its success flag are not
            // inspected.
            override fun onSuccess(o: UpdateInDto<HomeUserInDto>?) {
                fragment?.hideActionBarProgressBar()
            }

            override fun onError(errorCode: Int) {
                // Both failure callbacks call revert() before hiding the progress bar.
                revert()
                fragment?.hideActionBarProgressBar()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                revert()
                fragment?.hideActionBarProgressBar()
            }
        })
    }

    companion object {
        private val TAG = "EditNamePresenter"
    }
}
