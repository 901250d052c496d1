/*
 * Acts as an RxJava Function that passes captured values to a static method on
 * WizClickAnimationController on each call. These are a controller, a card image view, a name
 * TextView, seven transaction views and two trailing ImageViews. The incoming AnimatorSet goes
 * last, and the method's result is returned.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.functions.Function

// Hands the emitted AnimatorSet, together with the captured views, to the controller's lambda body.
class `WizClickAnimationController$$ExternalSyntheticLambda117` : Function<Any, Any> {
    /**
     * Eleven view fields follow the controller, and f$2 is the only TextView. The ImageViews are
     * told apart from each other solely by position.
     */
    @JvmField val `f$0`: WizClickAnimationController?
    @JvmField val `f$1`: ImageView?
    @JvmField val `f$2`: TextView?
    @JvmField val `f$3`: ImageView?
    @JvmField val `f$4`: ImageView?
    @JvmField val `f$5`: ImageView?
    @JvmField val `f$6`: ImageView?
    @JvmField val `f$7`: ImageView?
    @JvmField val `f$8`: ImageView?
    @JvmField val `f$9`: ImageView?
    @JvmField val `f$10`: ImageView?
    @JvmField val `f$11`: ImageView?

    constructor(wizClickAnimationController: WizClickAnimationController?, imgViewMasterCard: ImageView?, textViewTransactionName: TextView?, imgViewTransactionABT: ImageView?, imgViewTransactionTPT: ImageView?, imgViewTransactionVBT: ImageView?, imgViewTransactionRET: ImageView?, imgViewTransactionCHT: ImageView?, imgViewTransactionLFT: ImageView?, imgViewTransactionMDT: ImageView?, imgViewBlueMinus: ImageView?, imgViewBlueDollar: ImageView?) {
        this.`f$0` = wizClickAnimationController
        this.`f$1` = imgViewMasterCard
        // The TextView sits between the card view and the transaction views, and apply forwards it
        // as the third argument.
        this.`f$2` = textViewTransactionName
        this.`f$3` = imgViewTransactionABT
        this.`f$4` = imgViewTransactionTPT
        this.`f$5` = imgViewTransactionVBT
        this.`f$6` = imgViewTransactionRET
        this.`f$7` = imgViewTransactionCHT
        this.`f$8` = imgViewTransactionLFT
        this.`f$9` = imgViewTransactionMDT
        this.`f$10` = imgViewBlueMinus
        this.`f$11` = imgViewBlueDollar
    }

    /**
     * Casts the input to AnimatorSet, throwing ClassCastException otherwise, and returns the
     * static method's value as the Function's output.
     */
    override fun apply(obj: Any): Any {
        return WizClickAnimationController.`$r8$lambda$H0FoszsRQ327PF_kTik2TXCKt38`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, obj as AnimatorSet)
    }
}
