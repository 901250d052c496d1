/*
 * Holds one PublishProcessor per push kind. On first access to the object, it subscribes the
 * update, create and delete streams to the matching GenericFactory call. Producers call onNext
 * with an Optional, and only items passing filterHasValue reach the factory. As with any
 * PublishProcessor, items sent while no subscriber is attached are dropped.
 */
package com.draratra.wiz.communication.websocketpush

import com.draratra.wiz.communication.dto.base.BaseDto
import com.draratra.wiz.communication.dto.factories.GenericFactory
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.rx.Optional
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

object PushManager {
    private const val TAG = "LightPushManager"

    var rxUpdatePushMessage: PublishProcessor<Optional<BaseDto>> = PublishProcessor.create()
    var rxCreatePushMessage: PublishProcessor<Optional<BaseDto>> = PublishProcessor.create()
    var rxDeletePushMessage: PublishProcessor<Optional<BaseDto>> = PublishProcessor.create()
    var rxDiscoverPushMessage: PublishProcessor<Optional<BaseDto>> = PublishProcessor.create()


    /**
     * subscribeOn only moves the subscription step to the io scheduler. A PublishProcessor
     * delivers each item on the thread that called onNext, so the factory call runs there. Each
     * subscription is tied to the processor instance held when the object was initialized.
     */
    var updatePushSubscription: Disposable = rxUpdatePushMessage.filterHasValue()
            .subscribeOn(Schedulers.io())
            .subscribeWithErrorHandled {
                GenericFactory.mergeAndUpdate(it)
            }

    var createPushSubscription: Disposable = rxCreatePushMessage.filterHasValue()
            .subscribeOn(Schedulers.io())
            .subscribeWithErrorHandled {
                GenericFactory.create(it)
            }

    var deletePushSubscription: Disposable = rxDeletePushMessage.filterHasValue()
            .subscribeOn(Schedulers.io())
            .subscribeWithErrorHandled {
                GenericFactory.delete(it)
            }
}
