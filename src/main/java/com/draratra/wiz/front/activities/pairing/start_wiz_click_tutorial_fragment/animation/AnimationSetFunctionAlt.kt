/*
 * An RxJava Function that casts the incoming item to AnimatorSet and returns the AnimatorSet
 * produced by controller.stepTwo. Its fields and arguments match AnimationSetFunction, and only
 * the controller method differs; unlike the other classes here, it is public rather than internal.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import io.reactivex.functions.Function

/**
 * Maps the incoming [AnimatorSet] to the next animation step through [WizClickAnimationController.stepTwo].
 */
class AnimationSetFunctionAlt(private val movementController: WizClickTutorialAnimatedMovementController,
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
     * Throws ClassCastException if the item is not an AnimatorSet.
     */
    override fun apply(t: Any): AnimatorSet {
        // Named arguments, identical to those AnimationSetFunction passes to stepOne, so a
        // pipeline can use either step with the same views.
        return controller.stepTwo(movementController = movementController,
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
