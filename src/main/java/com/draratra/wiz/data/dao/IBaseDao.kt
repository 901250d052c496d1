/*
 * Declares the generic data-access contract over an entity type T: reads by id, by home or all,
 * counting, writing and deleting. Flowable variants let callers observe results.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.utils.rx.Optional
import io.reactivex.Flowable

interface IBaseDao<T> {
    //Get
    fun getAll() : ArrayList<T>
    fun getAllAsFlowable() : Flowable<ArrayList<T>>?
    fun getById(id: Int?): T?
    fun getById(id: Int?, threadId: Long?): T?
    fun getAllFromHome(homeEntity: WizHomeEntity?) : ArrayList<T>
    fun getByIdAsFlowable(id: Int?): Flowable<Optional<T>>?
    val typedClass: Class<T>
    /**
     * The subclasses here pass reference column constants, such as a home column, through this
     * before filtering on them.
     */
    fun getColumnNameInDBForReferenceType(baseColumn : String) : String
    fun count() : Long


    //Insert
    fun createOrUpdate(entity : T)
    fun create(entity: T) : T
    fun isEmpty() : Boolean

    //Delete
    fun delete(entity: T)
    fun deleteById(id: Int?, threadId: Long?)
    fun deleteById(id: Int?)

    //Both
    fun removeItemNotInList(oldList: List<Int>, newList: List<Int>) : Int
    fun exists(entityId: Int) : Boolean
    fun update(entity: T) : T
}
