/*
 * Creates a Handler and a default Realm on this HandlerThread once its looper is ready, and lets
 * other threads run blocks on it and wait for them. When called from another thread, each perform
 * method waits for the handler, posts the block, then blocks on a semaphore until it ends, so the
 * thread must be started or callers poll forever.
 */
package com.draratra.wiz.data.entities

import android.os.Handler
import android.os.HandlerThread
import io.realm.Realm
import java.util.concurrent.Semaphore

open class RealmHandlerThread(name: String): HandlerThread(name) {

    var mHandler: Handler? = null
    var realm: Realm? = null

    class ValueHolder<T> {
        var value: T? = null
    }

    fun performOnRealmThread(block: () -> Unit) {

        // Running inline avoids posting to this looper and then waiting on it, which would stall
        // the looper that must run the block.
        if (Thread.currentThread() === this) {
            block()
            return
        }

        // Wait until the looper has been prepared and the handler exists
        while (mHandler == null) {
            try {
                Thread.sleep(50L)
            } catch (ignored: InterruptedException) {
            }

        }

        // Starts with no permits, so acquire waits for the runnable's release; releasing in the
        // catch keeps a failing block from hanging the caller.
        val semaphore = Semaphore(0)
        val runnable = Runnable {
            try {
                block()
                semaphore.release()
            } catch (e: Exception) {
                e.printStackTrace()
                semaphore.release()
            }
        }

        mHandler!!.post(runnable)

        try {
            semaphore.acquire()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    fun <T> performOnRealmThreadAndReturnResult(block: () -> T?): T? {

        // Unlike performOnRealmThread, an exception thrown inline here is caught and turned into
        // null.
        if (Thread.currentThread() === this) {
            return try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        while (mHandler == null) {
            try {
                Thread.sleep(50L)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        // Carries the block's result out of the posted runnable, and stays null if the block
        // throws.
        val valueHolder = ValueHolder<T>()

        val semaphore = Semaphore(0)
        val runnable = Runnable {
            try {
                valueHolder.value = block()
                semaphore.release()
            } catch (e: Exception) {
                e.printStackTrace()
                semaphore.release()
            }
        }

        mHandler!!.post(runnable)

        try {
            semaphore.acquire()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        return valueHolder.value
    }

    override fun onLooperPrepared() {
        super.onLooperPrepared()
        mHandler = Handler()
        realm = Realm.getDefaultInstance()

    }
}
