/*
 * On subscription, makes the view VISIBLE or INVISIBLE, which keeps its layout space unlike GONE,
 * and emits it once; with a null view nothing is set and nothing is emitted.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators

import android.view.View

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class ShowViewOnSubscribe(val view: View?, val isShow: Boolean) : FlowableOnSubscribe<View> {

    override fun subscribe(emitter: FlowableEmitter<View>) {
        view?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        if (view != null) {
            emitter.onNext(view)
        }
    }
}
