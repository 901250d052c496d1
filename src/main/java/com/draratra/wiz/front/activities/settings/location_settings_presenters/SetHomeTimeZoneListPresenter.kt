/*
 * Time zone list whose selection writes the zone's full name into the hosting activity's home
 * draft and then returns to the previous screen.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.data.entities.WizTimeZone
import com.draratra.wiz.data.interfaces.HasHomeOutDto
import com.draratra.wiz.front.activities.IContentFragment

class SetHomeTimeZoneListPresenter(
        val returnFragmentTag: String,
        parent: View,
        fragment: IContentFragment,
        rvTimeZoneList: RecyclerView?) : TimeZoneListPresenter(parent, fragment, rvTimeZoneList) {

    /**
     * If the activity does not implement HasHomeOutDto, the name is not stored, but navigateBack
     * still runs.
     */
    private fun updateHomeTimeZone(newTZName: WizTimeZone) {
        (fragment.activity as? HasHomeOutDto)?.homeOutDto?.setTimezone(newTZName.fullName)

        navigateBack()
    }

    override fun onTimeZoneSelected(timezone: WizTimeZone) {
        updateHomeTimeZone(timezone)
    }

    companion object {
        val TAG = "SetHomeTimeZoneListPresenter"
    }

}
