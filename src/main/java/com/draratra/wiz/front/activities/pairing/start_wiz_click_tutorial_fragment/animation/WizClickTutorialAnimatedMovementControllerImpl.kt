/*
 * Builds the finger-movement animations for the switch-click tutorial. Each method wraps a
 * MarginValueAnimatorOnSubscribe for the ivHand view in a Flowable that emits AnimatorSet values,
 * with LATEST backpressure. The top-margin end points chain together: start to bottom half, press
 * the bottom half, up to the top half, press the top half, back down to the bottom half, then away
 * to the start position. Each step begins at the margin where an earlier step ended, so the steps
 * must run in that order or the hand jumps between positions.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators.MarginValueAnimatorOnSubscribe
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.pairing.PairingAnimationConstants

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Holds no state, so one instance can serve any number of tutorial runs. Each call returns a fresh
 * Flowable, and the animation work starts only when that Flowable is subscribed.
 */
class WizClickTutorialAnimatedMovementControllerImpl : WizClickTutorialAnimatedMovementController {

    companion object {
        private const val TAG = "WizClickTutorialAnimatedMovementController"
    }

    /**
     * First step: moves the hand from START_MARGIN_TOP_PX to SWITCH_BOTTOM_HALF_MARGIN_TOP_PX. It
     * also passes padding values 0 to 2 over the same duration. The layout arguments other than
     * ivHand are not read here.
     */
    override fun moveHandUpToSwitchBottomHalf(rlPairingProcessAnimation: RelativeLayout
                                              , rlHand: RelativeLayout
                                              , ivHand: RelativeLayout
                                              , duration:Long
    ):Flowable<AnimatorSet> {
        // Flowable.create runs the on-subscribe object each time the result is subscribed. With
        // LATEST, a slow consumer sees only the newest AnimatorSet.
        return Flowable.create(MarginValueAnimatorOnSubscribe(
            view =  ivHand
            , durationMargin = duration
            , startDelayMargin = 0L
            , repeatModeMargin = null
            , repeatCountMargin = 0
            , fromMarginTop = PairingAnimationConstants.START_MARGIN_TOP_PX
            , toMarginTop = PairingAnimationConstants.SWITCH_BOTTOM_HALF_MARGIN_TOP_PX
            , fromMarginBottom = null
            , toMarginBottom = null
            , durationPadding = duration
            , startDelayPadding = 0L
            , repeatModePadding = null
            , repeatCountPadding = 0
            , fromPadding = 0
            , toPadding = 2
            , fromAlpha = null
            , toAlpha = null
            , durationAlpha = null
            , startDelayAlpha = null
            , repeatModeAlpha = null
            , repeatCountAlpha = 0
            , interpolator = LinearInterpolator()), BackpressureStrategy.LATEST)
    }

    /**
     * Starts from the pressed-down bottom-half margin left by fingerPressOnSwitchBottomHalf and
     * rises to the unpressed top-half margin. No padding values are given, so only the margin
     * changes.
     */
    override fun moveHandUpToSwitchTopHalf(rlHand: RelativeLayout
                                              , ivHand: RelativeLayout
                                              , duration:Long):Flowable<AnimatorSet> {
        // With a LinearInterpolator the margin changes at a constant rate, so it reaches its
        // halfway value at half the duration.
        return Flowable.create(MarginValueAnimatorOnSubscribe(
            view =  ivHand
            , durationMargin = duration
            , startDelayMargin = 0L
            , repeatModeMargin = null
            , repeatCountMargin = 0
            , fromMarginTop = PairingAnimationConstants.SWITCH_BOTTOM_HALF_MARGIN_TOP_PRESSED_DOWN_PX
            , toMarginTop = PairingAnimationConstants.SWITCH_TOP_HALF_MARGIN_TOP_PX
            , fromMarginBottom = null
            , toMarginBottom = null
            , durationPadding = null
            , startDelayPadding = null
            , repeatModePadding = null
            , repeatCountPadding = null
            , fromPadding = null
            , toPadding = null
            , fromAlpha = null
            , toAlpha = null
            , durationAlpha = null
            , startDelayAlpha = null
            , repeatModeAlpha = null
            , repeatCountAlpha = 0
            , interpolator = LinearInterpolator()), BackpressureStrategy.LATEST)
    }

    /**
     * Starts from the pressed-down top-half margin left by fingerPressOnSwitchTopHalf and goes
     * back to the unpressed bottom-half margin, ready for fingerPressOnSwitchBottomHalf.
     */
    override fun moveHandDownToSwitchBottomHalf(rlHand: RelativeLayout
                                                , ivHand: RelativeLayout
                                                , duration:Long):Flowable<AnimatorSet> {
        return Flowable.create(MarginValueAnimatorOnSubscribe(
            view =  ivHand
            , durationMargin = duration
            , startDelayMargin = 0L
            , repeatModeMargin = null
            , repeatCountMargin = 0
            , fromMarginTop = PairingAnimationConstants.SWITCH_TOP_HALF_MARGIN_TOP_PRESSED_DOWN_PX
            , toMarginTop = PairingAnimationConstants.SWITCH_BOTTOM_HALF_MARGIN_TOP_PX
            , fromMarginBottom = null
            , toMarginBottom = null
            , durationPadding = null
            , startDelayPadding = null
            , repeatModePadding = null
            , repeatCountPadding = null
            , fromPadding = null
            , toPadding = null
            , fromAlpha = null
            , toAlpha = null
            , durationAlpha = null
            , startDelayAlpha = null
            , repeatModeAlpha = null
            , repeatCountAlpha = 0
            , interpolator = LinearInterpolator()), BackpressureStrategy.LATEST)
    }

    /**
     * Last step: starts from the pressed-down bottom-half margin and returns to
     * START_MARGIN_TOP_PX, so a following moveHandUpToSwitchBottomHalf begins with no jump. Like
     * the first step, it passes padding values 0 to 2.
     */
    override fun moveHandDownAwayFromSwitch(rlHand: RelativeLayout
                                            , ivHand: RelativeLayout
                                            , duration:Long):Flowable<AnimatorSet> {
        return Flowable.create(MarginValueAnimatorOnSubscribe(
            view =  ivHand
            , durationMargin = duration
            , startDelayMargin = 0L
            , repeatModeMargin = null
            , repeatCountMargin = 0
            , fromMarginTop = PairingAnimationConstants.SWITCH_BOTTOM_HALF_MARGIN_TOP_PRESSED_DOWN_PX
            , toMarginTop = PairingAnimationConstants.START_MARGIN_TOP_PX
            , fromMarginBottom = null
            , toMarginBottom = null
            , durationPadding = duration
            , startDelayPadding = 0L
            , repeatModePadding = null
            , repeatCountPadding = 0
            , fromPadding = 0
            , toPadding = 2
            , fromAlpha = null
            , toAlpha = null
            , durationAlpha = null
            , startDelayAlpha = null
            , repeatModeAlpha = null
            , repeatCountAlpha = 0
            , interpolator = LinearInterpolator()), BackpressureStrategy.LATEST)
    }


    /**
     * Press on the top half: moves only from SWITCH_TOP_HALF_MARGIN_TOP_PX to its pressed-down
     * value. It needs the hand already at the top-half margin, as left by
     * moveHandUpToSwitchTopHalf.
     */
    override fun fingerPressOnSwitchTopHalf(ivHand: RelativeLayout,duration:Long):Flowable<AnimatorSet> {
        return Flowable.create(MarginValueAnimatorOnSubscribe(
            view =  ivHand
            , durationMargin = duration
            , startDelayMargin = 0L
            , repeatModeMargin = null
            , repeatCountMargin = 0
            , fromMarginTop = PairingAnimationConstants.SWITCH_TOP_HALF_MARGIN_TOP_PX
            , toMarginTop = PairingAnimationConstants.SWITCH_TOP_HALF_MARGIN_TOP_PRESSED_DOWN_PX
            , fromMarginBottom = null
            , toMarginBottom = null
            , durationPadding = null
            , startDelayPadding = null
            , repeatModePadding = null
            , repeatCountPadding = null
            , fromPadding = null
            , toPadding = null
            , fromAlpha = null
            , toAlpha = null
            , durationAlpha = null
            , startDelayAlpha = null
            , repeatModeAlpha = null
            , repeatCountAlpha = null
            , interpolator = LinearInterpolator()), BackpressureStrategy.LATEST)
    }

    /**
     * Press on the bottom half: moves from SWITCH_BOTTOM_HALF_MARGIN_TOP_PX to its pressed-down
     * value. It fits after moveHandUpToSwitchBottomHalf or moveHandDownToSwitchBottomHalf, which
     * both end at that margin.
     */
    override fun fingerPressOnSwitchBottomHalf(ivHand: RelativeLayout,duration:Long):Flowable<AnimatorSet> {
        return Flowable.create(MarginValueAnimatorOnSubscribe(
            view =  ivHand
            , durationMargin = duration
            , startDelayMargin = 0L
            , repeatModeMargin = null
            , repeatCountMargin = 0
            , fromMarginTop = PairingAnimationConstants.SWITCH_BOTTOM_HALF_MARGIN_TOP_PX
            , toMarginTop = PairingAnimationConstants.SWITCH_BOTTOM_HALF_MARGIN_TOP_PRESSED_DOWN_PX
            , fromMarginBottom = null
            , toMarginBottom = null
            , durationPadding = null
            , startDelayPadding = null
            , repeatModePadding = null
            , repeatCountPadding = null
            , fromPadding = null
            , toPadding = null
            , fromAlpha = null
            , toAlpha = null
            , durationAlpha = null
            , startDelayAlpha = null
            , repeatModeAlpha = null
            , repeatCountAlpha = null
            , interpolator = LinearInterpolator()), BackpressureStrategy.LATEST)
    }
}
