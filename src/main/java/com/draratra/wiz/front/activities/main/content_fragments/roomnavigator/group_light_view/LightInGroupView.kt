/*
 * Group-item view that shows one light's tiny icon. Calls to update() pass through a
 * PublishProcessor throttled to one per second and then redraw the icon on the main thread. While
 * attached, the view also listens for icon-download events for the light's model and records their
 * status; once the status is DOWNLOADED it requests one update. update() is ignored while that
 * status is DOWNLOADING.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.status.IconDownloadStatus
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.managers.LightModelIconManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class LightInGroupView(context: Context) : RelativeLayout(context), UpdatableView {


    private var ivLight: ImageView? = null
    private var updateSubscription: Disposable? = null
    /**
     * Held weakly so the view does not keep the activity alive; it stays null if Wiz had no
     * current activity, and then updateViews draws nothing.
     */
    private var weakActivity: WeakReference<Activity>? = null
    var lightIconStatus: IconDownloadStatus? = null
    var pbIconDownload: ProgressBar? = null
    private var iconDownloadSubscription: Disposable? = null

    private val updateSubject: PublishProcessor<Unit> = PublishProcessor.create<Unit>()

    internal var mWizLightEntity: WizLightEntity? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
         iconDownloadSubscription = LightModelIconManager.iconDownloadPublishProcessor
                .filter { it.modelId == mWizLightEntity?.lightModel?.id }
                .subscribeOn(Schedulers.computation())
                .subscribeWithErrorHandled { modelsIconDownload ->
                    lightIconStatus = modelsIconDownload.status
                    // After one DOWNLOADED event the view requests a redraw and stops listening;
                    // attaching again subscribes again.
                    if (modelsIconDownload.status == IconDownloadStatus.DOWNLOADED) {
                        update()
                        iconDownloadSubscription?.dispose()
                    }
                }
    }

    override fun onDetachedFromWindow() {
        iconDownloadSubscription?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Only this constructor inflates the layout and starts the throttle. The entity is set first
     * because initSubscriptions draws at once through updateViews.
     */
    constructor(context: Context, wizLightEntity: WizLightEntity) : this(context) {
        val currentActivity = (context.applicationContext as Wiz).currentActivity
        if (currentActivity != null) {
            weakActivity = WeakReference(currentActivity)
        }
        mWizLightEntity = wizLightEntity
        initView()
        initSubscriptions()
    }


    fun initSubscriptions() {
        // Disposing first means repeated calls do not stack subscriptions that would each redraw.
        updateSubscription?.dispose()
        // throttleLast passes the latest item at the end of each 1 s window, so five update()
        // calls within one second produce a single updateViews.
        updateSubscription = updateSubject
                .throttleLast(1000L, TimeUnit.MILLISECONDS)
                // Drop updates that arrive while the subscriber is busy
                .onBackpressureDrop()
                .subscribeOn(Schedulers.computation())
                .subscribeWithErrorHandled {
                    updateViews()
                }
        updateViews()
    }

    /**
     * After this, update() items reach no subscriber and are dropped until initSubscriptions runs
     * again.
     */
    fun clearSubscriptions() {
        updateSubscription?.dispose()
        updateSubscription = null
    }

    private fun initView() {
        val v = View.inflate(context, R.layout.light_in_group_item, this)
        ivLight = v.findViewById<View>(R.id.iv_light) as? ImageView
        pbIconDownload = findViewById<View>(R.id.pbIconDownload) as? ProgressBar
    }


    private fun updateViews() {
        val wizLightEntity = mWizLightEntity
        val activityReference = weakActivity
        if (wizLightEntity != null && activityReference != null) {
            // updateViews can run on a background thread from the throttled stream, so the work on
            // ivLight is posted to the main looper; width and height are read when that block
            // runs.
            Handler(Looper.getMainLooper()).post {
                ivLight?.let {
                    wizLightEntity.getIconAndSetToImageView(activityReference, WeakReference(it),
                            width, height, LightIcon.IconSize.tiny)
                }
            }
        }
    }

    override fun update() {
        // Skipped while the icon is downloading; the download listener calls update() again once
        // it is DOWNLOADED.
        if (lightIconStatus != IconDownloadStatus.DOWNLOADING) {
            updateSubject.onNext(Unit)
        }
    }

    companion object {
        private const val TAG = "LightInGroupView"
    }
}
