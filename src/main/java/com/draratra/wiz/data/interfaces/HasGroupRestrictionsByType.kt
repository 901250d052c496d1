/*
 * Adds a check, typed by group kind, that returns whether grouping is allowed and an error id.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.WizGroupEntity

interface HasGroupRestrictionsByType<T : WizGroupEntity> : HasGroup {
    fun canAddToGroup(group: T?): GroupableWithErrorId
}
