/*
 * Resends the home id as an RxJava Consumer of any item. Each accept repeats the send with the
 * stored retry count, then disposes the subscription held in the Ref.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.utils.Environment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class SendSetHomeIdDelayedConsumer<T>(private val disposable: Ref.ObjectRef<Disposable?>, private val entity: WizLightEntity,
                                      private val homeId: Int, private val environment: Environment, private val region: Region,
                                      private val commandCallback: CommandCallback<Any>, private val retryCount: Int): Consumer<T> {

    override fun accept(t: T) {
        entity.sendSetHomeIdWithRetry(homeId, environment, region, commandCallback, retryCount)
        // Disposal is skipped while the Ref still holds null.
        disposable.element?.dispose()
    }
}
