/*
 * Manages room entities in the shared Realm: counting, listing and streaming the rooms of one
 * home, fetching a room by id, and deleting a room together with its linked event actions. Home
 * filtering goes through a query keyed on the column name that getColumnNameInDBForReferenceType
 * gives for the home table, and every query runs inside
 * Store.instance.performOnRealmThreadAndReturnResult.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import io.reactivex.Flowable
import io.realm.RealmQuery

class RoomDao : AbsBaseDao<WizRoomEntity>() {

    override val typedClass: Class<WizRoomEntity> get() {
        return WizRoomEntity::class.java
    }

    /**
     * Builds on Store.instance.realm without switching threads itself, so callers run it inside
     * performOnRealmThreadAndReturnResult as the methods below do.
     */
    private fun getAllRoomsInHomeQuery(homeEntity: WizHomeEntity): RealmQuery<WizRoomEntity> {
        return Store.instance.realm
            .where(typedClass)
            .equalTo(
                getColumnNameInDBForReferenceType(WizHomeEntity.TABLE_NAME),
                homeEntity.id
            )
    }

    fun countAllRoomsInHome(homeEntity: WizHomeEntity): Long {
        // Falls back to 0L when the block yields null.
        return Store.instance.performOnRealmThreadAndReturnResult {
            return@performOnRealmThreadAndReturnResult getAllRoomsInHomeQuery(homeEntity).count()
        } ?: 0L
    }

    fun getAllRoomsInHome(homeEntity: WizHomeEntity): ArrayList<WizRoomEntity> {
        val result = ArrayList<WizRoomEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
            result.addAll(getAllRoomsInHomeQuery(homeEntity).findAll())
            return@performOnRealmThreadAndReturnResult result
        } ?: return result
    }

    /**
     * Repeats the home filter inline and passes emissions through without mapping them.
     */
    fun getAllRoomsInHomeAsObservable(homeEntity: WizHomeEntity): Flowable<ArrayList<WizRoomEntity>> {
        return Store.instance.performOnRealmThreadAndReturnResult<Flowable<ArrayList<WizRoomEntity>>> {
            return@performOnRealmThreadAndReturnResult Store.instance.realm
                .where(typedClass)
                .equalTo(
                    getColumnNameInDBForReferenceType(WizHomeEntity.TABLE_NAME),
                    homeEntity.id
                )
                .findAllAsObservableOnRealmThread()
        } as Flowable<ArrayList<WizRoomEntity>>
    }

    fun getRoomById(roomId: Int): WizRoomEntity? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            return@performOnRealmThreadAndReturnResult Store.instance.realm
                .where(typedClass)
                .equalTo(WizRoomEntity.COLUMN_ID, roomId).findFirst()
        }
    }

    /**
     * The room is loaded before super.deleteById so its four extendedFavorite links can still be
     * read and each non-null one deleted through Wiz.eventActionDao; a null id skips the lookup
     * and goes straight to the base delete.
     */
    override fun deleteById(id: Int?) {
        val roomToDelete = id?.let { getById(it) }

        roomToDelete?.extendedFavorite1?.let {
            Wiz.eventActionDao.delete(it)
        }

        roomToDelete?.extendedFavorite2?.let {
            Wiz.eventActionDao.delete(it)
        }

        roomToDelete?.extendedFavorite3?.let {
            Wiz.eventActionDao.delete(it)
        }

        roomToDelete?.extendedFavorite4?.let {
            Wiz.eventActionDao.delete(it)
        }

        super.deleteById(id)
    }
}
