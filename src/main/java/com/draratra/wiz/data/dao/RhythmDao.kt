/*
 * Looks up rhythm records in the Realm store by room or home id. Each lookup runs through
 * Store.instance.performOnRealmThreadAndReturnResult and returns either a one-off copied list or a
 * Flowable over the query.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRhythmEntity
import io.reactivex.Flowable

class RhythmDao : AbsBaseDao<WizRhythmEntity>() {

    override val typedClass: Class<WizRhythmEntity> = WizRhythmEntity::class.java

    fun getRhythmsByRoomId(roomId: Int): List<WizRhythmEntity>? {
        val retArr = ArrayList<WizRhythmEntity>()

        // Results are copied into retArr, and a null from the helper is returned as null rather
        // than as an empty list.
        return Store.instance.performOnRealmThreadAndReturnResult {
            val rhythms = Store.instance.realm.where(typedClass)
                    .equalTo(WizRhythmEntity.COLUMN_ROOM_ID, roomId)
                    .findAll()
            retArr.addAll(rhythms)
            return@performOnRealmThreadAndReturnResult retArr
        }
    }

    fun getRhythmsByRoomIdAsFlowable(roomId: Int): Flowable<ArrayList<WizRhythmEntity>>? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            val query = Store.instance.realm.where(typedClass)
                    .equalTo(WizRhythmEntity.COLUMN_ROOM_ID, roomId)
            query.findAllAsObservableOnRealmThread()
        }
    }

    fun getAllInHomeAsObservable(home: WizHomeEntity): Flowable<ArrayList<WizRhythmEntity>>? {
        // Only the id is taken from home, read before the realm-thread block, and it serves as the
        // query filter.
        val homeId = home.id
        return Store.instance.performOnRealmThreadAndReturnResult {
            val query = Store.instance.realm.
                    where(typedClass).
                    equalTo(WizRhythmEntity.COLUMN_HOME_ID, homeId)

            query.findAllAsObservableOnRealmThread()
        }
    }
}
