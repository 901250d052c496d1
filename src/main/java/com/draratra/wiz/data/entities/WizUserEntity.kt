/*
 * Defines a Realm-persisted user record whose stored fields are all read and written through
 * lambdas: getters pass a lambda returning the backing field to
 * performOnRealmThreadPoolAndReturnResult, and setters pass a lambda assigning it to
 * performOnRealmThreadPool. Fluent setters assign through those same properties and return the
 * instance so calls can chain. The homeUsers and externalAccounts lists are built by querying
 * Store.getInstance().realm for rows that reference this user's id. String constants in the
 * companion give column names, and the dao and getTypedClass members tie the entity to
 * Wiz.userDao.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

/**Realm Wiz User Default Entity Database Object*/
open class WizUserEntity() : RealmObject(), WizBaseEntity<WizUserEntity> {


    /**
     * Column names are kept as strings so that code can refer to fields by name; COLUMN_ID matches
     * the id property below.
     */
    companion object {
        private val TAG = "WizUserEntity"
        /**
         * Sentinel of -1 for a user id; note that id itself starts as null, not as this value.
         */
        val INVALID_USER_ID = -1

        val COLUMN_ID = "id"
        val COLUMN_SERNAME : String = "userName"
        val COLUMN_FIRSTNAME : String = "firstName"
        val COLUMN_LASTNAME : String = "lastName"
        val COLUMN_EMAIL : String = "email"
        val COLUMN_HAS_TAP_SELECTED_LIGHT : String = "hasTapSelectedLight"
        val COLUMN_HAS_DRAG_CREATED_GROUP : String = "hasDragCreatedGroup"
        val COLUMN_HAS_LONG_TAPPED_EXPANDED_GROUP : String = "hasLongTappedExpandedGroup"
        val COLUMN_HAS_DRAG_UNGROUPED_LIGHT : String = "hasDragUngroupedLight"
        val COLUMN_HAS_SEEN_SUCCESSFULLY_DRAGGED_UNGROUPED_LIGHT : String = "hasSeenSuccessfullyDraggedUngroupedLight"
        val COLUMN_EXPIRATION_DATE : String = "expirationDate"
        val COLUMN_CREATION_DATE : String = "creationDate"
        val COLUMN_UPDATE_DATE : String = "updateDate"
        val COLUMN_DELETION_DATE : String = "deletionDate"
    }

    /** Thread that created this object */
    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    @Ignore
    override var threadSafeId: Int? = null

    /**I - Realm fields, accessed on the realm thread pool*/
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            // The assignment runs inside the lambda handed to performOnRealmThreadPool rather than
            // directly, and every property below repeats this getter and setter pattern.
            field = value
        })}

    /**
     * Writes through the id property setter, so the write is routed the same way, then returns
     * this, e.g. WizUserEntity().setId(5).setEmail(...).
     */
    override fun setId(id: Int): WizUserEntity {
        this.id = id
        return this
    }

    open var userName: String? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            field = value
        })}

    open var firstName: String? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            field = value
        })}

    open var lastName: String? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            field = value
        })}

    open var email: String? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            field = value
        })}

    open var isAutoHomeSwitchingEnabled: Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            field = value
        })}

    open var isAnalyticsEnabled: Boolean? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            field = value
        })}

    open var expirationDate: Date? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            field = value
        })}

    open var creationDate: Date? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            field = value
        })}

    open var updateDate: Date? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            field = value
        })}

    open var deletionDate: Date? = null
        get() = performOnRealmThreadPoolAndReturnResult({field})
        set(value) {performOnRealmThreadPool({
            field = value
        })}

    /**II - Fluent setters*/
    fun setEmail(email: String): WizUserEntity {
        // Each fluent setter takes a non-null value, assigns it via the routed property setter and
        // returns the same instance.
        this.email = email
        return this
    }
    fun setUserName(userName: String): WizUserEntity {
        this.userName = userName
        return this
    }
    fun setFirstName(firstName: String): WizUserEntity {
        this.firstName = firstName
        return this
    }
    fun setLastName(lastName: String): WizUserEntity {
        this.lastName = lastName
        return this
    }

    /**
     * Overrides the WizBaseEntity member with a plain string and is excluded from persistence.
     */
    @Ignore
    override var className: String = "WizUserEntity"


    /**III - Linked Objects and Lists*/

    val homeUsers : List<WizHomeUserEntity>
        get() {
            // Created outside the lambda so that the same, possibly empty, list is returned when
            // the helper yields null.
            val homeUserList = ArrayList<WizHomeUserEntity>()
            return performOnRealmThreadPoolAndReturnResult({
                // With a null id the query is skipped and the result is an empty list.
                id?.let {
                    // Matches WizHomeUserEntity rows whose reference column, resolved by
                    // Wiz.userDao from WizHomeUserEntity.COLUMN_USER, equals this id; the findAll
                    // results are copied into the ArrayList.
                    homeUserList.addAll(Store.getInstance().realm.where(
                        WizHomeUserEntity::class.java)
                        .equalTo(
                            Wiz.userDao.getColumnNameInDBForReferenceType(
                                WizHomeUserEntity.COLUMN_USER),
                            it)
                        .findAll())
                }
                homeUserList
            })?: homeUserList
        }

    val externalAccounts : List<WizExternalAccountEntity>
        get() {
            val externalAccountList = ArrayList<WizExternalAccountEntity>()
            return performOnRealmThreadPoolAndReturnResult({
                id?.let {
                    // Same shape as homeUsers but queries WizExternalAccountEntity, filtering on
                    // the column name resolved from WizHomeUserEntity.COLUMN_USER.
                    externalAccountList.addAll(Store.getInstance().realm.where(
                        WizExternalAccountEntity::class.java)
                        .equalTo(
                            Wiz.userDao.getColumnNameInDBForReferenceType(
                                WizHomeUserEntity.COLUMN_USER),
                            it)
                        .findAll())
                }
                externalAccountList
            })?: externalAccountList
        }

    /**IV - Fluent methods*/

    fun setExpirationDate(expirationDate: Date):WizUserEntity{
        // The date setters follow the same fluent pattern and accept only non-null Dates.
        this.expirationDate = expirationDate
        return this
    }

    fun setCreationDate(creationDate: Date):WizUserEntity {
        this.creationDate = creationDate
        return this
    }

    fun setUpdateDate(updateDate: Date):WizUserEntity {
        this.updateDate = updateDate
        return this}

    fun setDeletionDate(deletionDate: Date):WizUserEntity {
        this.deletionDate = deletionDate
        return this}


    /**V - Overriden methods*/
    override fun toString(): String {
        // The whole string is built inside the helper, and each property read calls the helper
        // again from within it; null fields print as null, e.g. id 3 and userName ann give
        // WizUserEntity{id=3, userName='ann', firstName='null', ...}. When the helper returns
        // null, the result is an empty string.
        return performOnRealmThreadPoolAndReturnResult(
            {
                "WizUserEntity{" +
                        "id=" + id +
                        ", userName='" + userName + '\'' +
                        ", firstName='" + firstName + '\'' +
                        ", lastName='" + lastName + '\'' +
                        ", email='" + email + '\'' +
                        ", expirationDate=" + expirationDate +
                        ", creationDate=" + creationDate +
                        ", updateDate=" + updateDate +
                        ", deletionDate=" + deletionDate +
                '}'
    }
        )?: ""
    }

    /**
     * Every instance reports the shared Wiz.userDao as its data access object.
     */
    override val dao: AbsBaseDao<*> get() = Wiz.userDao

    /**
     * Supplies the concrete Class object to code that works with WizBaseEntity<WizUserEntity>.
     */
    override fun getTypedClass(): Class<WizUserEntity>{
        return WizUserEntity::class.java
    }


}
