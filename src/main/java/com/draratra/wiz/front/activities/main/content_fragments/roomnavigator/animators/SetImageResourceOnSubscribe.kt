/*
 * On subscription, sets imageResId on the view and emits that same view once, so the image swap
 * can be chained with other Flowable steps.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators

import android.view.View
import android.widget.ImageView

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class SetImageResourceOnSubscribe(val view: ImageView, val imageResId: Int) : FlowableOnSubscribe<View> {

    override fun subscribe(emitter: FlowableEmitter<View>) {
        view.setImageResource(imageResId)
        emitter.onNext(view)
    }
}
