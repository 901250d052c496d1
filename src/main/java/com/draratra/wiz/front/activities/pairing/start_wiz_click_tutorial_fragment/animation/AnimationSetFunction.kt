/*
 * An RxJava Function for a map-style step: it casts the incoming item to AnimatorSet and returns
 * the AnimatorSet that controller.stepOne produces. Downstream operators therefore receive
 * stepOne's result rather than the original set. The same controller is both the receiver of the
 * call and one of its arguments.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import io.reactivex.functions.Function

/**
 * Maps the incoming [AnimatorSet] to the next animation step through [WizClickAnimationController.stepOne].
 *
 * @param movementController the class that moves the hand views
 * @param rlPairingProcessAnimation the container of the animated views ([RelativeLayout])
 * @param controller the class that controls the animations
 */

internal class AnimationSetFunction(private val movementController: WizClickTutorialAnimatedMovementController,
                                    private val rlPairingProcessAnimation: RelativeLayout,
                                    private val controller: WizClickAnimationController,
                                    private val tvNoLight: TextView,
                                    private val ivGlow : ImageView,
                                    private val ivGlowring : ImageView,
                                    private val ivSwitch: ImageView,
                                    private val ivDot1 : ImageView,
                                    private val ivDot2 : ImageView,
                                    private val ivDot3 : ImageView,
                                    private val ivDot4 : ImageView,
                                    private val ivDot5 : ImageView,
                                    private val ivDot6 : ImageView) : Function<Any, AnimatorSet> {

    /**
     * Throws ClassCastException if the item is not an AnimatorSet; whatever stepOne returns is
     * passed on unchanged.
     */
    override fun apply(t: Any): AnimatorSet {
        // Only six dot views and no hand views are forwarded here; the hand is reached through
        // movementController instead.
        return controller.stepOne(movementController = movementController,
                rlPairingProcessAnimation = rlPairingProcessAnimation,
                controller = controller,
                tvNoLight = tvNoLight,
                ivGlow = ivGlow,
                ivGlowring = ivGlowring,
                ivSwitch = ivSwitch,
                ivDot1 = ivDot1,
                ivDot2 = ivDot2,
                ivDot3 = ivDot3,
                ivDot4 = ivDot4,
                ivDot5 = ivDot5,
                ivDot6 = ivDot6,
                animatorSet = t as AnimatorSet)
    }

}
