/*
 * Shows the current home's name in a text view and a fixed home icon in an image view, once,
 * during construction. `initViews` and `initDataBeforeEvents` are empty, and `initEvents` only
 * calls `updateUI`. The display therefore reflects `HomeManager.currentHome` at creation and is
 * not refreshed by this class afterwards.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager

class HomeNamePresenter(parent: View,
                        var iFragment: IContentFragment,
                        var tvHomeName: TextView?,
                        var ivHomeIcon: ImageView?) : Presenter() {
    init {
        // The steps run in the base presenter's order, and only `initEvents` does any work.
        initViews(parent)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {}
    override fun initDataBeforeEvents() {}
    override fun initEvents() {
        updateUI()
    }

    /**
     * Update the text of this view/text view.
     */
    private fun updateUI() {
        if (tvHomeName != null) {
            // With no current home the name is null, and `TextView.setText(null)` shows empty
            // text.
            tvHomeName?.setText(HomeManager.currentHome?.name)
        }
        // The icon is the same for every home and is loaded with no theme.
        ivHomeIcon?.setImageDrawable(
                ResourcesCompat.getDrawable(
                        Wiz.resources,
                        R.drawable.ic_home,
                        null))
    }

}
