/*
 * Keeps an invitation's role in step with a spinner. A spinner position is mapped to a role name
 * through HomeUserRole, and only a role that differs from the entity's triggers a backend update.
 * On failure, the spinner is set back to the previous role's position and tagged with revertTag.
 * The selection event caused by that reset is therefore swallowed instead of sending another
 * update. The spinner's tag is the state shared between the failure callback and the selection
 * listener.
 */
package com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.InvitationOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.utils.error.InvitationRestError

class RolePresenter(private val spinnerRoles: Spinner,
                    private val fragment: IContentFragment,
                    private val inviteEntity: WizInvitationEntity)
{
    /**
     * This marker is stored in the spinner's tag to flag a programmatic revert rather than a user
     * choice.
     */
    private val revertTag = "revert"

    init { initEvents() }

    private fun initEvents()
    {
        spinnerRoles.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                /**
                 * On vérifie si on a à faire qu'à un revert
                 */
                if (spinnerRoles.tag == revertTag) {
                    // Clearing the tag means only one selection event is skipped, so the next user
                    // pick is handled normally.
                    spinnerRoles.tag = null; return
                }

                /**
                 * Puis, si c'est bien une modification de la part de l'utilisateur,
                 * on cherche à mettre à jour en base
                 */
                val newUserRole = HomeUserRole.getNameFromId(position)
                // Reselecting the role the entity already has sends no request.
                if(newUserRole != inviteEntity.role)
                    updateRole(newUserRole)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun updateRole(role: String)
    {
        fragment.showActionBarProgressBar()

        // The previous role is captured before the request, so a failure restores the role the
        // entity had when the user changed it.
        val previousRoleId = HomeUserRole.getIdFromName(inviteEntity.role)
        val invitationOutDto = InvitationOutDto().setRole_2(role)
        inviteEntity.update(invitationOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<InvitationInDto>>
        {
            // The response body is not inspected; any success callback only ends the progress
            // indicator.
            override fun onSuccess(obj: UpdateInDto<InvitationInDto>?) { fragment.hideActionBarProgressBar() }
            override fun onError(errorCode: Int) { fail() }
            override fun onFailure(error: ErrorInDto?) { fail() }

            private fun fail()
            {
                fragment.showToastMessage(InvitationRestError.couldNotUpdate().errorResId)
                // Moves the spinner back to the old role's position, which also makes
                // onItemSelected fire for that position.
                spinnerRoles.setSelection(previousRoleId)
                // Tags the spinner so onItemSelected treats the resulting selection as a revert
                // and does not send the old role again.
                spinnerRoles.tag = revertTag
                fragment.hideActionBarProgressBar()
            }
        })
    }
}
