/*
 * Defines the contract for Realm model entities, with default helpers that run code on realm
 * threads. Each helper checks that the entity is not invalidated before passing work to Store. It
 * checks again on the target thread, and skips the work or returns null if the entity is
 * invalidated. The plain variants use Store's default realm thread, while the Pool variants pass
 * the entity's threadId. entityId keeps threadSafeId in step with id, so reads from other threads
 * can answer without dispatching.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.data.dao.AbsBaseDao

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmModel

interface WizBaseEntity<T : WizBaseEntity<T>> : RealmModel {

    var className: String
    fun getTypedClass(): Class<T>
    /**
     * For className "Order" and id 7 this gives "Order_7". An invalidated entity gives "", and a
     * null id gives "Order_null".
     */
    val idRepresentation: String
        get() = performOnRealmThreadAndReturnResult {
            "${className}_${id}"
        } ?: ""

    val dao: AbsBaseDao<*>
    val threadId: Long?
    var threadSafeId: Int?
    var id: Int?

    fun setId(id: Int): T

    fun asObservableOnRealmThread(): io.reactivex.Flowable<WizBaseEntity<*>>? {
        return Store.getInstance().performOnRealmThreadAndReturnResult {
            // Returns null when the hub has no observable for this entity. Otherwise, both
            // subscribing and unsubscribing run on a RealmThreadExecutor.
            RealmNotificationHub.instance.getObservable(this)?.subscribeOn(Schedulers.from(RealmThreadExecutor()))
                    ?.unsubscribeOn(Schedulers.from(RealmThreadExecutor()))
        }
    }

    var entityId: Int?
        set(id) {
            // threadSafeId is set at once so the getter can answer from any thread; id is written
            // later on the entity's own realm thread.
            this.threadSafeId = id
            performOnRealmThreadPool {
                this.id = id
            }
        }
        get() {
            // Reads id on the entity's own thread only while threadSafeId is null. The result is
            // null if the entity is invalidated.
            return threadSafeId ?: performOnRealmThreadPoolAndReturnResult {
                id
            }
        }

    fun performOnRealmThread(block: () -> Unit) {
        if (!Store.getInstance().objectIsInvalidated(this)) {
            Store.getInstance().performOnRealmThread {
                // Checked again because the entity can be invalidated between scheduling and
                // running.
                if (!Store.getInstance().objectIsInvalidated(this)) block()
            }
        }
    }

    fun <R> performOnRealmThreadAndReturnResult(block: () -> R) : R? {
        return if (!Store.getInstance().objectIsInvalidated(this)) {
            Store.getInstance().performOnRealmThreadAndReturnResult {
                if (!Store.getInstance().objectIsInvalidated(this)) block() else null
            }
        } else null
    }

    fun performOnRealmThreadPool(block: () -> Unit) {
        if (!Store.getInstance().objectIsInvalidated(this)) {
            Store.getInstance().performOnRealmThread(this.threadId) {
                if (!Store.getInstance().objectIsInvalidated(this)) block()
            }
        }
    }

    fun <R> performOnRealmThreadPoolAndReturnResult(block: () -> R) : R? {
        return if (!Store.getInstance().objectIsInvalidated(this)) {
            Store.getInstance().performOnRealmThreadAndReturnResult(this.threadId) {
                if (!Store.getInstance().objectIsInvalidated(this)) block() else null
            }
        } else null
    }

    companion object {

        val TAG: String = WizBaseEntity::class.java.simpleName
        val COLUMN_ID = "id"
    }
}
