/*
 * Reads accessory entities from the Realm store, filtered by room id or home id. Every query runs
 * inside Store.instance.performOnRealmThreadAndReturnResult, which returns whatever its block
 * returns. The list methods copy the query results into an ArrayList and return that same list
 * when the helper yields null. The observable methods map each emitted Realm result into a plain
 * List, and return null when the helper yields null.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizAccessoryEntity
import io.reactivex.Flowable

class AccessoryDao: AbsBaseDao<WizAccessoryEntity>() {
    /**
     * Every query in this DAO is built on this class, so it decides which Realm table is searched.
     */
    override val typedClass: Class<WizAccessoryEntity> get() {
        return WizAccessoryEntity::class.java
    }

    fun getAllAccessoryByRoomId(roomId: Int): List<WizAccessoryEntity> {
        val list = ArrayList<WizAccessoryEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
            val query = Store.instance.realm.where(typedClass).equalTo("roomId", roomId)
            // Results are copied into a plain list inside the Realm-thread block, so the caller
            // never holds the live query result.
            list.addAll(query.findAll())
            list
        } ?: list

    }

    fun getAllAccessoryByRoomIdAsObservable(roomId: Int): Flowable<List<WizAccessoryEntity>>? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            val query = Store.instance.realm.where(typedClass).equalTo("roomId", roomId)
            // toList() turns each emitted Realm result into a plain List before it reaches
            // subscribers.
            query.findAllAsObservableOnRealmThread().map { it.toList() }
        }
    }

    fun getAllAccessoryByHomeId(homeId: Int): List<WizAccessoryEntity> {
        val list = ArrayList<WizAccessoryEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
            val query = Store.instance.realm.where(typedClass).equalTo("homeId", homeId)
            list.addAll(query.findAll())
            list
        } ?: list
    }

    fun getAllAccessoryByHomeIdAsObservable(homeId: Int): Flowable<List<WizAccessoryEntity>>? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            val query = Store.instance.realm.where(typedClass).equalTo("homeId", homeId)
            query.findAllAsObservableOnRealmThread().map { it.toList() }
        }
    }

}
