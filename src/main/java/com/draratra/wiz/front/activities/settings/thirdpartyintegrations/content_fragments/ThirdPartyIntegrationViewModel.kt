/*
 * Turns screen events for one third-party integration into commands for
 * ThirdPartyIntegrationModel, and turns the model's results into view updates. Events arrive on
 * input, and most of them show the progress bar before forwarding a command to model.input.
 * Results on model.output hide the progress bar again. They then either rebuild the whole screen
 * state from the integration record or show an error dialog. OnViewCreated must be handled before
 * any other event, because it sets integrationType, which the later handlers read.
 */
package com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.disposedBy

class ThirdPartyIntegrationViewModel :
    BaseMVVMViewModel<ThirdPartyIntegrationViewModelInput, ThirdPartyIntegrationViewModelOutput>() {

    /**
     * Assigned only by OnViewCreated; an unlink click or model result handled before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var integrationType: IntegrationType

    override val model: ThirdPartyIntegrationModel = ThirdPartyIntegrationModel()

    init {
        input.subscribe {
            when (it) {
                is ThirdPartyIntegrationViewModelInput.OnViewCreated -> {
                    integrationType = it.integrationType
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(ThirdPartyIntegrationModelInput.GetIntegrationFromDB(HomeManager.currentHomeId, integrationType))
                }

                is ThirdPartyIntegrationViewModelInput.OnSwitchToggled -> {
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(ThirdPartyIntegrationModelInput.ToggleIntegration(it.isEnabling))
                }

                is ThirdPartyIntegrationViewModelInput.OnCodeClicked -> {
                    model.input.onNext(ThirdPartyIntegrationModelInput.RefreshCode)
                }

                is ThirdPartyIntegrationViewModelInput.OnRefreshDevicesClicked -> {
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(ThirdPartyIntegrationModelInput.RefreshDevices)
                }

                is ThirdPartyIntegrationViewModelInput.OnUnlinkClicked -> {
                    // Only builds the confirmation text; nothing goes to the model until
                    // OnConfirmUnlink arrives.
                    val groupName = Wiz.getString(integrationType.groupNameRes)
                    val title = Wiz.getString(R.string.Integration_UnlinkTitle, groupName)
                    val message = Wiz.getString(R.string.Integration_UnlinkMessage, groupName)
                    output.onNext(ThirdPartyIntegrationViewModelOutput.DisplayConfirmUnlinkDialog(title, message))
                }

                is ThirdPartyIntegrationViewModelInput.OnConfirmUnlink -> {
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(ThirdPartyIntegrationModelInput.Unlink)
                }
            }
        }.disposedBy(compositeDisposable)

        model.output.subscribe {
            when (it) {
                is ThirdPartyIntegrationModelOutput.OnIntegrationUpdated -> {
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleProgressBar(false))
                    output.onNext(ThirdPartyIntegrationViewModelOutput.UpdateLabel(integrationType.getAccessHint(HomeManager.currentHome)))
                    // A null integration counts as disabled and inactive, since each check
                    // compares against true.
                    output.onNext(ThirdPartyIntegrationViewModelOutput.UpdateSwitchStatus(it.integration?.enabled == true))
                    output.onNext(
                        ThirdPartyIntegrationViewModelOutput.UpdateDescription(
                            getDescriptionResByStatus(
                                integrationType,
                                it.integration?.enabled == true,
                                it.integration?.active == true
                            )
                        )
                    )
                    // The code is shown only while enabled but not yet active; for example,
                    // enabled=true with active=null shows it, and active=true hides it.
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleCode(it.integration?.enabled == true && it.integration?.active != true))
                    output.onNext(ThirdPartyIntegrationViewModelOutput.UpdateCode(it.integration?.token))

                    // toggle refresh devices
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleRefreshDevice(integrationType.hasRefreshDevices() && it.integration?.enabled == true && it.integration?.active == true))
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleUnlink(it.integration?.enabled == true && it.integration?.active == true))

                    // toggle app link
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleDirectAppLink(integrationType.hasAppLink() && it.integration?.enabled == true && it.integration?.active != true))
                    val label = integrationType.appLinkPair?.first
                    // Appends the token as an integrationCode query parameter to the pair's second
                    // value; the link is rebuilt on every update, whether or not it is shown.
                    val link = "${integrationType.appLinkPair?.second}&integrationCode=${it.integration?.token}"
                    output.onNext(ThirdPartyIntegrationViewModelOutput.UpdateDirectAppLink(label, link))

                    // Same pending-connection condition as ToggleCode; the enabled check makes
                    // integration non-null here, so token is read directly.
                    if (it.integration?.enabled == true && it.integration.active != true) {
                        output.onNext(ThirdPartyIntegrationViewModelOutput.DisplayCopiedToClipboard(it.integration.token))
                    }
                }
                is ThirdPartyIntegrationModelOutput.OnUnlinkError -> {
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleProgressBar(false))
                    output.onNext(ThirdPartyIntegrationViewModelOutput.DisplayErrorDialog(R.string.Third_Party_Integrations_Unlink_Error))
                }
                is ThirdPartyIntegrationModelOutput.OnInternetError -> {
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleProgressBar(false))
                    output.onNext(ThirdPartyIntegrationViewModelOutput.DisplayErrorDialog(R.string.General_Network_Error))
                }
                is ThirdPartyIntegrationModelOutput.OnRefreshDevicesCompleted -> {
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleProgressBar(false))
                    // The progress bar is hidden in both cases; only success gets the completion
                    // message.
                    if (it.success) {
                        output.onNext(ThirdPartyIntegrationViewModelOutput.DisplayRefreshDevicesCompleted)
                    } else {
                        output.onNext(ThirdPartyIntegrationViewModelOutput.DisplayErrorDialog(R.string.Third_Party_Integrations_Update_Error))
                    }
                }
                is ThirdPartyIntegrationModelOutput.OnToggleIntegrationFailed -> {
                    output.onNext(ThirdPartyIntegrationViewModelOutput.ToggleProgressBar(false))
                    // Puts the switch back to its state before the toggle, so a failed enable
                    // shows it off again. An enable failure gets its own message, while a failed
                    // disable reuses the network error.
                    output.onNext(ThirdPartyIntegrationViewModelOutput.UpdateSwitchStatus(!it.wasEnabling))
                    output.onNext(ThirdPartyIntegrationViewModelOutput.DisplayErrorDialog(
                        if (it.wasEnabling) R.string.Third_Party_Integrations_Enable_Error else R.string.General_Network_Error))
                }
            }
        }.disposedBy(compositeDisposable)
    }

    /**
     * Picks the description text from the two flags. For example, enabled=true with active=false
     * gives connectHintRes. Enabled=false gives notConnectedHintRes whatever active is.
     */
    private fun getDescriptionResByStatus(integrationType: IntegrationType, isEnabled: Boolean, isActive: Boolean): Int {
        return when {
            isEnabled && isActive -> integrationType.connectedHintRes
            isEnabled && !isActive -> integrationType.connectHintRes
            else -> integrationType.notConnectedHintRes
        }
    }

}
