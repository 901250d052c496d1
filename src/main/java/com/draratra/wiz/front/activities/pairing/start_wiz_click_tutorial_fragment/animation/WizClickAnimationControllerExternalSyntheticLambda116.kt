/*
 * Forwards a captured controller, ten captured ImageViews and each incoming AnimatorSet to a
 * static method on WizClickAnimationController. It acts as an RxJava Function whose output is that
 * method's return value.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import io.reactivex.functions.Function

// Hands the emitted AnimatorSet, together with the captured views, to the controller's lambda body.
class `WizClickAnimationController$$ExternalSyntheticLambda116` : Function<Any, Any> {
    /**
     * The seven balance views and the three after them all share the ImageView type, so the
     * compiler cannot catch a swapped slot; only their order keeps them aligned.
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

    constructor(wizClickAnimationController: WizClickAnimationController?, imgViewBalanceATT: ImageView?, imgViewBalanceTPT: ImageView?, imgViewBalanceVBT: ImageView?, imgViewBalanceRET: ImageView?, imgViewBalanceCHT: ImageView?, imgViewBalanceLFT: ImageView?, imgViewBalanceMDT: ImageView?, imgViewBlueMinus: ImageView?, imgViewBlueEuro: ImageView?, imgViewBlueMoney: ImageView?) {
        this.`f$0` = wizClickAnimationController
        // f$1 to f$7 take the balance views in the order ATT, TPT, VBT, RET, CHT, LFT, MDT, and
        // apply forwards them in that same order.
        this.`f$1` = imgViewBalanceATT
        this.`f$2` = imgViewBalanceTPT
        this.`f$3` = imgViewBalanceVBT
        this.`f$4` = imgViewBalanceRET
        this.`f$5` = imgViewBalanceCHT
        this.`f$6` = imgViewBalanceLFT
        this.`f$7` = imgViewBalanceMDT
        this.`f$8` = imgViewBlueMinus
        this.`f$9` = imgViewBlueEuro
        this.`f$10` = imgViewBlueMoney
    }

    /**
     * The AnimatorSet cast throws ClassCastException for any other input, and no view is
     * null-checked before forwarding.
     */
    override fun apply(obj: Any): Any {
        return WizClickAnimationController.`$r8$lambda$yXRDd83j35f9mVBphObj8tgnoi4`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, obj as AnimatorSet)
    }
}
