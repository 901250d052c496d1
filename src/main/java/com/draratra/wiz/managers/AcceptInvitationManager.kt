/*
 * Checks an invitation code's format, makes sure an OAuth token exists by logging in anonymously
 * when needed, redeems the code, then refreshes the homes and the current user before telling the
 * listener to move on. Each step starts inside the success callback of the previous one, so the
 * chain runs strictly in order. Any failure ends it with onAcceptError, except a current-user
 * onError, which is reported and then still proceeds. The shared instance keeps the code and
 * listener in fields, so a new call replaces both for any chain still in flight.
 */
package com.draratra.wiz.managers

import com.draratra.wiz.R
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.InvitationRestAPI
import com.draratra.wiz.communication.webservicemgmt.authentication.model.OAuthToken
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.error.HomeRestError
import com.draratra.wiz.utils.error.InvitationRestError
import com.draratra.wiz.utils.error.UserRestError
import java.util.regex.Pattern

class AcceptInvitationManager {
    private val TAG = "AcceptInvitationManager"

    /**
     * Kept in a field because useInvite reads it after the asynchronous login rather than taking
     * it as a parameter; it is null until the first acceptInvitation call.
     */
    var invitationCode: String? = null
    /**
     * Each callback reads this when it fires, so reassigning it sends the results of an earlier,
     * unfinished chain to the new listener.
     */
    var inviteAcceptListener: AcceptInvitationListener? = null

    companion object {
        private val instance = AcceptInvitationManager()

        fun getInstance(): AcceptInvitationManager {
            return instance
        }
    }

    /**
     * Example: "AB12CD" passes validation, but "ab12cd" fails because the patterns allow only
     * uppercase letters and digits, so an error is reported without any network call;
     * dialogCancelUICallback is used only by the anonymous login path.
     */
    fun acceptInvitation(invitationCode: String, listener: AcceptInvitationListener, fragment: ContentFragment, dialogCancelUICallback: () -> Unit = {}) {
        inviteAcceptListener = listener
        this.invitationCode = invitationCode

        if (isInvitationCodeValid(invitationCode)) {
            if (UserManager.getInstance().hasValidOAuthToken()){
                useInvite()
            }else{
                loginAnonymouslyAndUseInvite(fragment, dialogCancelUICallback)
            }
        } else {
            inviteAcceptListener?.onAcceptError(R.string.AcceptInvite_Error_Title, InvitationRestError.codeNotExist().errorResId)
        }
    }


    private fun loginAnonymouslyAndUseInvite(fragment: ContentFragment, dialogCancelUICallback: () -> Unit = {}) {
        UserManager.getInstance().loginAnonymous(object : BaseRestAPI.CallbackTaoAPI<OAuthToken> {

            override fun onSuccess(token: OAuthToken?) {
                // A login that succeeds is still checked with isAccessTokenValid, so a null or
                // invalid token reports an authentication error instead of redeeming the code.
                if (UserManager.getInstance().isAccessTokenValid(token)){
                    useInvite()
                } else {
                    inviteAcceptListener?.onAcceptError(
                        R.string.AcceptInvite_Error_Title,
                        InvitationRestError.authenticationError().errorResId
                    )
                }
            }

            override fun onError(errorCode: Int) {
                fail()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fail()
            }

            // onError and onFailure both call this, so every login failure maps to the same
            // authentication error.
            fun fail(){
                inviteAcceptListener?.onAcceptError(R.string.AcceptInvite_Error_Title, InvitationRestError.authenticationError().errorResId)
            }

        }, fragment, dialogCancelUICallback)
    }



    private fun useInvite() {
        // If the field is null, let skips the request and the listener is never notified.
        invitationCode?.let {
            InvitationRestAPI.useInvitation(it, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<Boolean>> {
                override fun onSuccess(response: UpdateInDto<Boolean>?) {
                    // The branches are checked in order: isValidSuccess true continues to the
                    // homes, an explicit false success means the code does not exist, and a null
                    // response or null success falls through to a general error.
                    when {
                        response?.isValidSuccess == true -> fetchAllHomes()
                        response?.success != null && response.success == false -> inviteAcceptListener?.onAcceptError(R.string.AcceptInvite_Error_Title, InvitationRestError.codeNotExist().errorResId)
                        else -> inviteAcceptListener?.onAcceptError(R.string.AcceptInvite_Error_Title, InvitationRestError.generalError().errorResId)
                    }
                }
                override fun onError(errorCode: Int) {
                    inviteAcceptListener?.onAcceptError(R.string.AcceptInvite_Error_Title, InvitationRestError.generalError().errorResId)
                }
                override fun onFailure(errorInDto: ErrorInDto?) {
                    inviteAcceptListener?.onAcceptError(R.string.AcceptInvite_Error_Title, InvitationRestError.generalError().errorResId)
                }
            })
        }
    }





    private fun fetchAllHomes() {
        val callback = object : CommandCallback<HomeInDto> {
            // The fetched homes are not used here; only a successful completion matters before the
            // user is loaded.
            override fun onSuccess(dto: HomeInDto?) {
                getCurrentUser()
            }

            override fun onError(errorCode: Constants.WizStatusCode?) {
                inviteAcceptListener?.onAcceptError(R.string.AcceptInvite_Error_Title, HomeRestError.couldNotFetch().errorResId)
            }

            override fun onFailure(msg: String?) {
                inviteAcceptListener?.onAcceptError(R.string.AcceptInvite_Error_Title, HomeRestError.couldNotFetch().errorResId)
            }
        }

        HomeManager.fetchAllHomes(callback)
    }






    private fun getCurrentUser() {
        UserManager.getInstance().getCurrentUser(object : BaseRestAPI.CallbackTaoAPI<WizUserEntity>{
            override fun onSuccess(user: WizUserEntity?) {
                inviteAcceptListener?.toNextScreen()
            }

            // Here the profile error is reported but navigation still happens, whereas onFailure
            // below stops the flow with an accept error.
            override fun onError(errorCode: Int) {
                inviteAcceptListener?.onGetCurrentUserError(UserRestError.fetchProfileError().errorResId)
                inviteAcceptListener?.toNextScreen()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                inviteAcceptListener?.onAcceptError(R.string.AcceptInvite_Error_Title, UserRestError.fetchProfileError().errorResId)
            }

        })
    }




    // Accepts either a 6-character code or four dash-separated groups of 4 characters.
    private fun isInvitationCodeValid(invitationCode: String): Boolean {
        // Example: "ABCD-1234-EFGH-5678" matches the grouped pattern, while "ABCD1234" (eight
        // characters without dashes) matches neither.
        return Pattern.matches("^[A-Z0-9]{6}$", invitationCode)
                || Pattern.matches("^[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}$", invitationCode)
    }










    /**
     * A chain ends in toNextScreen or onAcceptError, and onGetCurrentUserError only ever comes
     * immediately before toNextScreen.
     */
    interface AcceptInvitationListener {
        fun toNextScreen()
        fun onAcceptError(errorTitleRes: Int, errorMessageRes: Int)
        fun onGetCurrentUserError(errorMessageRes: Int)

    }







}
