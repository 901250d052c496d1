/*
 * Bundles the controller and ten ImageViews captured at construction. Each apply call hands them,
 * plus the incoming AnimatorSet, to one static method on WizClickAnimationController and returns
 * what it yields.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import io.reactivex.functions.Function

// Hands the emitted AnimatorSet, together with the captured views, to the controller's lambda body.
class `WizClickAnimationController$$ExternalSyntheticLambda111` : Function<Any, Any> {
    /**
     * All ten view fields are ImageView, so only the assignment order below ties each view to the
     * right parameter of the static method.
     */
    @JvmField val `f$0`: WizClickAnimationController?
    @JvmField val `f$1`: ImageView?
    @JvmField val `f$2`: ImageView?
    @JvmField val `f$3`: ImageView?
    @JvmField val `f$4`: ImageView?
    @JvmField val `f$5`: ImageView?
    @JvmField val `f$6`: ImageView?
    @JvmField val `f$7`: ImageView?
    @JvmField val `f$8`: ImageView?
    @JvmField val `f$9`: ImageView?
    @JvmField val `f$10`: ImageView?

    constructor(wizClickAnimationController: WizClickAnimationController?, imgViewEuroSyb0: ImageView?, imgViewEuroSyb1: ImageView?, imgViewEuroSyb2: ImageView?, imgViewEuroSyb3: ImageView?, imgViewEuroSyb4: ImageView?, imgViewEuroSyb5: ImageView?, imgViewEuroSyb6: ImageView?, imgViewBlueMinus: ImageView?, imgViewBlueEuro: ImageView?, imgViewBlueMoney: ImageView?) {
        this.`f$0` = wizClickAnimationController
        this.`f$1` = imgViewEuroSyb0
        this.`f$2` = imgViewEuroSyb1
        this.`f$3` = imgViewEuroSyb2
        this.`f$4` = imgViewEuroSyb3
        this.`f$5` = imgViewEuroSyb4
        this.`f$6` = imgViewEuroSyb5
        this.`f$7` = imgViewEuroSyb6
        // f$1 to f$7 receive seven views numbered 0 to 6, and f$8 to f$10 receive the three
        // further views after them.
        this.`f$8` = imgViewBlueMinus
        this.`f$9` = imgViewBlueEuro
        this.`f$10` = imgViewBlueMoney
    }

    /**
     * apply does no work itself. An input that is not an AnimatorSet throws ClassCastException at
     * the cast, and the result returns to the calling operator as Any.
     */
    override fun apply(obj: Any): Any {
        return WizClickAnimationController.`$r8$lambda$MPvJanrIN9djaT3m_MH2720DBP0`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, obj as AnimatorSet)
    }
}
