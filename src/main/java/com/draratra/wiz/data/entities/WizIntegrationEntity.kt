/*
 * Holds one Realm-persisted integration record for a home: its type, expiration date, active and
 * enabled flags, and a token with used and expiry state. Each persisted property's getter and
 * setter run inside performOnRealmThreadAndReturnResult or performOnRealmThread. Fields marked
 * @Ignore stay out of the Realm schema. The dao property points at Wiz.integrationDao. Equality
 * and hashing compare stored values, not object identity.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.HasHome
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

open class WizIntegrationEntity() : RealmObject(), WizBaseEntity<WizIntegrationEntity>, HasHome {

    companion object {
        /**
         * These constants equal the property names. No constants exist for enabled, creationDate
         * or updateDate.
         */
        val COLUMN_ID = "id"
        val COLUMN_HOME = "home"
        val COLUMN_TYPE = "type"
        val COLUMN_EXPIRATION_DATE = "expirationDate"
        val COLUMN_ACTIVE = "active"
        val COLUMN_TOKEN = "token"
        val COLUMN_TOKEN_USED = "tokenUsed"
        val COLUMN_TOKEN_EXPIRES_AT = "tokenExpiresAt"
    }

    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * Assigns through the wrapped id setter and returns this, so the call can be chained after
     * construction.
     */
    override fun setId(id: Int): WizIntegrationEntity {
        this.id = id
        return this
    }

    override var home: WizHomeEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var type: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var expirationDate: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var active: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    var enabled: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var token: String? = ""
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var tokenUsed: Boolean? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }
    var tokenExpiresAt: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    //region Basic Entity
    override fun getTypedClass(): Class<WizIntegrationEntity> = WizIntegrationEntity::class.java

    /**
     * Captured once, when the object is constructed, from the thread that created it.
     */
    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    @Ignore
    override var threadSafeId: Int? = null

    override val dao: AbsBaseDao<*> get() = Wiz.integrationDao

    @Ignore
    override var className: String = "WizIntegrationEntity"

    var creationDate: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var updateDate: Date? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    //endregion

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as WizIntegrationEntity?
        if (id != other.id) return false
        // Compares the two homes with their own equals.
        if (home != other.home) return false
        if (type != other.type) return false
        // Checks of enabled, creationDate and updateDate are left out, so two entities that differ
        // only in those fields compare equal.
        if (expirationDate != other.expirationDate) return false
        if (active != other.active) return false
        if (token != other.token) return false
        if (tokenUsed != other.tokenUsed) return false
        if (tokenExpiresAt != other.tokenExpiresAt) return false
        return true
    }

    override fun hashCode(): Int {
        // Excludes home, which equals does check. The contract still holds, because any two
        // entities that are equal share these seven values and so the same hash.
        return listOf(id, type, expirationDate, active, token, tokenUsed, tokenExpiresAt).hashCode()
    }

    override fun toString(): String {
        // Builds the multi-line dump inside the wrapped call and returns an empty string when that
        // call yields null.
        return this.performOnRealmThreadAndReturnResult {
            "${super.toString()}id ${id}\nhome ${home?.id}\ntype ${type}\nexpirationDate ${expirationDate}\ntoken ${token}\nactive ${active}\nenabled ${enabled}\ntokenUsed ${tokenUsed}\ntokenExpiresAt ${tokenExpiresAt}\ncreationDate ${creationDate}\nupdateDate ${updateDate}"
        } ?: ""
    }
}
