/*
 * Defines the closed set of updates a view model sends to the third-party integration screen, each
 * subclass carrying only the data for one change. Toggle types carry a visibility flag, Update
 * types carry new content, and Display types request a dialog or message.
 */
package com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments

sealed class ThirdPartyIntegrationViewModelOutput {

    class UpdateLabel(val label: String): ThirdPartyIntegrationViewModelOutput()

    class UpdateSwitchStatus(val isEnabling: Boolean): ThirdPartyIntegrationViewModelOutput()

    class UpdateDescription(val descriptionRes: Int): ThirdPartyIntegrationViewModelOutput()

    class ToggleCode(val isVisible: Boolean): ThirdPartyIntegrationViewModelOutput()
    class UpdateCode(val code: String?): ThirdPartyIntegrationViewModelOutput()

    class ToggleRefreshDevice(val isVisible: Boolean): ThirdPartyIntegrationViewModelOutput()

    class ToggleDirectAppLink(val isVisible: Boolean): ThirdPartyIntegrationViewModelOutput()
    /**
     * Only the link text may be null; the link itself is always required.
     */
    class UpdateDirectAppLink(val appLinkText: String?, val appLink: String): ThirdPartyIntegrationViewModelOutput()

    class ToggleUnlink(val isVisible: Boolean): ThirdPartyIntegrationViewModelOutput()

    class DisplayConfirmUnlinkDialog(val title: String, val message: String): ThirdPartyIntegrationViewModelOutput()

    class DisplayCopiedToClipboard(val code: String?): ThirdPartyIntegrationViewModelOutput()

    class DisplayErrorDialog(val messageResId: Int): ThirdPartyIntegrationViewModelOutput()

    /**
     * Carries no data, so one shared instance is used.
     */
    object DisplayRefreshDevicesCompleted: ThirdPartyIntegrationViewModelOutput()

    class ToggleProgressBar(val isVisible: Boolean): ThirdPartyIntegrationViewModelOutput()
}
