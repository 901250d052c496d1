/*
 * Passes only entity update events whose entity is a WizGroupEntity with a non-null id equal to
 * the id given at construction. Any other event type, another entity type or a null id yields
 * false.
 */
package com.draratra.wiz.event.filters

import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.event.events.Event
import com.draratra.wiz.event.events.entities.EntityUpdateEvent

class GroupIdFilter(private val id: Int): Filter {
    override fun apply(event: Event): Boolean {
        if(event !is EntityUpdateEvent<*>){
            return false
        }
        if(event.entity !is WizGroupEntity){
            return false
        }
        // The explicit cast is needed because event.entity is read through a generic property, so
        // the earlier type check does not smart-cast it.
        val entity = (event.entity as WizGroupEntity)
        val id = entity.id
        if (id != null) {
            return this.id == id
        }else{
            return false
        }
    }

    /**
     * Two filters match when both are GroupIdFilter instances holding the same id.
     */
    override fun equals(filter: Filter): Boolean {
        return filter is GroupIdFilter && filter.id == id
    }
}
