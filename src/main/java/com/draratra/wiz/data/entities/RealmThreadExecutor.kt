/*
 * Adapts Store to Executor, running each runnable through the performOnRealmThread overload that
 * takes no thread id.
 */
package com.draratra.wiz.data.entities

import java.util.concurrent.Executor

class RealmThreadExecutor : Executor {

    override fun execute(runnable: Runnable) {
        Store.getInstance().performOnRealmThread {
            runnable.run()
            Unit
        }
    }
}
