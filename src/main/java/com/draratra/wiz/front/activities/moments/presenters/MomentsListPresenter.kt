/*
 * Drives a room-grouped list of lighting moments in a RecyclerView and reacts to taps on its
 * cards: add, share, apply or stop, and edit. momentInRoomList comes from MomentsQueryerImpl and
 * feeds MomentsListAdapter. subscribeToMomentChangesForUpdates re-queries that list when the
 * home's moments change in the database. Applying a moment first caches each room light's current
 * state in savedPilotableStateMap and records the moment in MomentsManager.momentPlayingInRoom;
 * stopping restores the cached states and clears that record. Property initializers and the two
 * init blocks run in textual order, so linearLayoutManager and momentAdapter already exist when
 * the RecyclerView is wired up.
 */
package com.draratra.wiz.front.activities.moments.presenters

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.LightStateCache
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.moments.adapter.MomentListAddViewHolder
import com.draratra.wiz.front.activities.moments.adapter.MomentsListAdapter
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsDetailsFragment
import com.draratra.wiz.front.activities.moments.managers.applyer.MomentApplyerImpl
import com.draratra.wiz.front.activities.moments.managers.queryer.MomentsQueryerImpl
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.MomentsManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * savedState is the layout manager's scroll state from an earlier instance; it is applied once,
 * after the list's first global layout.
 */
class MomentsListPresenter(
    val fragment: ContentFragment,
    val rvMomentsList: RecyclerView,
    context: Context,
    savedState: LinearLayoutManager.SavedState?
)  {

    val momentsQueryer = MomentsQueryerImpl()
    val momentsApplyer = MomentApplyerImpl()
    /**
     * The adapter gets this same list instance at construction. Reassigning this property later
     * does not reach the adapter, so the refresh code also sets momentAdapter.itemList.
     */
    var momentInRoomList = momentsQueryer.getMomentInRoomList()
    /**
     * Holds each light's state from before any moment was applied. Nothing in this class removes
     * entries, so switching between moments keeps the state captured the first time.
     */
    var savedPilotableStateMap = HashMap<WizLightEntity, LightStateCache>()
    var mSavedState = savedState
    /**
     * Position of the card applied most recently, so that card is redrawn when another moment is
     * applied.
     */
    var previousPosition: Int? = null
    var momentsChangeSubscription: Disposable? = null
    val momentAdapter = MomentsListAdapter(momentInRoomList, context,
        object : MomentsListAdapter.OnItemClickListener {
        override fun onAddMomentClicked(position: Int) {
            // If the row has no room or the room has no id, the tap does nothing.
            momentInRoomList[position].roomEntity?.id?.let {
                fragment.replaceContentFragment(
                    MomentsDetailsFragment::class.java,
                    Bundle().apply {
                        putInt(MomentsDetailsFragment.PARAMS_KEY_ROOMID, it)
                    },
                    true,
                    BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                )
            }
        }

        override fun onShareClicked(position: Int, image: Bitmap) {
            sharePhotoWithPermissionCheck(image)
        }

        override fun onApplyClicked(position: Int) {
            // Tapping apply toggles: it stops the moment when its id is the one recorded as
            // playing in its room, and otherwise applies it. A moment without a room id is
            // ignored.
            momentInRoomList[position].momentEntity?.also { moment ->
                moment.room_id?.also { roomId ->
                    if (MomentsManager.momentPlayingInRoom.get(roomId) == moment.id) {
                        stopMoment(moment)
                    } else {
                        // applyLights runs before applyMoment, so the cache records the lights'
                        // entity values before the moment is sent.
                        applyLights(moment, position)
                        momentsApplyer.applyMoment(moment)
                    }
                }
            }
        }

        override fun onEditClicked(position: Int) {
            momentInRoomList[position].momentEntity?.let { moment ->
                fragment.replaceContentFragment(
                    MomentsDetailsFragment::class.java,
                    Bundle().apply {
                        // When the moment has no id, the details fragment opens with an empty
                        // bundle.
                        moment.id?.let { putInt(MomentsDetailsFragment.PARAMS_KEY_MOMENT_ID, it) }
                    },
                    true,
                    BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                )
            }
        }

    })

    /**
     * Built from the application context, not the fragment's context.
     */
    val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(
        Wiz.application.context
    )

    /**
     * Asks for external storage write access through Dexter before sharePhoto writes the image
     * file; the share only continues once access is granted.
     */
    fun sharePhotoWithPermissionCheck(bitmap: Bitmap) {
        Dexter.withActivity(this.fragment.activity)
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    sharePhoto(bitmap)
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // Only a permanent denial gives feedback: a snackbar with a button to open
                    // settings. An ordinary denial is silent.
                    if (response.isPermanentlyDenied) {
                        SnackbarOnDeniedPermissionListener.Builder
                            .with(fragment.view as ViewGroup, R.string.permission_rationale_message)
                            .withOpenSettingsButton(R.string.Title_Settings)
                            .build().onPermissionDenied(response)
                    }
                }

                // Shows a dialog explaining the request. OK resumes the system permission request,
                // and Cancel aborts it.
                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken)
                {
                    fragment.context?.let {
                        AlertDialog.Builder(it)
                            .setTitle(R.string.permission_rationale_message)
                            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                                dialog.dismiss()
                                token.cancelPermissionRequest()
                            }
                            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                                token.continuePermissionRequest()
                            }
                            .setOnDismissListener { token.cancelPermissionRequest() }
                            .show()
                    }
                }
            }).check()
    }

    /**
     * Writes the bitmap as a JPEG into the public Pictures folder, then offers it to other apps
     * through a share chooser that also carries a text line.
     */
    fun sharePhoto(mBitmap: Bitmap) {
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/jpeg"
            putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.Moments_Share_Text))

            val bytes = ByteArrayOutputStream()
            // Quality 100 is the maximum JPEG quality, so the file is as large as the format
            // allows for this bitmap.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)

            // The name is built from the current time in milliseconds, for example
            // Moment_<millis>.jpg, so repeated shares do not overwrite each other.
            val f = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES),
                String.format("Moment_%d.jpg", System.currentTimeMillis()))

            try {
                f.createNewFile();
                FileOutputStream(f).use { it.write(bytes.toByteArray()) }
                Toast.makeText(fragment.context,
                    "Photo has been saved to your Picture folder.",
                    Toast.LENGTH_LONG).show()
            } catch (e: IOException) {
                e.printStackTrace();
                // When the write fails, sharePhoto returns without opening the chooser.
                return
            }

            // Without a fragment context the file is still saved, but nothing is shared.
            fragment.context?.let {
                // FileProvider only resolves this authority if it matches the provider declared
                // for the app's package plus this suffix.
                val uri = FileProvider.getUriForFile(
                    it,
                    it.applicationContext.packageName + ".utils.file.provider",
                    f)
                putExtra(Intent.EXTRA_STREAM, uri)

                val chooserIntent = Intent.createChooser(this, "Share Image");
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fragment.startActivity(chooserIntent)
            }
        }
    }

    init {
        rvMomentsList.layoutManager = linearLayoutManager
        rvMomentsList.adapter = momentAdapter

        // Each finger lift recomputes which cards are fully visible. Returning false leaves the
        // touch to the RecyclerView, so scrolling still works.
        rvMomentsList.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                updateSnapThisMomentCard()
            }
            false
        }
        // Posted so it runs after the first layout, when visible positions exist.
        rvMomentsList.post {
            updateSnapThisMomentCard()
        }

        rvMomentsList.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Only for home owners: collects the add-card view holders that are completely visible and
     * emits them, keyed by adapter position, on the adapter's scrollSubject. The map is emitted
     * even when it is empty.
     */
    fun updateSnapThisMomentCard() {
        if (UserManager.instance.homeUserRole == HomeUserRole.owner) {
            // With no fully visible item this is RecyclerView.NO_POSITION (-1). The loop then
            // checks only -1, findViewByPosition returns null, and an empty map is sent.
            val firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            val viewHolders = mutableMapOf<Int, MomentListAddViewHolder>()
            // For example, first 2 and last 4 examine positions 2, 3 and 4, and only add-card
            // holders among them enter the map.
            for (i in firstVisible..lastVisible) {
                val view = linearLayoutManager.findViewByPosition(i) ?: continue
                val holder = rvMomentsList.getChildViewHolder(view) ?: continue
                if (holder is MomentListAddViewHolder) {
                    viewHolders[i] = holder
                }
            }
            momentAdapter.scrollSubject.onNext(viewHolders)
        }
    }

    /**
     * Stored in a property so the listener can remove itself from inside onGlobalLayout.
     */
    var initialiseListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        initialiseListener =
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Restores the saved scroll position once the items have been laid out.
                    // Removing the listener straight afterwards keeps later layouts from jumping
                    // back to that position.
                    rvMomentsList.layoutManager?.onRestoreInstanceState(mSavedState)
                    initialiseListener?.also {
                        rvMomentsList.viewTreeObserver.removeOnGlobalLayoutListener(it)
                    }
                }
            }
        rvMomentsList.viewTreeObserver.addOnGlobalLayoutListener(initialiseListener)
    }

    /**
     * throttleWithTimeout emits only after 500 ms with no further change, so a burst of database
     * writes causes one refresh. observeOn moves the handling to the main thread, where the
     * adapter must be notified. The emitted value is not used; the whole list is queried again.
     */
    fun subscribeToMomentChangesForUpdates() {
        HomeManager.currentHome?.let { home ->
             momentsChangeSubscription =
                 Wiz.momentDao.getAllMomentsInHomeAsObservable(home)
                 ?.throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                 ?.observeOn(AndroidSchedulers.mainThread())
                 ?.subscribeWithErrorHandled {
                     val oldData = momentInRoomList
                     momentInRoomList = momentsQueryer.getMomentInRoomList()
                     logD(DebugTopics.MomentListUpdate, "MomentsListPresenter ${this.hashCode()}, momentsChangeSubscription, ids = ${momentInRoomList.mapNotNull { it.momentEntity }.map{ it.id.toString() }.toString()}")
                     momentAdapter.itemList = momentInRoomList
                     // A size change means rows were added or removed, so the whole list is
                     // redrawn and the pending per-moment updates are cleared. With the same size,
                     // only the rows whose moment ids are listed in momentsWithDataSetUpdates are
                     // redrawn, and each id is dropped once handled.
                     if (oldData.size != momentAdapter.itemCount) {
                         momentAdapter.notifyDataSetChanged()
                         MomentsManager.momentsWithDataSetUpdates.clear()
                     } else {
                         for (momentWithUpdatedData in MomentsManager.momentsWithDataSetUpdates) {
                             val position =
                                 momentAdapter.itemList.indexOf(momentAdapter.itemList.asSequence().find {
                                     it.momentEntity?.id == momentWithUpdatedData
                                 })
                             momentAdapter.notifyItemChanged(position)
                             MomentsManager.momentsWithDataSetUpdates.remove(momentWithUpdatedData)
                         }
                     }
             }
        }
    }

    /**
     * Disposing ends the database subscription. subscribeToMomentChangesForUpdates has to be
     * called again to resume updates.
     */
    fun unSubscribeMomentChange() {
        momentsChangeSubscription?.dispose()
    }

    /**
     * Finds the room whose id equals the moment's room_id. It caches the state of each of that
     * room's lights not cached yet, marks the moment as playing in that room, and redraws the old
     * and new cards. Rooms without lights are skipped.
     */
    fun applyLights(moment: WizMomentEntity, position: Int) {
        HomeManager.currentHome?.let { home ->
            home.rooms?.forEach { room ->
                moment.room_id?.also {
                    if (room.id == it && room.lights != null) {
                        room.lights?.forEach { light ->
                            // Save the current state of each light once
                            if (savedPilotableStateMap[light] == null) {
                                val oldStateCache = LightStateCache()
                                light.curScene?.let { oldStateCache.scene = it }
                                light.status?.let { oldStateCache.status = it }
                                // For on/off-only products, temperature, dimming and ratio are
                                // stored as null, so a later restore does not send values those
                                // lights cannot use.
                                light.colorTemperature?.let { oldStateCache.temperature = if (light.getMultipleLightsType().isOnOffOnlyProduct()) null else it }
                                light.playingSpeed?.let { oldStateCache.speed = it }
                                light.dimming?.let { oldStateCache.dimming = if (light.getMultipleLightsType().isOnOffOnlyProduct()) null else it }
                                light.ratio?.let { oldStateCache.ratio = if (light.getMultipleLightsType().isOnOffOnlyProduct()) null else it }
                                // Colour is cached only when all five channels (r, g, b, cw, ww)
                                // are non-null. If any one is missing, no colour is saved.
                                light.r?.let {
                                    light.g?.let { g ->
                                        light.b?.let { b ->
                                            light.cw?.let { cw ->
                                                light.ww?.let { ww ->
                                                    oldStateCache.saveColor(
                                                        it,
                                                        g,
                                                        b,
                                                        cw,
                                                        ww
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                savedPilotableStateMap[light] = oldStateCache
                            }
                        }
                        // Removing before appending leaves the room mapped to this moment id only.
                        MomentsManager.momentPlayingInRoom.remove(it)
                        MomentsManager.momentPlayingInRoom.append(it, moment.id)

                        // For example, with previousPosition 1 and position 3, cards 1 and 3 are
                        // redrawn and previousPosition becomes 3.
                        previousPosition?.let { pos -> momentAdapter.notifyItemChanged(pos) }
                        momentAdapter.notifyItemChanged(position)

                        this.previousPosition = position
                    }
                }
            }
        }
    }

    /**
     * Redraws every card, because the position of the card shown as playing in this room is not
     * tracked here.
     */
    private fun setMomentNotPlayingInRoom(roomId: Int) {
        MomentsManager.momentPlayingInRoom.remove(roomId)
        momentAdapter.notifyDataSetChanged()
    }

    /**
     * Lights with no cached entry keep their current state. The cached fields, including nulls for
     * on/off-only products, are passed to setStateAllForPreview.
     */
    fun stopMoment(momentToStop: WizMomentEntity) {
        // Restore the saved state of the room's lights
        HomeManager.getRoomById(momentToStop.room_id?: -2)?.lights?.forEach { light ->
            savedPilotableStateMap[light]?.let {
                light.setStateAllForPreview(
                    it.r,
                    it.g,
                    it.b,
                    it.cw,
                    it.ww,
                    it.scene,
                    it.dimming,
                    it.speed,
                    it.temperature,
                    it.ratio,
                    it.status
                )
            }
        }
        // Runs after the restore, and only when the moment has a room id; it clears the playing
        // record and redraws the list.
        momentToStop.room_id?.also { setMomentNotPlayingInRoom(it) }
    }

}
