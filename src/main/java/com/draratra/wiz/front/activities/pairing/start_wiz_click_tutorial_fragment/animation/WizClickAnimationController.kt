/*
 * Drives a looping tutorial animation in which a hand presses the top and bottom halves of a light
 * switch while two glow images change tint, a step label counts up and a row of progress dots
 * advances. The five-dot public overload runs the numberOfClicks 3 chain and the nine-dot overload
 * runs the numberOfClicks 5 chain. Both hand off to a private startAnimation that builds one long
 * RxJava chain of view steps joined by flatMap, so each step starts only when the previous step's
 * Flowable emits. When a chain finishes, loop waits 2000 ms, resets the views and calls
 * startAnimation again, so the cycle repeats. stopAnimation ends the cycle by disposing the stored
 * subscriptions and ending the pulsing glow AnimatorSet kept in glowAnimateAlphaAnimatorSet.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators.AlphaValueAnimatorOnSubscribe
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators.SetColorFilterImageResOnSubscribe
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators.SetImageResourceOnSubscribe
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators.ShowViewOnSubscribe
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Holds the Disposables and the AnimatorSet of the running cycle so stopAnimation and
 * resetAnimation can reach them; each start overwrites these fields with the newest chain's
 * handles.
 */
class WizClickAnimationController {

    companion object {
        private const val TAG = "WizClickAnimContrler"
    }

    /**
     * Duration in milliseconds passed to moveHandDownAwayFromSwitch at the end of each cycle,
     * after the glow has started pulsing.
     */
    private val MOVE_HAND_AWAY_ANIMATION_DURATION = 750L
    /**
     * Duration in milliseconds for each hand move between switch halves; the first approach
     * through moveHandUpToSwitchBottomHalf uses 8/6 of it, which with Long math is 750 * 8 / 6 =
     * 1000 ms.
     */
    private val MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION = 750L
    /**
     * Duration in milliseconds passed to every finger press on either switch half.
     */
    private val FINGER_PRESS_ANIMATION_DURATION = 100L
    /**
     * Pause between tinting ivGlow and tinting ivGlowring in each colour change, so the ring's
     * tint follows the inner glow's by 50 ms.
     */
    private val GLOW_TO_GLOWRING_DELAY = 50L

    /**
     * Wait in milliseconds, measured by loop, between the end of one chain and the reset and
     * restart of the next cycle.
     */
    private val ANIMATION_REPEAT_INTERVAL = 2000L

    /**
     * AnimatorSet emitted by animateAlpha near the end of each chain; it is created with
     * ValueAnimator.INFINITE, so resetAnimation and stopAnimation must end it explicitly.
     */
    var glowAnimateAlphaAnimatorSet: AnimatorSet? = null

    /**
     * Labels written to tvStepNumber; the numberOfClicks 3 chain shows One to Three and the
     * numberOfClicks 5 chain shows One to Five.
     */
    private enum class StepNumber(val string: String) {
        One("1"),
        Two("2"),
        Three("3"),
        Four("4"),
        Five("5")
    }

    /**
     * Disposable of the numberOfClicks 3 chain; every restart replaces it with the new chain's
     * handle, and stopAnimation disposes it.
     */
    var pairingProcessAnimationSubscription: Disposable? = null

    /**
     * Disposable of the numberOfClicks 5 chain; every restart replaces it with the new chain's
     * handle, and stopAnimation disposes it.
     */
    var pairingProcessAnimationSubscription5Clicks: Disposable? = null

    /**
     * Timer that waits ANIMATION_REPEAT_INTERVAL before the next cycle starts.
     */
    private var loopTimerSubscription: Disposable? = null

    /**
     * Nine-dot entry point: runs the numberOfClicks 5 chain with null tvNoLight and null
     * pulse-button views, so the helpers that touch those views do nothing.
     */
    fun startAnimation(
                              llPairingProcess: LinearLayout,
                              rlPairingProcessAnimation: RelativeLayout,
                              rlHand: RelativeLayout,
                              ivHand: RelativeLayout,
                              ivGlow: ImageView,
                              ivGlowring: ImageView,
                              ivSwitch: ImageView,
                              tvStepNumber: TextView,
                              ivDot1: ImageView,
                              ivDot2: ImageView,
                              ivDot3: ImageView,
                              ivDot4: ImageView,
                              ivDot5: ImageView,
                              ivDot6: ImageView,
                              ivDot7: ImageView,
                              ivDot8: ImageView,
                              ivDot9: ImageView
    ) {
        startAnimation(5, llPairingProcess, rlPairingProcessAnimation, null, rlHand, ivHand, ivGlow, ivGlowring, ivSwitch, tvStepNumber, ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, null, null)
    }
    /**
     * Five-dot entry point: runs the numberOfClicks 3 chain and passes null for ivDot6 to ivDot9,
     * so updateProgressDots changes only five dots. It also supplies the retry text and
     * pulse-button views that the chain's final step hides or reveals.
     */
    fun startAnimation(
                              llPairingProcess: LinearLayout,
                              rlPairingProcessAnimation: RelativeLayout,
                              tvNoLight: TextView,
                              rlHand: RelativeLayout,
                              ivHand: RelativeLayout,
                              ivGlow: ImageView,
                              ivGlowring: ImageView,
                              ivSwitch: ImageView,
                              tvStepNumber: TextView,
                              ivDot1: ImageView,
                              ivDot2: ImageView,
                              ivDot3: ImageView,
                              ivDot4: ImageView,
                              ivDot5: ImageView,
                              btnMyLightArePulsing: Button,
                              tvMyLightNotPulsing: TextView
    ) {
        startAnimation(3, llPairingProcess, rlPairingProcessAnimation, tvNoLight, rlHand, ivHand, ivGlow, ivGlowring, ivSwitch, tvStepNumber, ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, null, null, null, null, btnMyLightArePulsing, tvMyLightNotPulsing)
    }

    /**
     * Builds and subscribes the chain for numberOfClicks. Values other than 3 or 5 match no
     * branch, so nothing is animated and no repeat is scheduled. Each call, including every
     * restart made by loop, builds a new chain and a new movement controller.
     */
    private fun startAnimation(
        numberOfClicks: Int,
        llPairingProcess: LinearLayout,
        rlPairingProcessAnimation: RelativeLayout,
        tvNoLight: TextView?,
        rlHand: RelativeLayout,
        ivHand: RelativeLayout,
        ivGlow: ImageView,
        ivGlowring: ImageView,
        ivSwitch: ImageView,
        tvStepNumber: TextView,
        ivDot1: ImageView,
        ivDot2: ImageView,
        ivDot3: ImageView,
        ivDot4: ImageView,
        ivDot5: ImageView,
        ivDot6: ImageView?,
        ivDot7: ImageView?,
        ivDot8: ImageView?,
        ivDot9: ImageView?,
        btnMyLightArePulsing: Button?,
        tvMyLightNotPulsing: TextView?,
        isRestart: Boolean = false
    ) {
        // A fresh controller per call. Its hand moves and finger presses are Flowables that the
        // chain flatMaps into, so a switch image or tint change only follows once the preceding
        // move or press has emitted.
        val controller: WizClickTutorialAnimatedMovementController = WizClickTutorialAnimatedMovementControllerImpl()

        // Uses INVISIBLE, so the retry text keeps its layout space; with the null passed on the
        // numberOfClicks 5 path nothing changes.
        fun removeLetsTryAgainMethod(tvNoLight: TextView?) {
            tvNoLight?.let {
                it.visibility = View.INVISIBLE
            }
        }

        // Reveals the pulse confirmation button and text; a null view is skipped, as with the
        // nulls passed by the nine-dot overload.
        fun showPulseButtonViewGroup(btnMyLightArePulsing: Button?, tvMyLightNotPulsing: TextView?) {
            btnMyLightArePulsing?.let {
                it.visibility = View.VISIBLE
            }
            tvMyLightNotPulsing?.let {
                it.visibility = View.VISIBLE
            }
        }

        fun updateStepNumber(tvStepNumber: TextView, stepNumber: StepNumber) {
            tvStepNumber.text = stepNumber.string
        }

        // At most one dot is blue: the dot whose index equals position gets a blue drawable and
        // every other dot a grey one. Odd dots use the bigger drawables and even dots the smaller
        // ones, so position 4 sets ivDot4 to smaller_blue_circle and ivDot1, 3 and 5 to
        // bigger_grey_circle. A position outside 1..9 leaves every dot grey, and null dots 6 to 9
        // are skipped.
        fun updateProgressDots(
            ivDot1: ImageView,
            ivDot2: ImageView,
            ivDot3: ImageView,
            ivDot4: ImageView,
            ivDot5: ImageView,
            ivDot6: ImageView?,
            ivDot7: ImageView?,
            ivDot8: ImageView?,
            ivDot9: ImageView?,
            position: Int
        ) {
            ivDot1.setImageResource(if (position == 1) R.drawable.bigger_blue_circle else R.drawable.bigger_grey_circle)
            ivDot2.setImageResource(if (position == 2) R.drawable.smaller_blue_circle else R.drawable.smaller_grey_circle)
            ivDot3.setImageResource(if (position == 3) R.drawable.bigger_blue_circle else R.drawable.bigger_grey_circle)
            ivDot4.setImageResource(if (position == 4) R.drawable.smaller_blue_circle else R.drawable.smaller_grey_circle)
            ivDot5.setImageResource(if (position == 5) R.drawable.bigger_blue_circle else R.drawable.bigger_grey_circle)
            ivDot6?.setImageResource(if (position == 6) R.drawable.smaller_blue_circle else R.drawable.smaller_grey_circle)
            ivDot7?.setImageResource(if (position == 7) R.drawable.bigger_blue_circle else R.drawable.bigger_grey_circle)
            ivDot8?.setImageResource(if (position == 8) R.drawable.smaller_blue_circle else R.drawable.smaller_grey_circle)
            ivDot9?.setImageResource(if (position == 9) R.drawable.bigger_blue_circle else R.drawable.bigger_grey_circle)
        }

        // Schedules the next cycle. After ANIMATION_REPEAT_INTERVAL, on the main thread, it resets
        // the views and re-enters startAnimation with the same views. That chain ends by calling
        // loop again, so the cycle has no end of its own and stops only through stopAnimation or
        // an error.
        fun loop(
            numberOfClicks: Int,
            llPairingProcess: LinearLayout,
            rlPairingProcessAnimation: RelativeLayout,
            tvNoLight: TextView?,
            rlHand: RelativeLayout,
            ivHand: RelativeLayout,
            ivGlow: ImageView,
            ivGlowring: ImageView,
            ivSwitch: ImageView,
            tvStepNumber: TextView,
            ivDot1: ImageView,
            ivDot2: ImageView,
            ivDot3: ImageView,
            ivDot4: ImageView,
            ivDot5: ImageView,
            ivDot6: ImageView?,
            ivDot7: ImageView?,
            ivDot8: ImageView?,
            ivDot9: ImageView?,
            btnMyLightArePulsing: Button?,
            tvMyLightNotPulsing: TextView?
        ) {
            // The repeat timer disposes its own subscription once it fires
            var loopSubscription: Disposable? = null
            // The handle is also kept in loopTimerSubscription, which stopAnimation disposes.
            loopSubscription = Flowable.timer(ANIMATION_REPEAT_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    loopSubscription?.dispose()
                    // Reset first, so the previous cycle's pulse is ended and the switch and glows
                    // are set back before the new chain starts from its first step.
                    resetAnimation(ivSwitch, ivGlow, ivGlowring, rlHand)

                    // isRestart stays at its default false here, so this call does not reset a
                    // second time; it overwrites the matching chain Disposable field with the new
                    // chain's handle.
                    startAnimation(numberOfClicks, llPairingProcess, rlPairingProcessAnimation, tvNoLight, rlHand, ivHand, ivGlow, ivGlowring, ivSwitch, tvStepNumber, ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, btnMyLightArePulsing, tvMyLightNotPulsing)
                }
            // The assignment follows subscribe, which returns long before the 2000 ms delay ends,
            // so the lambda's read of loopSubscription finds this handle.
            loopTimerSubscription = loopSubscription
        }

        // With isRestart true, any earlier pulse, animations and glow tints are cleared before the
        // new chain begins.
        if (isRestart) resetAnimation(ivSwitch, ivGlow, ivGlowring, rlHand)

        when (numberOfClicks) {
            3 -> {
                // Chain for numberOfClicks 3: five presses alternating bottom and top half, each
                // followed by a switch image change and a two-stage tint, ending in a pulsing blue
                // glow. Flowable.timer emits on RxJava's computation scheduler, so each timer is
                // followed by observeOn(mainThread) before the next view change; map { v } passes
                // the earlier value on unchanged.
                pairingProcessAnimationSubscription =
                    showView(llPairingProcess, true)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.transparent) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.transparent) }
                        .flatMap { controller.moveHandUpToSwitchBottomHalf(rlPairingProcessAnimation, rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION * 8 / 6) }
                        // First click on switch bottom half brings light ON
                        .flatMap { controller.fingerPressOnSwitchBottomHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION) }
                        .flatMap {
                            // After the first bottom press: label One, dot 1, switch image on,
                            // then both glows tinted warm white.
                            updateStepNumber(tvStepNumber, StepNumber.One)
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 1)
                            setImageResource(ivSwitch, R.drawable.light_switch_on)
                        }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.tao_pairing_warm_white) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.tao_pairing_warm_white) }
                        .flatMap { controller.moveHandUpToSwitchTopHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        // Second click on switch top half lights light OFF
                        .flatMap { controller.fingerPressOnSwitchTopHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION) }
                        .flatMap {
                            // A top press turns the light off: dot 2, switch off, glows back to
                            // transparent; the label stays One.
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 2)
                            setImageResource(ivSwitch, R.drawable.light_switch_off)
                        }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.transparent) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.transparent) }
                        .flatMap { controller.moveHandDownToSwitchBottomHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        // Third click on switch bottom half brings light back ON (hand already appears there) but to daylight pale blue
                        .flatMap { controller.fingerPressOnSwitchBottomHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION) }
                        .flatMap {
                            // The second bottom press starts step Two: dot 3, switch on, glows
                            // tinted daylight pale blue.
                            updateStepNumber(tvStepNumber, StepNumber.Two)
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 3)
                            setImageResource(ivSwitch, R.drawable.light_switch_on)
                        }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.tao_pairing_daylight_pale_blue) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.tao_pairing_daylight_pale_blue) }
                        .flatMap { controller.moveHandUpToSwitchTopHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        .flatMap { controller.fingerPressOnSwitchTopHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION) }
                        .flatMap {
                            // Top press again: dot 4, switch off, glows cleared to transparent.
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 4)
                            setImageResource(ivSwitch, R.drawable.light_switch_off)
                        }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow,R.color.transparent) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.transparent) }
                        .flatMap { controller.moveHandDownToSwitchBottomHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        .flatMap {
                            // Here the label and dot change before the press, unlike the earlier
                            // steps, so step Three and dot 5 show as soon as the hand reaches the
                            // bottom half. The press then turns the switch on, the glows go
                            // blue_initial and then blue, and animateAlpha starts the pulse whose
                            // AnimatorSet is stored before the hand moves away.
                            updateStepNumber(tvStepNumber, StepNumber.Three)
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 5)
                            controller.fingerPressOnSwitchBottomHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION)
                        }
                        .flatMap { setImageResource(ivSwitch, R.drawable.light_switch_on) }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.tao_pairing_blue_initial) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.tao_pairing_blue_initial) }
                        // Setting color twice (light blue then to blue).
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.tao_pairing_blue) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.tao_pairing_blue) }
                        .flatMap { animateAlpha(listOf(ivGlow, ivGlowring), 30, 150, R.color.tao_pairing_blue, 800L) }
                        .map { glowAnimateAlphaAnimatorSet = it; it }

                        .flatMap { controller.moveHandDownAwayFromSwitch(rlHand, ivHand, MOVE_HAND_AWAY_ANIMATION_DURATION) }
                        .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Runs once the chain emits after the hand has moved away: 700 ms
                                // later, on the main thread, the pulse-button views are shown.
                                Flowable.timer(700L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWithErrorHandled {
                                        showPulseButtonViewGroup(btnMyLightArePulsing, tvMyLightNotPulsing)
                                    }
                                // The retry text is hidden at once, before the 700 ms timer fires.
                                removeLetsTryAgainMethod(tvNoLight)
                                // Schedules the repeat. An error anywhere in the chain goes to
                                // logCrashlyticsException instead, so no repeat is scheduled and
                                // the views stay at the step where it failed.
                                loop(numberOfClicks, llPairingProcess, rlPairingProcessAnimation, tvNoLight, rlHand, ivHand, ivGlow, ivGlowring, ivSwitch, tvStepNumber, ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, btnMyLightArePulsing, tvMyLightNotPulsing)
                        },
                        { it.logCrashlyticsException() })
            }
            5 -> {
                // Chain for numberOfClicks 5: the same steps as the 3 branch through step Three
                // and dot 5, except that the glows stay at blue_initial there. Two more top and
                // bottom press pairs follow, reaching step Five and dot 9 before the blue pulse.
                pairingProcessAnimationSubscription5Clicks =
                    showView(llPairingProcess, true)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.transparent) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.transparent) }
                        .flatMap { controller.moveHandUpToSwitchBottomHalf(rlPairingProcessAnimation, rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION * 8 / 6) }
                        // First click on switch bottom half brings light ON
                        .flatMap { controller.fingerPressOnSwitchBottomHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION) }
                        .flatMap {
                            updateStepNumber(tvStepNumber, StepNumber.One)
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 1)
                            setImageResource(ivSwitch, R.drawable.light_switch_on)
                        }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.tao_pairing_warm_white) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.tao_pairing_warm_white) }
                        .flatMap { controller.moveHandUpToSwitchTopHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        // Second click on switch top half lights light OFF
                        .flatMap { controller.fingerPressOnSwitchTopHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION) }
                        .flatMap {
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 2)
                            setImageResource(ivSwitch, R.drawable.light_switch_off)
                        }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.transparent) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.transparent) }
                        .flatMap { controller.moveHandDownToSwitchBottomHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        // Third click on switch bottom half brings light back ON (hand already appears there) but to daylight pale blue
                        .flatMap { controller.fingerPressOnSwitchBottomHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION) }
                        .flatMap {
                            updateStepNumber(tvStepNumber, StepNumber.Two)
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 3)
                            setImageResource(ivSwitch, R.drawable.light_switch_on)
                        }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.tao_pairing_daylight_pale_blue) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.tao_pairing_daylight_pale_blue) }
                        .flatMap { controller.moveHandUpToSwitchTopHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        .flatMap { controller.fingerPressOnSwitchTopHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION) }
                        .flatMap {
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 4)
                            setImageResource(ivSwitch, R.drawable.light_switch_off)
                        }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow,R.color.transparent) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.transparent) }
                        .flatMap { controller.moveHandDownToSwitchBottomHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        .flatMap {
                            updateStepNumber(tvStepNumber, StepNumber.Three)
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 5)
                            controller.fingerPressOnSwitchBottomHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION)
                        }
                        .flatMap { setImageResource(ivSwitch, R.drawable.light_switch_on) }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.tao_pairing_blue_initial) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.tao_pairing_blue_initial) }
                        .flatMap { controller.moveHandUpToSwitchTopHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        .flatMap { controller.fingerPressOnSwitchTopHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION) }
                        .flatMap {
                            // A top press beyond the 3 branch: dot 6, switch off, glows
                            // transparent.
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 6)
                            setImageResource(ivSwitch, R.drawable.light_switch_off)
                        }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow,R.color.transparent) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.transparent) }
                        .flatMap { controller.moveHandDownToSwitchBottomHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        .flatMap {
                            // Step Four and dot 7 are set as the hand reaches the bottom half; the
                            // press then turns the switch on with blue_initial glows.
                            updateStepNumber(tvStepNumber, StepNumber.Four)
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 7)
                            controller.fingerPressOnSwitchBottomHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION)
                        }
                        .flatMap { setImageResource(ivSwitch, R.drawable.light_switch_on) }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.tao_pairing_blue_initial) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.tao_pairing_blue_initial) }
                        .flatMap { controller.moveHandUpToSwitchTopHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        .flatMap { controller.fingerPressOnSwitchTopHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION) }
                        .flatMap {
                            // Top press: dot 8, switch off, glows transparent.
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 8)
                            setImageResource(ivSwitch, R.drawable.light_switch_off)
                        }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow,R.color.transparent) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.transparent) }
                        .flatMap { controller.moveHandDownToSwitchBottomHalf(rlHand, ivHand, MOVE_HAND_UP_DOWN_SWITCH_ANIMATION_DURATION) }
                        .flatMap {
                            // Final bottom press: step Five and dot 9, then the blue_initial and
                            // blue tints and the pulse, as at the end of the 3 branch.
                            updateStepNumber(tvStepNumber, StepNumber.Five)
                            updateProgressDots(ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, 9)
                            controller.fingerPressOnSwitchBottomHalf(ivHand, FINGER_PRESS_ANIMATION_DURATION)
                        }
                        .flatMap { setImageResource(ivSwitch, R.drawable.light_switch_on) }
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.tao_pairing_blue_initial) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.tao_pairing_blue_initial) }
                        // Setting color twice (light blue then to blue).
                        .flatMap { setColorFilterImageRes(ivGlow, R.drawable.glow, R.color.tao_pairing_blue) }
                        .flatMap { v -> Flowable.timer(GLOW_TO_GLOWRING_DELAY, TimeUnit.MILLISECONDS).map { v } }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { setColorFilterImageRes(ivGlowring, R.drawable.scene_custom_backlight, R.color.tao_pairing_blue) }
                        .flatMap { animateAlpha(listOf(ivGlow, ivGlowring), 30, 150, R.color.tao_pairing_blue, 800L) }
                        .map { glowAnimateAlphaAnimatorSet = it; it }
                        .flatMap { controller.moveHandDownAwayFromSwitch(rlHand, ivHand, MOVE_HAND_AWAY_ANIMATION_DURATION) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Only schedules the repeat; this branch leaves the retry and
                            // pulse-button views alone, and an error ends the cycle as in the 3
                            // branch.
                            loop(numberOfClicks, llPairingProcess, rlPairingProcessAnimation, tvNoLight, rlHand, ivHand, ivGlow, ivGlowring, ivSwitch, tvStepNumber, ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, ivDot8, ivDot9, btnMyLightArePulsing, tvMyLightNotPulsing)
                        },
                        { it.logCrashlyticsException() })
            }
        }
    }

    /**
     * Each wrapper only builds a Flowable around an OnSubscribe with BackpressureStrategy.LATEST.
     * Flowable.create runs that OnSubscribe only when the Flowable is subscribed, which is why the
     * chain reaches these wrappers through flatMap instead of calling them up front.
     */
    private fun showView(v: View, show: Boolean): Flowable<View> = Flowable.create(ShowViewOnSubscribe(v,show),BackpressureStrategy.LATEST)
    private fun setColorFilterImageRes(iv: ImageView, colorDrawableResId: Int, colorResId: Int?) = Flowable.create(SetColorFilterImageResOnSubscribe(iv, colorDrawableResId, colorResId), BackpressureStrategy.LATEST)
    private fun setImageResource(iv: ImageView, imageResId: Int) = Flowable.create(SetImageResourceOnSubscribe(iv, imageResId), BackpressureStrategy.LATEST)
    /**
     * Suppresses the same-parameter-value inspection, since both callers pass 30, 150,
     * tao_pairing_blue and 800 ms. These go to AlphaValueAnimatorOnSubscribe with
     * ValueAnimator.REVERSE and ValueAnimator.INFINITE, and the AnimatorSet it emits is the one
     * the chain stores in glowAnimateAlphaAnimatorSet.
     */
    @Suppress("SameParameterValue")
    private fun animateAlpha(v: List<ImageView>, fromAlpha: Int, toAlpha: Int, tintColor: Int, duration: Long): Flowable<AnimatorSet> = Flowable.create(AlphaValueAnimatorOnSubscribe(v, fromAlpha, toAlpha, tintColor, 40, duration, 0L, ValueAnimator.REVERSE, ValueAnimator.INFINITE, AccelerateDecelerateInterpolator()),
        BackpressureStrategy.LATEST)

    /**
     * Returns the views to the cycle's starting look. It ends the stored pulse and clears the
     * glows' animations and colour filters, then sets the switch image off, makes both glows
     * transparent and shows the hand and switch. Everything from ivSwitch?.let onward is skipped
     * when ivSwitch is null.
     */
    private fun resetAnimation(ivSwitch: ImageView?, ivGlow: ImageView?, ivGlowring: ImageView?, rlHand: RelativeLayout) {
        // Listeners are removed before end(), because end() reports onAnimationEnd to any listener
        // still attached.
        glowAnimateAlphaAnimatorSet?.removeAllListeners()
        glowAnimateAlphaAnimatorSet?.end()
        glowAnimateAlphaAnimatorSet?.cancel()
        // Clearing the colour filter removes whatever tint the view holds, even when the chain was
        // stopped between the glow and glowring steps.
        ivGlow?.clearAnimation(); ivGlow?.clearColorFilter()
        ivGlowring?.clearAnimation(); ivGlowring?.clearColorFilter()

        // The switch is set off, then the glow and then the glowring made transparent, in that
        // order; hand and switch are shown only after the last of these emits.
        ivSwitch?.let { switchView ->
            setImageResource(switchView, R.drawable.light_switch_off)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { ivGlow?.let { glow -> setColorFilterImageRes(glow, R.drawable.glow, R.color.transparent) } }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { ivGlowring?.let { glowring -> setColorFilterImageRes(glowring, R.drawable.scene_custom_backlight, R.color.transparent) } }
                .onBackpressureLatest()
                .subscribeWithErrorHandled {
                    // Both views are shown through the same showView wrapper the main chains use,
                    // with empty success handlers.
                    showView(rlHand, true).subscribeWithErrorHandled { }
                    showView(switchView, true).subscribeWithErrorHandled { }
                }
        }
    }

    /**
     * Disposes the two chains and the repeat timer, and ends glowAnimateAlphaAnimatorSet. It does
     * not restore the views. Disposing a null or already-disposed field does nothing.
     */
    fun stopAnimation() {
        // Disposing a chain part-way also drops its final subscribe callback, so no loop call
        // follows from it, and disposing loopTimerSubscription cancels a restart that is already
        // waiting.
        pairingProcessAnimationSubscription?.dispose()
        pairingProcessAnimationSubscription5Clicks?.dispose()
        loopTimerSubscription?.dispose()
        glowAnimateAlphaAnimatorSet?.removeAllListeners()
        glowAnimateAlphaAnimatorSet?.end()
        glowAnimateAlphaAnimatorSet?.cancel()
    }
}
