/*
 * Stores in Realm one membership of a user in a home, with its optional invitation, its role and
 * its expiry, creation, update and deletion dates. Each persisted property routes its getter and
 * setter through the realm-thread helpers, and the chaining setters reuse those accessors. The
 * update, delete and role-change calls send the record's id to the home-user REST API, and the
 * result comes back through the caller's callback. The companion's column names match the
 * persisted property names so queries can refer to them.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.HomeUserOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.HomeUserRestAPI
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.Expirable
import com.draratra.wiz.data.interfaces.HasHome
import com.draratra.wiz.data.interfaces.Nameable
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Gets its data access object from the application-wide Wiz.homeUserDao rather than holding one.
 */
open class WizHomeUserEntity : RealmObject(), WizBaseEntity<WizHomeUserEntity>, Nameable, Expirable, HasHome
{
    // Every persisted field is read and written on the realm thread.
    @PrimaryKey
    override  var id                        : Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override  var name                      : String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override  var home                      : WizHomeEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
              var user                      : WizUserEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
              var invitation                : WizInvitationEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
              var role                      : String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    override  var expirationDate            : Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
              var creationDate              : Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
              var updateDate                : Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
              var deletionDate              : Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override val dao: AbsBaseDao<*>
        get() = Wiz.homeUserDao

    // Assigns through the id setter inside the helper and returns this. If the helper yields null,
    // the elvis still returns this, so callers can always chain.
    override fun setId(id: Int): WizHomeUserEntity = performOnRealmThreadAndReturnResult {
        this.id = id
        this
    } ?: this

    // Each setter uses apply, so the value goes through the property's realm-thread setter, and
    // the same instance comes back for chaining. Unlike the properties, these take non-null
    // arguments.
    fun setHome(home: WizHomeEntity): WizHomeUserEntity = apply { this.home = home }
    fun setUser(user: WizUserEntity): WizHomeUserEntity = apply { this.user = user }
    fun setInvitation(invitation: WizInvitationEntity): WizHomeUserEntity = apply { this.invitation = invitation }
    fun setRole(role: String): WizHomeUserEntity = apply { this.role = role }
    fun setName(name: String): WizHomeUserEntity = apply { this.name = name }
    fun setCreationDate(creationDate: Date): WizHomeUserEntity = apply { this.creationDate = creationDate }
    fun setUpdateDate(updateDate: Date): WizHomeUserEntity = apply { this.updateDate = updateDate }
    fun setDeletionDate(deletionDate: Date): WizHomeUserEntity = apply { this.deletionDate = deletionDate }

    fun update(homeUserOutDto: HomeUserOutDto, callback: BaseRestAPI.CallbackTaoAPI<in UpdateInDto<HomeUserInDto>>) {
        // When id is null, the early return skips the request, and the callback is never invoked.
        // Callers waiting on it get no response.
        HomeUserRestAPI.updateHomeUser(id?.toInt() ?: return, homeUserOutDto, callback)
    }
    fun delete(callback: BaseRestAPI.CallbackTaoAPI<in DeleteInDto>) {
        // Follows the same rule as update: without an id, nothing is sent and the callback stays
        // silent.
        HomeUserRestAPI.deleteHomeUser(id?.toInt() ?: return, callback)
    }
    fun changeRole(isPromote: Boolean, callback: BaseRestAPI.CallbackTaoAPI<in UpdateInDto<HomeUserInDto>>) {
        // The isPromote flag goes to the API unchanged, and the API alone decides which role
        // results.
        HomeUserRestAPI.changeRole(id?.toInt() ?: return, isPromote, callback)
    }

    override fun toString(): String {
        // Builds the whole string inside a single call on the Store singleton instead of the
        // entity's own helper. A null result becomes an empty string. A missing home, user or
        // invitation prints as empty, so id 5 with no home gives "mId=5, mHome=, ...".
        return Store.getInstance().performOnRealmThreadAndReturnResult {
            ("WizHomeUserEntity{"
                    + "mId=" + id
                    + ", mHome=" + (if (home == null) "" else home?.id)
                    + ", mUser=" + (if (user == null) "" else user?.id)
                    + ", mInvitation=" + (invitation?.id ?: "")
                    + ", mRole='" + role + '\''
                    + ", mNickname='" + name + '\''
                    + ", mExpirationDate=" + this.expirationDate
                    + ", mCreationDate=" + this.creationDate
                    + ", mUpdateDate=" + this.updateDate
                    + ", mDeletionDate=" + this.deletionDate
                    + '}')
        } ?: ""
    }

    // Exposes the concrete class to generic code typed by WizBaseEntity.
    override fun getTypedClass(): Class<WizHomeUserEntity> = WizHomeUserEntity::class.java

    // Fields marked @Ignore are not stored by Realm, so they exist only on this in-memory
    // instance.
    @Ignore
    override var threadSafeId: Int? = null
    @Ignore
    override val threadId: Long? = Thread.currentThread().id
    @Ignore
    override var className: String = "WizHomeUserEntity"

    companion object {
        val COLUMN_ID: String = "id"
        val COLUMN_HOME: String = "home"
        val COLUMN_USER: String = "user"
        val COLUMN_INVITATION: String = "invitation"
        val COLUMN_ROLE: String = "role"
        /**
         * This constant maps to the persisted property called name, not a nickname property.
         */
        val COLUMN_NICKNAME: String = "name"
        val COLUMN_EXPIRATION_DATE: String = "expirationDate"
        val COLUMN_CREATION_DATE: String = "creationDate"
        val COLUMN_UPDATE_DATE: String = "updateDate"
        val COLUMN_DELETION_DATE: String = "deletionDate"
    }
}
