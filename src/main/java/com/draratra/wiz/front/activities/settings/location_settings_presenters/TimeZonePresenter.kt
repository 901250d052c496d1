/*
 * Shows the time zone of any HasTimeZone object in a settings row and opens the time zone list
 * when the row is tapped. Construction fills the label and subscribes to row clicks. It then shows
 * the header, divider, row and label together only for users with the edit-home right, and hides
 * all four otherwise. onObjectChange refreshes the label, so a new zone on the concerned object
 * appears without rebuilding the presenter.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizTimeZone
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.data.interfaces.HasTimeZone
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.settings.content_fragments.TimeZoneListContentFragment
import com.draratra.wiz.front.customviews.customfont.TaoSettingsHeaderTextView
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class TimeZonePresenter<T: HasTimeZone>(
        var header: TaoSettingsHeaderTextView,
        var dividerView: View,
        var rlTimeZone: RelativeLayout,
        var tvTimeZone: TextView,
        concernedObject: T,
        fragment: IContentFragment): GenericPresenter<T>(concernedObject, fragment) {

    init {
        initDataBeforeEvents()
        initEvents()

        if(UserRoleManager.hasRights(UserRight.EDIT_HOME)) {
           header.visibility = View.VISIBLE
           dividerView.visibility = View.VISIBLE
           rlTimeZone.visibility = View.VISIBLE
           tvTimeZone.visibility = View.VISIBLE
        } else {
            header.visibility = View.GONE
            dividerView.visibility = View.GONE
            rlTimeZone.visibility = View.GONE
            tvTimeZone.visibility = View.GONE
        }
    }

    override fun initDataBeforeEvents() {
        updateTimeZoneText()
    }

    override fun initEvents() {

        // throttleFirst lets through only the first click in each second, so a double tap opens
        // the list once.
        val observeSettingsClick = RxView.clicks(rlTimeZone)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())

        observeSettingsClick.subscribeWithErrorHandled {
            fragment?.replaceContentFragment(
                    TimeZoneListContentFragment::class.java,
                    null,
                    true,
                    BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
        }

    }

    override fun onObjectChange() {
        updateTimeZoneText()
    }

    /**
     * Falls back in two steps: a name that WizTimeZone cannot find is shown as the raw name, and a
     * null name shows the Not_Available string. For example, a stored name for which findByName
     * returns null is displayed unchanged.
     */
    private fun updateTimeZoneText() {
        val tzName: String? = concernedObject?.timezone

        val displayName: String? = tzName?.let {
           WizTimeZone.findByName(it)?.displayName
        } ?: tzName

        tvTimeZone.text = displayName ?: Wiz.getString(R.string.Not_Available)
    }

    companion object {
        private val TAG = "TimeZonePresenter"
    }

}
