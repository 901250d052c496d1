/*
 * Follows the same shape as wrapper 25, but for the shower group. The constructor captures a
 * WizClickTutorialAnimatedMovementController, a layout, the WizClickAnimationController, a label
 * and nine ImageViews. apply forwards all thirteen plus the incoming AnimatorSet to a different
 * static method and returns its result.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import io.reactivex.functions.Function

// Hands the emitted AnimatorSet, together with the captured views, to the controller's lambda body.
class `WizClickAnimationController$$ExternalSyntheticLambda26` : Function<Any, Any> {
    /**
     * Field order is the argument order, and f$2, the animation controller, goes third. Inserting
     * a field before it would shift every later argument.
     */
    @JvmField val `f$0`: WizClickTutorialAnimatedMovementController?
    @JvmField val `f$1`: RelativeLayout?
    @JvmField val `f$2`: WizClickAnimationController?
    @JvmField val `f$3`: TextView?
    @JvmField val `f$4`: ImageView?
    @JvmField val `f$5`: ImageView?
    @JvmField val `f$6`: ImageView?
    @JvmField val `f$7`: ImageView?
    @JvmField val `f$8`: ImageView?
    @JvmField val `f$9`: ImageView?
    @JvmField val `f$10`: ImageView?
    @JvmField val `f$11`: ImageView?
    @JvmField val `f$12`: ImageView?

    constructor(wizClickTutorialAnimatedMovementController: WizClickTutorialAnimatedMovementController?, layoutShower: RelativeLayout?, wizClickAnimationController: WizClickAnimationController?, textViewShowerLabel: TextView?, imgViewIconEarth: ImageView?, imgViewWaterLeft1: ImageView?, imgViewWaterLeft2: ImageView?, imgViewWaterLeft3: ImageView?, imgViewWaterRight1: ImageView?, imgViewWaterRight2: ImageView?, imgViewGlassShower: ImageView?, imgViewWhiteWaterGlassShower: ImageView?, imgViewWaterGlassShower: ImageView?) {
        this.`f$0` = wizClickTutorialAnimatedMovementController
        this.`f$1` = layoutShower
        this.`f$2` = wizClickAnimationController
        this.`f$3` = textViewShowerLabel
        // f$4 is the earth icon, followed by five water views in f$5 to f$9 (three left, two
        // right), then three glass views in f$10 to f$12.
        this.`f$4` = imgViewIconEarth
        this.`f$5` = imgViewWaterLeft1
        this.`f$6` = imgViewWaterLeft2
        this.`f$7` = imgViewWaterLeft3
        this.`f$8` = imgViewWaterRight1
        this.`f$9` = imgViewWaterRight2
        this.`f$10` = imgViewGlassShower
        this.`f$11` = imgViewWhiteWaterGlassShower
        this.`f$12` = imgViewWaterGlassShower
    }

    /**
     * Input other than an AnimatorSet throws ClassCastException at the cast, and views go through
     * without null checks.
     */
    override fun apply(obj: Any): Any {
        return WizClickAnimationController.`$r8$lambda$dzbd0NtekC3FkzWdbHWxxnrKHlo`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, obj as AnimatorSet)
    }
}
