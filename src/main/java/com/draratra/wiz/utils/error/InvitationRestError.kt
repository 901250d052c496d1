/*
 * Maps invitation failures to messages; most use a string resource, while the two creation
 * failures build a title-plus-message text in wizErrorMessage instead.
 */
package com.draratra.wiz.utils.error

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz

sealed class InvitationRestError : LocalizedError() {
    class couldNotDelete : InvitationRestError()
    class couldNotCreate : InvitationRestError()
    class couldNotUpdate : InvitationRestError()
    class codeNotExist : InvitationRestError()
    class authenticationError : InvitationRestError()
    class generalError : InvitationRestError()
    class failToCreate : InvitationRestError()


    /**
     * couldNotCreate and failToCreate carry id 0 here, so code that reads errorResId directly gets
     * no resource for them; wizErrorMessage does not look up the id for these two.
     */
    override var errorResId: Int = 0
        get() {
            return when (this) {
                is couldNotDelete -> R.string.Invite_Error_Cannot_Delete_Invitation
                is couldNotUpdate -> R.string.Invite_Error_Cannot_Edit_Invitation
                is couldNotCreate -> 0
                is codeNotExist -> R.string.AcceptInvite_CodeDoesNotExist
                is authenticationError -> R.string.Account_AuthenticationError
                is generalError -> R.string.AcceptInvite_General_Error
                is failToCreate -> 0
            }
        }

    /**
     * Each creation case joins two localized strings with one space, as in "<title> <message>";
     * the other cases fall through to the inherited lookup.
     */
    override fun wizErrorMessage(defaultMessage: String): String {
        return when (this) {
            is couldNotCreate -> "${Wiz.application.context.getString(R.string.Invite_Error_Create_Title)} ${Wiz.application.context.getString(R.string.Invite_Error_Create_Msg)}"
            is failToCreate -> "${Wiz.application.context.getString(R.string.Invite_Fail_Create_Title)} ${Wiz.application.context.getString(R.string.Invite_Fail_Create_Msg)}"
            else -> super.wizErrorMessage(defaultMessage)
        }
    }
}
