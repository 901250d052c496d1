/*
 * Maps an external account to a Realm object: a link to a user, a provider name and the provider's
 * own id, keyed by an integer primary key. Every stored property reads and writes through the
 * performOnRealmThread helpers. The chainable setters return the same instance, so calls can be
 * strung together.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class WizExternalAccountEntity:
        RealmObject(),
        WizBaseEntity<WizExternalAccountEntity> {
    @Ignore
    override var threadSafeId: Int? = null
    @Ignore
    override val threadId: Long? = null
    /**
     * Has only a getter and no backing field, so Realm stores nothing for it; each read returns
     * Wiz.externalAccountDao.
     */
    override val dao: AbsBaseDao<*>
        get() = Wiz.externalAccountDao
    @Ignore
    override var className: String = "WizExternalAccountEntity"

    // Realm-managed fields are read and written on the realm thread
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var user: WizUserEntity? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var providerName: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var externalId: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * Assigns through the id property, so the write still runs on the realm thread.
     */
    override fun setId(id: Int): WizExternalAccountEntity {
        this.id = id
        return this
    }

    fun setUser(user: WizUserEntity): WizExternalAccountEntity {
        this.user = user
        return this
    }

    fun setProviderName(providerName: String): WizExternalAccountEntity {
        this.providerName = providerName
        return this
    }

    fun setExternalId(externalId: String): WizExternalAccountEntity {
        this.externalId = externalId
        return this
    }

    override fun toString(): String {
        // Runs the Realm toString on the realm thread and yields an empty string if that result is
        // null.
        return performOnRealmThreadAndReturnResult { super.toString() } ?: ""
    }

    override fun getTypedClass(): Class<WizExternalAccountEntity> {
        return WizExternalAccountEntity::class.java
    }

    companion object {
        /**
         * These column names equal the property names, so renaming a property means updating the
         * matching constant.
         */
        val COLUMN_ID = "id"
        val COLUMN_USER = "user"
        val COLUMN_PROVIDER_NAME = "providerName"
        val COLUMN_EXTERNAL_ID = "externalId"

        /**
         * Values that providerName may hold.
         */
        val PROVIDER_NAME_FACEBOOK = "facebook"
        val PROVIDER_NAME_GOOGLE = "google"
        val PROVIDER_NAME_CLOUDKIT = "cloudKit"
        val PROVIDER_NAME_ANONYMOUS = "anonymous"
        val PROVIDER_NAME_WEIBO = "weibo"
        val PROVIDER_NAME_BAIDU = "baidu"
        val PROVIDER_NAME_WECHAT = "wechat"
        val PROVIDER_NAME_YANDEX = "yandex"
        val PROVIDER_NAME_QQ = "qq"

        private val TAG = "WizExternalAccountEntity"
    }
}
