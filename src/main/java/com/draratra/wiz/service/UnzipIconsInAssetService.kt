package com.draratra.wiz.service

import android.app.IntentService
import android.content.Intent
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.managers.LightModelIconManager
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logD
import com.draratra.wiz.utils.tarGZip.TarGZipImpl
import java.io.File
import java.io.IOException

/**
 * Extracts the model icons bundled in the assets into the folder where downloaded model icons go
 * (<filesDir>/data/light/model/icons/<modelId>/), so known models have icons before any download.
 * The archive is a plain tar: aapt would unpack a .gz asset and drop its suffix. The
 * "local_icons_asset_has_been_unzipped" preference is set once this has succeeded.
 */
class UnzipIconsInAssetService : IntentService("UnzipIconsInAssetService") {

    override fun onHandleIntent(intent: Intent?) {
        val iconsDir = File(filesDir, LightModelIconManager.ICON_STORAGE_PATH)
        iconsDir.mkdirs()
        // The archive is copied out of the assets first; it holds one folder per model id.
        val archive = File(cacheDir, ICONS_ASSET)
        try {
            assets.open(ICONS_ASSET).use { input -> archive.outputStream().use { input.copyTo(it) } }
            TarGZipImpl().untar(archive, iconsDir.path)
            Wiz.sSharedPreferences.edit().putBoolean("local_icons_asset_has_been_unzipped", true).apply()
            logD(DebugTopics.ModelIcon, "asset icons unzipped into $iconsDir")
        } catch (e: IOException) {
            logCrashlyticsException(e)
        } finally {
            archive.delete()
        }
    }

    companion object {
        const val ICONS_ASSET = "light_model_icons.tar"
    }
}
