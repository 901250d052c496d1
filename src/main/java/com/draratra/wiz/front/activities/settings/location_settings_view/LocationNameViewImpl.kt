/*
 * Home-name view that inherits all widget wiring from the base view and supplies a home presenter
 * built from itself and the given HomeManager.
 */
package com.draratra.wiz.front.activities.settings.location_settings_view

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.settings.location_settings_presenters.LocationNamePresenterMVPImpl
import com.draratra.wiz.managers.HomeManager

class LocationNameViewImpl(llName: LinearLayout?, etName: EditText?, tvName: TextView?, rlNameDisplay: RelativeLayout?, parentView: View?, fragment: IContentFragment,  val homeManager: HomeManager) :
    BaseNameViewMVPImpl<LocationNameContract.LocationNamePresenterMVP>(llName, etName, tvName, rlNameDisplay, parentView, fragment), LocationNameContract.LocationNameView {

    override fun onViewCreated() {

    }

    /**
     * Runs after the base constructor, so the base class's listeners reach this presenter once
     * events arrive.
     */
    override var namePresenter: LocationNameContract.LocationNamePresenterMVP = LocationNamePresenterMVPImpl(this, homeManager)
}
