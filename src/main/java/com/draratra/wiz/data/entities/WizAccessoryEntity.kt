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

    @PrimaryKey
    private var id: Int? = null

    private var homeId: Int? = null

    private var roomId: Int? = null

    private var typeId: Int? = null

    private var name: String? = null

    private var macAddress: String? = null

    private var creationDate: String? = null

    private var updateDate: String? = null

    private var companyName: String? = null

    private var discoveredTime: String? = null

    /**
     * Ignored by Realm, so it stays in memory only.
     */
    @Ignore
    override val threadId: Long?

    @Ignore
    override var threadSafeId: Int? = null

    override val dao: AbsBaseDao<*>
        get() = Wiz.accessoryDao

    @Ignore
    override var className: String = "WizAccessoryEntity"

    override val typedClass: Class<WizAccessoryEntity>
        get() = WizAccessoryEntity::class.java

    val iconResId: Int
        get() {
            // Read once, so every branch compares the same value. A null typeId or
            // ACCESSORY_TYPE_UNKNOWN falls through to the unknown icon.
            val currentTypeId = getTypeId()
            val iconResId: Int
            iconResId = when {
                currentTypeId == ACCESSORY_TYPE_BLUETOOTH_REMOTE -> R.drawable.ic_bluetooth_remote_new
                currentTypeId == ACCESSORY_TYPE_WIFI_REMOTE -> R.drawable.ic_wifi_remote
                currentTypeId == ACCESSORY_TYPE_BLUETOOTH_PIR_MOTION_SENSOR -> R.drawable.ic_bluetooth_motion_sensor
                currentTypeId == ACCESSORY_TYPE_WIFI_MOTION_SENSOR -> R.drawable.ic_wifi_motion_sensor
                // Bluetooth and WiFi wall panels share one icon.
                currentTypeId == ACCESSORY_TYPE_BLUETOOTH_WALL_PANEL || currentTypeId == ACCESSORY_TYPE_WIFI_WALL_PANEL -> R.drawable.ic_wall_panel
                else -> R.drawable.ic_unknown_accessory
            }
            return iconResId
        }

    init {
        threadId = Thread.currentThread().id
    }

    /**
     * Without the boxing, setId(newId) would pick this Int overload again and recurse forever.
     * Returns this so calls can be chained.
     */
    override fun setId(newId: Int): WizAccessoryEntity {
        performOnRealmThread {
            // boxed so that the nullable overload is called
            val boxedId: Int? = newId
            setId(boxedId)
        }
        return this
    }

    override fun setId(id: Int?) = performOnRealmThread { this.id = id }

    override fun getId(): Int? {
        return performOnRealmThreadAndReturnResult { id }
    }


    fun setHomeId(homeId: Int?) = performOnRealmThread { this.homeId = homeId }

    override fun getHomeId(): Int? = performOnRealmThreadAndReturnResult { homeId }

    fun setRoomId(roomId: Int?) = performOnRealmThread { this.roomId = roomId }

    fun getRoomId(): Int? = performOnRealmThreadAndReturnResult { roomId }

    fun setTypeId(typeId: Int?) = performOnRealmThread { this.typeId = typeId }

    fun getTypeId(): Int? = performOnRealmThreadAndReturnResult { typeId }

    fun setName(name: String?) = performOnRealmThread { this.name = name }

    override fun getName(): String? = performOnRealmThreadAndReturnResult { name }

    fun setMacAddress(macAddress: String?) = performOnRealmThread { this.macAddress = macAddress }

    fun getMacAddress(): String? = performOnRealmThreadAndReturnResult { macAddress }

    fun setCreationDate(creationDate: String?) = performOnRealmThread { this.creationDate = creationDate }

    fun getCreationDate(): String? = performOnRealmThreadAndReturnResult { creationDate }

    fun setUpdateDate(updateDate: String?) = performOnRealmThread { this.updateDate = updateDate }

    fun getUpdateDate(): String? = performOnRealmThreadAndReturnResult { updateDate }

    override fun setCompanyName(companyName: String?) = performOnRealmThread { this.companyName = companyName }

    override fun getCompanyName(): String? = performOnRealmThreadAndReturnResult { companyName }

    override fun setDiscoveredTime(discoveredTime: String?) = performOnRealmThread { this.discoveredTime = discoveredTime }

    override fun getDiscoveredTime(): String? = performOnRealmThreadAndReturnResult { discoveredTime }

    override fun toString(): String {
        // Each getter goes through performOnRealmThreadAndReturnResult, so this string holds four
        // separate reads.
        return "belongs to room ${getRoomId()}, id: ${getId()}, name: ${getName()}, MAC address: ${getMacAddress()}"
    }

    companion object {

        /**
         * These strings must match the field names above, because Realm queries refer to fields by
         * name. Renaming a field means updating its constant.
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
         * Compared against the stored typeId. The numbers are not contiguous, so list types by
         * name, not by range.
         */
        const val ACCESSORY_TYPE_UNKNOWN = 0
        const val ACCESSORY_TYPE_BLUETOOTH_REMOTE = 1
        const val ACCESSORY_TYPE_BLUETOOTH_WALL_PANEL = 3
        const val ACCESSORY_TYPE_BLUETOOTH_PIR_MOTION_SENSOR = 16

        const val ACCESSORY_TYPE_WIFI_REMOTE = 42
        const val ACCESSORY_TYPE_WIFI_MOTION_SENSOR = 43
        const val ACCESSORY_TYPE_WIFI_WALL_PANEL = 44

        /**
         * Only the WiFi remote and WiFi wall panel ids return true. A null id returns false.
         */
        fun isWifiAccessory(accessoryTypeId: Int?): Boolean {
            return accessoryTypeId == ACCESSORY_TYPE_WIFI_REMOTE || accessoryTypeId == ACCESSORY_TYPE_WIFI_WALL_PANEL
        }

        fun isMotionSensor(accessoryTypeId: Int?): Boolean {
            // A null type id returns false.
            return accessoryTypeId == ACCESSORY_TYPE_WIFI_MOTION_SENSOR || accessoryTypeId == ACCESSORY_TYPE_BLUETOOTH_PIR_MOTION_SENSOR
        }
    }
}
