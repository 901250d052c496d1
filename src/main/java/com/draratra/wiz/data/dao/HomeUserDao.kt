/*
 * Reads the records that link users to homes from Realm: one user's role in a home, or all user
 * records of a home as a list or as a Flowable. Each public method runs its query inside the block
 * passed to Store.instance.performOnRealmThreadAndReturnResult. The home filter goes through
 * getColumnNameInDBForReferenceType rather than the raw column constant.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import io.reactivex.Flowable
import io.realm.RealmQuery

class HomeUserDao : AbsBaseDao<WizHomeUserEntity>() {

    /**
     * The first record matching both home and user gives the role. No match or a null role gives
     * null. HomeUserRole.valueOf throws IllegalArgumentException if the stored string names no
     * enum constant.
     */
    fun getCurrentHomeUserRole(userId: Int, homeId: Int) : HomeUserRole? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass).equalTo(getColumnNameInDBForReferenceType(WizHomeUserEntity.COLUMN_HOME), homeId).equalTo(getColumnNameInDBForReferenceType(WizHomeUserEntity.COLUMN_USER), userId).findFirst()?.role?.let {
                return@performOnRealmThreadAndReturnResult HomeUserRole.valueOf(it) }
        }
    }


    override val typedClass: Class<WizHomeUserEntity> get() {
        return WizHomeUserEntity::class.java
    }

    private fun getAllHomeUsersQuery(homeEntity: WizHomeEntity): RealmQuery<WizHomeUserEntity> {
        return Store.instance.realm.where(typedClass).equalTo(getColumnNameInDBForReferenceType(WizHomeUserEntity.COLUMN_HOME), homeEntity.id)
    }
    fun getAllHomeUsersAsObservable(homeEntity: WizHomeEntity) : Flowable<ArrayList<WizHomeUserEntity>>? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            getAllHomeUsersQuery(homeEntity).findAllAsObservableOnRealmThread()
        }
    }

    fun getAllHomeUsers(homeEntity: WizHomeEntity): ArrayList<WizHomeUserEntity> {
        val returnArr = ArrayList<WizHomeUserEntity>()
        // The elvis fallback returns the same list, empty, when the block's result is null.
        return Store.instance.performOnRealmThreadAndReturnResult {
            val query = getAllHomeUsersQuery(homeEntity)
            returnArr.addAll(query.findAll() ?: ArrayList())
            returnArr
        } ?: returnArr
    }

    companion object {
        private const val TAG = "HomeUserDao"
    }
}
