package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.RealmThreadExecutor
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.interfaces.HasHome
import com.draratra.wiz.data.interfaces.HasHomeID
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery

/**
 * Each emission copies the live results into a new ArrayList, and both subscription and disposal
 * run on a RealmThreadExecutor.
 */
fun <T : RealmModel> RealmQuery<T>.findAllAsObservableOnRealmThread(): Flowable<ArrayList<T>> {

    return this.findAll()
            .asFlowable()
            .map { ArrayList(it) }
            .subscribeOn(Schedulers.from(RealmThreadExecutor()))
            .unsubscribeOn(Schedulers.from(RealmThreadExecutor()))
}

fun <T> AbsBaseDao<T>.deleteAllOldItemFromHome(homeEntity: WizHomeEntity, newItemsId: List<Int>) where T : RealmObject?, T : WizBaseEntity<T>?, T : HasHome? {
    // A null result from the Realm-thread call becomes an empty list, so no stored IDs are
    // compared against newItemsId.
    val oldAccessoryItemsId = Store.instance.performOnRealmThreadAndReturnResult<ArrayList<Int>> {
        val result = Store.instance.realm.where(typedClass).equalTo(getColumnNameInDBForReferenceType(HasHome.COLUMN_HOME), homeEntity.id).findAll()
        // Entities whose id is null are left out of the list.
        ArrayList<Int>().also { list -> result.forEach { it?.id?.let { list.add(it) } } }
    } ?: ArrayList()


    removeItemNotInList(oldAccessoryItemsId, newItemsId)
}

fun <T> AbsBaseDao<T>.deleteAllOldItemFromHome(homeId: Int?, newItemsId: List<Int>) where T : RealmObject?, T : WizBaseEntity<T>?, T : HasHomeID? {
    // Same as the HasHome variant, but it filters on the plain home ID column, so a null homeId is
    // passed straight to the query.
    val oldAccessoryItemsId = Store.instance.performOnRealmThreadAndReturnResult<ArrayList<Int>> {
        val result = Store.instance.realm.where(typedClass).equalTo(HasHomeID.COLUMN_HOME_ID, homeId).findAll()
        ArrayList<Int>().also { list -> result.forEach { it?.id?.let { list.add(it) } } }
    } ?: ArrayList()


    removeItemNotInList(oldAccessoryItemsId, newItemsId)
}
