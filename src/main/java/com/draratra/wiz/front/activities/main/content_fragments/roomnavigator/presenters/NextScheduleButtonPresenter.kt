/*
 * Drives a room's next-schedule button: it looks up the room's next alarm in the home's timezone,
 * shows its time and either an on/off label or a scene icon or colour, and forwards throttled
 * clicks to a listener. updateNextScheduleButton stores the alarm and then updates the views on
 * the UI thread. initSubscription must be called separately for clicks to work. The click handler
 * reads the stored alarm at click time, so a click before any update does nothing. The button is
 * hidden when there is no alarm, when the alarm is not enabled, or when presence simulation is on.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.content.res.Resources
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.entities.WizTimeZone
import com.draratra.wiz.data.enums.alarms.ScheduleIntent
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.imageResource

class NextScheduleButtonPresenter(
    val resources: Resources,
    var llNextScheduleContainer: LinearLayout,
    var ivNextScheduleIcon: ImageView,
    var tvNextScheduleTime: TextView,
    private val tvOnOffScene: TextView,
    val fragment: IContentFragment,
    private val nextScheduleButtonClickListener: NextScheduleButtonClickListener
) : Presenter() {

    override fun initViews(view: View) {

    }

    override fun initDataBeforeEvents() {

    }

    /**
     * Holds the one click subscription; initSubscription disposes it before making a new one, so
     * repeated calls do not stack handlers.
     */
    private var rx_click: Disposable? = null

    fun initSubscription() {
        val userRoleManager = UserRoleManager

        // Users without EDIT_SCHEDULE lose any existing subscription, so the button stops reacting
        // to clicks.
        if (userRoleManager.hasRights(UserRight.EDIT_SCHEDULE)) {
            llNextScheduleContainer?.run {
                // A null subscription counts as not disposed here, and the safe call then skips
                // dispose.
                val isDisposed = rx_click?.isDisposed ?: false
                if (!isDisposed) rx_click?.dispose()

                rx_click = RxView.clicks(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                    .subscribe({
                        // Reads the field when the click arrives, so the listener gets the alarm
                        // from the latest update, and nothing is sent while it is null.
                        alarmEntity?.run {
                            nextScheduleButtonClickListener.onNextScheduleClicked(this)
                        }
                    }, { it.logCrashlyticsException() })
            }
        } else clearSubscription()
    }

    fun clearSubscription() {
        rx_click?.run {
            dispose()
            rx_click = null
        }
    }

    override fun initEvents() {

    }

    /**
     * Written by updateNextScheduleButton and read by the click handler in initSubscription.
     */
    private var alarmEntity: WizAlarmEntity? = null
    private var roomEntity: WizRoomEntity? = null

    fun updateNextScheduleButton(roomEntity: WizRoomEntity) {
        this.roomEntity = roomEntity

        // The alarm lookup runs on the caller's thread; only the view changes are posted to the UI
        // thread.
        val alarmEntity = getNextScheduleByRoom(roomEntity)
        this.alarmEntity = alarmEntity

        fragment.activity.runOnUiThread {
            // isEnabled != true also treats a null flag as disabled; INVISIBLE keeps the button's
            // layout space.
            if (alarmEntity == null || alarmEntity.isEnabled != true) llNextScheduleContainer.visibility = View.INVISIBLE
            else {

                // An enabled alarm still stays hidden while the current home has presence
                // simulation on, though its time and label are still updated below.
                llNextScheduleContainer.visibility =
                    if (HomeManager.currentHome?.presenceSimulationEnabled == true) View.INVISIBLE else View.VISIBLE

                alarmEntity.time?.run {
                    updateScheduleTime(tvNextScheduleTime, this)
                }

                val intent = alarmEntity.intent

                // An intent matching none of these branches leaves the label and icon as an
                // earlier call set them.
                when {
                    // intents without a mode show the on/off label
                    intent == ScheduleIntent.ON_ONLY.id || intent == ScheduleIntent.OFF.id ||
                            intent == ScheduleIntent.ON_WITH_DIMMING_WITHOUT_MODE.id -> {
                        if (intent == ScheduleIntent.OFF.id) updateOff(this)
                        else updateOnOnly(this)
                    }

                    intent == ScheduleIntent.ON_WITHOUT_DIMMING_WITH_MODE.id ||
                            intent == ScheduleIntent.ON_WITH_DIMMING_AND_MODE.id -> {
                        updateMode(this, alarmEntity)
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Returns null when the room has no home, the home has no timezone name, or WizTimeZone has no
     * match; "now" is taken in that timezone.
     */
    private fun getNextScheduleByRoom(roomEntity: WizRoomEntity): WizAlarmEntity? {
        roomEntity.home?.run {

            timezone?.run {
                val timezoneEntity = WizTimeZone.findByName(this)?.timezone
                timezoneEntity?.run {
                    val iAlarmDao = Wiz.alarmDao
                    val now = Calendar.getInstance(this).time
                    return iAlarmDao.getNextScheduleFromRoom(roomEntity, now, this)
                }
            }
        }

        return null
    }

    private fun setColor(colorInt: Int, iv_scene_icon: ImageView) {
        iv_scene_icon.visibility = View.VISIBLE

        // Clears any earlier filter so that it does not combine with the tint applied to the blend
        // drawable.
        iv_scene_icon.clearColorFilter()

        iv_scene_icon.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.scene_custom_blend, null)?.setColorWithRespectToAndroidVersion(colorInt))
    }

    interface NextScheduleButtonClickListener {
        fun onNextScheduleClicked(alarmEntity: WizAlarmEntity)
    }

    companion object {
        protected val TAG = "NextScheduleButton"

        /**
         * These helpers take the presenter explicitly; the on and off helpers show the label and
         * hide the icon, and updateMode does the reverse.
         */
        private fun updateOnOnly(presenter: NextScheduleButtonPresenter) {
            presenter.run {
                tvOnOffScene.visibility = View.VISIBLE
                ivNextScheduleIcon.visibility = View.INVISIBLE

                tvOnOffScene.setText(StaticScene.ON.stringResId)
            }
        }

        private fun updateOff(presenter: NextScheduleButtonPresenter) {
            presenter.run {
                tvOnOffScene.visibility = View.VISIBLE
                ivNextScheduleIcon.visibility = View.INVISIBLE

                tvOnOffScene.setText(StaticScene.OFF.stringResId)
            }
        }

        private fun updateMode(presenter: NextScheduleButtonPresenter, alarmEntity: WizAlarmEntity) {
            presenter.run {
                ivNextScheduleIcon.visibility = View.VISIBLE
                tvOnOffScene.visibility = View.INVISIBLE

                // With no mode set, the icon is made visible but keeps whatever image it had
                // before.
                alarmEntity.mode?.run {
                    val sceneListItem = LightModeArrayHelper.getSceneListItemFromLightModeString(
                        alarmEntity.status,
                        this,
                        HomeManager.currentHomeId, Wiz.iSceneDao
                    )

                    // COLOR scenes get a tinted blend icon from the light mode's colour; any other
                    // scene uses its small icon resource.
                    if (sceneListItem?.scene == StaticScene.COLOR.certainScene) {
                        val colorWithWhite =
                            LightModeArrayHelper.getColorWithWhite(
                                LightModeArrayHelper.getLightModeJson(sceneListItem))

                        val isCustomWhite = colorWithWhite?.isCustomWhite ?: false

                        // For a colour that is not custom white, saturation is recomputed from RGB
                        // before displayColor, and a missing channel counts as 0.
                        if (!isCustomWhite && null != colorWithWhite) colorWithWhite.saturation = ColorWithWhite.saturationFromRGB(
                                colorWithWhite?.r ?: 0,
                                colorWithWhite?.g ?: 0,
                                colorWithWhite?.b ?: 0
                            )

                        colorWithWhite?.run {
                            presenter.setColor(this.displayColor(), ivNextScheduleIcon)
                        }
                    } else sceneListItem?.scene?.let {
                        ivNextScheduleIcon.imageResource = it.iconResIdSmall
                    }
                }
            }
        }


        /**
         * Picks the 24-hour or AM/PM pattern from the device's time format setting.
         */
        private fun updateScheduleTime(view: TextView, date: Date) {
            val format =
                if (DateFormat.is24HourFormat(Wiz.application.context)) DateUtils.DATE_FORMAT_HM
                else DateUtils.DATE_FORMAT_HMA

            view.text = DateUtils.convertDateToString(date, format)
        }
    }

}
