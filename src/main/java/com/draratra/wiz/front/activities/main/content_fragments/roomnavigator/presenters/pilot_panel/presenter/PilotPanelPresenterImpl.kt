/*
 * Turns a PilotPanelState into view calls. Assigning state first publishes the value on the shared
 * PublishProcessor, then shows or hides the pilot panel, the disconnected panel and the OTA
 * loader, and sets the message and icon. forceSetState clears the view's moving flags and
 * animations, then assigns through the same setter.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.presenter

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.contract.PilotPanel
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.states.PilotPanelState
import io.reactivex.processors.PublishProcessor

class PilotPanelPresenterImpl(
    private val view: PilotPanel.Contract.View,
    private val pilotPanelStateChangePublishProcessor: PublishProcessor<PilotPanelState>): PilotPanel.Contract.Presenter {

    override var state : PilotPanelState = PilotPanelState.CLOSE
        set(value) {
            // This runs before the view updates and before field is set, so a subscriber that
            // reads state synchronously inside onNext still sees the previous value.
            pilotPanelStateChangePublishProcessor.onNext(value)
            when (value) {
                PilotPanelState.CLOSE -> {
                    view.hideAllPanels()
                }
                PilotPanelState.PILOT_PANEL -> {
                    view.showDisconnectedPanel(false)
                    view.showOTALoading(false)
                    view.showPilotPanel(true)
                    view.setPanelIcon(null)
                }
                // DISCONNECTED, OTA, NO_FW_VERSION and GUEST_NO_PERMISSION all use the
                // disconnected panel and differ only in message, OTA loader and icon.
                PilotPanelState.DISCONNECTED -> {
                    view.showPilotPanel(false)
                    view.showDisconnectedPanel(true)
                    view.showOTALoading(false)
                    view.setPanelMessage(Wiz.getString(R.string.Lamp_DisconnectedLampHint))
                    view.setPanelIcon(null)
                }
                PilotPanelState.OTA -> {
                    view.showPilotPanel(false)
                    view.showDisconnectedPanel(true)
                    view.showOTALoading(true)
                    view.setPanelMessage(Wiz.getString(R.string.OTA_CONNECTING))
                    view.setPanelIcon(null)
                }
                PilotPanelState.NO_FW_VERSION -> {
                    view.showPilotPanel(false)
                    view.showDisconnectedPanel(true)
                    view.showOTALoading(false)
                    view.setPanelMessage(Wiz.getString(R.string.Light_ErrorMessage_NoFwVersion))
                    view.setPanelIcon(null)
                }
                PilotPanelState.GUEST_NO_PERMISSION -> {
                    view.showPilotPanel(false)
                    view.showDisconnectedPanel(true)
                    view.showOTALoading(false)
                    view.setPanelMessage(Wiz.getString(R.string.Lights_NeedConnectWiFi))
                    view.setPanelIcon(R.drawable.icon_connectivity_wifino_big)
                }
                else -> {}
            }
            // BAD_WIFI_CONNECTION lands in the empty else branch, so it is published and stored
            // without touching the view.
            field = value
        }

    companion object {
        private const val TAG = "PilotPanelPresenterImpl"
    }
    /**
     * The property initializer sets the field without running the setter. Assigning here does run
     * it, so all panels start hidden and CLOSE is published.
     */
    init {
        state = PilotPanelState.CLOSE
    }

    /**
     * Resets both moving flags and all three animation references before assigning. The setter has
     * no equality check, so an unchanged state is still published and redrawn.
     */
    override fun forceSetState(state: PilotPanelState) {
        view.disconnectedPanelMoving.set(false)
        view.pilotPanelMoving.set(false)

        view.lightIconsSelectionPanelAnimation = null
        view.pilotPanelAnimation = null
        view.disconnectedPanelAnimation = null

        this.state = state
    }
}
