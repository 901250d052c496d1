/*
 * Runs Realm work on dedicated handler threads and returns the Realm that belongs to the calling
 * thread. The companion object starts one RealmHandlerThread for each RealmThread entry and stores
 * it in an insertion-ordered map keyed by thread id. Enum entries find their thread by ordinal, so
 * they rely on that insertion order. The perform methods pick a target thread, with a preference
 * flag able to force everything onto Legacy. beginWrite and commitWriteIfNeeded work as a pair so
 * that nested writes share one transaction, and setDataVersionAndMigrate decides whether a data
 * migration runs.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.GetRealmInstanceFromNonRealmThreadException
import com.draratra.wiz.data.entities.migration.WizRealmDataMigration
import com.draratra.wiz.utils.extensions.random
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logD
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import java.util.LinkedHashMap

class Store {
    /**
     * Looks up the pooled handler thread registered under the caller's thread id and uses its
     * realm. From any thread outside the pool, it logs an exception and returns
     * Realm.getDefaultInstance() as a separate instance.
     */
    val realm: Realm
        get() {
            return realmThreadPool[Thread.currentThread().id]?.realm ?: run {
                logCrashlyticsException(GetRealmInstanceFromNonRealmThreadException())
                Realm.getDefaultInstance()
            }
        }

    /**
     * Routing: a pooled threadId other than the caller's switches to that thread. A caller already
     * in the pool runs inline. Any other caller goes to Legacy. For example, main with null goes
     * to Legacy, while the Insertion thread with null runs inline.
     */
    fun performOnRealmThread(threadId: Long? = null, block: () -> Unit) {
        if (Wiz.sSharedPreferences.getBoolean("old realm model", false)) {
            RealmThread.Legacy.perform(block)
            return
        }

        val currentThreadId = Thread.currentThread().id
        // A null threadId is never a pool key, so it falls to the caller-based checks. A threadId
        // equal to the caller's runs inline even if the caller isn't pooled.
        if (threadId == null || threadId != currentThreadId) {
            if (realmThreadPool.containsKey(threadId))
            // not the one i specified, if it's in the pool, switch to it
            {
                logD(
                    DebugTopics.Threading,
                    "performOnRealmThread,${Thread.currentThread().name},${realmThreadPool[threadId]?.name},switch to specified thread"
                )
                realmThreadPool[threadId]?.performOnRealmThread(block)
            } else {
                if (realmThreadPool.containsKey(Thread.currentThread().id)) block()
                // current thread is in the pool, execute directly
                else {
                    // not in pool, go use legacy thread
                    logD(
                        DebugTopics.Threading, "performOnRealmThread," +
                                "${Thread.currentThread().name}," +
                                "RealmLegacyThread," +
                                "for the rest of the threads that is not in the realm thread pool"
                    )
                    RealmThread.Legacy.perform(block)
                }
            }
        } else {
            // is the one i specified, execute directly
            block()
        }
    }

    /**
     * Uses the same routing as performOnRealmThread and hands back the block's value. The result
     * is nullable because each pool lookup goes through ?.
     */
    fun <T> performOnRealmThreadAndReturnResult(threadId: Long? = null, block: () -> T): T? {
        if (Wiz.sSharedPreferences.getBoolean("old realm model", false)) {
            return RealmThread.Legacy.performAndReturn(block)
        }

        val currentThreadId = Thread.currentThread().id
        if (threadId == null || threadId != currentThreadId) {
            if (realmThreadPool.containsKey(threadId))
            // not the one i specified, if it's in the pool, switch to it
            {
                logD(
                    DebugTopics.Threading,
                    "performOnRealmThreadAndReturnResult,${Thread.currentThread().name},${realmThreadPool[threadId]?.name},switch to specified thread"
                )
                return realmThreadPool[threadId]?.performOnRealmThreadAndReturnResult(block)
            } else {
                if (realmThreadPool.containsKey(Thread.currentThread().id)) return block()
                // current thread is in the pool, execute directly
                else {
                    // not in pool, go use legacy thread
                    logD(
                        DebugTopics.Threading, "performOnRealmThreadAndReturnResult," +
                                "${Thread.currentThread().name}," +
                                "RealmLegacyThread," +
                                "for the rest of the threads that is not in the realm thread pool"
                    )
                    return RealmThread.Legacy.performAndReturn(block)
                }
            }
        } else {
            // is the one i specified, execute directly
            return block()
        }
    }

    /**
     * RealmObject.isValid is false once the object is deleted or its Realm is closed.
     */
    fun <T : RealmModel> objectIsInvalidated(`object`: T) = !RealmObject.isValid(`object`)

    /**
     * Returns true only when this call opened the transaction. The caller passes that flag to
     * commitWriteIfNeeded, so only the outermost writer commits. Both calls go through the realm
     * getter and must run on the same thread.
     */
    fun beginWrite(): Boolean {
        var commitWrite = false
        if (!realm.isInTransaction) {
            realm.beginTransaction()
            commitWrite = true
        }

        return commitWrite
    }

    fun commitWriteIfNeeded(commitWrite: Boolean) {
        if (commitWrite) realm.commitTransaction()
    }

    /**
     * DATA_VERSION defaults to 0 when absent. With equal versions, the subject still emits true so
     * subscribers learn the outcome. Nothing here writes DATA_VERSION.
     */
    fun setDataVersionAndMigrate(newVersion: Int, migration: WizRealmDataMigration): Boolean {
        var migrationSucceeds = false

        val oldVersion = Wiz.sSharedPreferences.getInt("DATA_VERSION", 0)
        if (oldVersion != newVersion) {
            migrationSucceeds = migration.migrate(oldVersion, newVersion)
        } else {
            migrationSucceeds = true
            migration.migrationSubject.onNext(true)
        }

        return migrationSucceeds
    }

    companion object {

        var instance: Store = Store()
            /**
             * Renaming the JVM getter avoids a clash with the explicit getInstance() below.
             */
            @JvmName("instanceRef") get

        // Callers reach the store both as Store.instance and as Store.getInstance().
        fun getInstance(): Store = instance

        /**
         * Insertion order follows RealmThread.values(), which is what lets an ordinal index select
         * a thread.
         */
        var realmThreadPool: LinkedHashMap<Long, RealmHandlerThread> = linkedMapOf()
        /**
         * Indexes a copy of the keys by ordinal: Legacy is 0, which gives the first thread, and
         * Insertion is 1, which gives the second. An ordinal past the pool size throws.
         */
        fun getThreadIdByIndexFromPool(type: RealmThread): Long {
            val index = type.ordinal
            return realmThreadPool.keys.toList()[index]
        }

        /**
         * Picks an index from 0 to size minus 1 and copies the keys on each call.
         */
        fun getRandomThreadIdFromPool(): Long {
            val index = (0..realmThreadPool.size - 1).random()
            return realmThreadPool.keys.toList()[index]
        }

        /**
         * Runs once when the companion initializes. Each thread is started before it is stored, so
         * its id is final when used as the key.
         */
        init {
            logD(
                DebugTopics.Threading,
                "create realm threads in thread id = ${Thread.currentThread().id}, thread name = ${Thread.currentThread().name}"
            )
            RealmThread.values().forEach { val realmThread = RealmHandlerThread(it.threadName);
                logD(
                    DebugTopics.Threading,
                    "thread id = ${realmThread.id}, thread name = ${realmThread.name}"
                )
                realmThread.start();
                realmThreadPool[realmThread.id] = realmThread }
        }

        /**
         * Each threadName becomes the name of the handler thread created for that entry.
         */
        enum class RealmThread(val threadName: String) {
            Legacy("RealmLegacyThread"), Insertion("RealmInsertionThread");
            fun perform(block: () -> Unit) {
                realmThreadPool[getThreadIdByIndexFromPool(this)]?.performOnRealmThread(block)
            }

            fun <T> performAndReturn(block: () -> T): T? {
                return realmThreadPool[getThreadIdByIndexFromPool(this)]?.performOnRealmThreadAndReturnResult(
                    block
                )
            }

            val threadId: Long? get() = getThreadIdByIndexFromPool(this)
        }
    }
}
