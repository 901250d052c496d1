/*
 * Shows a square tile with a paired light's icon and follows icon downloads for that light's model
 * while the tile is attached to a window. Assigning wizLightEntity calls update, which posts to
 * the main looper a request for the entity to draw its icon into ivIcon. On attach, the tile
 * subscribes to LightModelIconManager's download events for the entity's model. Those events drive
 * a placeholder and spinner, a redraw and the badge state. Detaching disposes that subscription.
 * Only the constructor that takes attributes inflates the layout and finds the child views; the
 * other leaves ivIcon null, so update does nothing.
 */
package com.draratra.wiz.front.activities.pairing.search_light_fragment.found_light_recycler_view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.Checkable
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.status.IconDownloadStatus
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.LightBadge
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.PilotableItemView
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.HasLightBadge
import com.draratra.wiz.front.customviews.viewgroups.FitWidthFrameLayout
import com.draratra.wiz.managers.LightModelIconManager
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.showIconDownloadDialog
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

class PairedLightItemView: FitWidthFrameLayout, PilotableItemView, Checkable, HasLightBadge {

	/**
	 * The backlight, blinking and animation members have no effect here: their getters return null
	 * or false, and their setters discard the value.
	 */
	override var ivBacklight: ImageView?
		get() = null
		set(value) {}

	override var blinking: Boolean
		get() = false
		set(value) {}

	override var animation: ViewPropertyAnimator?
		get() = null
		set(value) {}

	var ivIcon: ImageView? = null

	var pbIconDownload: ProgressBar? = null

	var wizLightEntity: WizLightEntity? = null
		set(value) {
			field = value
			update()
		}

	override var rlLightBadge: LightBadge? = null


	/**
	 * Holds the activity current at construction, or stays null if there was none, in which case
	 * update returns early.
	 */
	private var weakActivity: WeakReference<Activity>? = null

	constructor(context: Context): super(context) {
		val activity = Wiz.application.currentActivity
		if(activity != null) this.weakActivity = WeakReference(activity)
	}

	constructor(context: Context, attrs: AttributeSet): super(context, attrs) {

		val inflater = LayoutInflater.from(context)
		// Inflating with this view as the root attaches the layout's children to it, which
		// initView needs so that findViewById can find them.
		inflater.inflate(R.layout.light_item, this)

		initView()

		val activity = Wiz.application.currentActivity
		if(activity != null) this.weakActivity = WeakReference(activity)

	}

	private fun initView() {
		setAspectRatio(1f)
		ivIcon = findViewById(R.id.iv_icon)
		rlLightBadge = findViewById(R.id.lbStatus)
		pbIconDownload = findViewById(R.id.pbIconDownload)
	}

	override fun setLightBadgeVisible(isVisible: Boolean) {
		this.rlLightBadge?.visibility = if(isVisible) View.VISIBLE else View.GONE
	}


	private var iconDownloadSubscription: Disposable? = null

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		// The filter reads the entity's model id on each event, so reassigning wizLightEntity
		// changes which events get through.
		this.iconDownloadSubscription = LightModelIconManager.iconDownloadPublishProcessor
				.filter {
					it.modelId == this.wizLightEntity?.lightModel?.id
				}
				.subscribeWithErrorHandled {
					when(it.status) {

						IconDownloadStatus.DOWNLOADING -> {
							ivIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.lamp_retrofit_normal))
							this.pbIconDownload?.setInvisible(false)
						}

						IconDownloadStatus.DOWNLOADED -> {
							// Disposing the subscription ends listening after the first success; a
							// later attach subscribes again.
							this.iconDownloadSubscription?.dispose()
							this.update()
							this.rlLightBadge?.setState(LightBadge.State.ICON_SUCCESS)
							this.pbIconDownload?.setInvisible(true)
						}

						IconDownloadStatus.DOWNLOAD_FAILED -> {
							this.pbIconDownload?.setInvisible(true)
							// A tap on the badge opens the dialog, and the dialog's first callback
							// runs update again.
							this.rlLightBadge?.setOnClickListener {
								context.showIconDownloadDialog({ this.update() }, {})
							}
							this.rlLightBadge?.setState(LightBadge.State.ICON_FAIL)
						}

						else -> {}
					}
				}

	}

	override fun onDetachedFromWindow() {
		this.iconDownloadSubscription?.dispose()
		super.onDetachedFromWindow()
	}

	override fun update() {

		val wizLightEntity = wizLightEntity?: return
		val activity = weakActivity ?: return
		ivIcon?.let { imageView ->

			Handler(Looper.getMainLooper()).post {
				wizLightEntity.getIconAndSetToImageView(
						activity,
						WeakReference(imageView),
						measuredWidth,
						measuredHeight
				)
			}
		}

	}



	//region implements Checkable

	private var mChecked = false

	override fun isChecked() = mChecked

	/**
	 * Assigning isChecked goes through setChecked, so a toggle also refreshes the drawable state.
	 */
	override fun toggle() { isChecked = !mChecked }

	override fun setChecked(isChecked: Boolean) {
		// Refreshing only on a real change avoids redundant drawable-state passes.
		if (mChecked != isChecked) {
			mChecked = isChecked
			refreshDrawableState()
		}
	}

	//endregion
}
