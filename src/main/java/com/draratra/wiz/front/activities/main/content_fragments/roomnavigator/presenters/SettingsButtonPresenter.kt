/*
 * Shows or hides the settings controls of the room navigator and forwards settings clicks for a
 * single selected light to the listener passed in. Clicks from four views share one throttled
 * stream, so a click on any of them takes the same path. At click time the stream reads the
 * selected entities of whichever GroupLightRVAdapter was last set through
 * setCurGroupLightViewAdapter. updateSettingsButton decides visibility from the EDIT_LAMP right
 * and the number of pilotables it is given.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import com.draratra.wiz.front.activities.settings.location_settings_presenters.ManualOtaPresenter
import com.draratra.wiz.utils.Constants

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * The three containers (normal, disconnected and fan panels) and the "more details" text all open
 * settings, and each container has its own badge.
 */
class SettingsButtonPresenter(v: View,
                              internal val clSettings: ConstraintLayout,
                              private val badgeSettings: ImageView,
                              private val clDisconnectedSetting: ConstraintLayout,
                              private val badgeDisconnectedSetting: ImageView,
                              private val tvDisconnectedPanelMoreDetails: TaoTextView,
                              private val clFanPanelSettings: ConstraintLayout,
                              private val badgeFanSettings: ImageView,
                              private val settingButtonClickListener: SettingButtonClickListener) : VariablePresenter(v) {

    interface SettingButtonClickListener {
        fun onSettingButtonClick(selectedPilotable: Pilotable)
    }

    companion object {
        private const val TAG = "SettingsButtonPresenter"
    }

    init {
        // throttleFirst passes the first click and drops any clicks in the next BTN_THROTTLE_DELAY
        // ms, across all four views, so a double tap opens settings only once.
        RxView.clicks(clSettings)
                .mergeWith(RxView.clicks(clFanPanelSettings))
                .mergeWith(RxView.clicks(clDisconnectedSetting))
                .mergeWith(RxView.clicks(tvDisconnectedPanelMoreDetails))
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeWithErrorHandled(
                        {
                            // The analytics event is sent on every throttled click, even when
                            // nothing is forwarded below.
                            Wiz.analytic.send(AnalyticEvents.LIGHT_SETUP_SETTINGS)
                            // If no adapter has been set yet, or the selection is not exactly one
                            // entity (for example none or two), the click does nothing beyond
                            // analytics.
                            curGroupLightViewAdapter?.selectedEntities?.let {
                                if (it.size == 1) {
                                    val selectedPilotable = it.first()
                                    settingButtonClickListener.onSettingButtonClick(selectedPilotable)
                                }
                            }
                        },

                        onErrorEvent = {
                            logCrashlyticsException(it)
                        }
                )
    }

    fun updateSettingsButton(pilotables: List<Pilotable>?) {
        // The views change only inside the callback, so their visibility depends on the answer for
        // EDIT_LAMP.
        UserRoleManager.hasRight(UserRight.EDIT_LAMP, object : UserRoleManager.HasRightCallback {

            override fun yes() {
                when {
                    // A null or empty list, or one with two or more pilotables, falls to the else
                    // branch and is handled as if the right were missing.
                    pilotables?.size == 1 -> {
                        val showSettingBadge = ManualOtaPresenter.shouldShowSettingBadge(pilotables?.first())
                        // All three badges share one visibility, so the panel that is currently
                        // showing gets the same badge.
                        val badgeVisibility = if (showSettingBadge) ConstraintLayout.VISIBLE else ConstraintLayout.GONE
                        badgeSettings.visibility = badgeVisibility
                        badgeDisconnectedSetting.visibility = badgeVisibility
                        badgeFanSettings.visibility = badgeVisibility
                        clSettings.visibility = ConstraintLayout.VISIBLE
                        clDisconnectedSetting.visibility = ConstraintLayout.VISIBLE
                        clFanPanelSettings.visibility = ConstraintLayout.VISIBLE
                        tvDisconnectedPanelMoreDetails.visibility = ConstraintLayout.VISIBLE
                    }
                    else -> return no()
                }
            }

            // The containers become INVISIBLE and keep their layout space, while the text becomes
            // GONE. The badges are left as they were.
            override fun no() {
                clSettings.visibility = ConstraintLayout.INVISIBLE
                clDisconnectedSetting.visibility = ConstraintLayout.INVISIBLE
                clFanPanelSettings.visibility = ConstraintLayout.INVISIBLE
                tvDisconnectedPanelMoreDetails.visibility = ConstraintLayout.GONE
            }

        })
    }

    /**
     * Read only when a click arrives, so an adapter set after construction is still used.
     */
    private var curGroupLightViewAdapter: GroupLightRVAdapter? = null
    override fun setCurGroupLightViewAdapter(groupLightRVAdapter: GroupLightRVAdapter) {
        curGroupLightViewAdapter = groupLightRVAdapter
    }

    override fun initDataBeforeEvents() {
    }

    override fun initViews(v: View) {
    }

    override fun initEvents() {
    }

}
