/*
 * Runs one delayed resend of the home id. Called with the timer's Long, it calls
 * sendSetHomeIdWithRetry with the stored arguments and then disposes the timer subscription held
 * in the shared Ref.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.data.enums.types.Region
import com.draratra.wiz.utils.Environment
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class SendSetHomeIdDelayedAction(private val disposable: Ref.ObjectRef<Disposable?>, private val entity: WizLightEntity,
                                 private val homeId: Int, private val environment: Environment, private val region: Region,
                                 private val commandCallback: CommandCallback<Any>, private val retryCount: Int): (Long) -> Unit {

    override fun invoke(@Suppress("UNUSED_PARAMETER") input: Long) {
        entity.sendSetHomeIdWithRetry(homeId, environment, region, commandCallback, retryCount)
        // Nothing is disposed while the Ref is still empty.
        disposable.element?.dispose()
    }
}
