/*
 * Reads and deletes stored WizLightEntity rows in Realm, filtered by MAC address, home, room,
 * group or local SSID. Most public readers wrap their query in
 * Store.instance.performOnRealmThreadAndReturnResult, so the query runs inside that helper. List
 * readers copy the results into a fresh collection and return that same collection when the helper
 * yields null, so callers get an empty list instead of null. Observable readers return the
 * Flowable from findAllAsObservableOnRealmThread, or null. The private query builders for home and
 * group are shared by list, count and observable readers. deleteById removes a light's linked
 * click actions before the light itself.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.managers.HomeManager
import io.reactivex.Flowable
import io.realm.RealmQuery

class LightDao : AbsBaseDao<WizLightEntity>() {

    /**
     * Relies on the inherited count(), so a store with 1 light gives true and an empty store gives
     * false.
     */
    fun getHas1orMoreLights(): Boolean {
        return this.count() > 0
    }

    /**
     * Only matches lights in the home from HomeManager.currentHomeId; if the same MAC is
     * stored in several homes, lights in other homes are ignored.
     */
    fun getLightInHomeByMacAddress(macAddress: String): WizLightEntity? {
        // findFirst returns null when nothing matches; if the same MAC occurs twice in the current
        // home, only whichever row Realm returns first is given back.
        return Store.instance.performOnRealmThreadAndReturnResult{
            Store.instance.realm.where(typedClass)
                .equalTo("macAddress", macAddress)
                .equalTo(getColumnNameInDBForReferenceType("home"), HomeManager.currentHomeId)
                .findFirst()
        }
    }

    /**
     * Get All <code>WizLightEntity</code> in <code>Home</code> matching the given MAC addresses
     *
     * @param homeId the id of the <code>Home</code>
     * @param macAddresses the MAC addresses of the <code>WizLightEntity</code> to get
     * @return ArrayList
     */

    fun getAllLightsInHome(homeId: Int, macAddresses: List<String>): ArrayList<WizLightEntity> {
        val entityList: ArrayList<WizLightEntity> = ArrayList()
        // The same entityList instance comes back whether the helper returns it or yields null, so
        // the result is empty, never null, when nothing matches.
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass).let {
                // RealmQuery filter calls change the query they are called on, so the discarded
                // result of this chain still leaves both the MAC and home conditions on it, and
                // it.findAll() applies both.
                it.`in`("macAddress", macAddresses.toTypedArray())
                    .equalTo(getColumnNameInDBForReferenceType("home"), homeId)
                entityList.addAll(it.findAll())
            }
            return@performOnRealmThreadAndReturnResult entityList
        } ?: entityList
    }

    /**
     * Reads Store.instance.realm directly, so callers invoke it inside
     * performOnRealmThreadAndReturnResult, as the readers below do; only home.id is used from the
     * entity.
     */
    private fun getAllLightsInHomeQuery(homeEntity: WizHomeEntity): RealmQuery<WizLightEntity>? {
        val homeID = homeEntity.id
        return Store.instance.realm
            .where(typedClass)
            .equalTo(getColumnNameInDBForReferenceType("home"), homeID)
    }

    /**
     * Get All <code>WizLightEntity</code> in <code>Home</code>
     *
     * @param homeEntity the <code>Home</code> to get <code>WizLightEntity</code>
     * @return ArrayList
     */
    fun getAllLightsInHome(homeEntity: WizHomeEntity): ArrayList<WizLightEntity> {
        val lightEntityList: ArrayList<WizLightEntity> = ArrayList()
        return Store.instance.performOnRealmThreadAndReturnResult{
            getAllLightsInHomeQuery(homeEntity)?.let{
                    lightEntityList.addAll( it.findAll())
            }
            return@performOnRealmThreadAndReturnResult lightEntityList
        } ?: lightEntityList
    }

    /**
     * Same query as getLightInHomeByMacAddress, but the caller picks the home; the nullable id is
     * passed unchanged into equalTo instead of being checked first.
     */
    fun getLightInHomeByMac(id: Int?, macAddress: String): WizLightEntity? {
        return Store.instance.performOnRealmThreadAndReturnResult{
            Store.instance.realm.where(typedClass)
                .equalTo("macAddress", macAddress)
                .equalTo(
                    getColumnNameInDBForReferenceType("home"),
                    id
                )
                .findFirst()
        }
    }


    /**
     * Has no home condition, so a MAC stored in several homes returns whichever matching row Realm
     * finds first.
     */
    fun getLightByMac(macAddress: String): WizLightEntity? {
        return Store.instance.performOnRealmThreadAndReturnResult{
            Store.instance.realm.where(typedClass)
                .equalTo("macAddress", macAddress)
                .findFirst()
        }
    }

    /**
     * Unlike getLightInHomeByMac this keeps every match, so two rows with the same MAC in one home
     * both appear in the list.
     */
    fun getAllLightsInHomeByMac(
        homeId: Int,
        macAddress: String
    ): ArrayList<WizLightEntity> {
        val lightEntityList: ArrayList<WizLightEntity> = ArrayList()
        return Store.instance.performOnRealmThreadAndReturnResult{
            lightEntityList.addAll(
                Store.instance.realm.where(typedClass)
                    .equalTo("macAddress", macAddress)
                    .equalTo(
                        getColumnNameInDBForReferenceType("home"),
                        homeId
                    )
                    .findAll()
            )

            return@performOnRealmThreadAndReturnResult lightEntityList
        } ?: lightEntityList
    }

    /**
     * Count <code>WizLightEntity</code> in <code>Home</code>
     *
     * @param homeEntity the <code>Home</code> to count <code>WizLightEntity</code> in
     * @return long
     */
    fun countLightsInHome(homeEntity: WizHomeEntity): Long {
        // Realm counts the rows without loading them into a list; a null result from the helper
        // becomes 0.
        return Store.instance.performOnRealmThreadAndReturnResult{
            getAllLightsInHomeQuery(homeEntity)?.count()
        } ?: 0
    }

    /**
     * Query for All <code>Light</code> in <code>GroupInRoom</code>
     *
     * @param groupEntity the <code>GroupInRoom</code> to get <code>Light</code>
     * @return RealmQuery
     */
    private fun getAllLightsInGroupQuery(groupEntity: WizGroupEntity): RealmQuery<WizLightEntity>? {
        val entityID = groupEntity.id
        return Store.instance.realm
            .where(typedClass)
            .equalTo(getColumnNameInDBForReferenceType("group"), entityID)
    }

    /**
     * Get All <code>Light</code> in <code>GroupInRoom</code>
     *
     * @param groupEntity the <code>GroupInRoom</code> to get <code>Light</code>
     * @return Flowable
     */
    fun getAllLightsInGroupAsObservable(groupEntity: WizGroupEntity): Flowable<ArrayList<WizLightEntity>>? {
        // The inner return hands back the Flowable; if the query builder gave null, the lambda
        // ends with null and so does the method.
        return Store.instance.performOnRealmThreadAndReturnResult {
            getAllLightsInGroupQuery(groupEntity)?.let {
                    return@performOnRealmThreadAndReturnResult it.findAllAsObservableOnRealmThread()
            }
        }
    }

    fun getAllLightsInGroup(groupEntity: WizGroupEntity): ArrayList<WizLightEntity>{
        val lightEntityList: ArrayList<WizLightEntity> = ArrayList()
        // Uses the same group query as the observable version but returns the matching rows once,
        // with no updates afterward.
        return Store.instance.performOnRealmThreadAndReturnResult {
            getAllLightsInGroupQuery(groupEntity)?.let {
                lightEntityList.addAll(it.findAll())
            }
            return@performOnRealmThreadAndReturnResult lightEntityList
        }?: lightEntityList
    }

    /**
     * Get All <code>Light</code> in <code>RoomInHome</code>
     *
     * @param roomEntity the <code>RoomInHome</code> to get <code>Light</code>
     * @return Flowable
     */
    fun getAllLightsInRoomAsObservable(roomEntity: WizRoomEntity): Flowable<ArrayList<WizLightEntity>>? {
        // The room id is read before entering the helper block, and only that id is passed into
        // the query.
        val entityID = roomEntity.id
        return Store.instance.performOnRealmThreadAndReturnResult {
            return@performOnRealmThreadAndReturnResult Store.instance.realm
                .where(typedClass)
                .equalTo(getColumnNameInDBForReferenceType("room"), entityID)
                .findAllAsObservableOnRealmThread()
        }
    }

    fun getAllLightsInRoom(roomId: Int) : ArrayList<WizLightEntity>{
        val lightEntityList: ArrayList<WizLightEntity> = ArrayList()
        return Store.instance.performOnRealmThreadAndReturnResult {
            // Queries by a bare room id, so callers need no WizRoomEntity; a room with no lights
            // yields the empty list.
            lightEntityList.addAll(Store.instance.realm
                .where(typedClass)
                .equalTo(getColumnNameInDBForReferenceType("room"), roomId)
                .findAll())
            return@performOnRealmThreadAndReturnResult lightEntityList
        }?: lightEntityList
    }

    /**
     * Get All <code>Light</code> without a group in <code>RoomInHome</code>
     *
     * @param roomEntity the <code>RoomInHome</code> to get <code>Light</code>
     * @return Flowable
     */
    fun getAllLightsWithoutGroupInRoomAsObservable(roomEntity: WizRoomEntity): Flowable<ArrayList<WizLightEntity>>? {
        val entityId = roomEntity.id
        return Store.instance.performOnRealmThreadAndReturnResult {
            // isNull("group") keeps only lights with no group link, and the room condition then
            // limits them to this room; a grouped light in the same room is left out.
            return@performOnRealmThreadAndReturnResult Store.instance.realm
                .where(typedClass)
                .isNull("group")
                .equalTo(getColumnNameInDBForReferenceType("room"), entityId)
                .findAllAsObservableOnRealmThread()
        }
    }

    fun getAllLightsInHomeAsObservable(home: WizHomeEntity): Flowable<ArrayList<WizLightEntity>>? {
        val homeId = home.id
        // Observable counterpart of getAllLightsInHome(homeEntity), with the same home condition
        // built inline instead of through getAllLightsInHomeQuery.
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass)
                .equalTo(
                    getColumnNameInDBForReferenceType("home"),
                    homeId
                )
                .findAllAsObservableOnRealmThread()
        }
    }

    /**
     * Get <code>Light</code> Observable.
     *
     * @param light the <code>WizLightEntity</code> to get observable
     * @return Flowable
     */
    @Deprecated("No Usage")
    fun getLightAsObservable(light: WizLightEntity): Flowable<ArrayList<WizLightEntity>>? {
        val lightId = light.id
        return Store.instance.performOnRealmThreadAndReturnResult {
            // Matches on the column name given by getColumnNameInDBForReferenceType("id"), and
            // wraps the result in a list-typed Flowable like the other observable readers.
            Store.instance.realm
                .where(typedClass)
                .equalTo(getColumnNameInDBForReferenceType("id"), lightId)
                .findAllAsObservableOnRealmThread()
        }
    }

    /**
     * Matches any MAC in macs across all homes, and collects the results into a HashSet instead of
     * a list.
     */
    fun getAllLightsByMac(macs: Set<String>): Set<WizLightEntity> {
        val lightEntityList: HashSet<WizLightEntity> = HashSet()
        return Store.instance.performOnRealmThreadAndReturnResult{
            lightEntityList.addAll(
                Store.instance.realm.where(typedClass)
                    .`in`("macAddress", macs.toTypedArray()).findAll()
            )
            return@performOnRealmThreadAndReturnResult lightEntityList
        }?: lightEntityList
    }

    /**
     * Exact equality on localSsid with no home condition, so lights from every home stored under
     * that SSID are returned.
     */
    fun getLightsGivenLocalSsid(ssid: String): ArrayList<WizLightEntity> {
        val lightEntityList: ArrayList<WizLightEntity> = ArrayList()
        return Store.instance.performOnRealmThreadAndReturnResult{
            lightEntityList.addAll(
                Store.instance.realm.where(typedClass)
                    .equalTo("localSsid", ssid).findAll()
            )
            return@performOnRealmThreadAndReturnResult lightEntityList
        }?: lightEntityList
    }

    // Also removes the light's click actions before deleting the light itself
    override fun deleteById(id: Int?) {
        // A null id skips the click-action cleanup, but super.deleteById is still called with it
        // below.
        id?.also {
            getById(id)?.apply {
                // The click actions are reached through the stored light, so they have to be
                // deleted here, before super.deleteById removes the light and its links with it.
                this.wizClick1?.also {
                    Wiz.eventActionDao.delete(it)
                }
                this.wizClick2?.also {
                    Wiz.eventActionDao.delete(it)
                }
            }
        }
        super.deleteById(id)
    }

    /**
     * Supplies the entity class used by every where(typedClass) query in this DAO.
     */
    override val typedClass: Class<WizLightEntity> get() {
        return WizLightEntity::class.java
    }
}
