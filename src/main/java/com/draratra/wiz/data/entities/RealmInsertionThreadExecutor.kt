/*
 * Adapts Store's Insertion realm thread to Executor, passing each runnable to performOnRealmThread
 * with that thread's id.
 */
package com.draratra.wiz.data.entities

import java.util.concurrent.Executor

class RealmInsertionThreadExecutor: Executor {
    override fun execute(runnable: Runnable) {
        Store.getInstance().performOnRealmThread(Store.Companion.RealmThread.Insertion.threadId, {
            runnable.run()
            Unit
        })
    }
}
