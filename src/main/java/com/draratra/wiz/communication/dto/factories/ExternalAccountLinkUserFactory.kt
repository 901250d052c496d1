/*
 * Applies a combined link response in one write transaction on the insertion Realm thread: all
 * external accounts are merged first, then all home users, and the write is committed at the end.
 */
package com.draratra.wiz.communication.dto.factories

import com.draratra.wiz.communication.dto.`in`.ExternalAccountLinkUserInDto
import com.draratra.wiz.data.entities.Store

object ExternalAccountLinkUserFactory {

    fun mergeAndUpdateOnRealmThreadPool(dto: ExternalAccountLinkUserInDto) {
        Store.instance.performOnRealmThread(Store.Companion.RealmThread.Insertion.threadId) {
            // The transaction is opened before either loop so every merge below shares it.
            val transaction =
                Store.instance.beginWrite()
            dto.external_accounts.forEach { externalAccountInDto ->
                ExternalAccountFactory.mergeAndUpdateOnRealmThreadPool(
                    externalAccountInDto
                )
            }
            dto.home_users.forEach { homeUserInDto ->
                HomeUserFactory.mergeAndUpdateOnRealmThreadPool(
                    homeUserInDto
                )
            }
            Store.instance.commitWriteIfNeeded(transaction)
        }
    }
}
