/*
 * Restarts the tutorial animation when an item arrives, then disposes the subscription held in a
 * shared Ref. The Ref lets the subscriber fill in the Disposable after creating this consumer,
 * because a Disposable exists only once subscribe has returned. The item itself is ignored, so any
 * type T, such as a timer tick, triggers the restart. The required order is stop, then start, then
 * dispose.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * Consumer called by the loop timer to replay the tutorial animation.
 *
 * @param disposable holds the loop subscription, disposed after the animation has been restarted
 * @param controller the class that controls the animations
 * @param llPairingProcess the container of [rlPairingProcessAnimation] ([LinearLayout])
 * @param rlPairingProcessAnimation the container of the animated views ([RelativeLayout])
 */

internal class StartAnimationLoopConsumer<in T>(private val disposable: Ref.ObjectRef<Disposable?>,
                                                private val controller: WizClickAnimationController,
                                                private val numberOfClicks: Int,
                                                private val llPairingProcess: LinearLayout,
                                                private val rlPairingProcessAnimation: RelativeLayout,
                                                private val tvNoLight: TextView,
                                                private val rlHand: RelativeLayout,
                                                private val ivHand: RelativeLayout,
                                                private val ivGlow: ImageView,
                                                private val ivGlowring: ImageView,
                                                private val ivSwitch: ImageView,
                                                private val tvStepNumber: TextView,
                                                private val ivDot1: ImageView,
                                                private val ivDot2: ImageView,
                                                private val ivDot3: ImageView,
                                                private val ivDot4: ImageView,
                                                private val ivDot5: ImageView,
                                                private val ivDot6: ImageView,
                                                private val ivDot7: ImageView,
                                                private val ivDot8: ImageView,
                                                private val ivDot9: ImageView,
                                                private val btnMyLightArePulsing: Button,
                                                private val tvMyLightNotPulsing : TextView) : Consumer<T> {

    /*
    Stops the animation with [controller], starts it again and then disposes the loop subscription.
     */

    override fun accept(t: T) {

        // Stopping first halts whatever the controller is currently running before a new run is
        // started on the same views.
        controller.stopAnimation()

        // Arguments are positional, so they must follow startAnimation's parameter order; swapping
        // two views of the same type, such as two dots, would still compile. The trailing true is
        // a fixed flag for every restart made here.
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

        // If the Ref has not been filled yet, the safe call does nothing and the subscription
        // stays active, so later items restart the animation again. Once it is set, the first item
        // both restarts the animation and disposes the subscription.
        disposable.element?.dispose()

    }

}
