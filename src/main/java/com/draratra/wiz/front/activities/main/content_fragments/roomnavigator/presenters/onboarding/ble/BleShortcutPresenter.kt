/*
 * Shows a BLE shortcut popup anchored to a view and dismisses it after 15 seconds with no further
 * show requests. Each showBleShortcut call pushes a tick into a publish processor. The
 * subscription from initSubscriptions debounces those ticks, then on the main thread dismisses the
 * window and allows the next popup. initSubscriptions must run first, because the processor does
 * not replay earlier ticks.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.onboarding.ble

import android.app.Activity
import android.view.View
import com.draratra.wiz.front.shortcut.ShortcutWindow
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class BleShortcutPresenter(var activity: WeakReference<Activity>) {

    companion object{
        val TAG = "BleShortcutPresenterImpl"

        /**
         * Companion-level and volatile, so all instances see one flag across threads.
         */
        @Volatile
        var isShowingBleShortcut = false

    }

    private var shortcutWindow: ShortcutWindow? = null
    private var shortcutTimerDisposable: Disposable? = null
    private var canShowBleShortcut = true
    private val bleShortcutTimerDuration = 15L
    private val shortcutTimerPublishProcessor = PublishProcessor.create<Unit>()


    fun initSubscriptions() {
        shortcutTimerDisposable?.dispose()

        // Dismiss the shortcut once no new show request arrived for the timer duration
        shortcutTimerPublishProcessor
            .filter{isShowingBleShortcut}
            .debounce(bleShortcutTimerDuration, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled {
                shortcutWindow?.dismissShortcut()
                canShowBleShortcut = true
            }.let{
                shortcutTimerDisposable = it
            }

    }

    fun clearSubscriptions() {
        shortcutTimerDisposable?.dispose()
    }

    fun showBleShortcut(v: View) {
        if(!isShowingBleShortcut && canShowBleShortcut){
            isShowingBleShortcut = true
            canShowBleShortcut = false
            shortcutWindow = ShortcutWindow(activity.get()).apply {
                showShortcut(v)
            }
        }
        // This is emitted even when no new popup opens, so every call restarts the 15-second
        // countdown.
        shortcutTimerPublishProcessor.onNext(Unit)
    }
}
