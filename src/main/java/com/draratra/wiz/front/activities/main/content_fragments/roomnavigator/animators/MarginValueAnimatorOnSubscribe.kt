package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import com.draratra.wiz.front.animation.SimpleAnimatorListener
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import java.util.ArrayList

/**
 * Turns a set of optional margin, padding and alpha settings into one AnimatorSet, starts it when
 * a subscriber arrives, and emits that set to the subscriber once every child animator has ended.
 */
class MarginValueAnimatorOnSubscribe : FlowableOnSubscribe<AnimatorSet> {

    /**
     * The target of every update; the margin helpers need its layout params to be
     * ViewGroup.MarginLayoutParams, while the padding and alpha updates are skipped when it is
     * null.
     */
    var view: View? = null
    /**
     * The four margin settings are shared by the top and bottom margin animators, so both run with
     * the same duration, delay and repeat behaviour.
     */
    var durationMargin: Long? = null
    var startDelayMargin: Long? = null
    var repeatModeMargin: Int? = null
    var repeatCountMargin: Int? = null
    var fromMarginTop: Int? = null
    var toMarginTop: Int? = null
    var fromMarginBottom: Int? = null
    var toMarginBottom: Int? = null
    /**
     * Padding settings drive one animator whose value is written to all four sides alike.
     */
    var durationPadding: Long? = null
    var startDelayPadding: Long? = null
    var repeatModePadding: Int? = null
    var repeatCountPadding: Int? = null
    var fromPadding: Int? = null
    var toPadding: Int? = null
    /**
     * Alpha runs as a float animator with its own timing, independent of the margin and padding
     * ones.
     */
    var fromAlpha: Float? = null
    var toAlpha: Float? = null
    var durationAlpha: Long? = null
    var startDelayAlpha: Long? = null
    var repeatModeAlpha: Int? = null
    var repeatCountAlpha: Int? = null
    var interpolator: Interpolator? = null

    /**
     * With this constructor the fields are assigned one by one; they must be set before subscribe
     * runs, because subscribe reads them only then.
     */
    constructor()

    /**
     * Copies each argument into its matching field; any null setting leaves that part of the
     * animation off or at the ValueAnimator default.
     */
    constructor(
        view: View,
        durationMargin: Long?,
        startDelayMargin: Long?,
        repeatModeMargin: Int?,
        repeatCountMargin: Int?,
        fromMarginTop: Int?,
        toMarginTop: Int?,
        fromMarginBottom: Int?,
        toMarginBottom: Int?,
        durationPadding: Long?,
        startDelayPadding: Long?,
        repeatModePadding: Int?,
        repeatCountPadding: Int?,
        fromPadding: Int?,
        toPadding: Int?,
        fromAlpha: Float?,
        toAlpha: Float?,
        durationAlpha: Long?,
        startDelayAlpha: Long?,
        repeatModeAlpha: Int?,
        repeatCountAlpha: Int?,
        interpolator: Interpolator?
    ) {
        this.view = view
        this.durationMargin = durationMargin
        this.startDelayMargin = startDelayMargin
        this.repeatModeMargin = repeatModeMargin
        this.repeatCountMargin = repeatCountMargin
        this.fromMarginTop = fromMarginTop
        this.toMarginTop = toMarginTop
        this.fromMarginBottom = fromMarginBottom
        this.toMarginBottom = toMarginBottom
        this.durationPadding = durationPadding
        this.startDelayPadding = startDelayPadding
        this.repeatModePadding = repeatModePadding
        this.repeatCountPadding = repeatCountPadding
        this.fromPadding = fromPadding
        this.toPadding = toPadding
        this.fromAlpha = fromAlpha
        this.toAlpha = toAlpha
        this.durationAlpha = durationAlpha
        this.startDelayAlpha = startDelayAlpha
        this.repeatModeAlpha = repeatModeAlpha
        this.repeatCountAlpha = repeatCountAlpha
        this.interpolator = interpolator
    }

    @Throws(Exception::class)
    override fun subscribe(emitter: FlowableEmitter<AnimatorSet>) {
        // Removes any view Animation still attached to the view, so it does not run alongside the
        // new value animators.
        if (view != null) view!!.clearAnimation()

        // Top margin animator
        var animatorMarginTop: ValueAnimator? = null
        // For fromMarginTop 0 and toMarginTop 100, each frame yields an Int between 0 and 100 that
        // becomes the view's topMargin.
        if (fromMarginTop != null && toMarginTop != null) {
            animatorMarginTop = ValueAnimator.ofInt(
                fromMarginTop!!, toMarginTop!!
            )
            if (durationMargin != null) animatorMarginTop.setDuration(durationMargin!!)
            if (startDelayMargin != null) animatorMarginTop.startDelay = startDelayMargin!!
            if (repeatModeMargin != null) animatorMarginTop.repeatMode = repeatModeMargin!!
            if (repeatCountMargin != null) animatorMarginTop.repeatCount = repeatCountMargin!!
            // The listener passes this instance, so the helper reads the view field at frame time
            // rather than at setup time.
            animatorMarginTop.addUpdateListener(ValueAnimator.AnimatorUpdateListener { anim: ValueAnimator ->
                onMarginTopUpdate(
                    this,
                    anim
                )
            })
            animatorMarginTop.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                }
            })
        }

        // Bottom margin animator
        var animatorMarginBottom: ValueAnimator? = null
        if (fromMarginBottom != null && toMarginBottom != null) {
            // The target is copied into a val so the end listener below writes the value seen at
            // subscribe time, even if the field is changed later.
            val toMarginBottom_Final = toMarginBottom!!
            animatorMarginBottom = ValueAnimator.ofInt(
                fromMarginBottom!!, toMarginBottom_Final
            )
            if (durationMargin != null) animatorMarginBottom.setDuration(durationMargin!!)
            if (startDelayMargin != null) animatorMarginBottom.startDelay = startDelayMargin!!
            if (repeatModeMargin != null) animatorMarginBottom.repeatMode = repeatModeMargin!!
            if (repeatCountMargin != null) animatorMarginBottom.repeatCount = repeatCountMargin!!
            animatorMarginBottom.addUpdateListener(ValueAnimator.AnimatorUpdateListener { anim: ValueAnimator ->
                onMarginBottomUpdate(
                    this,
                    anim
                )
            })
            // The bottom margin's target is written again when the top animator ends; this extra
            // write is attached only when a top animator exists.
            if (animatorMarginTop != null) {
                animatorMarginTop.addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        setMarginBottom(toMarginBottom_Final, view)
                    }
                })
            }
        }

        // Padding animator
        var animatorPadding: ValueAnimator? = null
        if (fromPadding != null && toPadding != null) {
            // Captured for the end listener for the same reason as the bottom margin target.
            val toPadding_Final = toPadding!!
            animatorPadding = ValueAnimator.ofInt(
                fromPadding!!, toPadding_Final
            )
            if (durationPadding != null) animatorPadding.setDuration(durationPadding!!)
            if (startDelayPadding != null) animatorPadding.startDelay =
                startDelayPadding!!
            if (repeatModePadding != null) animatorPadding.repeatMode = repeatModePadding!!
            if (repeatCountPadding != null) animatorPadding.repeatCount = repeatCountPadding!!
            animatorPadding.addUpdateListener(ValueAnimator.AnimatorUpdateListener { anim: ValueAnimator ->
                onPaddingUpdate(
                    this,
                    anim
                )
            })
            // Writing the target on end puts the exact final padding on all four sides, whatever
            // value the last frame produced.
            animatorPadding.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    if (view != null) view!!.setPadding(
                        toPadding_Final,
                        toPadding_Final,
                        toPadding_Final,
                        toPadding_Final
                    )
                }
            })
        }

        // Alpha animator
        var animatorAlpha: ValueAnimator? = null
        if (fromAlpha != null && toAlpha != null) {
            // For fromAlpha 0f and toAlpha 1f, each frame passes a Float between 0 and 1 to
            // setAlpha.
            animatorAlpha = ValueAnimator.ofFloat(
                fromAlpha!!, toAlpha!!
            )
            if (durationAlpha != null) animatorAlpha.setDuration(durationAlpha!!)
            if (startDelayAlpha != null) animatorAlpha.startDelay = startDelayAlpha!!
            if (repeatModeAlpha != null) animatorAlpha.repeatMode = repeatModeAlpha!!
            if (repeatCountAlpha != null) animatorAlpha.repeatCount = repeatCountAlpha!!
            animatorAlpha.addUpdateListener(ValueAnimator.AnimatorUpdateListener { anim: ValueAnimator ->
                onAlphaUpdate(
                    this,
                    anim
                )
            })
        }


        // Only the animators that were built go into the set, so any combination of the four
        // properties can run.
        val animatorsToApply: MutableList<Animator> = ArrayList()
        if (animatorMarginTop != null) {
            animatorsToApply.add(animatorMarginTop)
        }
        if (animatorMarginBottom != null) {
            animatorsToApply.add(animatorMarginBottom)
        }
        if (animatorPadding != null) {
            animatorsToApply.add(animatorPadding)
        }
        if (animatorAlpha != null) {
            animatorsToApply.add(animatorAlpha)
        }

        val animatorSet = AnimatorSet()
        // All children start together, and each one's own start delay still applies, so they can
        // begin and end at different times.
        animatorSet.playTogether(animatorsToApply)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The set ends only after its last child ends; a cancel also reaches this callback,
            // because Animator calls onAnimationEnd after onAnimationCancel.
            override fun onAnimationEnd(animation: Animator) {
                if (view != null) view!!.clearAnimation()

                // The subscriber receives the finished set itself, once per subscribe.
                emitter.onNext(animatorSet)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Starting a ValueAnimator needs a thread with a Looper, so this Flowable has to be
        // subscribed on such a thread, normally the main thread.
        animatorSet.start()
    }

    companion object {
        val TAG: String = MarginValueAnimatorOnSubscribe::class.java.getSimpleName()

        /**
         * Sets only topMargin; setLayoutParams then asks the view to lay out again so the new
         * margin shows.
         */
        private fun setMarginTop(topMargin: Int, view: View?) {
            val layoutParams = view?.getLayoutParams() as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = topMargin
            view?.setLayoutParams(layoutParams)
        }

        /**
         * A null animated value ends the update early; otherwise the value is cast to Int, which
         * holds because the margin animators are built with ofInt.
         */
        private fun onMarginTopUpdate(onSubscribe: MarginValueAnimatorOnSubscribe, animation: ValueAnimator) {
            val margin = animation.getAnimatedValue() ?: return
            setMarginTop((margin as Int), onSubscribe.view)
        }

        /**
         * Same pattern as setMarginTop, used both for each frame and for the final value written
         * from the top animator's end listener.
         */
        private fun setMarginBottom(bottomMargin: Int, view: View?) {
            val layoutParams = view?.getLayoutParams() as ViewGroup.MarginLayoutParams
            // Only the bottom margin is written, so the left, top and right margins keep their
            // values while both margin animators run.
            layoutParams.bottomMargin = bottomMargin
            view?.setLayoutParams(layoutParams)
        }

        private fun onMarginBottomUpdate(
            onSubscribe: MarginValueAnimatorOnSubscribe,
            animation: ValueAnimator
        ) {
            val margin = animation.getAnimatedValue() ?: return
            setMarginBottom((margin as Int), onSubscribe.view)
        }

        /**
         * The animated Int is applied to left, top, right and bottom alike, so for fromPadding 8
         * and toPadding 16, all four sides pass through the same values from 8 to 16.
         */
        private fun onPaddingUpdate(onSubscribe: MarginValueAnimatorOnSubscribe, animation: ValueAnimator) {
            val padding = animation.getAnimatedValue() ?: return
            if (onSubscribe.view != null) onSubscribe.view!!.setPadding(
                (padding as Int),
                padding.toInt(),
                padding.toInt(),
                padding.toInt()
            )
        }

        /**
         * The cast to Float holds because the alpha animator is built with ofFloat.
         */
        private fun onAlphaUpdate(onSubscribe: MarginValueAnimatorOnSubscribe, animation: ValueAnimator) {
            val alpha = animation.getAnimatedValue() ?: return

            if (onSubscribe.view != null) onSubscribe.view!!.setAlpha((alpha as Float))
        }
    }
}
