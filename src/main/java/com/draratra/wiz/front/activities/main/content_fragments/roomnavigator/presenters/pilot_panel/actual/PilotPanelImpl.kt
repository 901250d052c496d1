/*
 * A thin facade over the pilot panel. The constructor hands all the views and the state-change
 * processor to a PilotPanelViewImpl. Every PilotPanel call is forwarded either to that view or to
 * its presenter.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.actual

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.contract.PilotPanel
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.states.PilotPanelState
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.view.PilotPanelViewImpl
import io.reactivex.processors.PublishProcessor

class PilotPanelImpl(pilotPanel: View?,
                     disconnectedPanel: View?,
                     tvPanelLampHint: TextView?,
                     ivErrorMessageIcon: ImageView?,
                     pbOTA: ProgressBar?,
                     pilotPanelStateChangePublishProcessor: PublishProcessor<PilotPanelState>):
    PilotPanel{

    private val pilotPanelView: PilotPanel.Contract.View = PilotPanelViewImpl(
        pilotPanel,
        disconnectedPanel,
        tvPanelLampHint,
        ivErrorMessageIcon,
        pbOTA,
        pilotPanelStateChangePublishProcessor)

    /**
     * There is no backing field: reads and writes go straight to the view's presenter, so the
     * presenter owns the state.
     */
    override var state: PilotPanelState
        get() {
            return pilotPanelView.presenter.state
        }
        set(value) {
            pilotPanelView.presenter.state = value
        }

    override fun setPanelMessage(msg: String) {
       pilotPanelView.setPanelMessage(msg)
    }

    /**
     * This goes to the presenter's forceSetState instead of the state setter, which is a separate
     * path on the presenter.
     */
    override fun forceSetState(state: PilotPanelState) {
        pilotPanelView.presenter.forceSetState(state)
    }
}
