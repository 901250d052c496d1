/*
 * Gives Realm-backed data access for one entity class, with every read and write routed through
 * the Store's Realm thread helpers. Writes open a transaction with beginWrite and close it by
 * passing the returned status pair to commitWriteIfNeeded, publishing update or delete events
 * through EventService inside that transaction. Reads return plain lists, single objects, or
 * Flowables that re-emit ArrayList copies when the query results change. Extension functions at
 * the end remove a home's stored items whose ids are absent from a fresh id list.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.RealmNotificationHub
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizUserEntity
import com.draratra.wiz.data.interfaces.HasHome
import com.draratra.wiz.event.events.entities.EntityDeleteEventFactory
import com.draratra.wiz.event.events.entities.EntityUpdateEventFactory
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import com.draratra.wiz.utils.rx.Optional
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Flowable
import io.realm.RealmObject
import com.draratra.wiz.data.entities.RealmThreadExecutor
import com.draratra.wiz.data.interfaces.HasHomeID
import io.reactivex.schedulers.Schedulers
import io.realm.RealmModel
import io.realm.RealmQuery

abstract class AbsBaseDao<T> : IBaseDao<T>
    where T : RealmObject, T : WizBaseEntity<T> {

    /**
     * The Realm class that every query in this DAO runs against; subclasses supply it.
     */
    abstract override val typedClass: Class<T>

    /**
     * Builds the field path of a linked object's id, e.g. base "x" gives "x.id", for queries that
     * filter by a reference.
     */
    override fun getColumnNameInDBForReferenceType(baseColumn: String) =
        "$baseColumn.id"

    /**
     * Creation goes through update, which uses copyToRealmOrUpdate, so an entity whose id already
     * exists is overwritten rather than rejected.
     */
    override fun create(entity: T): T {
        return update(entity)
    }


    override fun createOrUpdate(entity: T) {
        create(entity)
    }

    override fun exists(entityId: Int): Boolean = getById(entityId) != null

    /**
     * A null id returns null without touching the store; otherwise the first record whose id
     * column matches is read on the Realm thread.
     */
    override fun getById(id: Int?): T? {
        return if(id == null) {
            null
        } else {
            Store.instance.performOnRealmThreadAndReturnResult {
                Store.instance.realm.where(typedClass).equalTo(WizUserEntity.COLUMN_ID, id).findFirst()
            }
        }
    }

    override fun getById(id: Int?, threadId: Long?): T? {
        return if(id == null) {
            null
        } else {
            Store.instance.performOnRealmThreadAndReturnResult(threadId = threadId){
                Store.instance.realm.where(typedClass).equalTo(WizUserEntity.COLUMN_ID, id).findFirst()
            }
        }
    }

    /**
     * Returns null for a null id; otherwise emits an empty Optional whenever no record has that
     * id, such as after it is deleted, and the record otherwise.
     */
    override fun getByIdAsFlowable(id: Int?): Flowable<Optional<T>>? {
        if (id == null)
            return null

        return Store.instance.performOnRealmThreadAndReturnResult {
            val query = Store.instance.realm.where(typedClass).equalTo("id", id)
            query.findAllAsObservableOnRealmThread()
                .map {
                    it.firstOrNull().toOptional()
                }
        }
    }

    override fun getAll(): ArrayList<T> {
        val result = ArrayList<T>()
        Store.instance.performOnRealmThread {
            result.addAll(Store.instance.realm.where(typedClass).findAll())
        }
        return result

    }

    override fun update(entity: T): T {
        // Runs on the thread saved on the entity; if the helper yields null, the passed entity is
        // returned unchanged.
        return Store.instance.performOnRealmThreadAndReturnResult(threadId = entity.threadId) {
            try {
                val statusPair = Store.instance.beginWrite()

                Store.instance.realm.copyToRealmOrUpdate(entity)

                // The update event is published before the commit, while the notification hub
                // subject receives the entity only after the commit.
                EntityUpdateEventFactory.getEntityUpdateEvent(entity)?.let {
                    EventService.getInstance().publish(it)
                }

                Store.instance.commitWriteIfNeeded(statusPair)

                RealmNotificationHub.instance.getSubject(entity)?.onNext(entity)

                return@performOnRealmThreadAndReturnResult entity
            } catch (e: IllegalArgumentException) {
                // An IllegalArgumentException raised in the write block reaches callers wrapped in
                // a RuntimeException.
                throw RuntimeException(e)
            }
        } ?: entity
    }

    override fun delete(entity: T) = deleteById(entity.id)

    /**
     * Without a thread id, deletes run on the Insertion Realm thread.
     */
    override fun deleteById(id: Int?) = deleteById(
        id = id,
        threadId = Store.Companion.RealmThread.Insertion.threadId
    )

    override fun deleteById(id: Int?, threadId: Long?) {
        Store.instance.performOnRealmThread(threadId = threadId) {
            try {
                val statusPair = Store.instance.beginWrite()

                val entity = getById(id)

                // The delete event is built first because a Realm object can no longer be read
                // once it is deleted.
                val deleteEvent = EntityDeleteEventFactory.getEntityDeleteEvent(entity)

                // An unknown id is not an error. Nothing is deleted, but the event lookup above
                // still runs.
                if (entity != null) {
                    logD(DebugTopics.DeleteEntity, "${typedClass.simpleName} , Delete From DB, ID = ${entity.id}")
                    entity.deleteFromRealm()
                }

                deleteEvent?.let { event ->
                    EventService.getInstance().publish(event)
                }

                Store.instance.commitWriteIfNeeded(statusPair)
            } catch (e: IllegalArgumentException) {
                throw RuntimeException(e)
            }
        }
    }

    fun deleteAll() {
        deleteAll(Store.Companion.RealmThread.Insertion.threadId)
    }

    /**
     * Clears every stored row of typedClass in one write; unlike deleteById, it publishes no
     * delete events.
     */
    fun deleteAll(threadId: Long?) {
        Store.instance.performOnRealmThread(threadId = threadId) {
            val statusPair = Store.instance.beginWrite()

            logD(DebugTopics.DeleteEntity, "${typedClass.simpleName} , Delete All From DB")
            val items = Store.instance.realm.where(typedClass).findAll()
            items.deleteAllFromRealm()

            Store.instance.commitWriteIfNeeded(statusPair)
        }

    }

    override fun count(): Long {
        // Falls back to 0 when the Realm helper yields no result.
        return Store.instance.performOnRealmThreadAndReturnResult(threadId = null) {
            Store.instance.realm.where(typedClass).count()
        } ?: 0L
    }

    override fun isEmpty(): Boolean {
        val count = count()
        return (count <= 0L)
    }



    override fun removeItemNotInList(oldList: List<Int>, newList: List<Int>): Int {
        return Store.instance.performOnRealmThreadAndReturnResult(){
            // Ids in oldList but not in newList, as a set: old [1, 2, 3] and new [2, 4] give {1,
            // 3}, and the return value is 2.
            val diffList = oldList.subtract(newList)
            logD(DebugTopics.DeleteEntity, "${typedClass.simpleName} , , diffList = $diffList")

            // Each id goes through deleteById, so each one publishes its own delete event when the
            // factory supplies one.
            diffList.forEach { deleteById(it) }

            return@performOnRealmThreadAndReturnResult diffList.size
        } ?: 0
    }

    override fun getAllFromHome(homeEntity: WizHomeEntity?): ArrayList<T> {
        return if(homeEntity == null) {
            ArrayList()
        } else {
            // Entity classes that do not implement HasHome have no home link, so they give an
            // empty list, as does a null home.
            if (HasHome::class.java.isAssignableFrom(this.typedClass)) {
                val list = ArrayList<T>()
                Store.instance.performOnRealmThreadAndReturnResult {
                    // Matches rows whose home reference id equals the home's id, using the path
                    // built by getColumnNameInDBForReferenceType.
                    list.addAll(Store.instance.realm
                        .where(typedClass)
                        .equalTo(getColumnNameInDBForReferenceType(WizHomeEntity.TABLE_NAME),
                            homeEntity.id
                        )
                        .findAll())
                    list
                } ?: ArrayList()
            } else {
                ArrayList()
            }
        }
    }

    override fun getAllAsFlowable(): Flowable<ArrayList<T>>? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            val query = Store.instance.realm.where(typedClass)
            query.findAllAsObservableOnRealmThread()
        }
    }
}

/**
 * findAll runs on the calling thread, and asFlowable re-emits on each change of the results. Each
 * emission is copied into a new ArrayList, and subscription and unsubscription are scheduled on
 * separate RealmThreadExecutor instances.
 */
fun <T : RealmModel> RealmQuery<T>.findAllAsObservableOnRealmThread(): Flowable<ArrayList<T>> {

    return this.findAll()
            .asFlowable()
            .map { ArrayList(it) }
            .subscribeOn(Schedulers.from(RealmThreadExecutor()))
            .unsubscribeOn(Schedulers.from(RealmThreadExecutor()))
}

/**
 * Collects the ids of stored items linked to this home, skipping null ids, then deletes those
 * missing from newItemsId; items of other homes are untouched.
 */
fun <T> AbsBaseDao<T>.deleteAllOldItemFromHome(homeEntity: WizHomeEntity, newItemsId: List<Int>) where T : RealmObject, T : WizBaseEntity<T>, T : HasHome {
    val oldAccessoryItemsId = Store.instance.performOnRealmThreadAndReturnResult<ArrayList<Int>> {
        val result = Store.instance.realm.where(typedClass).equalTo(getColumnNameInDBForReferenceType(HasHome.COLUMN_HOME), homeEntity.id).findAll()
        ArrayList<Int>().also { list -> result.forEach { it?.id?.let { list.add(it) } } }
    } ?: ArrayList()


    removeItemNotInList(oldAccessoryItemsId, newItemsId)
}

/**
 * Same as above, but matches items by their stored home id column; the home id is passed to the
 * query as given, null included.
 */
fun <T> AbsBaseDao<T>.deleteAllOldItemFromHome(homeId: Int?, newItemsId: List<Int>) where T : RealmObject, T : WizBaseEntity<T>, T : HasHomeID {
    val oldAccessoryItemsId = Store.instance.performOnRealmThreadAndReturnResult<ArrayList<Int>> {
        val result = Store.instance.realm.where(typedClass).equalTo(HasHomeID.COLUMN_HOME_ID, homeId).findAll()
        ArrayList<Int>().also { list -> result.forEach { it?.id?.let { list.add(it) } } }
    } ?: ArrayList()


    removeItemNotInList(oldAccessoryItemsId, newItemsId)
}
