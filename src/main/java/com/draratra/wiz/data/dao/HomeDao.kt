/*
 * Reads home entities from Realm through the store's realm-thread helper. It returns either the
 * first stored home or all homes as a Flowable.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHomeEntity
import io.reactivex.Flowable

class HomeDao : AbsBaseDao<WizHomeEntity>() {

    override val typedClass: Class<WizHomeEntity> get() = WizHomeEntity::class.java

    /**
     * Returns null when no home is stored.
     */
    fun getFirst(): WizHomeEntity? =
            Store.instance.performOnRealmThreadAndReturnResult {
              Store.instance.realm.where(typedClass).findFirst()
            }


    fun getAllHomesAsObservable(): Flowable<ArrayList<WizHomeEntity>> {
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass).findAllAsObservableOnRealmThread()
        }  as Flowable<ArrayList<WizHomeEntity>>
    }

    


}
