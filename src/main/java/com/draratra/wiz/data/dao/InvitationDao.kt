/*
 * Finds a home's invitations by querying the home reference column for the home's id, then copying
 * the matches into a list.
 */
package com.draratra.wiz.data.dao

import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizInvitationEntity
import io.realm.RealmQuery

class InvitationDao : AbsBaseDao<WizInvitationEntity>() {

    override val typedClass: Class<WizInvitationEntity> get() {
        return WizInvitationEntity::class.java
    }

    /**
     * The column name comes from the reference-type helper and is compared with the home's id, not
     * with the entity itself.
     */
    private fun getAllHomeInvitationsQuery(homeEntity: WizHomeEntity) : RealmQuery<WizInvitationEntity>? {
        return Store.getInstance().realm.where(typedClass).equalTo(
                (getColumnNameInDBForReferenceType(WizInvitationEntity.COLUMN_HOME)), homeEntity.id
        )
    }

    fun getAllHomeInvitations(
            homeEntity: WizHomeEntity
    ): ArrayList<WizInvitationEntity> {
        val invites = ArrayList<WizInvitationEntity>()
        // If the store call returns null, the same list is returned instead, so callers never
        // receive null.
        return Store.getInstance().performOnRealmThreadAndReturnResult {
            getAllHomeInvitationsQuery(homeEntity)?.findAll()?.let { invites.addAll(it) }
            invites
        } ?: invites
    }

    companion object {
        private val TAG = "InvitationDao"
    }
}
