/*
 * Stores one accessory of a home as a Realm object and turns its numeric type id into an icon and
 * into Wi-Fi and motion-sensor checks. Every persisted property reads its backing field inside
 * performOnRealmThreadAndReturnResult and writes it inside performOnRealmThread. Fields marked
 * @Ignore stay out of the Realm schema. The companion holds the field-name strings and the type-id
 * values that iconResId and the two checks compare against.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.dao.AbsBaseDao
import com.draratra.wiz.data.interfaces.Discoverable
import com.draratra.wiz.data.interfaces.HasCompanyName
import com.draratra.wiz.data.interfaces.HasHomeID
import com.draratra.wiz.data.interfaces.Nameable

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class WizAccessoryEntity : RealmObject(), WizBaseEntity<WizAccessoryEntity>, Nameable,
        HasCompanyName, Discoverable, HasHomeID {

    /**
     * Realm treats id as the primary key, so two stored accessories cannot share one id value.
     */
    @PrimaryKey
    override var id: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var homeId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var roomId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var typeId: Int? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var name: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var macAddress: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var creationDate: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    var updateDate: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var companyName: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    override var discoveredTime: String? = null
        get() = performOnRealmThreadAndReturnResult { field }
        set(value) = performOnRealmThread { field = value }

    @Ignore
    override val threadId: Long?

    @Ignore
    override var threadSafeId: Int? = null

    /**
     * Reads Wiz.accessoryDao on each access instead of caching it in a field.
     */
    override val dao: AbsBaseDao<*>
        get() = Wiz.accessoryDao

    @Ignore
    override var className: String = "WizAccessoryEntity"

    override fun getTypedClass(): Class<WizAccessoryEntity> = WizAccessoryEntity::class.java

    /**
     * Derived from typeId and never stored, so it always follows the current type; a null or
     * unlisted id such as 0 gets the unknown-accessory icon.
     */
    val iconResId: Int
        get() {
            val currentTypeId = typeId
            val iconResId: Int
            iconResId = when {
                currentTypeId == ACCESSORY_TYPE_BLUETOOTH_REMOTE -> R.drawable.ic_bluetooth_remote_new
                currentTypeId == ACCESSORY_TYPE_WIFI_REMOTE -> R.drawable.ic_wifi_remote
                currentTypeId == ACCESSORY_TYPE_BLUETOOTH_PIR_MOTION_SENSOR -> R.drawable.ic_bluetooth_motion_sensor
                currentTypeId == ACCESSORY_TYPE_WIFI_MOTION_SENSOR -> R.drawable.ic_wifi_motion_sensor
                // Bluetooth (3) and Wi-Fi (44) wall panels share one icon, so the icon alone
                // cannot tell the two transports apart.
                currentTypeId == ACCESSORY_TYPE_BLUETOOTH_WALL_PANEL || currentTypeId == ACCESSORY_TYPE_WIFI_WALL_PANEL -> R.drawable.ic_wall_panel
                else -> R.drawable.ic_unknown_accessory
            }
            return iconResId
        }

    init {
        threadId = Thread.currentThread().id
    }

    /**
     * Assigns through the wrapped id setter and returns this, so calls can be chained.
     */
    override fun setId(newId: Int): WizAccessoryEntity {
        this.id = newId
        return this
    }

    /**
     * Uses the wrapped getters, so each field read here also goes through the thread helper.
     */
    override fun toString(): String {
        return "belongs to room $roomId, id: $id, name: $name, MAC address: $macAddress"
    }

    companion object {

        /**
         * Each string equals its property name exactly; renaming a property means changing its
         * constant to match.
         */
        const val COLUMN_ID = "id"

        const val COLUMN_HOME_ID = "homeId"

        const val COLUMN_ROOM_ID = "roomId"

        const val COLUMN_TYPE_ID = "typeId"

        const val COLUMN_NAME = "name"

        const val COLUMN_MAC_ADDRESS = "macAddress"

        const val COLUMN_COMPANY_NAME = "companyName"

        const val COLUMN_CREATION_DATE = "creationDate"

        const val COLUMN_UPDATE_DATE = "updateDate"

        const val COLUMN_DISCOVERED_TIME = "discoveredTime"

        /**
         * Bluetooth types use the low ids 1, 3 and 16, and Wi-Fi types use 42 to 44.
         */
        const val ACCESSORY_TYPE_UNKNOWN = 0
        const val ACCESSORY_TYPE_BLUETOOTH_REMOTE = 1
        const val ACCESSORY_TYPE_BLUETOOTH_WALL_PANEL = 3
        const val ACCESSORY_TYPE_BLUETOOTH_PIR_MOTION_SENSOR = 16

        const val ACCESSORY_TYPE_WIFI_REMOTE = 42
        const val ACCESSORY_TYPE_WIFI_MOTION_SENSOR = 43
        const val ACCESSORY_TYPE_WIFI_WALL_PANEL = 44

        /**
         * True only for 42 and 44, so the Wi-Fi motion sensor (43) returns false here; null also
         * returns false.
         */
        fun isWifiAccessory(accessoryTypeId: Int?): Boolean {
            return accessoryTypeId == ACCESSORY_TYPE_WIFI_REMOTE || accessoryTypeId == ACCESSORY_TYPE_WIFI_WALL_PANEL
        }

        /**
         * Matches both motion-sensor transports, 43 and 16, whatever the radio; null returns
         * false.
         */
        fun isMotionSensor(accessoryTypeId: Int?): Boolean {
            return accessoryTypeId == ACCESSORY_TYPE_WIFI_MOTION_SENSOR || accessoryTypeId == ACCESSORY_TYPE_BLUETOOTH_PIR_MOTION_SENSOR
        }
    }
}
