/*
 * Reads rhythm light-point entities from the shared Realm held by Store.instance, either as
 * one-off lists or as Flowable streams filtered by rhythm id or by light-point id. Every query is
 * built inside Store.instance.performOnRealmThreadAndReturnResult, so Store.instance.realm is only
 * touched within that block.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizRhythmLightPointEntity
import com.draratra.wiz.utils.rx.Optional
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable

class RhythmLightPointsDao : AbsBaseDao<WizRhythmLightPointEntity>() {

    override val typedClass: Class<WizRhythmLightPointEntity> get() {
        return WizRhythmLightPointEntity::class.java
    }

    fun getAllLightPointsByRhythmIdAsObservable(rhythmId: Int?): Flowable<List<WizRhythmLightPointEntity>> {
        return Store.instance.performOnRealmThreadAndReturnResult<Flowable<List<WizRhythmLightPointEntity>>> {
            // Each emitted result set is turned into a Kotlin List with toList before it leaves
            // the DAO.
            return@performOnRealmThreadAndReturnResult Store.instance.realm
                .where(typedClass)
                .equalTo(WizRhythmLightPointEntity.COLUMN_RHYTHM_ID, rhythmId)
                .findAllAsObservableOnRealmThread()
                .map { it.toList() }
        } as Flowable<List<WizRhythmLightPointEntity>>
    }

    fun getAllLightPointsByRhythmId(rhythmId: Int?): ArrayList<WizRhythmLightPointEntity> {
        // The list is made outside the block so the fallback after the elvis returns this same
        // list, left empty when the block yields null.
        val result = ArrayList<WizRhythmLightPointEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult {
            result.addAll(
                Store.instance.realm
                    .where(typedClass)
                    .equalTo(WizRhythmLightPointEntity.COLUMN_RHYTHM_ID, rhythmId)
                    .findAll()
            )
            return@performOnRealmThreadAndReturnResult result
        } ?: return result
    }

    fun getLightPointByIdAsObservable(lightPointId: Int?): Flowable<Optional<WizRhythmLightPointEntity>> {
        return Store.instance.performOnRealmThreadAndReturnResult<Flowable<Optional<WizRhythmLightPointEntity>>> {
            // Matches on COLUMN_ID and keeps only the first hit, wrapped by toOptional, so an id
            // with no row still emits a value instead of nothing.
            return@performOnRealmThreadAndReturnResult Store.instance.realm
                .where(typedClass)
                .equalTo(WizRhythmLightPointEntity.COLUMN_ID, lightPointId)
                .findAllAsObservableOnRealmThread()
                .map { list -> list.firstOrNull().toOptional() }
        } as Flowable<Optional<WizRhythmLightPointEntity>>
    }
}
