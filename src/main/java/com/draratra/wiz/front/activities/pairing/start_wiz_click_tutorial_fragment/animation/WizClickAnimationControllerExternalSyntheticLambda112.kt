/*
 * Turns an RxJava Function call into a call on WizClickAnimationController. apply passes the
 * stored controller, the ten stored ImageViews and the AnimatorSet it receives, and returns the
 * static method's result.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import io.reactivex.functions.Function

// Hands the emitted AnimatorSet, together with the captured views, to the controller's lambda body.
class `WizClickAnimationController$$ExternalSyntheticLambda112` : Function<Any, Any> {
    /**
     * Fields are written once in the constructor and never reassigned, so every apply call
     * forwards the same views.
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

    constructor(wizClickAnimationController: WizClickAnimationController?, imgViewDollarSyb0: ImageView?, imgViewDollarSyb1: ImageView?, imgViewDollarSyb2: ImageView?, imgViewDollarSyb3: ImageView?, imgViewDollarSyb4: ImageView?, imgViewDollarSyb5: ImageView?, imgViewDollarSyb6: ImageView?, imgViewBlueMinus: ImageView?, imgViewBlueEuro: ImageView?, imgViewBlueMoney: ImageView?) {
        this.`f$0` = wizClickAnimationController
        this.`f$1` = imgViewDollarSyb0
        this.`f$2` = imgViewDollarSyb1
        this.`f$3` = imgViewDollarSyb2
        this.`f$4` = imgViewDollarSyb3
        this.`f$5` = imgViewDollarSyb4
        this.`f$6` = imgViewDollarSyb5
        this.`f$7` = imgViewDollarSyb6
        this.`f$8` = imgViewBlueMinus
        this.`f$9` = imgViewBlueEuro
        // Nulls are stored here and forwarded unchanged.
        this.`f$10` = imgViewBlueMoney
    }

    /**
     * The cast expects an AnimatorSet and throws ClassCastException otherwise. Arguments keep
     * index order, with the AnimatorSet last.
     */
    override fun apply(obj: Any): Any {
        return WizClickAnimationController.`$r8$lambda$UHE0RvqisRxGLaEAQGL6f__W7JE`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, obj as AnimatorSet)
    }
}
