/*
 * A Realm-stored invitation record whose persisted fields are each read and written through the
 * performOnRealmThread and performOnRealmThreadAndReturnResult wrappers. Chainable setters return
 * the same instance, so a record can be built in one expression. update and delete send the
 * record's id to InvitationRestAPI. The COLUMN constants give field names for string-based
 * queries, and dao exposes the shared invitation DAO.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.InvitationOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.InvitationRestAPI
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.Expirable
import com.draratra.wiz.data.interfaces.HasHome
import com.draratra.wiz.data.interfaces.Nameable
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * The class stays open because Realm generates proxy subclasses of its model classes.
 */
open class WizInvitationEntity : RealmObject(), WizBaseEntity<WizInvitationEntity>, Nameable, Expirable, HasHome {
    /**
     * Each constant must equal its property's name, so renaming a property without updating its
     * constant breaks any query that uses the string.
     */
    companion object {
        val COLUMN_ID = "id"
        val COLUMN_OWNER_ID = "ownerId"
        val COLUMN_HOME = "home"
        val COLUMN_CODE = "code"
        val COLUMN_ROLE = "role"
        val COLUMN_NAME = "name"
        val COLUMN_ACTIVATION_LIMIT = "activationLimit"
        val COLUMN_ACTIVATION_COUNT = "activationCount"
        val COLUMN_EXPIRATION_DATE = "expirationDate"
        val COLUMN_CREATION_DATE = "creationDate"
        val COLUMN_UPDATE_DATE = "updateDate"
        val COLUMN_DELETION_DATE = "deletionDate"
    }

    /**
     * The primary key must be unique among stored invitations; setId writes through this same
     * wrapped setter.
     */
    @PrimaryKey
    override var id: Int? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    var ownerId: Int? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    /**
     * Holds a link to another Realm object, so reading it goes through the wrapper like the plain
     * fields.
     */
    override var home: WizHomeEntity? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    var code: String? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    var role: String? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    override var name: String? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    var activationLimit: Int? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    var activationCount: Int? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    override var expirationDate: Date? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    var creationDate: Date? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    var updateDate: Date? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    var deletionDate: Date? = null
        set(value) = performOnRealmThread {
            field = value
        }
        get() = performOnRealmThreadAndReturnResult {
            field
        }

    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    @Ignore
    override var threadSafeId: Int? = null

    /**
     * No DAO is stored; each read returns Wiz.invitationDao.
     */
    override val dao: AbsBaseDao<*>
        get() = Wiz.invitationDao

    @Ignore
    override var className: String = "WizInvitationEntity"

    /**
     * Returns this for chaining, as in WizInvitationEntity().setId(5).setCode2("abc"). A non-null
     * Int parameter compiles to a primitive, so it does not clash with the property's generated
     * setId(Integer).
     */
    override fun setId(i: Int): WizInvitationEntity {
        this.id = i
        return this
    }

    fun setOwnerId(i: Int): WizInvitationEntity {
        ownerId = i
        return this
    }

    /**
     * The 2 suffix is needed: setHome(WizHomeEntity) would have the same JVM signature as the
     * generated setter for the nullable home property and fail to compile. The same holds for the
     * String and Date setters below.
     */
    fun setHome2(home: WizHomeEntity): WizInvitationEntity {
        this.home = home
        return this
    }

    fun setCode2(code: String): WizInvitationEntity {
        this.code = code
        return this
    }

    fun setRole2(role: String): WizInvitationEntity {
        this.role = role
        return this
    }

    fun setName2(name: String): WizInvitationEntity {
        this.name = name
        return this
    }

    fun setActivationLimit(i: Int): WizInvitationEntity {
        activationLimit = i
        return this
    }

    fun setActivationCount(i: Int): WizInvitationEntity {
        activationCount = i
        return this
    }

    fun setCreationDate2(date: Date): WizInvitationEntity {
        creationDate = date
        return this
    }

    fun setUpdateDate2(date: Date): WizInvitationEntity {
        updateDate = date
        return this
    }

    fun setDeletionDate2(date: Date): WizInvitationEntity {
        deletionDate = date
        return this
    }

    /**
     * Nothing is sent when id is null, and then callback is never invoked, so callers waiting on
     * it get no answer.
     */
    fun update(invitationOutDto: InvitationOutDto, callback: BaseRestAPI.CallbackTaoAPI<in UpdateInDto<InvitationInDto>>) {
        id?.let {
            InvitationRestAPI.updateInvitation(it, invitationOutDto, callback)
        }
    }

    /**
     * Like update, this silently does nothing when id is null.
     */
    fun delete(callback: BaseRestAPI.CallbackTaoAPI<in DeleteInDto>) {
        id?.let {
            InvitationRestAPI.deleteInvitation(it, callback)
        }
    }

    /**
     * Builds the text inside the wrapper so every field is read through it. orEmpty turns a null
     * result into an empty string. The dates other than expirationDate are left out, and home is
     * printed with its own toString.
     */
    override fun toString(): String {
        return performOnRealmThreadAndReturnResult {
            "WizInvitationEntity{" +
                    "mId=" + id +
                    ", mOwnerId=" + ownerId +
                    ", home=" + home +
                    ", code='" + code + '\''.toString() +
                    ", role='" + role + '\''.toString() +
                    ", name='" + name + '\''.toString() +
                    ", activationLimit=" + activationLimit +
                    ", activationCount=" + activationCount +
                    ", expirationDate=" + expirationDate +
                    '}'.toString()
        }.orEmpty()
    }

    /**
     * Returns the concrete class for generic code in WizBaseEntity that needs the runtime type.
     */
    override fun getTypedClass(): Class<WizInvitationEntity> {
        return WizInvitationEntity::class.java
    }
}
