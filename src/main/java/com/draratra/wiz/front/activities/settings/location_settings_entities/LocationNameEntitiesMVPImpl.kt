/*
 * Reads and writes the name of whatever home the home manager currently holds; with no current
 * home, getName returns null and setName does nothing.
 */
package com.draratra.wiz.front.activities.settings.location_settings_entities

import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.front.activities.settings.location_settings_view.LocationNameContract
import com.draratra.wiz.managers.HomeManager

class LocationNameEntitiesMVPImpl(val homeManager: HomeManager) : LocationNameContract.LocationNameEntitiesMVP
{
    // The manager is queried on every call, so the accessors follow a change of current home.
    override fun getConcernedObject(): WizHomeEntity? {
        return homeManager.currentHome
    }

    override fun getName(): String? {
        return getConcernedObject()?.run { name }
    }

    override fun setName(homeName: String?)
    {
        getConcernedObject()?.run {
            name = homeName
        }
    }
}
