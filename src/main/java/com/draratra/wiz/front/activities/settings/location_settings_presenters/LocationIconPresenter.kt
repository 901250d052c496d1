/*
 * Shows a fixed home drawable for a home entity. init sets it once through initDataBeforeEvents,
 * registers no events and ignores changes to the home, so the icon never depends on the home's
 * data.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.widget.ImageView
import android.widget.RelativeLayout
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter

class LocationIconPresenter(
        var ivIcon : ImageView?,
        var rlIcon : RelativeLayout?,
        concernedObject : WizHomeEntity,
        fragment : IContentFragment
) : GenericPresenter<WizHomeEntity>(concernedObject, fragment) {

    init {
        initDataBeforeEvents()
        initEvents()
    }

    override fun initDataBeforeEvents() {
        ivIcon?.setImageResource(R.drawable.ic_home)
    }

    override fun initEvents() {

    }

    override fun onObjectChange() {

    }

}
