/*
 * When subscribed, builds and starts one AnimatorSet that animates the tint alpha of every given
 * ImageView, then emits that set to the subscriber. Each view gets its own ValueAnimator with the
 * same duration, optional delay, repeat settings and interpolator, and all run together. On each
 * frame the animated alpha is shifted by the stagger offset for every view but the first and
 * clamped to 0–255. It is then combined with the RGB of the tint color resource into a SRC_ATOP
 * color filter. The emitter gets the set once and is not completed here, so the subscriber holds
 * the running set.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.animation.Interpolator
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.animation.SimpleAnimatorListener

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * Class assigned to a {@link Flowable#create(FlowableOnSubscribe, BackpressureStrategy)} and uses a list of {@link ImageView}s
 * to animate the alpha of their tint from [fromAlpha] to [toAlpha]. Every [ImageView] after the first has its alpha
 * offset by [staggerFactor], producing a wave effect.
 *
 */
class AlphaValueAnimatorOnSubscribe(
    imageViews: List<ImageView>,
    val fromAlpha: Int,
    val toAlpha: Int,
    val tintColorResId: Int,
    val staggerFactor: Int,
    val duration: Long,
    val startDelay: Long?,
    val repeatMode: Int?,
    val repeatCount: Int?,
    val interpolator: Interpolator
) : FlowableOnSubscribe<AnimatorSet> {

    companion object {
        val TAG = AlphaValueAnimatorOnSubscribe::class.java.simpleName
    }

    val imageViews: List<ImageView>


    init {
        this.imageViews = imageViews
    }

    override fun subscribe(emitter: FlowableEmitter<AnimatorSet>) {

        //
        // ValueAnimator
        //

        val animatorSet = AnimatorSet()
        val animatorList = ArrayList<Animator>()
        for (i in imageViews.indices) {
            val imageView = imageViews[i]
            // Clears any view Animation left on the view before the tint animator is attached.
            imageView.clearAnimation()

            val alphaAnimator = ValueAnimator.ofInt(fromAlpha, toAlpha)
            alphaAnimator.duration = duration
            // A null delay, repeat mode or repeat count leaves the ValueAnimator default in place.
            if (startDelay != null) {
                alphaAnimator.startDelay = startDelay
            }
            if (repeatMode != null) {
                alphaAnimator.repeatMode = repeatMode
            }
            if (repeatCount != null) {
                alphaAnimator.repeatCount = repeatCount
            }

            // Create a staggering value that is used to start the animation from a certain point , to produce a wave effect
            // (since the first index will have a staggering value of 0)
            val staggeringValue: Int = if (i == 0) {
                // Every view after the first gets the same offset, which does not grow with its
                // index.
                0
            } else {
                staggerFactor
            }
            alphaAnimator.addUpdateListener { valueAnimator ->
                val animatedColor: Int?
                animatedColor = valueAnimator.animatedValue as Int?
                if (animatedColor != null) {
                    // Example: from 0 to 255 with staggerFactor 60, when the first view is at 60
                    // the others are at 120, and they stay at 255 once the sum passes 255.
                    val calculatedAlphaValue = Math.max(Math.min(animatedColor + staggeringValue, 255), 0)
                    // The tint resource is read again on every frame, and only its RGB is kept,
                    // because its own alpha is replaced by the calculated value.
                    val color = Color.argb(calculatedAlphaValue,
                        Color.red(
                            ResourcesCompat.getColor(
                                Wiz.resources,
                                tintColorResId,
                                null
                            )
                        ),
                        Color.green(
                            ResourcesCompat.getColor(
                                Wiz.resources,
                                tintColorResId,
                                null
                            )
                        ),
                        Color.blue(
                            ResourcesCompat.getColor(
                                Wiz.resources,
                                tintColorResId,
                                null
                            )
                        )
                    )
                    imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
            alphaAnimator.interpolator = interpolator

            animatorList.add(alphaAnimator)
        }
        // All animators start at the same time, so the wave comes only from the alpha offset and
        // not from staggered start times.
        animatorSet.playTogether(animatorList)
        animatorSet.addListener(object : SimpleAnimatorListener() {

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        })
        animatorSet.start()

        // The set is emitted after start, so the subscriber receives an animation that is already
        // running.
        emitter.onNext(animatorSet)
    }
}
