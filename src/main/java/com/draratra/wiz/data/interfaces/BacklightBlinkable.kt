/*
 * Lets an updatable view pulse a backlight image with a property animator, and stop the pulse
 * either on demand or after a fixed timeout, after which the view refreshes itself. Implementers
 * supply the animator and start it, and the default methods only cancel it.
 */
package com.draratra.wiz.data.interfaces

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.UpdatableView
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

interface BacklightBlinkable : UpdatableView {

    var ivBacklight: ImageView?
    var animation: ViewPropertyAnimator?

    fun startBlinking(animatedView: View?,backlightView: View?,pilotable: Pilotable)

    fun stopBlinking() {
        // Cancelling is posted to the main looper, so it runs on the UI thread whichever thread
        // calls this.
        Handler(Looper.getMainLooper()).post {
            animation?.cancel()
        }
    }

    fun setBlinkingTimeout(){
        // Each call starts its own one-shot timer of BLINKING_TIMEOUT (100 + 7000 = 7100 ms), then
        // stops blinking and redraws on the main thread.
        Flowable.timer(BLINKING_TIMEOUT, TimeUnit.MILLISECONDS)
            .onBackpressureBuffer()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled (
                onNextEvent = {
                    stopBlinking()
                    update()
                }
            )
    }

    companion object {
        val BLINK_START_DELAY = 500L
        val DELAY_AFTER_REVERTING: Int = 100
        val BLINKING_TIMEOUT = DELAY_AFTER_REVERTING + 7000L
        val BLINKING_INTERVAL_DURATION : Float = 2000f
    }
}
