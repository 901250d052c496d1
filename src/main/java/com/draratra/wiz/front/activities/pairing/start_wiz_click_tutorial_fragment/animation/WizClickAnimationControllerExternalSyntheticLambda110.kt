/*
 * Wraps one RxJava Function step. The constructor captures the controller and ten ImageViews, and
 * apply forwards them with the incoming AnimatorSet to a static method on
 * WizClickAnimationController, returning that method's result unchanged.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import io.reactivex.functions.Function

// Hands the emitted AnimatorSet, together with the captured views, to the controller's lambda body.
class `WizClickAnimationController$$ExternalSyntheticLambda110` : Function<Any, Any> {
    /**
     * f$0 goes first, and f$1 to f$10 follow in constructor order. That order must match the
     * static method's parameters, since all ten share one type.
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

    constructor(wizClickAnimationController: WizClickAnimationController?, imgViewMoneySyb0: ImageView?, imgViewMoneySyb1: ImageView?, imgViewMoneySyb2: ImageView?, imgViewMoneySyb3: ImageView?, imgViewMoneySyb4: ImageView?, imgViewMoneySyb5: ImageView?, imgV: ImageView?, imgViewBlueMinus: ImageView?, imgViewBlueEuro: ImageView?, imgViewBlueMoney: ImageView?) {
        this.`f$0` = wizClickAnimationController
        this.`f$1` = imgViewMoneySyb0
        this.`f$2` = imgViewMoneySyb1
        this.`f$3` = imgViewMoneySyb2
        this.`f$4` = imgViewMoneySyb3
        this.`f$5` = imgViewMoneySyb4
        this.`f$6` = imgViewMoneySyb5
        // f$7 holds the parameter named imgV, placed after six numbered views.
        this.`f$7` = imgV
        this.`f$8` = imgViewBlueMinus
        this.`f$9` = imgViewBlueEuro
        this.`f$10` = imgViewBlueMoney
    }

    /**
     * An input that is not an AnimatorSet makes the cast throw ClassCastException. The result is
     * typed Any and goes back to whichever operator called apply.
     */
    override fun apply(obj: Any): Any {
        return WizClickAnimationController.`$r8$lambda$KpU34DlnCW5AaOi85Aq58vFuupE`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, obj as AnimatorSet)
    }
}
