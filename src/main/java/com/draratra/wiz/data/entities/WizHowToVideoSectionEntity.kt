/*
 * Realm-stored how-to video section record whose column accessors hand each read and write to
 * thread helpers instead of touching the field directly. The @Ignore fields (threadSafeId,
 * className, dao, threadId) stay out of the Realm schema and hold per-instance bookkeeping. The
 * init block links each instance to Wiz.howToVideoSectionDao.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

/**
 * Kotlin classes are final by default; Realm needs this one open so it can subclass the model.
 */
open class WizHowToVideoSectionEntity : RealmObject(), WizBaseEntity<WizHowToVideoSectionEntity> {
	@Ignore
	override var threadSafeId: Int? = null

	@Ignore
	override var className: String = TAG

	override fun getTypedClass() = WizHowToVideoSectionEntity::class.java

	@Ignore
	override val dao: AbsBaseDao<*>

	@Ignore
	override val threadId: Long?

	// The id is read and written on the realm thread, the other columns on the realm thread pool.
	@PrimaryKey
	override var id: Int? = null
		get() = performOnRealmThreadAndReturnResult { field }
		set(value) {
			performOnRealmThread { field = value }
		}

	/**
	 * This returns this so calls can be chained, and the id setter it calls also routes through
	 * performOnRealmThread.
	 */
	override fun setId(id: Int): WizHowToVideoSectionEntity {
		performOnRealmThread { this.id = id }
		return this
	}

	var sectionId: String? = null
		get() = performOnRealmThreadPoolAndReturnResult { field }
		set(value) {
			performOnRealmThreadPool { field = value }
		}

	var title: String? = null
		get() = performOnRealmThreadPoolAndReturnResult { field }
		set(value) {
			performOnRealmThreadPool { field = value }
		}
	var iconId: String? = null
		get() = performOnRealmThreadPoolAndReturnResult { field }
		set(value) {
			performOnRealmThreadPool { field = value }
		}
	var order: Int? = null
		get() = performOnRealmThreadPoolAndReturnResult { field }
		set(value) {
			performOnRealmThreadPool { field = value }
		}
	var locale: String? = null
		get() = performOnRealmThreadPoolAndReturnResult { field }
		set(value) {
			performOnRealmThreadPool { field = value }
		}

	/**
	 * Each COLUMN_ value spells its property name exactly, so a rename must change both.
	 */
	companion object {
		val ENTITY_NAME = "WizHowToVideoSectionEntity"
		val COLUMN_ID = "id"
		val COLUMN_SECTION_ID = "sectionId"
		val COLUMN_TITLE = "title"
		val COLUMN_ICON_ID = "iconId"
		val COLUMN_ORDER = "order"
		val COLUMN_LOCALE = "locale"

		private val TAG = "WizHowToVideoSectionEntity"
	}

	init {
		dao = Wiz.howToVideoSectionDao
		// Init runs on whichever thread builds the instance, so this records the creating thread.
		threadId = Thread.currentThread().id
	}
}
