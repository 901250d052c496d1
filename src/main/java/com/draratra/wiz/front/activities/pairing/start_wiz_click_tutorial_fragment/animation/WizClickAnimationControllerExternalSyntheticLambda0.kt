/*
 * Adapts an RxJava Consumer callback into one call on WizClickAnimationController. The constructor
 * stores twenty-two values once. Each accept call forwards all of them in index order, followed by
 * the received object cast to AnimatorSet. Nothing is returned, so any effect happens inside the
 * called method.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import io.reactivex.functions.Consumer

// Hands the emitted AnimatorSet, together with the captured views, to the controller's lambda body.
class `WizClickAnimationController$$ExternalSyntheticLambda0` : Consumer<Any> {
    /**
     * Each f$N is a public final JVM field with no getter, and its index is its argument position
     * in the forwarded call.
     */
    @JvmField val `f$0`: Button?
    @JvmField val `f$1`: TextView?
    @JvmField val `f$2`: TextView?
    @JvmField val `f$3`: WizClickAnimationController?
    @JvmField val `f$4`: Int
    @JvmField val `f$5`: LinearLayout?
    @JvmField val `f$6`: RelativeLayout?
    @JvmField val `f$7`: RelativeLayout?
    @JvmField val `f$8`: RelativeLayout?
    @JvmField val `f$9`: ImageView?
    @JvmField val `f$10`: ImageView?
    @JvmField val `f$11`: ImageView?
    @JvmField val `f$12`: TextView?
    @JvmField val `f$13`: ImageView?
    @JvmField val `f$14`: ImageView?
    @JvmField val `f$15`: ImageView?
    @JvmField val `f$16`: ImageView?
    @JvmField val `f$17`: ImageView?
    @JvmField val `f$18`: ImageView?
    @JvmField val `f$19`: ImageView?
    @JvmField val `f$20`: ImageView?
    @JvmField val `f$21`: ImageView?

    constructor(button: Button?, textView: TextView?, textView2: TextView?, wizClickAnimationController: WizClickAnimationController?, i: Int, linearLayout: LinearLayout?, layoutGasTopRight: RelativeLayout?, layoutGasTopLeft: RelativeLayout?, layoutGasBottomRight: RelativeLayout?, imgViewWiz: ImageView?, imgViewWizWave: ImageView?, imgViewWizLogo: ImageView?, textViewGas5: TextView?, imgViewGasGauge: ImageView?, imgViewGasGaugeGradient: ImageView?, imgViewGas4: ImageView?, imgViewGas3: ImageView?, imgViewGas2: ImageView?, imgViewGas1: ImageView?, imgViewGas0: ImageView?, imgViewFullGas: ImageView?, imgViewGasGaugeNeedle: ImageView?) {
        this.`f$0` = button
        this.`f$1` = textView
        this.`f$2` = textView2
        this.`f$3` = wizClickAnimationController
        // f$4 is the only primitive captured here, and as a non-null Int it always holds a number
        // even when every view field is null.
        this.`f$4` = i
        this.`f$5` = linearLayout
        this.`f$6` = layoutGasTopRight
        this.`f$7` = layoutGasTopLeft
        this.`f$8` = layoutGasBottomRight
        this.`f$9` = imgViewWiz
        this.`f$10` = imgViewWizWave
        this.`f$11` = imgViewWizLogo
        this.`f$12` = textViewGas5
        this.`f$13` = imgViewGasGauge
        this.`f$14` = imgViewGasGaugeGradient
        this.`f$15` = imgViewGas4
        this.`f$16` = imgViewGas3
        this.`f$17` = imgViewGas2
        this.`f$18` = imgViewGas1
        this.`f$19` = imgViewGas0
        this.`f$20` = imgViewFullGas
        this.`f$21` = imgViewGasGaugeNeedle
    }

    /**
     * Any object that is not an AnimatorSet makes the cast in the next line throw
     * ClassCastException out of accept.
     */
    override fun accept(obj: Any) {
        // Fields are passed with no null check, so the static method sees exactly what the
        // constructor received. Many slots share the ImageView type, so swapping two assignments
        // or arguments would still compile but would animate the wrong views.
        WizClickAnimationController.`$r8$lambda$oxPWRd0xz06yEoNHs9DNphCEUUQ`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`, this.`f$15`, this.`f$16`, this.`f$17`, this.`f$18`, this.`f$19`, this.`f$20`, this.`f$21`, obj as AnimatorSet)
    }
}
