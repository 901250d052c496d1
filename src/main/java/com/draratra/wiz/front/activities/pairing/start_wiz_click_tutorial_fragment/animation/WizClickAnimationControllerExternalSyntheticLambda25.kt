/*
 * Bridges an RxJava Function to a static method on WizClickAnimationController using thirteen
 * captured values. These are a WizClickTutorialAnimatedMovementController, a RelativeLayout, the
 * WizClickAnimationController, a label TextView and nine ImageViews. Each apply forwards them in
 * field order, then the incoming AnimatorSet, and returns the static method's result.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.animation.AnimatorSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import io.reactivex.functions.Function

// Hands the emitted AnimatorSet, together with the captured views, to the controller's lambda body.
class `WizClickAnimationController$$ExternalSyntheticLambda25` : Function<Any, Any> {
    /**
     * Unlike the ImageView-only wrappers, the animation controller is not at f$0 here. It sits at
     * f$2, after the movement controller and the layout, and is forwarded third.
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

    constructor(wizClickTutorialAnimatedMovementController: WizClickTutorialAnimatedMovementController?, layoutThunderBolt: RelativeLayout?, wizClickAnimationController: WizClickAnimationController?, textViewThunderBoltLabel: TextView?, imgViewIconEarth: ImageView?, imgViewCloud1: ImageView?, imgViewCloud2: ImageView?, imgViewCloud3: ImageView?, imgViewCloud4: ImageView?, imgViewCloud5: ImageView?, imgViewThunderBolt: ImageView?, imgViewThunderBoltHalo: ImageView?, imgViewThunderBoltLightning: ImageView?) {
        this.`f$0` = wizClickTutorialAnimatedMovementController
        this.`f$1` = layoutThunderBolt
        this.`f$2` = wizClickAnimationController
        this.`f$3` = textViewThunderBoltLabel
        this.`f$4` = imgViewIconEarth
        this.`f$5` = imgViewCloud1
        this.`f$6` = imgViewCloud2
        // f$4 to f$12 are nine ImageViews: an earth icon, five numbered clouds, then three
        // thunderbolt views. Only their order tells them apart.
        this.`f$7` = imgViewCloud3
        this.`f$8` = imgViewCloud4
        this.`f$9` = imgViewCloud5
        this.`f$10` = imgViewThunderBolt
        this.`f$11` = imgViewThunderBoltHalo
        this.`f$12` = imgViewThunderBoltLightning
    }

    /**
     * Throws ClassCastException if the input is not an AnimatorSet.
     */
    override fun apply(obj: Any): Any {
        return WizClickAnimationController.`$r8$lambda$_prbCM25OtWA3LMnMuy7qZ_5GsM`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, obj as AnimatorSet)
    }
}
