/*
 * Queries notification records in the Realm store, each time through
 * Store.instance.performOnRealmThreadAndReturnResult. It offers a stream of all notifications, a
 * full snapshot, a lookup by id, an unread check and the set of notifications that should pop up.
 * Where the return type is non-null, a null helper result becomes an empty list or false.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizNotificationEntity
import io.reactivex.Flowable
import java.util.Date

class NotificationDao : AbsBaseDao<WizNotificationEntity>() {

    override val typedClass = WizNotificationEntity::class.java

    fun getAllNotificationsAsObservable(): Flowable<List<WizNotificationEntity>>? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            val query = Store.instance.realm.where(typedClass)

            // Each emission is converted to a standalone List with toList.
            query.findAllAsObservableOnRealmThread()
                    .map {
                        list ->
                        list.toList()
                    }
        }
    }

    fun getAllNotifications(): ArrayList<WizNotificationEntity> {
        val retArr = ArrayList<WizNotificationEntity>()
        return Store.instance.performOnRealmThreadAndReturnResult<ArrayList<WizNotificationEntity>?> {
            retArr.addAll(Store.instance.realm.where(typedClass).findAll())
            return@performOnRealmThreadAndReturnResult retArr
        } ?: retArr
    }

    fun getNotificationById(notificationId: Int): WizNotificationEntity? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            Store.instance.realm.where(typedClass).equalTo(WizNotificationEntity.COLUMN_ID, notificationId).findFirst()
        }
    }

    fun getHasUnreadNotification
            (): Boolean {
        // True when at least one row has the UNREAD status, and false when none do or the helper
        // returns null.
        return Store.instance.performOnRealmThreadAndReturnResult<Boolean> {
            return@performOnRealmThreadAndReturnResult Store.instance.realm.where(typedClass)
                    .equalTo(WizNotificationEntity.COLUMN_STATUS, WizNotificationEntity.Status.UNREAD.value)
                    .count() != 0L
        } ?: false
    }

    fun getNeedPopUpNotificationId(): List<WizNotificationEntity>? {
        return Store.instance.performOnRealmThreadAndReturnResult {
            // Implicit AND binds tighter than or(), so this matches unread, unexpired INTRUSIVE
            // notifications plus unexpired ALWAYS_SHOW ones whatever their status. Expiry is
            // compared to the time of the call.
            val results = Store.instance.realm.where(typedClass)
                    .equalTo(WizNotificationEntity.COLUMN_STATUS, WizNotificationEntity.Status.UNREAD.value)
                    .equalTo(WizNotificationEntity.COLUMN_TYPE, WizNotificationEntity.NotificationType.INTRUSIVE.value)
                    .greaterThan(WizNotificationEntity.COLUMN_EXPIRY_DATE, Date())
                    .isNotNull(WizNotificationEntity.COLUMN_ID)
                    .or()
                    .equalTo(WizNotificationEntity.COLUMN_TYPE, WizNotificationEntity.NotificationType.ALWAYS_SHOW.value)
                    .greaterThan(WizNotificationEntity.COLUMN_EXPIRY_DATE, Date())
                    .isNotNull(WizNotificationEntity.COLUMN_ID)
                    .findAll()
            // Sorted by the type value, highest first, so the two kinds come out grouped.
            results.sortedByDescending { it.type }.toList()
        }
    }

}
