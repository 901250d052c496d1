/*
 * Declares the hand and finger motions of the tutorial; each one returns a Flowable<AnimatorSet>
 * so it can be chained into Rx pipelines, and each call takes its own duration.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.RelativeLayout

import io.reactivex.Flowable

interface WizClickTutorialAnimatedMovementController {

    /**
     * This is the only movement that also takes the animation container; the two finger presses
     * take just ivHand.
     */
    fun moveHandUpToSwitchBottomHalf(rlPairingProcessAnimation: RelativeLayout, rlHand: RelativeLayout, ivHand: RelativeLayout, duration: Long): Flowable<AnimatorSet>
    fun moveHandUpToSwitchTopHalf(rlHand: RelativeLayout, ivHand: RelativeLayout, duration: Long): Flowable<AnimatorSet>
    fun moveHandDownToSwitchBottomHalf(rlHand: RelativeLayout, ivHand: RelativeLayout, duration: Long): Flowable<AnimatorSet>
    fun moveHandDownAwayFromSwitch(rlHand: RelativeLayout, ivHand: RelativeLayout, duration: Long): Flowable<AnimatorSet>
    fun fingerPressOnSwitchTopHalf (ivHand: RelativeLayout, duration: Long) : Flowable<AnimatorSet>
    fun fingerPressOnSwitchBottomHalf(ivHand: RelativeLayout, duration: Long) : Flowable<AnimatorSet>

}
