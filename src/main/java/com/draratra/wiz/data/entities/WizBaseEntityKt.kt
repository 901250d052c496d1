@file:JvmName("WizBaseEntityKt")

package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

/**
 * When called on a realm thread other than the one this entity belongs to, returns the light model
 * counterpart loaded on the current thread; otherwise returns this entity.
 */
fun <T : WizBaseEntity<T>> WizBaseEntity<T>.threadify(): T {
    if (Store.getInstance().objectIsInvalidated(this)) {
        return this as T
    }

    val threadName = Thread.currentThread().name

    // Only realm threads are checked; any other thread gets this unchanged.
    if (threadName.contains("RealmThread")) {
        val currentThreadId = Thread.currentThread().id
        val thisEntityThreadId = this.threadId
        if (thisEntityThreadId != null && currentThreadId == thisEntityThreadId) {
            return this as T
        } else if (this.threadSafeId != null) {
            val threadSafeId = this.threadSafeId ?: return this as T
            // Only light models are looked up by threadSafeId; other types, or a lookup that finds
            // nothing, fall through to returning this.
            if (this is WizLightModelEntity) {
                logD(DebugTopics.Threading,
                    "threadify,${Thread.currentThread().name},${Store.realmThreadPool[threadId]?.name},threadSafeId,${this.threadSafeId}")
                val counterpart = (Wiz.lightModelDao.getById(threadSafeId)) as? T
                if (counterpart != null) {
                    return counterpart
                }
            }
        }
    } else {
        return this as T
    }

    return this as T
}
