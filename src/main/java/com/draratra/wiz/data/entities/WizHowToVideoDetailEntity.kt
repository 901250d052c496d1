/*
 * Defines a Realm-stored record for one how-to video, with its title, section, description, video
 * id, provider, order and locale, plus string constants naming each stored column for queries.
 * Every stored property reads and writes its backing field inside a Realm-thread helper lambda.
 * The id uses performOnRealmThread helpers, while the other properties use the thread-pool
 * variants. The @Ignore fields hold runtime-only data that Realm does not persist.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class WizHowToVideoDetailEntity: RealmObject(), WizBaseEntity<WizHowToVideoDetailEntity> {
    companion object {
        private val TAG                 = "WizHowToVideoDetailEntity"
        val ENTITY_NAME               = TAG

        /**
         * Each constant must match its property name exactly, because string-based queries resolve
         * columns by that name.
         */
        val  COLUMN_ID                = "id"
        val  COLUMN_TITLE             = "title"
        val  COLUMN_SECTION_ID        = "sectionId"
        val  COLUMN_DESCRIPTION       = "description"
        val  COLUMN_VIDEO_ID          = "videoId"
        val  COLUMN_VIDEO_PROVIDER    = "videoProvider"
        val  COLUMN_ORDER             = "order"
        val  COLUMN_LOCALE            = "locale"
    }

    @Ignore
    override var className = TAG

    override fun getTypedClass() = WizHowToVideoDetailEntity::class.java

    /**
     * The dao is read from Wiz once, when the entity is constructed.
     */
    @Ignore
    override val dao: AbsBaseDao<*> = Wiz.howToVideoDetailDao

    // Backing Realm fields are only touched on the realm thread (pool)
    @PrimaryKey
    override var id : Int? = null
        get() { return performOnRealmThreadAndReturnResult { field } }
        set(value) { performOnRealmThread { field = value } }
    /**
     * This sets the id through the property setter, so the value passes through that setter's
     * helper as well, and it returns this so calls can be chained.
     */
    override fun setId(id: Int) : WizHowToVideoDetailEntity { performOnRealmThread{ this.id = id }; return this}

    /**
     * Unlike id, this property and the ones after it use the thread-pool helper variants.
     */
    var title : String? = null
        get() { return performOnRealmThreadPoolAndReturnResult { field } }
        set(value) { performOnRealmThreadPool { field = value } }

    var sectionId : String? = null
        get() { return performOnRealmThreadPoolAndReturnResult { field } }
        set(value) { performOnRealmThreadPool { field = value} }

    var description : String? = null
        get() { return performOnRealmThreadPoolAndReturnResult { field } }
        set(value) { performOnRealmThreadPool { field = value } }

    var videoId : String? = null
        get() { return performOnRealmThreadPoolAndReturnResult { field } }
        set(value) { performOnRealmThreadPool { field = value } }

    var videoProvider : String? = null
        get() { return performOnRealmThreadPoolAndReturnResult{ field } }
        set(value) { performOnRealmThreadPool { field = value } }

    var order : Int? = null
        get() { return performOnRealmThreadPoolAndReturnResult { field } }
        set(value) { performOnRealmThreadPool { field = value } }

    var locale : String? = null
        get() { return performOnRealmThreadPoolAndReturnResult { field } }
        set(value) { performOnRealmThreadPool { field = value } }

    /**
     * This records the id of the thread that constructed the instance, and it is evaluated only
     * once.
     */
    @Ignore
    override val threadId : Long? = Thread.currentThread().id

    @Ignore
    override var threadSafeId : Int? = null
}
