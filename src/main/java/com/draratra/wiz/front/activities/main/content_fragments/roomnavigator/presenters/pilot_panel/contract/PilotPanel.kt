/*
 * Contracts between the room navigator's pilot panel presenter and its view. The presenter holds a
 * PilotPanelState, and the view exposes show and hide calls, visibility values, moving flags and
 * animations for the presenter to drive or reset. The outer interface repeats the state calls and
 * adds setPanelMessage.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.contract

import android.view.animation.Animation
import androidx.annotation.DrawableRes
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.states.PilotPanelState
import java.util.concurrent.atomic.AtomicBoolean

interface PilotPanel {
    interface Contract {
        interface Presenter  {
            var state: PilotPanelState
            fun forceSetState(state: PilotPanelState)
        }

        interface View {
            val presenter: Presenter

            var disconnectedPanelVisibility: Int?
            var pilotPanelVisibility: Int?

            var pilotPanelMoving: AtomicBoolean
            var disconnectedPanelMoving: AtomicBoolean

            /**
             * PilotPanelPresenterImpl.forceSetState nulls these three animations and clears both
             * moving flags before it applies a state.
             */
            var pilotPanelAnimation: Animation?
            var disconnectedPanelAnimation: Animation?
            var lightIconsSelectionPanelAnimation: Animation?

            fun showPilotPanel(show: Boolean)
            fun showDisconnectedPanel(show: Boolean)

            fun hideAllPanels()
            fun showOTALoading(show: Boolean)

            /**
             * Every presenter state passes null here except GUEST_NO_PERMISSION, which passes a
             * drawable resource.
             */
            fun setPanelIcon(@DrawableRes iconId: Int?)
            fun setPanelMessage(msg: String)
        }
    }

    var state: PilotPanelState
    fun forceSetState(state: PilotPanelState)
    fun setPanelMessage(msg: String)
}
