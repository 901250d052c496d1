package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.HasHome
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

open class WizIntegrationEntity() : RealmObject(), WizBaseEntity<WizIntegrationEntity>, HasHome {

    /**
     * Each string matches the name of the field it labels, so renaming a field means changing its
     * constant too. enabled, creationDate and updateDate have no constant.
     */
    companion object {
        val COLUMN_ID = "id"
        val COLUMN_HOME = "home"
        val COLUMN_TYPE = "type"
        val COLUMN_EXPIRATION_DATE = "expirationDate"
        val COLUMN_ACTIVE = "active"
        val COLUMN_TOKEN = "token"
        val COLUMN_TOKEN_USED = "tokenUsed"
        val COLUMN_TOKEN_EXPIRES_AT = "tokenExpiresAt"
    }

    @PrimaryKey private var id: Int? = null

    override fun setId(id: Int): WizIntegrationEntity {
        // The cast selects the nullable overload instead of recursing into this one
        this.performOnRealmThread { this.setId(id as Int?) }
        // Returns this so calls can be chained.
        return this
    }

    override fun setId(id: Int?) = this.performOnRealmThread { this.id = id }
    override fun getId(): Int? = this.performOnRealmThreadAndReturnResult { this.id }

    open fun setHome(home: WizHomeEntity?) = this.performOnRealmThread { this.home = home }
    private var home: WizHomeEntity? = null
    override fun getHome(): WizHomeEntity? = this.performOnRealmThreadAndReturnResult { this.home }

    private var type: Int? = null
    fun setType(value: Int?) = this.performOnRealmThread { this.type = value }
    fun getType(): Int? = this.performOnRealmThreadAndReturnResult { this.type }

    private var expirationDate: Date? = null
    fun setExpirationDate(value: Date?) = this.performOnRealmThread { this.expirationDate = value }
    fun getExpirationDate(): Date? = this.performOnRealmThreadAndReturnResult { this.expirationDate }

    private var active: Boolean? = null
    fun setActive(value: Boolean?) = this.performOnRealmThread { this.active = value }
    fun getActive(): Boolean? = this.performOnRealmThreadAndReturnResult { this.active }
    private var enabled: Boolean? = null
    fun setEnabled(value: Boolean?) = this.performOnRealmThread { this.enabled = value }
    fun getEnabled(): Boolean? = this.performOnRealmThreadAndReturnResult { this.enabled }

    private var token: String? = ""
    fun setToken(value: String?) = this.performOnRealmThread { this.token = value }
    fun getToken(): String? = this.performOnRealmThreadAndReturnResult { this.token }

    private var tokenUsed: Boolean? = null
    fun setTokenUsed(value: Boolean?) = this.performOnRealmThread { this.tokenUsed = value }
    fun getTokenUsed(): Boolean? = this.performOnRealmThreadAndReturnResult { this.tokenUsed }
    private var tokenExpiresAt: Date? = null
    fun setTokenExpiresAt(value: Date?) = this.performOnRealmThread { this.tokenExpiresAt = value }
    fun getTokenExpiresAt(): Date? =
        this.performOnRealmThreadAndReturnResult { this.tokenExpiresAt }

    //region Basic Entity
    override fun getTypedClass(): Class<WizIntegrationEntity> = WizIntegrationEntity::class.java

    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    @Ignore
    override var threadSafeId: Int? = null

    override fun getDao(): AbsBaseDao<*> = Wiz.integrationDao

    @Ignore
    override var className: String = "WizIntegrationEntity"

    private var creationDate: Date? = null

    fun getCreationDate(): Date? = this.performOnRealmThreadAndReturnResult {
        return@performOnRealmThreadAndReturnResult this.creationDate
    }

    fun setCreationDate(value: Date?) =
        this.performOnRealmThread { this.creationDate = value }

    private var updateDate: Date? = null

    fun getUpdateDate(): Date? = this.performOnRealmThreadAndReturnResult {
        return@performOnRealmThreadAndReturnResult this.updateDate
    }

    fun setUpdateDate(value: Date?) =
        this.performOnRealmThread { this.updateDate = value }
    //endregion


    override fun equals(other: Any?): Boolean {
        // Equality compares id, home, type, expirationDate, active, token, tokenUsed and
        // tokenExpiresAt only. Two entities that differ only in enabled, creationDate or
        // updateDate compare equal. Each getter runs through the Realm-thread wrapper.
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals a direct
        // instance. This check also guarantees the cast below succeeds.
        if (other == null || javaClass != other.javaClass) return false
        other as WizIntegrationEntity?
        if (this.getId() != other.getId()) return false
        if (this.getHome() != other.getHome()) return false
        if (this.getType() != other.getType()) return false
        if (this.getExpirationDate() != other.getExpirationDate()) return false
        if (this.getActive() != other.getActive()) return false
        if (this.getToken() != other.getToken()) return false
        if (this.getTokenUsed() != other.getTokenUsed()) return false
        if (this.getTokenExpiresAt() != other.getTokenExpiresAt()) return false
        return true
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        // A null result from the Realm-thread call becomes an empty string. Home is printed only
        // by its id.
        return this.performOnRealmThreadAndReturnResult {
            "${super.toString()}id ${this.getId()}\nhome ${this.getHome()?.getId()}\ntype ${this.getType()}\nexpirationDate ${this.getExpirationDate()}\ntoken ${this.getToken()}\nactive ${this.getActive()}\nenabled ${this.getEnabled()}\ntokenUsed ${this.getTokenUsed()}\ntokenExpiresAt ${this.getTokenExpiresAt()}\ncreationDate ${this.getCreationDate()}\nupdateDate ${this.getUpdateDate()}"
        } ?: ""
    }
}
