/*
 * Runs a pairing tutorial animation with RxJava. The start call shows the pairing-process layout
 * through a Flowable built from ShowViewOnSubscribe. When that Flowable emits, the call schedules
 * the two pulse-response controls to become visible on the main thread. A restart first makes the
 * hand view visible again. The stored Disposables let stopAnimation cancel the sequence.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.animation

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.animators.ShowViewOnSubscribe
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class RetroconnectorPairingAnimationController {

    companion object {
        private const val TAG = "RetroconnectorPairingAnimationController"
    }

    /**
     * Holds the show-view chain so stopAnimation can dispose it. Each start call replaces it.
     */
    var pairingProcessAnimationSubscription: Disposable? = null
    var pairingProcessAnimationSubscription5Clicks: Disposable? = null

    fun startButtonPairingAnimation(llPairingProcess: LinearLayout, rlPairingProcessAnimation: RelativeLayout, tvNoLight: TextView?, rlHand: RelativeLayout, ivHand: RelativeLayout, ivDot1: ImageView,
                                    ivDot2: ImageView, ivDot3: ImageView, btnMyLightArePulsing: Button?,tvMyLightNotPulsing:TextView?, isRestart: Boolean = false) {
        // On restart, the hand view is shown again before the pairing layout is shown.
        if (isRestart) {
            resetAnimation(rlHand)
        }
        pairingProcessAnimationSubscription = showView(llPairingProcess, true)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // Show the pulse buttons on the next main-thread pass once the view is shown
            Flowable.timer(0, TimeUnit.MILLISECONDS).observeOn(
            AndroidSchedulers.mainThread()
                    ).subscribeWithErrorHandled {
                showPulseButtonViewGroup(btnMyLightArePulsing,tvMyLightNotPulsing)}
        },
        { logCrashlyticsException(it) })


    }

 /**
  * The safe calls skip a null button or text view, so callers may pass null for either.
  */
 private fun showPulseButtonViewGroup(button: Button?,view: TextView?){
    button?.visibility = View.VISIBLE
    view?.visibility = View.VISIBLE
}

    /**
     * BackpressureStrategy.LATEST keeps only the newest emission if the subscriber falls behind.
     */
    private fun showView(v: View, show: Boolean): Flowable<View> {
        return Flowable.create(ShowViewOnSubscribe(v, show), BackpressureStrategy.LATEST)
    }

    /**
     * The returned Disposable is not stored, so stopAnimation does not cancel this subscription.
     */
    private fun resetAnimation(rlHand: RelativeLayout) {
        showView(rlHand, true)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { logCrashlyticsException(it) })
    }

    /**
     * If either field is still null, its ?. call does nothing, so this can run before any start
     * call.
     */
    fun stopAnimation() {
        pairingProcessAnimationSubscription?.dispose()
        pairingProcessAnimationSubscription5Clicks?.dispose()
    }
}
