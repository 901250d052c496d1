/*
 * Saves an edited invitee name to the backend. An empty name is refused with a dialog before any
 * request is made. The progress bar shows while the update runs. On error or failure, revert()
 * from BaseNamePresenter is called; on success only the progress bar is hidden.
 */
package com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters

import android.view.View
import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.InvitationOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseNamePresenter

class InviteNamePresenter(parentView: View,
                          iFragment: IContentFragment,
                          concerned: WizInvitationEntity,
                          errorMsgResId: Int)
    : BaseNamePresenter<WizInvitationEntity>(parentView, iFragment, concerned, errorMsgResId)
{
    override fun updateName(name: String)
    {
        // Only the empty string is refused; a name made of spaces passes this check.
        if( name.isEmpty() )
        {
            fragment?.show1BtnMessageDialog(R.string.Error, R.string.Invite_EmptyInviteeError) { dialog,_ -> dialog.dismiss() }
            return
        }

        fragment?.showActionBarProgressBar()
        // The name goes through the InvitationOutDto constructor, and every other field keeps the
        // DTO's defaults.
        val inviteOutDto = InvitationOutDto(name)
        concernedObject?.update(inviteOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<InvitationInDto>>
        {
            // The response body is not inspected, so a reply with a false success flag is still
            // treated as done.
            override fun onSuccess(obj: UpdateInDto<InvitationInDto>?) { fragment?.hideActionBarProgressBar() }
            // Reverts the name before hiding the progress bar.
            override fun onError(errorCode: Int) { revert() ; fragment?.hideActionBarProgressBar() }
            override fun onFailure(error: ErrorInDto?) { revert() ; fragment?.hideActionBarProgressBar() }
        })
    }
}
