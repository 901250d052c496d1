package com.draratra.wiz.front.animation

import android.animation.Animator

/**
 * An [Animator.AnimatorListener] with empty implementations of all callbacks, so subclasses only override the ones they need.
 */
abstract class SimpleAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}

}
