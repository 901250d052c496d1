package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Open because Realm generates a proxy subclass of each model class.
 */
@SuppressWarnings("WeakerAccess")
open class WizNotificationEntity : RealmObject(), WizBaseEntity<WizNotificationEntity> {
    /**
     * Stored in type through its value. No constant uses 0, so a type of 0 matches none of them.
     */
    enum class NotificationType(val value: Int) {
        SILENT(1),
        /**
         * Pop up once, then silent
         */
        INTRUSIVE(2),
        /**
         * Pop up every time
         */
        ALWAYS_SHOW(3)
    }

    /**
     * Stored in status through its value, which starts at 0 for UNREAD, unlike NotificationType.
     */
    enum class Status(val value: Int) {
        UNREAD(0),

        /**
         * If the type is [NotificationType.ALWAYS_SHOW],
         * setting it to read will keep it accessible in the
         * notification list
         */
        READ(1),
        /**
         * Only [NotificationType.INTRUSIVE] notifications can
         * be acknowledged from the user's point of view
         * @see [READ]
         */
        ACKNOWLEDGED(2),
        /**
         * The notification will be hidden
         */
        DISMISSED(3)
    }

    /**
     * Fields marked Ignore are not persisted by Realm and are set again by each new instance.
     */
    @Ignore
    override var className: String = TAG

    override fun getTypedClass(): Class<WizNotificationEntity> = WizNotificationEntity::class.java

    @Ignore
    override val dao: AbsBaseDao<*> = Wiz.notificationDao

    /**
     * Captures the thread that built this instance, not the thread that later reads it.
     */
    @Ignore
    override val threadId: Long? = Thread.currentThread().id

    @Ignore
    override var threadSafeId: Int? = null

    /**
     * Returns this so the call can be chained after construction.
     */
    override fun setId(id: Int): WizNotificationEntity {
        performOnRealmThread {
            this.id = id
        }
        return this
    }

    /**
     * Unlike the other fields, id goes through performOnRealmThread rather than the thread-pool
     * variant.
     */
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    /**
     * Holds a NotificationType value, or null when unset.
     */
    var type: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    /**
     * The title that will appear in the notification card
     */
    var title: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    /**
     * The short description that will appear along with the
     * notification title
     */
    var shortDescription: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    /**
     * The long description that will appear in the
     * full description
     */
    var longDescription: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    /**
     * The text to appear on the notification link card
     */
    var linkText: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    /**
     * The URL to be called upon tapping the notification link card
     */
    var linkUrl: String? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    var creationDate: Date? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    /**
     * The date the notification will be automatically dismissed
     * When set to Null, the notification will not be dismissed
     * automatically
     */
    var expiryDate: Date? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    /**
     * Holds a Status value, or null when unset.
     */
    var status: Int? = null
        get() = performOnRealmThreadPoolAndReturnResult { field }
        set(value) = performOnRealmThreadPool { field = value }

    companion object {
        @Ignore
        private const val TAG = "WizNotificationEntity"
        val ENTITY_NAME = TAG
        /**
         * Each COLUMN_ string must equal the property name it refers to, or queries by field name
         * will not match.
         */
        val COLUMN_ID = "id"
        val COLUMN_TYPE = "type"
        val COLUMN_TITLE = "title"
        val COLUMN_SHORT_DESCRIPTION = "shortDescription"
        val COLUMN_LONG_DESCRIPTION = "longDescription"
        val COLUMN_LINK_TEXT = "linkText"
        val COLUMN_LINK_URL = "linkUrl"
        val COLUMN_CREATION_DATE = "creationDate"
        val COLUMN_EXPIRY_DATE = "expiryDate"
        val COLUMN_STATUS = "status"
    }
}
