package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import com.draratra.wiz.utils.error.LightRestError

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * Consumer for light/fan deletion failure
 */
class OnErrorSubscribeConsumer(
    private val subscription: Ref.ObjectRef<Disposable?>,
    private val presenter: DeleteLampPresenter
) : Consumer<Throwable> {
    /**
     * Deletion failed
     *
     * @param throwable Throwable error
     */
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        // Show error message
        presenter.fragment?.showToastMessage(LightRestError.couldNotDelete().errorResId);

        // Dispose subscription
        subscription.element?.dispose()
    }
}
