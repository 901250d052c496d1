/*
 * Declares the capability, naming and date fields of a light model entity, plus companion helpers
 * that find and decode a downloaded model icon. The icon path is built as the app files directory,
 * then data/light/model/icons/<modelId>, then "<size name>@<resolution>.png".
 * getDownloadedModelIcon decodes that file as ARGB_8888 at the device's density. Every helper
 * takes a WeakReference to the Application and returns null when the resolution cannot be obtained
 * from it.
 */
package com.draratra.wiz.data.interfaces

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.data.entities.WizLightModelEntity
import com.draratra.wiz.data.enums.types.LightIcon
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Model capabilities and metadata of a light.
 */
interface ILightModel: WizBaseEntity<WizLightModelEntity> {

    // region Properties
    var entityHasBluetooth: Boolean?
    var entityHasRatio: Boolean?
    var entityHasDetachableLight: Boolean?
    var entityHasAdjustableMinDimming: Boolean?
    var entityFanSpeedSteps: Int?
    var entityTemperatureMax: Int?
    var entityTemperatureMin: Int?
    var entityIsRetrofit: Boolean?
    var entityIsRetroConnectorUniversal: Boolean?
    var entityModelTypeId: Int?

    var entityName: String?
    var entityDisplayName: String?
    var entityBrand: String?
    var entityActiveFwVersion: String?
    var entityWebsiteUrl: String?
    val entityIsNeedOPModeSetUp: Boolean
    var entityUrl: String?
    var entityIconUpdateDate: String?
    var entityUpdateDate: String?
    var entityCreationDate: String?
    // endregion

    // region Derived
    val creationDateAsDate: Date?

    val updateDateAsDate: Date?
    // endregion

    // region Functions
    companion object {

        // region ?Static Props/Funcs?
        private fun getStrDeviceResolution(application: WeakReference<Application>): String? {
			// Returns null once the referenced Application is no longer available; that null then
			// makes the whole icon path null.
			val context_ = application.get() ?: return null
                 return LightIcon.DeviceResolution.currentRawResolutionDisplayMetricsIOSFile(context_)
        }

        private fun getExpectedIconName(lightIconSize: LightIcon.IconSize, strDeviceResolution: String?): String? {
			if (strDeviceResolution == null) return null
			// The file name is the IconSize constant's name, then "@", then the resolution string,
			// then ".png".
			return "${ lightIconSize.name }@$strDeviceResolution.png"
        }

        fun retrieveModelIconPath(application: WeakReference<Application>, modelId: Int, lightIconSize: LightIcon.IconSize): String? {
			// Returns null if no resolution string could be obtained.
			val expectedIconName = ILightModel.getExpectedIconName(lightIconSize, ILightModel.getStrDeviceResolution(application)) ?: return null
			val modelIconsDir = ILightModel.retrieveModelIconsDir(application, modelId) ?: return null
			return "${modelIconsDir}/${expectedIconName}"
        }

        private fun retrieveModelIconsDir(application: WeakReference<Application>, modelId: Int): String {
			val appFilesDir = application.get()?.filesDir?.path
			// For example, model id 42 gives "<filesDir>/data/light/model/icons/42".
			return "$appFilesDir/data/light/model/icons/${modelId}"
        }

        fun getDownloadedModelIcon(application: WeakReference<Application>, modelId: Int, lightIconSize: LightIcon.IconSize, viewWidth: Int, viewHeight: Int): Bitmap? {
			val modelPath    = ILightModel.retrieveModelIconPath(application, modelId, lightIconSize)
			// Decode options: 32-bit ARGB pixels, outWidth and outHeight preset from the view
			// size, and inScreenDensity set only when a density is available.
			return BitmapFactory.Options().run {
				inPreferredConfig = Bitmap.Config.ARGB_8888
                outWidth = viewWidth
                outHeight = viewHeight

                application.get()?.let{
                    LightIcon.DeviceResolution.currentApplicableResolutionDisplayMetricsInt(it)?.let { density ->
                        inScreenDensity = density
                    }
                }

                // A FileNotFoundException during decoding is turned into a null bitmap instead of
                // being thrown.
                try {
                    BitmapFactory.decodeFile(modelPath, this)
                } catch (e: FileNotFoundException){
                    null
                }
            }
        }
		
		// Log tag taken from the interface's simple name.
		val TAG = ILightModel::class.simpleName!!
        // endregion
		
    }
    // endregion

}
