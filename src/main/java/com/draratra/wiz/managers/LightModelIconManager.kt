/*
 * Serves light model icon bitmaps and downloads missing icons. Lookups go first to an in-memory
 * cache keyed by model ID, then to the downloaded icon files on storage. Downloads fetch an
 * archive, unpack it on the io scheduler and report progress per model ID through a shared
 * PublishProcessor. A synchronized SparseBooleanArray keeps more than one download of the same
 * model from running at once. After a successful download, the icon update date is merged into the
 * stored model.
 */
package com.draratra.wiz.managers

import android.graphics.Bitmap
import android.util.SparseBooleanArray
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.LightModelFactory
import com.draratra.wiz.communication.dto.`in`.LightModelInDto
import com.draratra.wiz.data.enums.status.IconDownloadStatus
import com.draratra.wiz.data.enums.status.LightIconDownloadObject
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.data.interfaces.ILightModel
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logD
import com.draratra.wiz.utils.log.logW
import com.draratra.wiz.utils.tarGZip.TarGZip
import com.draratra.wiz.utils.tarGZip.TarGZipImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.doAsync
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

object LightModelIconManager {

    const val ICON_STORAGE_PATH: String = "/data/light/model/icons/"

    /**
     * A storage miss is cached as null. getModelIconByModelId treats null as absent and tries
     * storage again on the next call.
     */
    private val iconCache = HashMap<Int, Bitmap?>()

    // Marks model IDs whose icon download is in progress, to avoid downloading the same icon twice
    internal val iconDownloadJobLock = SparseBooleanArray()

    /**
     * This stream emits DOWNLOADING on each download request and DOWNLOADED on a cache or storage
     * hit or after unpacking. It emits DOWNLOAD_FAILED when the URL is missing or the download or
     * unpack fails. Subscribers see only events emitted after they subscribe.
     */
    val iconDownloadPublishProcessor = PublishProcessor.create<LightIconDownloadObject>()

    private val unzipper: TarGZip = TarGZipImpl()

    /**
     * A cached bitmap is returned without reading storage again. The icon size and view dimensions
     * therefore affect only the first successful load of each model ID.
     */
    fun getModelIconByModelId(modelId: Int, lightIconSize: LightIcon.IconSize = LightIcon.IconSize.normal, viewWidth: Int, viewHeight: Int): Bitmap? {
        var iconBitmap = iconCache[modelId]
        if (iconBitmap == null) {
            iconCache[modelId] = getIconBitmapFromStorage(modelId, lightIconSize, viewWidth, viewHeight)
            iconBitmap = iconCache[modelId]
        }
        if (iconBitmap != null)
            iconDownloadPublishProcessor.onNext(LightIconDownloadObject(modelId, IconDownloadStatus.DOWNLOADED))
        return iconBitmap
    }

    private fun getIconBitmapFromStorage(modelId: Int, lightIconSize: LightIcon.IconSize = LightIcon.IconSize.normal, viewWidth: Int, viewHeight: Int): Bitmap? =
            ILightModel.getDownloadedModelIcon(WeakReference(Wiz.application), modelId, lightIconSize, viewWidth, viewHeight)

    fun downloadIconForModelId(
            modelId: Int,
            downloadUrl: String? = null,
            updateDate: String? = null
    ) {
        // DOWNLOADING is emitted before the duplicate check. A second request for an icon that is
        // already downloading still sends it but starts no new job.
        iconDownloadPublishProcessor.onNext(LightIconDownloadObject(modelId, IconDownloadStatus.DOWNLOADING))
        // Checking and setting happen inside one synchronized block, so two concurrent callers
        // cannot both start a job for the same ID. Every exit path below resets the entry to
        // false.
        synchronized(iconDownloadJobLock) {
            if (iconDownloadJobLock[modelId]) {
                return
            }
            iconDownloadJobLock.put(modelId, true)
        }

        // Fall back to the stored model's URL when no download URL is given
        val modelDownloadUrl =
                downloadUrl ?: Wiz.lightModelDao.getById(modelId)?.entityUrl

        // Handle the case when download url is missing
        if (modelDownloadUrl == null) {
            iconDownloadPublishProcessor.onNext(LightIconDownloadObject(modelId, IconDownloadStatus.DOWNLOAD_FAILED))
            synchronized(iconDownloadJobLock) { iconDownloadJobLock.put(modelId, false) }
            return
        }

        // Start downloading the icon archive
        var subscription: Disposable? = null
        // For example, model 42 is saved under <filesDir>/data/light/model/icons/42/ with file
        // name 42. The download must finish within five minutes, or the error branch runs.
        // Unpacking in doOnNext happens on the io scheduler, before results move to the main
        // thread.
        subscription = FileDownloader.download(modelDownloadUrl, File("${Wiz.application.filesDir}$ICON_STORAGE_PATH$modelId/"), modelId.toString())
                .timeout(5, TimeUnit.MINUTES)
                .doOnNext { downloadedFile ->
                    unzipper.untargz(downloadedFile)
                    logD(DebugTopics.ModelIcon, "$modelId unzip completed")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ downloadedFile ->
                    iconDownloadPublishProcessor.onNext(LightIconDownloadObject(modelId, IconDownloadStatus.DOWNLOADED))
                    synchronized(iconDownloadJobLock) { iconDownloadJobLock.put(modelId, false) }
                    // This deletes the downloaded file itself, after it has been unpacked and
                    // DOWNLOADED has been emitted.
                    downloadedFile.deleteRecursively()
                    // The database merge is moved off the main thread, where this success handler
                    // runs.
                    doAsync {
                        setIconUpdateDateToEntity(modelId, updateDate)
                    }
                    subscription?.dispose()
                }, {
                    iconDownloadPublishProcessor.onNext(LightIconDownloadObject(modelId, IconDownloadStatus.DOWNLOAD_FAILED))
                    synchronized(iconDownloadJobLock) { iconDownloadJobLock.put(modelId, false) }
                    logCrashlyticsException(it)
                    logW(DebugTopics.ModelIcon, "Download icon for model ID $modelId failed: ${it.message}")
                    subscription?.dispose()
                })
    }

    /**
     * A null date leaves the stored model unchanged. Otherwise a DTO holding only the model ID and
     * icon update date is handed to the factory to merge into the stored model.
     */
    internal fun setIconUpdateDateToEntity(modelId: Int, updateDate: String?) {
        updateDate ?: return
        with(LightModelInDto()) {
            id = modelId
            iconUpdateDate = updateDate
            LightModelFactory.mergeAndUpdateOnRealmThreadPool(this)
        }
    }
}
