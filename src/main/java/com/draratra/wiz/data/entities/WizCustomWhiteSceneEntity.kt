/*
 * Defines a Realm-persisted white-light scene for a home. A scene holds either a colour
 * temperature or a pair of warm and cool white levels. Every persisted field is read and written
 * through the realm-thread helpers. Both value constructors give the scene an id from the DAO
 * before setting its home and one of the two white forms. Equality and hashing treat scenes with
 * the same home and temperature as the same scene.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class WizCustomWhiteSceneEntity : RealmObject, WizBaseEntity<WizCustomWhiteSceneEntity> {
	companion object {
		val COLUMN_ID = "id"
		val COLUMN_HOME = "home"
		val COLUMN_NAME= "name"
		val COLUMN_WARM_WHITE_LEVEL = "warmwhite"
		val COLUMN_COOL_WHITE_LEVEL = "coolwhite"
		val COLUMN_COLOR_TEMPERATURE_LEVEL = "colorTemperature"
	}
	
	// Persisted fields are read and written on the realm thread
	@PrimaryKey override var id: Int? = null
		get() = performOnRealmThreadAndReturnResult { field }
		set(value) {
			performOnRealmThread { field = value }
		}
	var home: Int? = null
		get() = performOnRealmThreadAndReturnResult { field }
		set(value) {
			performOnRealmThread { field = value }
		}
	var warmwhite: Int? = null
		get() = performOnRealmThreadAndReturnResult { field }
		set(value) {
			performOnRealmThread { field = value }
		}
	var coolwhite: Int? = null
		get() = performOnRealmThreadAndReturnResult { field }
		set(value) {
			performOnRealmThread { field = value }
		}
	var colorTemperature: Int? = null
		get() = performOnRealmThreadAndReturnResult { field }
		set(value) {
			performOnRealmThread { field = value }
		}
	
	@Ignore override val threadId: Long? = null
	@Ignore override var threadSafeId: Int? = null
	@Ignore override var className: String = "WizCustomWhiteSceneEntity"
	
	override val dao: AbsBaseDao<*>
		get() = Wiz.customWhiteSceneDao
	
	/**
	 * Returns this so that calls can be chained.
	 */
	override fun setId(id: Int) : WizCustomWhiteSceneEntity  {
		this.id = id
		return this
	}
	
	constructor(): super()
	
	/**
	 * Creates a temperature scene, leaving the warm and cool levels null.
	 */
	constructor (homeId: Int?, colorTemperature: Int?) : this() {
		id = nextId()
		home = homeId
		this.colorTemperature = colorTemperature
	}
	
	/**
	 * Creates a level scene, leaving the temperature null.
	 */
	constructor (homeId: Int?, warmwhite: Int?, coolwhite: Int?) : this() {
		id = nextId()
		home = homeId
		this.warmwhite = warmwhite
		this.coolwhite = coolwhite
	}
	
	fun nextId(): Int {
		// Takes the id of the last entity in getAll's order and adds 1. For example, a last id of
		// 7 gives 8, and an empty store gives 1.
		return (Wiz.customWhiteSceneDao.getAll().lastOrNull()?.id ?: 0) + 1
	}
	
	val entityColor: ColorWithWhite get() {
		// Null fields become 0, so a scene with only a temperature of 2700 yields
		// ColorWithWhite(0, 0, 2700).
		return ColorWithWhite(coolwhite ?: 0, warmwhite ?: 0, colorTemperature ?: 0)
	}

	/**
	 * True when the white's temperature lies in the range the selected lights support; a white
	 * without a temperature is not supported.
	 */
	fun isTemperatureSupportedByRange(range: IntRange): Boolean = colorTemperature?.let { it in range } ?: false
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is WizCustomWhiteSceneEntity) return false
		
		if (home != other.home) return false
		// Warm and cool levels matter only when this scene's temperature is null or 0. Two scenes
		// at 2700 with different levels are equal.
		if (warmwhite != other.warmwhite && (colorTemperature != null && colorTemperature == 0 || colorTemperature == null)) return false
		if (coolwhite != other.coolwhite && (colorTemperature != null && colorTemperature == 0 || colorTemperature == null)) return false
		if (colorTemperature != other.colorTemperature) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// Hashing on temperature alone stays consistent with equals, because equal scenes always
		// share a temperature.
		return colorTemperature?.hashCode() ?: 0
	}
	
	override fun toString(): String {
		// Builds the text on the realm thread and falls back to "" when the helper returns null.
		return performOnRealmThreadAndReturnResult {
			super.toString()
			"id: $id, home: $home, colorTemperature: $colorTemperature"
		} ?: ""
	}
	
	override fun getTypedClass(): Class<WizCustomWhiteSceneEntity> {
		return WizCustomWhiteSceneEntity::class.java
	}
}
