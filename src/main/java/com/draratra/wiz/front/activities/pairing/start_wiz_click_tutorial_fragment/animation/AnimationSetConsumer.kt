/*
 * An RxJava Consumer that ends a chain of animation steps: each item it receives is cast to an
 * AnimatorSet and handed, with the views fixed at construction, to controller.stepThree. It keeps
 * no state beyond those constructor references, so one instance can receive several items, and
 * each item causes a separate stepThree call. Its input type is Any, so the cast inside accept is
 * the only check on what upstream emits.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import io.reactivex.functions.Consumer

/**
 * Hands the received [AnimatorSet] and the tutorial views to [WizClickAnimationController.stepThree].
 *
 * @param controller the class that controls the animations
 * @param llPairingProcess the container of [rlPairingProcessAnimation] ([LinearLayout])
 * @param rlPairingProcessAnimation the container of the animated views ([RelativeLayout])
 */
internal class AnimationSetConsumer(private val controller: WizClickAnimationController,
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
                                    private val tvMyLightNotPulsing : TextView) : Consumer<Any> {
    // The item arrives as Any; the cast to AnimatorSet throws ClassCastException when upstream
    // emits any other type, and nothing here catches it.
    override fun accept(t: Any) {
        // Arguments are passed by name, so their order here need not follow stepThree's parameter
        // list. Unlike the Function classes, this step also receives llPairingProcess, the hand
        // views, tvStepNumber, dots seven to nine, and the pulsing button and text. numberOfClicks
        // is forwarded unchanged.
        controller.stepThree(numberOfClicks = numberOfClicks,
                llPairingProcess = llPairingProcess,
                rlPairingProcessAnimation = rlPairingProcessAnimation,
                tvNoLight = tvNoLight,
                rlHand = rlHand,
                ivHand = ivHand,
                ivGlow = ivGlow,
                ivGlowring = ivGlowring,
                ivSwitch = ivSwitch,
                tvStepNumber = tvStepNumber,
                ivDot1 = ivDot1,
                ivDot2 = ivDot2,
                ivDot3 = ivDot3,
                ivDot4 = ivDot4,
                ivDot5 = ivDot5,
                ivDot6 = ivDot6,
                ivDot7 = ivDot7,
                ivDot8 = ivDot8,
                ivDot9 = ivDot9,
                btnMyLightArePulsing = btnMyLightArePulsing,
                tvMyLightNotPulsing = tvMyLightNotPulsing,
                animatorSet = t as AnimatorSet)
    }
}
