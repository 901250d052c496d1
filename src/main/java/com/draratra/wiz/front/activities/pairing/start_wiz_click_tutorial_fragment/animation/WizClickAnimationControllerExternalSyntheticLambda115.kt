/*
 * Holds a controller and ten ImageViews so that a later apply can forward them, with the
 * AnimatorSet it receives, to a static method of WizClickAnimationController. That method's return
 * value becomes apply's result.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import io.reactivex.functions.Function

// Hands the emitted AnimatorSet, together with the captured views, to the controller's lambda body.
class `WizClickAnimationController$$ExternalSyntheticLambda115` : Function<Any, Any> {
    /**
     * These are public JVM fields without getters, and each is set exactly once in the
     * constructor.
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

    constructor(wizClickAnimationController: WizClickAnimationController?, imgViewBillSyb0: ImageView?, imgViewBillSyb1: ImageView?, imgViewBillSyb2: ImageView?, imgViewBillSyb3: ImageView?, imgViewBillSyb4: ImageView?, imgViewBillSyb5: ImageView?, imgViewBillSyb6: ImageView?, imgViewBlueMinus: ImageView?, imgViewBlueEuro: ImageView?, imgViewBlueMoney: ImageView?) {
        // The constructor copies parameters to fields in order, and apply forwards the fields in
        // the same order. Each constructor parameter's position therefore maps straight to its
        // position in the static method call.
        this.`f$0` = wizClickAnimationController
        this.`f$1` = imgViewBillSyb0
        this.`f$2` = imgViewBillSyb1
        this.`f$3` = imgViewBillSyb2
        this.`f$4` = imgViewBillSyb3
        this.`f$5` = imgViewBillSyb4
        this.`f$6` = imgViewBillSyb5
        this.`f$7` = imgViewBillSyb6
        this.`f$8` = imgViewBlueMinus
        this.`f$9` = imgViewBlueEuro
        this.`f$10` = imgViewBlueMoney
    }

    /**
     * Throws ClassCastException when the input is not an AnimatorSet, and otherwise only
     * delegates.
     */
    override fun apply(obj: Any): Any {
        return WizClickAnimationController.`$r8$lambda$nlHQBzFmLu1LodoyntiEF3eKkVY`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, obj as AnimatorSet)
    }
}
