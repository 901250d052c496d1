/*
 * Lets an adapter expose a listener for group, light and generic pilotable clicks. An implementer
 * that does not override clickListener gets callbacks that do nothing.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.interfaces.Pilotable

interface Clickable {

    interface IViewHolderClicksListener {
        fun onGroupClick(entity: WizGroupEntity)
        fun onLightClick(entity: WizLightEntity)
        fun onPilotableClick(pilotable: Pilotable)
    }


    /**
     * The default getter builds a new no-op listener object on every access.
     */
    val clickListener: IViewHolderClicksListener get() {
        return object : IViewHolderClicksListener {
            override fun onGroupClick(entity: WizGroupEntity) {}
            override fun onLightClick(entity: WizLightEntity) {}
            override fun onPilotableClick(pilotable: Pilotable) {}
        }
    }

}
