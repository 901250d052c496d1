package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.contract.PilotPanel
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.presenter.PilotPanelPresenterImpl
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pilot_panel.states.PilotPanelState
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shows and hides the pilot panel and the disconnected panel; a panel that appears slides in from
 * the bottom. Its presenter is PilotPanelPresenterImpl.
 */
class PilotPanelViewImpl(private val pilotPanel: View?,
                         private val disconnectedPanel: View?,
                         private val tvPanelLampHint: TextView?,
                         private val ivErrorMessageIcon: ImageView?,
                         private val pbOTA: ProgressBar?,
                         pilotPanelStateChangePublishProcessor: PublishProcessor<PilotPanelState>) : PilotPanel.Contract.View {

    override var disconnectedPanelVisibility: Int?
        get() = disconnectedPanel?.visibility
        set(value) {
            value?.let { disconnectedPanel?.visibility = it }
        }

    override var pilotPanelVisibility: Int?
        get() = pilotPanel?.visibility
        set(value) {
            value?.let { pilotPanel?.visibility = it }
        }

    override var pilotPanelMoving = AtomicBoolean(false)
    override var disconnectedPanelMoving = AtomicBoolean(false)

    override var pilotPanelAnimation: Animation? = null
    override var disconnectedPanelAnimation: Animation? = null
    override var lightIconsSelectionPanelAnimation: Animation? = null

    // Declared last: the presenter applies its first state while it is built, which needs the
    // fields above.
    override val presenter: PilotPanel.Contract.Presenter = PilotPanelPresenterImpl(this, pilotPanelStateChangePublishProcessor)

    override fun showPilotPanel(show: Boolean) {
        pilotPanel?.let { pilotPanelAnimation = slide(it, show, pilotPanelMoving) }
    }

    override fun showDisconnectedPanel(show: Boolean) {
        disconnectedPanel?.let { disconnectedPanelAnimation = slide(it, show, disconnectedPanelMoving) }
    }

    override fun hideAllPanels() {
        showPilotPanel(false)
        showDisconnectedPanel(false)
        showOTALoading(false)
    }

    override fun showOTALoading(show: Boolean) {
        pbOTA?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setPanelIcon(iconId: Int?) {
        if (iconId == null) {
            ivErrorMessageIcon?.visibility = View.GONE
        } else {
            ivErrorMessageIcon?.setImageResource(iconId)
            ivErrorMessageIcon?.visibility = View.VISIBLE
        }
    }

    override fun setPanelMessage(msg: String) {
        tvPanelLampHint?.text = msg
    }

    /**
     * Applies the visibility at once, so the panel state never waits on an animation. A panel that
     * appears slides in from the bottom and is marked moving until the slide ends; one that goes
     * away stops any slide. Returns the slide now running on the panel, if any.
     */
    private fun slide(panel: View, show: Boolean, moving: AtomicBoolean): Animation? {
        val wasShown = panel.visibility == View.VISIBLE
        panel.visibility = if (show) View.VISIBLE else View.GONE
        if (!show || wasShown) {
            if (!show) {
                panel.clearAnimation()
                moving.set(false)
            }
            return panel.animation
        }
        val animation = AnimationUtils.loadAnimation(panel.context, R.anim.slide_bottom_in)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) = Unit

            override fun onAnimationRepeat(animation: Animation?) = Unit

            override fun onAnimationEnd(animation: Animation?) {
                moving.set(false)
            }
        })
        moving.set(true)
        panel.startAnimation(animation)
        return animation
    }
}
