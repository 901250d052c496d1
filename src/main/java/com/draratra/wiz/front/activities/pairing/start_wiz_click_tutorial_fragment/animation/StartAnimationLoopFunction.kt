/*
 * Performs the same restart as StartAnimationLoopConsumer, but as a Kotlin Function1<Long, Unit>,
 * so it can be passed wherever a (Long) -> Unit lambda is expected, for example as the handler for
 * Long ticks from an Rx timer. On each call it stops the controller's animation, starts it again
 * with the captured views and a fixed true flag, and disposes the Disposable held in the shared
 * Ref. The Ref is filled after subscription, so a call made before that leaves the subscription
 * active.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

/**
 * Called by the loop timer to replay the tutorial animation.
 *
 * @param disposable holds the loop subscription, disposed after the animation has been restarted
 * @param controller the class that controls the animations
 * @param llPairingProcess the container of [rlPairingProcessAnimation] ([LinearLayout])
 * @param rlPairingProcessAnimation the container of the animated views ([RelativeLayout])
 */

internal class StartAnimationLoopFunction(private val disposable: Ref.ObjectRef<Disposable?>,
                                          private val controller: WizClickAnimationController,
                                          private val numberOfClicks : Int,
                                          private val llPairingProcess: LinearLayout,
                                          private val rlPairingProcessAnimation: RelativeLayout,
                                          private val tvNoLight: TextView,
                                          private val rlHand: RelativeLayout,
                                          private val ivHand: RelativeLayout,
                                          private val ivGlow: ImageView,
                                          private val ivGlowring : ImageView,
                                          private val ivSwitch: ImageView,
                                          private val tvStepNumber: TextView,
                                          private val ivDot1 : ImageView,
                                          private val ivDot2 : ImageView,
                                          private val ivDot3 : ImageView,
                                          private val ivDot4 : ImageView,
                                          private val ivDot5 : ImageView,
                                          private val ivDot6 : ImageView,
                                          private val ivDot7 : ImageView,
                                          private val ivDot8 : ImageView,
                                          private val ivDot9 : ImageView,
                                          private val btnMyLightArePulsing: Button,
                                          private val tvMyLightNotPulsing : TextView) : Function1<Long, Unit> {

    /**
     * Stops the animation with [controller], starts it again and then disposes the loop subscription.
     */

    override fun invoke(p1: Long) {
        // The Long value is not used; only the fact that a call happened matters.
        controller.stopAnimation()

        // Positional arguments must match startAnimation's order exactly; views of the same type
        // can be swapped without a compile error.
        controller.startAnimation(numberOfClicks,
                llPairingProcess,
                rlPairingProcessAnimation,
                tvNoLight,
                rlHand,
                ivHand,
                ivGlow,
                ivGlowring,
                ivSwitch,
                tvStepNumber,
                ivDot1,
                ivDot2,
                ivDot3,
                ivDot4,
                ivDot5,
                ivDot6,
                ivDot7,
                ivDot8,
                ivDot9,
                btnMyLightArePulsing,
                tvMyLightNotPulsing,
                true)

        // Does nothing while the Ref is still null; after it is set, this ends the loop
        // subscription from inside its own callback.
        disposable.element?.dispose()

    }

}
