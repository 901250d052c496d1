/*
 * Shows a moment's photo and handles choosing, replacing and deleting it. updateUI renders from an
 * entity: with a photo_path it loads the file through Picasso and makes taps on the image toggle
 * between a faded state with the camera and delete icons and a normal state without them; with no
 * path it clears the image and its tap handler. The camera icon asks MomentsDetailsFragment to
 * start picking, and the host must pass results to onActivityResult, which stores the new path and
 * date. Delete and pick both add the moment id to MomentsManager.momentsWithDataSetUpdates, merge
 * a DTO into the store and re-render from the entity the merge returns.
 */
package com.draratra.wiz.front.activities.moments.presenters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.squareup.picasso.Picasso
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.MomentsFactory
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsDetailsFragment
import com.draratra.wiz.managers.MomentsManager
import com.draratra.wiz.utils.image.ImageUtil
import com.draratra.wiz.utils.picker.FileChooser

import java.io.File
import java.util.Calendar

import org.jetbrains.anko.windowManager

class MomentPhotoPresenter(val fragment: ContentFragment, val ivMomentPhoto: ImageView, val ivCameraIcon: ImageView?, val ivDeletePhoto: ImageView?, val momentEntity: WizMomentEntity) {
    companion object {
        /**
         * The picker must be started with this code; onActivityResult ignores any other.
         */
        val REQUEST_CODE_GET_PHOTO = 999
    }

    /**
     * Loaded once and reused for every toggle, so a listener set on them stays for later runs.
     */
    val fadeIn: Animation? = AnimationUtils.loadAnimation(fragment.context, R.anim.fade_in)
    val fadeOut: Animation? = AnimationUtils.loadAnimation(fragment.context, R.anim.fade_out)
    /**
     * True while the image is faded out and the action icons are shown; each photo render resets
     * it.
     */
    private var isBlurred = false

    init {
        updateUI(momentEntity)
        // Requires the fragment to be a MomentsDetailsFragment; any other ContentFragment makes
        // this cast throw at click time.
        ivCameraIcon?.setOnClickListener {
            (fragment as MomentsDetailsFragment).startGetImageActivity()
        }
        ivDeletePhoto?.setOnClickListener {
            momentEntity.id?.let {
                MomentsManager.momentsWithDataSetUpdates.add(it)
            }

            // A fresh DTO with only id, room_id and cleared photo fields; the empty path sends
            // updateUI into its no-photo branch.
            val updateDto = MomentInDto()
            updateDto.id = momentEntity.id
            updateDto.room_id = momentEntity.room_id
            updateDto.photo_path = ""
            updateDto.photo_set_date = null

            // If the merge returns null the view is not refreshed.
            MomentsFactory.mergeAndUpdateOnRealmThreadPool(updateDto)?.let {
                updateUI(it)
            }
        }
    }

    fun updateUI(entity: WizMomentEntity) {
        if (!entity.photo_path.isNullOrEmpty()) {
            setImageByFile(File(entity.photo_path!!))

            // Reinstalled on every render with a photo, replacing any earlier handler.
            ivMomentPhoto.setOnClickListener {
                if (!isBlurred) {
                    // The icons appear only when the fade-out ends, not when the tap happens.
                    fadeInAndOut(false, ivMomentPhoto, object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) { }

                        override fun onAnimationEnd(animation: Animation?) {
                            ivCameraIcon?.visibility = View.VISIBLE
                            ivDeletePhoto?.visibility = View.VISIBLE
                        }

                        override fun onAnimationStart(animation: Animation?) { }
                    })
                    isBlurred = true
                } else {
                    // Fading back in hides the icons at once, without waiting for the animation.
                    fadeInAndOut(true, ivMomentPhoto, null)

                    ivCameraIcon?.visibility = View.GONE
                    ivDeletePhoto?.visibility = View.GONE
                    isBlurred = false
                }
            }

            // Every photo render starts in the normal state, and clearAnimation drops any faded
            // state held by fillAfter.
            ivCameraIcon?.visibility = View.GONE
            ivDeletePhoto?.visibility = View.GONE
            ivMomentPhoto.clearAnimation()
            isBlurred = false
        } else {
            // The camera icon's visibility is not changed here, so it keeps whatever state it had
            // before.
            ivDeletePhoto?.visibility = View.GONE
            ivMomentPhoto.setOnClickListener(null)
            ivMomentPhoto.setImageDrawable(null)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, fakeFileUriCamera: Uri?) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GET_PHOTO) {
            // True means the camera Uri is used instead of the picker's data Uri.
            var fakeFileFromGallery = true

            // the camera file is used unless the picker returned data and the camera file is missing or empty
            if (data != null && data.data != null) {
                val cameraFile = FileChooser.getFileFromUri(fragment.context, fakeFileUriCamera)
                // Example: the picker returns a gallery Uri and the camera file has 0 bytes, so
                // this is false and the gallery Uri is used; with no returned data the camera Uri
                // is always chosen.
                fakeFileFromGallery = cameraFile != null && cameraFile.exists() && cameraFile.length() > 0
            }

            val photoUri = if (fakeFileFromGallery) fakeFileUriCamera else data?.data

            photoUri?.let {
                val file = FileChooser.getFileFromUri(fragment.context, it)
                // A Uri that does not resolve to a file leaves the moment unchanged.
                if (file != null) {

                    momentEntity.id?.let {
                        MomentsManager.momentsWithDataSetUpdates.add(it)
                    }

                    // Built from the entity so its other fields carry over; the set date is the
                    // current time.
                    MomentsFactory.mergeAndUpdateOnRealmThreadPool(MomentInDto(momentEntity).apply {
                        photo_path = file.absolutePath
                        photo_set_date = Calendar.getInstance().time
                    })?.let {
                        updateUI(it)
                    }
                }
            }
        }
    }

    private fun setImageByFile(imgFile: File) {
        if (imgFile.exists()) {
            // Width and height come from ImageUtil as x and y; if it returns null both are 0, so
            // the non-crop branch is taken.
            val widthHeight = ImageUtil.getCorrectImageWidthHeight(imgFile)
            val height = widthHeight?.y ?: 0
            val width = widthHeight?.x ?: 0
            var sw = Wiz.application.context.windowManager.defaultDisplay.width

            // getDimensionPixelSize is only skipped, giving -1, when the context is null, and then
            // the load block below runs no code either.
            val wSize = fragment.context?.resources?.getDimensionPixelSize(R.dimen.piloting_panel_width) ?: -1
            if (wSize != -1) {
                sw = wSize
            }

            fragment.context?.apply {
                // Taller-than-wide images are center-cropped to a square of side sw; others get
                // width sw and height 0, which Picasso treats as keep aspect ratio, so 1000x800
                // with sw 600 loads at 600x480.
                if (height > width) {
                    Picasso.get().load(imgFile).centerCrop().resize(sw, sw).into(ivMomentPhoto)
                } else {
                    Picasso.get().load(imgFile).resize(sw, 0).into(ivMomentPhoto)
                }
            }
        }
    }

    /**
     * A null listener leaves whatever listener the shared animation already had.
     */
    private fun fadeInAndOut(isFadeIn: Boolean, ivTarget: View, listener: Animation.AnimationListener?) {
        if (isFadeIn) {
            listener?.let {
                fadeIn?.setAnimationListener(it)
            }

            ivTarget.startAnimation(fadeIn)
            // fillAfter keeps the view at the animation's end alpha until clearAnimation runs in
            // updateUI.
            fadeIn?.fillAfter = true
        } else {
            listener?.let {
                fadeOut?.setAnimationListener(it)
            }

            ivTarget.startAnimation(fadeOut)
            fadeOut?.fillAfter = true
        }
    }
}
