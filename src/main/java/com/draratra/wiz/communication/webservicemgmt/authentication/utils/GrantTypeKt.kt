/*
 * Adds an unlink flow to GrantType. A confirmation dialog leads to a search for the locally stored
 * external account whose providerName equals the constant's name, and the server is then asked to
 * unlink it by id. If the server reports success, the local row is deleted, a success dialog is
 * shown, the activity's menu toggle is refreshed and the caller's callback runs. Every failure
 * path shows an error dialog through the same fragment.
 */
package com.draratra.wiz.communication.webservicemgmt.authentication.utils

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.ExternalAccountRestAPI
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.managers.HomeManager

/**
 * The title is the Empty string resource. The message formats the enum name with its first letter
 * capitalized, so wechat becomes Wechat. Confirming starts the unlink and then dismisses the
 * dialog.
 */
fun GrantType.askConfirmationAndUnlink(fragment: ContentFragment, homeManager: HomeManager, onSuccessUnlink: () -> Unit) {
    fragment.show2BtnMessageDialog(
            fragment.context?.getString(R.string.Empty),
            fragment.context?.getString(R.string.Account_UnlinkProviderTitle, name.capitalize()),
            { di, _ ->
                unlinkAccount(this, fragment, homeManager, onSuccessUnlink)
                di.dismiss()
            },
            { di, _ -> di.dismiss() }
    )
}

private fun unlinkAccount(grantType: GrantType, fragment: ContentFragment, homeManager: HomeManager, onSuccessUnlink: () -> Unit) {
    // Without a current home the lookup is skipped and the error dialog at the end is shown.
    homeManager.currentHome?.let {
        // Matching uses the enum constant's name, not its toString value, and the first matching
        // account wins.
        val thirdAccount = Wiz.externalAccountDao.getAll().firstOrNull { account ->
            account.providerName == grantType.name
        }

        // A missing account or null id falls through to the error dialog; once a request is sent,
        // the return below skips that dialog.
        thirdAccount?.id?.let {
            val idString = it.toString()
            ExternalAccountRestAPI.unlinkExternalAccount(idString, object : BaseRestAPI.CallbackTaoAPI<DeleteInDto> {
                override fun onSuccess(dto: DeleteInDto?) {
                    fragment.dismissProgressDialog()
                    fragment.hideActionBarProgressBar()
                    // If the dto or its success flag is null, the progress indicators are cleared
                    // but no dialog is shown.
                    dto?.success?.let {
                        if (it) {
                            try {
                                // The id was turned into a string above, so toInt restores it; an
                                // exception here is printed and the success flow still continues.
                                Wiz.externalAccountDao.deleteById(idString.toInt())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            fragment.show1BtnMessageDialog(
                                    R.string.Empty,
                                    R.string.Account_Unlinking_Success_Msg,
                                    { di, _ -> di.dismiss() }
                            )

                            (fragment.activity as BackMenuActivity).setMenuToggleButton()

                            onSuccessUnlink()
                        } else {
                            fragment.show1BtnMessageDialog(
                                    Wiz.getString(R.string.General_Error),
                                    dto.error_message,
                                    { di, _ -> di.dismiss() }
                            )
                        }
                    }
                }

                // The error code and the failure payload are both ignored; each path shows the
                // same generic linking error message.
                override fun onError(errorCode: Int) {
                    fragment.hideActionBarProgressBar()
                    fragment.dismissProgressDialog()

                    fragment.show1BtnMessageDialog(
                            Wiz.getString(R.string.General_Error),
                            Wiz.getString(R.string.Account_Linking_Error_Msg),
                            { di, _ -> di.dismiss() }
                    )
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    fragment.hideActionBarProgressBar()
                    fragment.dismissProgressDialog()

                    fragment.show1BtnMessageDialog(
                            Wiz.getString(R.string.General_Error),
                            Wiz.getString(R.string.Account_Linking_Error_Msg),
                            { di, _ -> di.dismiss() }
                    )
                }
            })

            return
        }
    }

    fragment.show1BtnMessageDialog(
            Wiz.getString(R.string.General_Error),
            Wiz.getString(R.string.Account_Linking_Error_Msg),
            { di, _ -> di.dismiss() }
    )
}
