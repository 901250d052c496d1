package com.draratra.wiz.data.interfaces

import android.app.Activity
import android.app.Application
import android.widget.ImageView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightModelEntity
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.managers.LightModelIconManager
import com.draratra.wiz.managers.LightModelSyncManager
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import java.io.File
import java.lang.ref.WeakReference

/**
 * Gives an entity with a model ID and icon ID the logic to pick and show its light icon.
 */
interface HasModelIcon {

    var iconId: Int?
    var modelId: Int?

    fun getIconFile(
        lightIconSize: LightIcon.IconSize
    ): File?

    // Returns no file for retrofit lights with a valid icon ID,
    // otherwise the locally stored model icon file.
    fun getIconFile(
        application: WeakReference<Application>,
        modelId: Int,
        iconId: Int?,
        lightIconSize: LightIcon.IconSize,
        isRetrofit: Boolean?
    ): File? {
        // -1 and null both mean no icon ID. A null isRetrofit counts as not retrofit.
        if (isRetrofit == true &&
            iconId != -1 && iconId != null
        ) {
            return null
        } else {
            return File(
                ILightModel.retrieveModelIconPath(
                    application,
                    modelId,
                    lightIconSize
                )
            )
        }
    }

    /**
     * Falls back to the UNKNOWN icon ID when iconId is null.
     */
    val displayableLightIconId: Int
        get() = iconId ?: LightIcon.UNKNOWN.iconId

    val lightModel: WizLightModelEntity?

    fun getDefaultIconAndSetToImageView(
        weakActivity: WeakReference<Activity>,
        weakImageView: WeakReference<ImageView>,
        viewWidth: Int,
        viewHeight: Int,
        lightIconSize: LightIcon.IconSize = LightIcon.IconSize.normal,
        isConnected: Boolean = true
    ) {
        // Copied to a local so the null check smart-casts; a var property cannot be smart-cast.
        val modelId = this.modelId

        if (modelId == null) {
            logD(
                topic = DebugTopics.ModelIcon,
                msg = "Light has null model ID!"
            )
            return
        }

        val lightModel = this.lightModel

        // The model entity is not stored yet. Request a sync and show the generic retrofit
        // drawable meanwhile; the real icon only appears on a later call.
        if (lightModel == null) {
            LightModelSyncManager.syncLightModelById(modelId)
            LightIcon.setImageViewWithPicasso(weakActivity, weakImageView, R.drawable.lamp_retrofit_normal)
            logD(
                topic = DebugTopics.ModelIcon,
                msg = "Sync model by ID " + modelId +
                        " because light model entity of this ID cannot be found."
            )
            return
        }

        // Try to set the real model icon. If there's no real model icon at the
        // moment (icon created but not synced), then uses the mockable icon created by iconId.
        val modelIconBitmap = LightModelIconManager.getModelIconByModelId(
            modelId = modelId,
            lightIconSize = lightIconSize,
            viewWidth = viewWidth,
            viewHeight = viewHeight
        )

        if (modelIconBitmap == null) {

            // Log there's no such model icon bitmap
            logD(
                topic = DebugTopics.ModelIcon,
                msg = "iconBitmap is null for model ID $modelId"
            )

            // Set mockable icon
            LightIcon.getIcon(
                iconSize = lightIconSize,
                iconId = displayableLightIconId,
                isConnected = isConnected
            )?.let { LightIcon.setImageViewWithPicasso(weakActivity, weakImageView, it) }

            // If there's no bitmap, sync the model.
            LightModelSyncManager.syncLightModelById(
                id = modelId
            )

        } else {

            // Set the real model icon bitmap in ui-thread.
            weakActivity.get()?.runOnUiThread {
                // Either reference may be cleared before the UI thread runs; the update is then
                // silently dropped.
                weakImageView.get()?.setImageBitmap(modelIconBitmap)
            }

            // If the model is outdated, sync the model info and its icon from server.
            if (lightModel.hasIconOutdated()) {
                // The current bitmap stays on screen. The sync only helps later calls.
                LightModelSyncManager.syncLightModelById(
                    id = modelId
                )

                logD(
                    topic = DebugTopics.ModelIcon,
                    msg = "Light Model is outdated for model ID $modelId"
                )
            }
        }
    }

    // Uses the icon of iconId for retrofit lights with a valid icon ID or
    // lights without model ID, otherwise the model icon.
    fun getIconAndSetToImageView(
        weakActivity: WeakReference<Activity>,
        weakImageView: WeakReference<ImageView>,
        viewWidth: Int,
        viewHeight: Int,
        lightIconSize: LightIcon.IconSize = LightIcon.IconSize.normal,
        isConnected: Boolean = true
    ) {

        val modelId = this.modelId

        // A modelId of 0 is treated like null. A null iconId becomes -1 here; if getIcon returns
        // null, the view is left unchanged.
        if ((lightModel?.entityIsRetrofit == true &&
                    iconId != -1 && iconId != null
                    ) || modelId == null || modelId == 0
        ) {
            LightIcon.getIcon(
                iconSize = lightIconSize,
                iconId = iconId ?: -1,
                isConnected = isConnected
            )?.let { LightIcon.setImageViewWithPicasso(weakActivity, weakImageView, it) }

        } else {
            // Model icon path. It may end up showing the iconId icon or a placeholder and start a
            // sync.
            getDefaultIconAndSetToImageView(
                weakActivity = weakActivity,
                weakImageView = weakImageView,
                viewWidth = viewWidth,
                viewHeight = viewHeight,
                lightIconSize = lightIconSize,
                isConnected = isConnected
            )
        }
    }

    // Sets the icon using the current activity, if any.
    fun setDisplayableLightIcon(
        weakImageView: WeakReference<ImageView>,
        lightIconSize: LightIcon.IconSize,
        viewWidth: Int,
        viewHeight: Int
    ) {
        val application = Wiz.application
        // Without a current activity, nothing is set and no sync is started.
        val currentActivity = application.currentActivity

        currentActivity?.let {
            getIconAndSetToImageView(
                weakActivity = WeakReference(it),
                weakImageView = weakImageView,
                viewWidth = viewWidth,
                viewHeight = viewHeight,
                lightIconSize = lightIconSize
            )
        }
    }
}
