/*
 * On subscription, loads imageResId as a drawable, tints it with the color of colorResId when that
 * id is non-null, sets it on the view and emits the view once, so the image change can be chained
 * with other Flowable steps.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators

import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class SetColorFilterImageResOnSubscribe(val view: ImageView?, val imageResId: Int, val colorResId: Int?) : FlowableOnSubscribe<View> {

    override fun subscribe(emitter: FlowableEmitter<View>) {
        val iconDrawable = AppCompatResources.getDrawable(Wiz.application.context, imageResId)
        colorResId?.let { colorId ->
            iconDrawable?.setColorWithRespectToAndroidVersion(ContextCompat.getColor(Wiz.application.context, colorId))
        }
        view?.setImageDrawable(iconDrawable)
        // With a null view the drawable is still loaded, but nothing is emitted, so steps chained
        // after it get no item.
        if (view != null) {
            emitter.onNext(view)
        }
    }
}
