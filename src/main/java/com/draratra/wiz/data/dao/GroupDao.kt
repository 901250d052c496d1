/*
 * Queries group entities in Realm by home or by room, either as a copied list or as a Flowable
 * from findAllAsObservableOnRealmThread. It deletes each group together with its two click event
 * actions. Home and room column names come from getColumnNameInDBForReferenceType.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.interfaces.HasHome
import io.reactivex.Flowable

class GroupDao : AbsBaseDao<WizGroupEntity>() {


    override val typedClass: Class<WizGroupEntity> get() = WizGroupEntity::class.java

    fun getAllGroupsInHomeAsObservable(homeEntity: WizHomeEntity): Flowable<ArrayList<WizGroupEntity>> {
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass).equalTo(getColumnNameInDBForReferenceType(HasHome.COLUMN_HOME), homeEntity.id).findAllAsObservableOnRealmThread()
        } as Flowable<ArrayList<WizGroupEntity>>
    }

    /**
     * A null room passes a null id into the query instead of failing early.
     */
    fun getAllGroupsInRoomAsObservable(roomEntity: WizRoomEntity?): Flowable<ArrayList<WizGroupEntity>> {
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass).equalTo(getColumnNameInDBForReferenceType(WizGroupEntity.COLUMN_ROOM), roomEntity?.id).findAllAsObservableOnRealmThread()
        } as Flowable<ArrayList<WizGroupEntity>>
    }

    fun getAllGroupsInHome(homeEntity: WizHomeEntity): ArrayList<WizGroupEntity> {
        val groups: ArrayList<WizGroupEntity> = ArrayList()

        // If the helper yields null, the elvis still returns the empty list.
        return Store.instance.performOnRealmThreadAndReturnResult {
            groups.addAll(Store.instance.realm.where(typedClass).equalTo(getColumnNameInDBForReferenceType(HasHome.COLUMN_HOME), homeEntity.id).findAll())
            groups
        } ?: groups

    }

    /**
     * Deletes wizClick1 and wizClick2 through Wiz.eventActionDao before the group itself. The
     * group must be loaded first, because its references are gone once super.deleteById removes
     * it. A null id skips this step but still reaches super.
     */
    override fun deleteById(_id: Int?) {
        _id?.let { id ->
            getById(id)?.let { groupEntity ->
                groupEntity.wizClick1?.let {
                    Wiz.eventActionDao.delete(it)
                }
                groupEntity.wizClick2?.let {
                    Wiz.eventActionDao.delete(it)
                }
            }
        }
        super.deleteById(_id)
    }
}
