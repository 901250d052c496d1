/*
 * Drives the scene panel of a light-control screen. It shows the current rhythm, scene, custom
 * white or plain color as an icon and a label, opens a scene picker when the panel is tapped, and
 * sends a chosen scene to the lights selected in the group adapter. updateScenes is the main entry
 * point: it picks which display case applies and stores the selected pilotables that the analytics
 * event and the dialog later read. View changes go through the UI thread or a main-looper post, so
 * callers may invoke the update methods from other threads. sendSceneCommand only acts once
 * setCurGroupLightViewAdapter has supplied an adapter.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.analytic.data.PayloadKey
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
import com.draratra.wiz.data.entities.ColorWithWhite
import com.draratra.wiz.data.entities.MultipleLightType
import com.draratra.wiz.data.entities.NamedCustomWhite
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.enums.types.StaticScene
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.getInterestedPilotables
import com.draratra.wiz.data.interfaces.isPlayingRhythm
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.event.events.user.UserPilotedLampEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneClickListener
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListRVDialog
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomsFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import com.draratra.wiz.utils.extensions.setGoneOnUiThread
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.runOnUiThread

@SuppressLint("CheckResult")
class ScenePresenter(
    parentView: View,
    private val iv_scene_icon: ImageView,
    private val tv_scene_name: TextView,
    private val view_panel_item_scene : View,
    private val weakFragment: WeakReference<IContentFragment>,
    private var curWizRoomEntity : WizRoomEntity?,
    private val sceneClickListener: SceneClickListener
) :
    VariablePresenter(parentView) {
    override fun initDataBeforeEvents() {

    }

    override fun initEvents() {

    }

    /**
     * Starts with the unknown scene. The update is posted to the main looper, so the label and
     * icon change after this call returns.
     */
    override fun initViews(parentView: View) {
        updateSceneNameAndImage(StaticScene.UNKNOWN.certainScene)
    }

    companion object {
        const val SPEED_WAKE_UP_SLEEP = 100
        const val SLIDER_BRIGHTNESS_WAKE_UP_SLEEP = 10
        const val DIMMING_WAKE_UP_SLEEP = 100


        private val TAG = ScenePresenter::class.java.simpleName
    }

    /**
     * Holds the scene last passed to updateScenes. updateSceneNameAndImage overwrites it with a
     * WizSceneEntity cast, which yields null for any other ISceneEntity.
     */
    private var curSceneType: ISceneEntity? = null
    private var curGroupLightViewAdapter: GroupLightRVAdapter? = null
    /**
     * Stays null until the first updateScenes call. Until then the tap analytics reports 0 lights
     * and the dialog receives null.
     */
    private var selectedPilotables : List<Pilotable>? = null

    private var multipleLightType = MultipleLightType.ONLY_RGB

    init {
        // throttleFirst passes the first tap and drops any further taps inside the delay window,
        // so a quick double tap logs and opens only once.
        RxView.clicks(view_panel_item_scene).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled {
            Wiz.analytic.event(AnalyticEvents.CONTROL_LIGHT_OPEN_SELECTOR).addPayload(PayloadKey.NB_OF_LIGHTS_OR_GROUP, selectedPilotables?.size ?: 0).sendCurrentEvent()
            showSceneSelectionDialogIfNotShown()
        }
    }

    fun setEnabled(value:Boolean) {
        tv_scene_name.isEnabled = value
    }

    fun setCurWizRoomEntity(curWizRoomEntity: WizRoomEntity) {
        this.curWizRoomEntity = curWizRoomEntity
    }

    /**
     * The checks run in a fixed order and the first match wins. First, when the filtered lights
     * pass the isPlayingRhythm check, the room's selected rhythm name (or the generic title) is
     * shown. Second, when only some of them report a rhythm, "various" is shown. Third, when
     * multipleLightType has no light mode, the panel is hidden. Otherwise the scene or color is
     * shown.
     */
    fun updateScenes(scene: ISceneEntity?, color : ColorWithWhite, multipleLightType: MultipleLightType,
                         selectedPilotables: List<Pilotable>) {
        this.curSceneType = scene
        this.multipleLightType = multipleLightType
        // Lights without a light mode are excluded, so they never affect either rhythm branch.
        var rhythmInterestedPilotables = selectedPilotables.filter {it.getMultipleLightsType().hasLightMode}


        if (rhythmInterestedPilotables.isPlayingRhythm) {
            view_panel_item_scene.setGoneOnUiThread(false)
            tv_scene_name.context.runOnUiThread{
                tv_scene_name.text = curWizRoomEntity?.currentlySelectedRhythm?.name
                    ?: Wiz.application.getString(R.string.Rhythms_Title)
            }
            iv_scene_icon.context.runOnUiThread {
                iv_scene_icon.setImageResource(R.drawable.icon_rhythms)
            }
        } else if (rhythmInterestedPilotables.getInterestedPilotables().any{it.getIsPlayingRhythm()}) {
            view_panel_item_scene.setGoneOnUiThread(false)
            tv_scene_name.context.runOnUiThread{
                tv_scene_name.setText(R.string.Scene_Name_Various)

            }
            iv_scene_icon.context.runOnUiThread {
                iv_scene_icon.setImageResource(R.drawable.ic_color_gradient)
            }
        } else if(!multipleLightType.hasLightMode) {
            view_panel_item_scene.setGoneOnUiThread(true)

        } else {
            view_panel_item_scene.setGoneOnUiThread(false)
            when {
                // A null scene shows the unknown entry and sets the tint to transparent.
                scene == null -> {
                    val unknownScene = StaticScene.UNKNOWN
                    tv_scene_name.context.runOnUiThread {
                        tv_scene_name.setText(unknownScene.stringResId)
                    }
                    iv_scene_icon.context.runOnUiThread {
                        iv_scene_icon.setImageResource(unknownScene.iconResIdBig)
                        iv_scene_icon.setColorFilter(Color.TRANSPARENT)
                    }
                }
                // A COLOR scene whose color is black in RGB falls to the else branch.
                // updateSceneNameAndImage skips COLOR scenes, so in that case the label and icon
                // keep their previous content.
                scene.staticScene == StaticScene.COLOR && !color.isBlackInRGB -> {
                    updateColorNameAndImage(color)
                }
                else -> {
                    updateSceneNameAndImage(scene)
                }
            }
        }
        // Assigned after the display update, so the next panel tap reports the count and passes
        // the list given here.
        this.selectedPilotables = selectedPilotables
    }

    /**
     * The body runs on the main looper and checks three cases in order. First, a custom white tied
     * to a static scene is shown as that stored scene. Second, any other custom white is shown by
     * its named temperature. Third, a plain color is shown by its likely name. The second and
     * third cases tint the blend icon with displayColor and fall back to the unknown-scene text
     * when the name is null or blank.
     */
    fun updateColorNameAndImage(color : ColorWithWhite) {
        Handler(Looper.getMainLooper()).post {
            iv_scene_icon.clearColorFilter()

            if (color.customWhiteScene?.staticScene != null) {
                val staticScene = color.customWhiteScene?.staticScene
                staticScene?.let {
                    // The scene lookup runs inside the main-thread post. updateSceneNameAndImage
                    // then posts once more, so the icon and label change on a later main-loop
                    // turn.
                    updateSceneNameAndImage(Wiz.sceneDao.getSceneBySceneType(it))
                }
            } else if (color.isCustomWhite) {
                setColorPreview(color.displayColor())
                val customWhiteString = NamedCustomWhite.getCustomWhiteString(color.colorTemperature)
                tv_scene_name.text = if (customWhiteString.isNullOrBlank()) {
                    Wiz.getText(R.string.Scene_Name_Unknown)
                } else {
                    customWhiteString
                }
            } else {
                setColorPreview(color.displayColor())
                tv_scene_name.text =  if (color.likelyName.isNullOrBlank()) {
                    Wiz.getText(R.string.Scene_Name_Unknown)
                } else {
                    color.likelyName
                }
            }
        }
    }

    /**
     * Null scenes and COLOR scenes are ignored here, because colors are drawn by
     * updateColorNameAndImage.
     */
    fun updateSceneNameAndImage(currentScene : ISceneEntity?) {
        Handler(Looper.getMainLooper()).post {
            if (currentScene != null && currentScene.staticScene != StaticScene.COLOR) {
                curSceneType = currentScene as? WizSceneEntity
                // An exception is logged and not rethrown. If getIconByType throws, the label may
                // already show the new name while the icon stays old.
                try {
                    iv_scene_icon.clearColorFilter()
                    currentScene.stringResId?.let {
                        tv_scene_name.text = Wiz.getString(it)
                    }
                    // The icon depends on multipleLightType, so updateScenes must set that field
                    // before it gets here.
                    iv_scene_icon.setImageResource(currentScene.getIconByType(multipleLightType))
                } catch (ex: Exception) {
                    logCrashlyticsException(ex)
                }
            }
        }
    }

    private var sceneListRVDialog : SceneListRVDialog? = null
    /**
     * A new dialog is built only when the fragment is still alive, a room is set, and no earlier
     * dialog is visible. Repeated taps therefore do not stack dialogs.
     */
    private fun showSceneSelectionDialogIfNotShown() {
        val fragment = weakFragment.get()

        if (fragment != null && (sceneListRVDialog == null || !sceneListRVDialog!!.isVisible)) {

            curWizRoomEntity?.let {
                // Favorites are read from slots 1 to 4 in that order. The dialog also gets the
                // pilotables and light type from the last updateScenes call.
                sceneListRVDialog = SceneListRVDialog()
                    .setFavoritesList(
                        arrayListOf(
                            it.getFavoriteLightMode(1),
                            it.getFavoriteLightMode(2),
                            it.getFavoriteLightMode(3),
                            it.getFavoriteLightMode(4)
                        )
                    )
                    .setFragment(fragment)
                    .setOnSceneClickedListener(sceneClickListener)
                    .setCurSelectedPilotables(selectedPilotables)
                    .setMultipleLightType(multipleLightType)

                sceneListRVDialog?.show(
                    fragment.supportFragmentManager,
                    "scene_dialog"
                )
            }
        }
    }

    /**
     * Runs on a background executor. Each entity selected in the adapter gets its own
     * sendSetScene, so commandCallback can fire once per light. For example, three selected lights
     * produce three results. If the adapter or its selection is null, nothing is sent and no event
     * is published.
     */
    fun sendSceneCommand(scene: ISceneEntity, commandCallback: CommandCallback<in LightInDtoLegacy>) {
        AsyncTask.execute {

            curGroupLightViewAdapter?.selectedEntities?.let {
                for(pilotable in it) {
                    pilotable.sendSetScene(scene, object : CommandCallback<LightInDtoLegacy> {
                        override fun onSuccess(t: LightInDtoLegacy?) {
                            commandCallback.onSuccess(t)
                        }

                        override fun onError(status: Constants.WizStatusCode?) {
                            commandCallback.onError(status)
                        }

                        override fun onFailure(errorMsg: String?) {
                            commandCallback.onFailure(errorMsg)
                        }
                    })
                }

                (weakFragment.get() as? RoomsFragment)?.apply {
                    updatePanelUI()
                }
                EventService.getInstance().publish(UserPilotedLampEvent())
            }
        }
    }

    override fun setCurGroupLightViewAdapter(groupLightRVAdapter: GroupLightRVAdapter) {
        this.curGroupLightViewAdapter = groupLightRVAdapter
    }

    /**
     * Shows the icon and replaces any tint with the scene_custom_blend drawable colored by
     * colorInt. If the drawable is missing, a null drawable is set.
     */
    fun setColorPreview(colorInt: Int) {
        iv_scene_icon.setGoneOnUiThread(false)
        iv_scene_icon.clearColorFilter()

        val bitmap = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.scene_custom_blend, null)?.setColorWithRespectToAndroidVersion(colorInt)
        iv_scene_icon.setImageDrawable(bitmap)
    }
}
