/*
 * A round, checkable badge that shows a light's pairing, connection, error and icon-failure state.
 * Checking swaps the background between an arc drawable and a white fill and adds state_checked to
 * the drawable state. setState toggles the child views; CONNECTED fades in a check mark, and 2 s
 * later fades it out and hides the whole badge unless the icon failed. mConnected and mIconSuccess
 * are set by different states and together decide when the badge hides.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.draratra.wiz.R
import com.draratra.wiz.front.customviews.customfont.ArcDrawable
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.backgroundDrawable

class LightBadge(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), Checkable {

    /**
     * PAIRING, CONNECTED and ERROR drive the connection views and mConnected; ICON_FAIL and
     * ICON_SUCCESS touch only the failure icon, mIconSuccess and the badge's own visibility.
     */
    enum class State { PAIRING, CONNECTED, ERROR, ICON_FAIL, ICON_SUCCESS }

    private var mChecked: Boolean = false
    private val checkedStateSet = intArrayOf(android.R.attr.state_checked)
    val arcBackground = ArcDrawable()
    private val whiteBackground = resources.getDrawable(R.drawable.grouporlonelylight_round_shape_on_fill)
    var currentBackground: Int = 0
    private var mConnected = false
    /**
     * Null until an icon state arrives; null and true both let the badge hide after connecting,
     * and only false keeps it shown.
     */
    private var mIconSuccess: Boolean? = null
    /**
     * Starts as CONNECTED, so a first setState(CONNECTED) returns early and plays no check
     * animation. Icon states also overwrite it, so the sequence CONNECTED, ICON_SUCCESS, CONNECTED
     * plays the check again.
     */
    var previousState: State = State.CONNECTED

    init {
        inflate(context, R.layout.light_badge, this)
        setWillNotDraw(false)
    }

    /**
     * These lookups must come after the init block, because initializers and init blocks run in
     * declaration order; above it, findViewById would find no child and these non-null fields
     * would fail.
     */
    private val rlLightBadge: View = findViewById(R.id.rlLightBadge)
    private val tvError: View = findViewById(R.id.tvError)
    private val ivCheck: ImageView = findViewById(R.id.ivCheck)
    private val pbOTA: ProgressBar = findViewById(R.id.pbOTA)
    private val ivIconFail: ImageView = findViewById(R.id.ivIconFail)

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun toggle() {
        setChecked(!mChecked)
    }

    /**
     * Runs only on a real change, so the badge keeps the layout's own background until the first
     * setChecked(true).
     */
    override fun setChecked(isChecked: Boolean) {
        if (mChecked != isChecked) {
            mChecked = isChecked
            refreshDrawableState()
            if (mChecked) {
                rlLightBadge.backgroundDrawable = arcBackground
            } else {
                rlLightBadge.backgroundDrawable = whiteBackground
            }
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot so that state_checked fits when it is merged in.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            RelativeLayout.mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }


    fun setState(state: State) {
        // Repeating the current state does nothing, so a duplicate CONNECTED starts neither a new
        // fade nor a second timer.
        if (previousState == state) return
        previousState = state
        when (state) {
            State.PAIRING -> {
                mConnected = false
                tvError.visibility = GONE
                ivCheck.visibility = GONE
                pbOTA.visibility = VISIBLE
            }
            State.CONNECTED -> {
                mConnected = true
                tvError.visibility = GONE
                ivCheck.visibility = VISIBLE
                pbOTA.visibility = GONE
                // Reset to transparent so that each fade-in starts from 0.
                ivCheck.alpha = 0F
                ivCheck.animate().apply {
                    alpha(1f)
                    duration = 300L
                }.start()
                // After 2 s the check fades out. The whole badge hides unless the icon failed,
                // meaning mIconSuccess is null or true. The timer is not kept; if the badge is no
                // longer connected when it fires, it does nothing.
                Flowable.timer(2000L, TimeUnit.MILLISECONDS).onBackpressureLatest()
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled {
                            if (mConnected) {
                                ivCheck.animate().apply {
                                    alpha(0f)
                                    duration = 300L
                                }.start()
                                if (mIconSuccess != false) {
                                    animateHideBadge()
                                }
                            }
                        }
            }
            State.ERROR -> {
                mConnected = false
                tvError.visibility = VISIBLE
                ivCheck.visibility = GONE
                pbOTA.visibility = GONE
            }
            State.ICON_FAIL -> {
                mIconSuccess = false
                // Undoes an earlier animateHideBadge, which leaves the badge at alpha 0 and GONE.
                visibility = VISIBLE
                alpha = 1f
                ivIconFail.visibility = VISIBLE
            }
            State.ICON_SUCCESS -> {
                mIconSuccess = true
                ivIconFail.visibility = GONE
                // If not connected yet, hiding is left to the CONNECTED timer, which checks
                // mIconSuccess when it fires.
                if (mConnected) {
                    animateHideBadge()
                }
            }
        }
    }

    /**
     * Fades the whole badge to alpha 0 over 300 ms; it is set GONE only when the animation ends,
     * so it then stops taking layout space.
     */
    private fun animateHideBadge() {
        this@LightBadge.animate().apply {
            alpha(0f)
            duration = 300L
        }.setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) = Unit

            override fun onAnimationEnd(animation: Animator?) {
                visibility = GONE
            }

            override fun onAnimationCancel(animation: Animator?) = Unit

            override fun onAnimationStart(animation: Animator?) = Unit
        }).start()

    }
}
