/*
 * Renders a schedule list as RecyclerView rows of four kinds: a static header, one row per
 * scheduled alarm, a static footer and a presence-simulation toggle. getItemViewType reads each
 * ScheduleListItem's type and returns the ordinal of ViewType, and onCreateViewHolder turns that
 * ordinal back into a layout and holder class. Binding an alarm row fills its texts, picks a scene
 * icon, tinted drawable or text label, then rewires card clicks and switch changes to
 * IViewHolderClicksListener. The presence-simulation flag of HomeManager.currentHome is read on
 * every bind: it sets the toggle row's state and, when on, masks alarm rows and makes their
 * switches unclickable. Alarm holders are recycled, so their old callbacks are cleared before new
 * values are set and new ones attached last.
 */
package com.draratra.wiz.front.activities.schedules.adapters

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.WizAlarmEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.data.helpers.LightModeArrayHelper
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.front.activities.schedules.ScheduleListItem
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Each position in data becomes exactly one row, and its type field alone decides which holder
 * kind it gets.
 */
class ScheduledEventsRVAdapter(
    private var data: List<ScheduleListItem>,
    private val inflater: LayoutInflater,
    private val iViewHolderClicksListener: IViewHolderClicksListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** Object **/
    companion object {
        private const val TAG = "SchedEventsRVAdapter"

        /**
         * Layout resources matched one-to-one to ViewType values in onCreateViewHolder.
         */
        private val headerLayout = R.layout.layout_header_scheduled_event
        private val itemLayout = R.layout.layout_item_scheduled_event
        private val footerLayout = R.layout.layout_footer_scheduled_event
        private val presenceSimulationLayout = R.layout.layout_presence_simulation
    }

    /** RecyclerView.Adapter **/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both this method and getItemViewType use ViewType ordinals, so reordering the enum keeps
        // them consistent; any other int throws.
        return when (viewType) {
            ViewType.HEADER.ordinal -> inflater.inflate(headerLayout, parent, false).run { HeaderViewHolder(this) }
            ViewType.ITEM.ordinal -> inflater.inflate(itemLayout, parent, false).run { ItemViewHolder(this) }
            ViewType.FOOTER.ordinal -> inflater.inflate(footerLayout, parent, false).run { FooterViewHolder(this) }
            ViewType.PRESENCE_SIMULATION.ordinal -> inflater.inflate(presenceSimulationLayout, parent, false).run { PresenceSimulationViewHolder(this) }
            else -> throw IllegalStateException("ScheduledEventsRVAdapter: Unexpected ViewType")
        }
    }

    /**
     * Header and footer rows are static, so only alarm and presence-simulation rows are refreshed
     * here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {}            // not updatable
            is ItemViewHolder -> {
                // Must run before any field is set: without it, setting switchEvent.isChecked
                // below would fire onSwitchClick with the alarm this recycled row showed before.
                holder.clearSubscriptions()

                // A missing current home counts as presence simulation off.
                val isPresenceSimEnabled = HomeManager.currentHome?.presenceSimulationEnabled ?: false

                val scheduleItem = data[position]
                val alarm = scheduleItem.alarmEntity
                // A row with no alarm to fill it shows nothing, not what the recycled row held.
                holder.itemView.visibility = if (alarm != null && (alarm.isValid || alarm.isDemo == true)) View.VISIBLE else View.INVISIBLE

                // An absent alarm, or one that is invalid and not a demo, leaves the row invisible
                // with no click or switch callbacks, since they were cleared above.
                if (alarm != null) {
                    if (alarm.isValid || alarm.isDemo == true) {
                        holder.tvEventName.text = scheduleItem.alarmEntity?.name
                        // Cleared first so an alarm with no time shows empty text, not the
                        // recycled row's time.
                        holder.tvEventTime.text = null
                        alarm.time?.let {
                            // The pattern follows the device's 24-hour setting; the text is the
                            // formatted time, a comma and space, then the repeat description.
                            holder.tvEventTime.text = DateUtils.convertDateToString(it,
                                if (DateFormat.is24HourFormat(Wiz.application.context)) DateUtils.DATE_FORMAT_HM else DateUtils.DATE_FORMAT_HMA
                            ) + ", " + scheduleItem.alarmEntity?.generateRepeatDescription()
                        }

                        holder.tvRoom.text = alarm.room?.name

                        /** Scene color and image **/
                        val scene: ISceneEntity? = when {
                            // An explicit status overrides the stored scene: true shows the static
                            // ON scene, false the OFF scene, and only a null status uses
                            // alarm.scene.
                            alarm.status == true -> { StaticScene.ON.certainScene }
                            alarm.status == false -> { StaticScene.OFF.certainScene }
                            else -> { alarm.scene }
                        }

                        // First pass: no-text-name scenes show their small icon, others show the
                        // text label instead; the mode lookup below may override both
                        // visibilities.
                        if (WizSceneEntity.isNoTextNameScene(scene)) {
                            scene?.iconResIdSmall?.let {
                                holder.ivEffect.setImageResource(it)
                            }

                            holder.ivEffect.visibility = View.VISIBLE
                            holder.tvNoTextNameScene.visibility = View.INVISIBLE
                        }
                        else {
                            holder.ivEffect.visibility = View.INVISIBLE
                            holder.tvNoTextNameScene.visibility = View.VISIBLE
                        }

                        // Runs after the scene choice above and overrides it whenever the mode
                        // string resolves to a scene list item; a null mode or a null lookup keeps
                        // the first pass.
                        alarm.mode?.let { mode ->
                            LightModeArrayHelper.getSceneListItemFromLightModeString(mode, alarm.intent, HomeManager.currentHomeId, Wiz.iSceneDao)?.let { sceneListItem ->
                                when {
                                    // The OFF, ON and brightness-only scenes are shown as a text
                                    // label from their string resource rather than an image.
                                    sceneListItem.scene == StaticScene.OFF.certainScene -> {
                                        holder.ivEffect.visibility = View.INVISIBLE
                                        holder.tvNoTextNameScene.visibility = View.VISIBLE
                                        StaticScene.OFF.certainScene.stringResId?.toInt()?.let { holder.tvNoTextNameScene.setText(it) }
                                    }
                                    sceneListItem.scene == StaticScene.ON.certainScene -> {
                                        holder.ivEffect.visibility = View.INVISIBLE
                                        holder.tvNoTextNameScene.visibility = View.VISIBLE
                                        StaticScene.ON.certainScene.stringResId?.toInt()?.let { holder.tvNoTextNameScene.setText(it) }
                                    }
                                    sceneListItem.scene == StaticScene.BRIGHTNESS_ONLY.certainScene -> {
                                        holder.ivEffect.visibility = View.INVISIBLE
                                        holder.tvNoTextNameScene.visibility = View.VISIBLE
                                        StaticScene.BRIGHTNESS_ONLY.certainScene.stringResId?.toInt()?.let { holder.tvNoTextNameScene.setText(it) }
                                    }
                                    else -> {
                                        holder.ivEffect.visibility = View.VISIBLE
                                        holder.tvNoTextNameScene.visibility = View.INVISIBLE

                                        // Order matters: a custom color wins over a custom white,
                                        // and only when neither is set does the scene's big icon
                                        // show.
                                        when {
                                            sceneListItem.color != null -> {
                                                sceneListItem.color?.let { colorSceneEntity ->
                                                    val background = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)
                                                    val entityColor = colorSceneEntity.entityColor
                                                    // Saturation is recomputed from the RGB values and
                                                    // stored on the entity's color before displayColor
                                                    // builds the tint.
                                                    entityColor.saturation = ColorWithWhite.saturationFromRGB(entityColor.r, entityColor.g, entityColor.b)
                                                    background?.setColorWithRespectToAndroidVersion(entityColor.displayColor())

                                                    holder.ivEffect.setImageDrawable(background)
                                                }
                                            }
                                            sceneListItem.customWhite != null -> {
                                                sceneListItem.customWhite?.let { whiteSceneEntity ->
                                                    val background = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)
                                                    background?.setColorWithRespectToAndroidVersion(
                                                        if (whiteSceneEntity.colorTemperature != null && whiteSceneEntity.colorTemperature!! >= 0) {
                                                            ColorWithWhite(whiteSceneEntity.colorTemperature!!).displayColor()
                                                        } else {
                                                            ColorWithWhite.white.displayColor()
                                                        })

                                                    holder.ivEffect.setImageDrawable(background)
                                                }
                                            }
                                            else -> {
                                                sceneListItem.scene?.iconResIdBig?.let { res ->
                                                    holder.ivEffect.setImageResource(res)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Set the status of the checkbox
                        holder.switchEvent.isChecked = alarm.isEnabled ?: false

                        // Editing needs the EDIT_SCHEDULE right and presence simulation off;
                        // either one missing leaves the switch showing state but not taking
                        // clicks.
                        holder.switchEvent.isClickable = UserRoleManager.hasRights(UserRight.EDIT_SCHEDULE) && !isPresenceSimEnabled

                        // GONE, unlike INVISIBLE, frees the explanation's space for non-demo
                        // alarms.
                        holder.tvEventExplanation.visibility = if (alarm.isDemo == true) View.VISIBLE else View.GONE

                        // The turn-off line shows only when there is a nonzero duration and an end
                        // action; e.g. duration 0 hides it even if onEnd is set.
                        holder.rlEventTurnOff.visibility = if (alarm.duration == null || alarm.duration?.toInt() == 0 || alarm.onEnd == null) View.GONE else View.VISIBLE
                        holder.tvOffAtTime.text = buildOffAtTimeString(scheduleItem.alarmEntity)

                        if (isPresenceSimEnabled) {
                            holder.vDisableMask.visibility = View.VISIBLE
                        }
                        else {
                            holder.vDisableMask.visibility = View.INVISIBLE
                        }
                        // Moves the mask to the top of its parent's drawing order so it is drawn
                        // over the row's other children.
                        holder.vDisableMask.bringToFront()

                        // Attached last so setting isChecked above cannot reach the listener.
                        holder.initSubscriptions(alarm)
                    }
                }
            }
            is PresenceSimulationViewHolder -> {
                // Same flag the alarm rows read, so toggle row and masks agree within one bind
                // pass.
                val homeEnabled = HomeManager.currentHome?.presenceSimulationEnabled ?: false

                // The listener is removed while isChecked is set from the home, so syncing the
                // view does not report a user toggle, then the same listener is put back.
                holder.switchEvent.setOnCheckedChangeListener(null)
                holder.switchEvent.isChecked = homeEnabled
                holder.switchEvent.setOnCheckedChangeListener(holder.switchListener)
                // The explanation under the toggle is shown only while simulation is on.
                holder.llDisableTextContainer.visibility = if (homeEnabled) View.VISIBLE else View.GONE

                holder.switchEvent.isClickable = UserRoleManager.hasRights(UserRight.EDIT_SCHEDULE)
            }
        }
    }

    /**
     * Returns null for a null alarm or when it has no end-action string resource; otherwise fills
     * the details template with the end-action label and the end time computed from alarm.time.
     */
    private fun buildOffAtTimeString(alarm: WizAlarmEntity?) : String? {
        if (alarm == null) return null

        return alarm.getOnEndUIStringResId()?.toInt()?.let { resId ->
            String.format(Wiz.getString(R.string.Schedules_NextActionDetailsString), Wiz.getString(resId), alarm.endTime(alarm.time))
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /** Methods **/
    private fun isPositionHeader(position: Int) : Boolean {
        // getOrNull makes an out-of-range position answer false instead of throwing.
        return data.getOrNull(position)?.type == ViewType.HEADER
    }

    private fun isPositionFooter(position: Int) : Boolean {
        return data.getOrNull(position)?.type == ViewType.FOOTER
    }

    private fun isPositionPresenceSimulation(position: Int) : Boolean {
        return data.getOrNull(position)?.type == ViewType.PRESENCE_SIMULATION
    }

    /**
     * Any position that is not header, footer or presence simulation, including one outside data,
     * is treated as an alarm row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isPositionHeader(position) -> ViewType.HEADER.ordinal
            isPositionFooter(position) -> ViewType.FOOTER.ordinal
            isPositionPresenceSimulation(position) -> ViewType.PRESENCE_SIMULATION.ordinal
            else -> ViewType.ITEM.ordinal
        }
    }

    /** Inner classes **/
    enum class ViewType {
        /**
         * Ordinals 0 to 3 serve as the adapter's view-type ints; e.g. FOOTER is 2.
         */
        HEADER,
        ITEM,
        FOOTER,
        PRESENCE_SIMULATION,
    }

    /**
     * Holds no view references because the header layout is never rebound.
     */
    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v)

    inner class FooterViewHolder(v: View) : RecyclerView.ViewHolder(v)

    inner class PresenceSimulationViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var switchEvent: SwitchCompat = itemView.findViewById(R.id.switchEvent)
        var llDisableTextContainer: LinearLayout = itemView.findViewById(R.id.llDisableTextContainer)

        /**
         * Kept as a field so binding can detach and reattach this same instance; the holder is
         * passed on so the receiver can reach its switch.
         */
        val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            iViewHolderClicksListener.onPresenceSimulationClick(isChecked, this)
        }

        init {
            // The listener is attached here and detached only while binding sets isChecked.
            switchEvent.setOnCheckedChangeListener(switchListener)
        }
    }

    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var cvEvent: CardView = itemView.findViewById(R.id.cvEvent)
        /**
         * Replaced in initSubscriptions and disposed in clearSubscriptions, so at most one
         * card-click stream is live per holder.
         */
        var clicksSubscription : Disposable? = null

        var tvEventName: TextView = itemView.findViewById(R.id.tvEventName)
        var tvEventTime: TextView = itemView.findViewById(R.id.tvEventTime)
        var switchEvent: SwitchCompat = itemView.findViewById(R.id.switchEvent)
        var tvRoom: TextView = itemView.findViewById(R.id.tvRoom)
        var ivEffect: ImageView = itemView.findViewById(R.id.ivEffect)
        var tvEventExplanation: TextView = itemView.findViewById(R.id.tvEventExplanation)
        var tvNoTextNameScene: TextView = itemView.findViewById(R.id.tvNoTextNameScene)

        var rlEventTurnOff: RelativeLayout = itemView.findViewById(R.id.rlEventTurnOff)
        var tvOffAtTime: TextView = itemView.findViewById(R.id.tvOffAtTime)

        var vDisableMask: View = itemView.findViewById(R.id.vDisableMask)

        /**
         * Removes both callbacks so the next bind can set values without notifying the listener.
         */
        fun clearSubscriptions() {
            clicksSubscription?.dispose()
            switchEvent.setOnCheckedChangeListener(null)
        }

        fun initSubscriptions(alarm: WizAlarmEntity) {
            // throttleFirst lets the first click through and drops further clicks within
            // BTN_THROTTLE_DELAY milliseconds; stream errors are logged, not rethrown.
            clicksSubscription = RxView.clicks(cvEvent)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The alarm is the one captured at bind time, while position is read from the
                    // holder when the click arrives.
                    iViewHolderClicksListener.onEventClick(alarm, position)
                }, {
                    it.logCrashlyticsException()
                })

            // Reports the alarm captured at bind time together with the button, so the receiver
            // can act on the switch's new checked state.
            switchEvent.setOnCheckedChangeListener { compoundButton, checked ->
                iViewHolderClicksListener.onSwitchClick(checked, alarm, compoundButton)
            }
        }
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the callbacks it
     * needs.
     */
    interface IViewHolderClicksListener {
        fun onEventClick(alarm: WizAlarmEntity, position: Int) {}
        fun onSwitchClick(isChecked: Boolean, alarm: WizAlarmEntity, compoundButton: CompoundButton) {}
        fun onPresenceSimulationClick(isChecked: Boolean, vh: PresenceSimulationViewHolder) {}
        fun updateProgressBar(isShow: Boolean) {}
    }
}
