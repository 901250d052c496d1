/*
 * Captures a WizClickAnimationController and ten ImageViews. On each apply it calls a static
 * controller method with them and the incoming AnimatorSet, returning that method's result as the
 * Function's output.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import io.reactivex.functions.Function

// Hands the emitted AnimatorSet, together with the captured views, to the controller's lambda body.
class `WizClickAnimationController$$ExternalSyntheticLambda113` : Function<Any, Any> {
    /**
     * f$0 is the controller, passed explicitly as an argument because the forwarded method is
     * static and has no receiver.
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

    constructor(wizClickAnimationController: WizClickAnimationController?, imgViewBitcoinSyb0: ImageView?, imgViewBitcoinSyb1: ImageView?, imgViewBitcoinSyb2: ImageView?, imgViewBitcoinSyb3: ImageView?, imgViewBitcoinSyb4: ImageView?, imgViewBitcoinSyb5: ImageView?, imgViewBitcoinSyb6: ImageView?, imgViewBlueMinus: ImageView?, imgViewBlueEuro: ImageView?, imgViewBlueMoney: ImageView?) {
        this.`f$0` = wizClickAnimationController
        this.`f$1` = imgViewBitcoinSyb0
        this.`f$2` = imgViewBitcoinSyb1
        this.`f$3` = imgViewBitcoinSyb2
        this.`f$4` = imgViewBitcoinSyb3
        this.`f$5` = imgViewBitcoinSyb4
        this.`f$6` = imgViewBitcoinSyb5
        // f$1 to f$7 hold the seven numbered symbol views in ascending order, and f$8 to f$10 hold
        // the three views that follow.
        this.`f$7` = imgViewBitcoinSyb6
        this.`f$8` = imgViewBlueMinus
        this.`f$9` = imgViewBlueEuro
        this.`f$10` = imgViewBlueMoney
    }

    /**
     * Anything other than an AnimatorSet fails the cast with ClassCastException. The returned Any
     * is passed back unchanged.
     */
    override fun apply(obj: Any): Any {
        return WizClickAnimationController.`$r8$lambda$hVpMvbSnts_S6WvmM4Je2rlGc_s`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, obj as AnimatorSet)
    }
}
