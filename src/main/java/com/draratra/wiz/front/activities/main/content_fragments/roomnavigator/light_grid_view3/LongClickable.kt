/*
 * Lets an adapter expose long-click callbacks for groups and lights. By default, each access
 * returns a new listener whose callbacks do nothing.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity

interface LongClickable {

    interface IViewHolderLongClickListener {
        fun onGroupLongClick(entity: WizGroupEntity)
        fun onLightLongClick(entity: WizLightEntity)
    }

    val longClickListener: IViewHolderLongClickListener get() {
        return object : IViewHolderLongClickListener {
            override fun onGroupLongClick(entity: WizGroupEntity) {}
            override fun onLightLongClick(entity: WizLightEntity) {}
        }
    }

}
