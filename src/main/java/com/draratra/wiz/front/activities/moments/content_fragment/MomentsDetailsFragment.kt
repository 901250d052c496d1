/*
 * Shows one moment for viewing and editing, and creates a new unsaved draft when the arguments
 * name no stored moment. onCreate resolves momentEntity, and onViewCreated builds presenters over
 * the layout's views that all share that entity and its room. onStart and onStop open and release
 * the light-grid subscription and a watch on the room's connected lights. The photo flow runs from
 * startGetImageActivity (permission, then a chooser of gallery and camera apps) to
 * onActivityResult, with the camera's target file kept in uri across recreation. onDestroy either
 * deletes an abandoned draft or pushes the name to the cloud.
 */
package com.draratra.wiz.front.activities.moments.content_fragment

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.MomentsFactory
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizMomentLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.interfaces.getConnectedPilotables
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleter
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleterImpl
import com.draratra.wiz.front.activities.moments.presenters.MomentLightGridPresenter
import com.draratra.wiz.front.activities.moments.presenters.MomentNamePresenter
import com.draratra.wiz.front.activities.moments.presenters.MomentPhotoPresenter
import com.draratra.wiz.front.activities.moments.presenters.MomentRoomIconNamePresenter
import com.draratra.wiz.front.activities.moments.presenters.MomentSaveMomentPresenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.lang.ref.WeakReference

class MomentsDetailsFragment :  ContentFragment() {

    override fun getLayoutResId() = R.layout.moments_new_moment

    /**
     * Set in onCreate, from the database or from the merged new draft; onViewCreated, onStart and
     * onDestroy all read it.
     */
    lateinit var momentEntity: WizMomentEntity
    /**
     * Set only when the moment is found in the database; for a new draft it stays unset, and
     * reading it then throws UninitializedPropertyAccessException.
     */
    lateinit var momentLightEntityList: List<WizMomentLightEntity>

    /**
     * Filled in onViewCreated from momentEntity.room_id; while it is null, onStart starts no light
     * watch.
     */
    var roomEntity: WizRoomEntity? = null

    /**
     * File URI of the camera's output file, set by getPickImageIntent and handed to the photo
     * presenter in onActivityResult.
     */
    var uri: Uri? = null

    /**
     * Disposed in onStop, and before each new subscription in onStart, so at most one watch is
     * active.
     */
    var allLightsInRoomSubscription : Disposable? = null

    // Presenters.
    var momentPhotoPresenter: MomentPhotoPresenter? = null
    var momentNamePresenter: MomentNamePresenter? = null
    var momentLightGridPresenter: MomentLightGridPresenter? = null
    var momentRoomIconNamePresenter: MomentRoomIconNamePresenter? = null
    var momentSaveMomentPresenter: MomentSaveMomentPresenter? = null

    private val momentsDeleter: MomentsDeleter = MomentsDeleterImpl()

    companion object {
        val TAG = "MomentsDetailsFragment"
        val PARAMS_KEY_MOMENT_ID = "moment_id"
        val PARAMS_KEY_ROOMID = "room_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing id argument reads as -1, and missing arguments pass null; when no moment is
        // found, a new draft is built below.
        val momentFromDb = Wiz.momentDao.getById(arguments?.getInt(PARAMS_KEY_MOMENT_ID, -1))

        if (momentFromDb == null) {

            val moment = MomentInDto()

            moment.id = Wiz.momentDao.newId
            moment.user_id = UserManager.getInstance().localCurrentUser?.id
            moment.home_id = HomeManager.currentHome?.id
            // Bundle.getInt returns 0 when the room key is absent.
            moment.room_id = arguments?.getInt(PARAMS_KEY_ROOMID)

            // Without a current home the draft keeps the DTO's default name, and onViewCreated's
            // name!! then throws if that is null.
            HomeManager.currentHome?.let { home ->
                moment.name = defaultName(Wiz.momentDao.getNewNameId(home))
            }
            // These flags mark the draft as unsaved, so onDestroy deletes it if the screen is left
            // without saving.
            moment.to_be_saved_on_cloud = true
            moment.is_saved = false

            // If the merge returns null, momentEntity stays unset and later lifecycle methods fail
            // when they read it.
            MomentsFactory.mergeAndUpdateOnRealmThreadPool(moment)?.let {
                momentEntity = it
                // Kept in the arguments, so a page the system recreates goes on with this draft.
                moment.id?.let { id -> arguments?.putInt(PARAMS_KEY_MOMENT_ID, id) }
            }

        } else {

            momentEntity = momentFromDb
            momentLightEntityList = Wiz.momentLightDao.getMomentLightByMoment(momentEntity)

        }
    }

    /**
     * With id 3 this yields the prefix string, a space and "3"; a null id is printed as "null".
     */
    private fun defaultName(id: Long?) : String = "${getString(R.string.Moments_Sequential_Name_Prefix)} $id"

    /**
     * A moment that is still unsaved (is_saved == false) is deleted when the screen is left, so
     * abandoned drafts are not kept; a screen destroyed to be recreated keeps it. A null is_saved
     * falls to the else branch and is treated like a saved moment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (momentEntity.is_saved == false) {
            if (isRemoving || activity?.isFinishing == true) momentsDeleter.deleteMoment(momentEntity)
        } else
            momentNamePresenter?.updateNameToCloudIfNotEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Every presenter receives the same momentEntity instance, so edits made through one are
        // seen by the others.
        momentPhotoPresenter = MomentPhotoPresenter(this, requireView().findViewById(R.id.ivMomentPhoto), this.view?.findViewById(R.id.ivCameraIcon), this.view?.findViewById(R.id.ivDeletePhoto), momentEntity)
        momentNamePresenter = MomentNamePresenter(this, this.view?.findViewById(R.id.etMomentName), momentEntity, momentEntity.name!!)
        momentRoomIconNamePresenter = MomentRoomIconNamePresenter(this, requireView().findViewById(R.id.ivRoomIcon), requireView().findViewById(R.id.tvRoomName), requireView().findViewById(R.id.rlRoomInfoContainer), momentEntity)


        // The save and light-grid presenters are built only when the room exists and a context is
        // attached; otherwise they stay null, and the ?. calls in onStart and onStop do nothing.
        Wiz.roomDao.getById(momentEntity.room_id)?.let { roomEntity = it
            // Inside this lambda, it still means the room entity, because the inner parameter is
            // named context.
            context?.let {context ->

                    momentSaveMomentPresenter = MomentSaveMomentPresenter(this, requireView().findViewById(R.id.tvSave), requireView().findViewById(R.id.tvRefreshMoment), momentEntity, it, requireView().findViewById(R.id.etMomentName))
                    momentLightGridPresenter = MomentLightGridPresenter(context, it, requireView().findViewById(R.id.rvLightList), momentEntity, null, null)

            }
        }

        setupDismissKeyboard(view, this.view?.findViewById(R.id.etMomentName))
    }

    override fun onStart() {
        super.onStart()
        // The grid's subscriptions are released in onStop, so they are started again here.
        if (momentLightGridPresenter?.momentLightSubscription == null) momentLightGridPresenter?.initSubscription()


            // Only unsaved moments, or those with a null is_saved, are watched; for saved ones the
            // save button and list keep their layout visibility.
            if (momentEntity.is_saved == false || momentEntity.is_saved == null) {

                roomEntity?.let { roomEntity ->
                    allLightsInRoomSubscription?.dispose()
                    // distinctUntilChanged keys on the number of connected pilotables, so counts
                    // 2, 2, 3, 0 reach the handler only as 2, 3 and 0.
                    allLightsInRoomSubscription = Wiz.lightDao.getAllLightsInRoomAsObservable(roomEntity)
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.distinctUntilChanged { lights -> lights.getConnectedPilotables().size }
                            ?.subscribeWithErrorHandled {
                                it?.let {
                                    // No connected light hides both the save button and the list
                                    // container; one or more shows both.
                                    if (it.getConnectedPilotables().size == 0) {
                                        // The watch lives from onStart to onStop, the span in
                                        // which requireView finds the view.
                                        requireView().findViewById<TextView>(R.id.tvSave).visibility = View.GONE
                                        requireView().findViewById<FrameLayout>(R.id.rvContainer).visibility = View.GONE
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tvSave).visibility = View.VISIBLE
                                        requireView().findViewById<FrameLayout>(R.id.rvContainer).visibility = View.VISIBLE
                                    }

                                }
                            }
                }
            }

    }


    /**
     * Both subscriptions are released while stopped. onStart recreates them.
     */
    override fun onPause() {
        super.onPause()
        dismissKeyboard()
    }

    override fun onStop() {
        super.onStop()
        // onStart rebuilds the grid subscription only when momentLightSubscription is null.
        momentLightGridPresenter?.clearSubscription()
        allLightsInRoomSubscription?.dispose()
    }

    fun startGetImageActivity() {
        // The permission callbacks reach the activity only through this reference and do nothing
        // once it has been collected.
        val weakActivity = WeakReference(activity)
        Dexter.withContext(weakActivity.get())
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult with REQUEST_CODE_GET_PHOTO.
                        weakActivity.get()?.let { activity ->
                            getPickImageIntent(activity)?.let { startActivityForResult(it, MomentPhotoPresenter.REQUEST_CODE_GET_PHOTO) }
                        }
                    }
                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                        // OK continues the system request; Cancel, or any other dismissal of the
                        // dialog, cancels it.
                        val builder = AlertDialog.Builder(context)
                                .setTitle(R.string.permission_rationale_title)
                                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                                    dialog.dismiss()
                                    token.cancelPermissionRequest()
                                }
                                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                    dialog.dismiss()
                                    token.continuePermissionRequest()
                                }
                                .setOnDismissListener { token.cancelPermissionRequest() }
                        builder.show()
                    }
                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        // Only a permanent denial shows a snackbar with a settings button; an
                        // ordinary denial does nothing.
                        if (response.isPermanentlyDenied) {
                            SnackbarOnDeniedPermissionListener.Builder
                                    .with(rootView, R.string.permission_rationale_message)
                                    .withOpenSettingsButton(R.string.Title_Settings)
                                    .build()
                                    .onPermissionDenied(response)
                        }
                    }
                })
                .check()
    }

    /**
     * Builds one explicit intent per app that can pick an image, then one per camera app. The last
     * intent becomes the chooser's target and the rest become its initial intents: two gallery
     * apps and one camera app give a chooser aimed at the camera, with both gallery apps listed.
     * Returns null when no app matches. uri is set even then.
     */
    fun getPickImageIntent(context: Context): Intent? {
        var intent: Intent? = null
        val intentList = ArrayList<Intent>()
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra("return-data", true)
        }
        val tempFile = getNewPublicPhotoFile()
        uri = Uri.fromFile(tempFile)
        // The camera gets a content URI from FileProvider for the same file. Its authority is the
        // package name plus ".utils.file.provider", and getUriForFile throws
        // IllegalArgumentException if no matching provider covers the DCIM path.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.utils.file.provider", tempFile))
        intentList.addIntentsToList(context, pickIntent)
        intentList.addIntentsToList(context, takePhotoIntent)

        if (intentList.size > 0) {
            // The removed intent no longer counts among the initial intents, so no app appears
            // twice.
            intent = Intent.createChooser(intentList.removeAt(intentList.size - 1),
                    "Get A Photo").apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>())
            }
        }
        return intent
    }

    private fun ArrayList<Intent>.addIntentsToList(context: Context, intent: Intent) {
        // An app with several matching activities yields several identical package-pinned intents.
        val list = context.packageManager.queryIntentActivities(intent, 0)
        list.forEach {
            val pkgName = it.activityInfo.packageName
            val intentFinal = Intent(intent)
            // Pinning the package makes each copy open one specific app.
            intentFinal.setPackage(pkgName)
            add(intentFinal)
        }
    }

    private fun getNewPublicPhotoFile(): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // Named by the current time in milliseconds, so two calls in the same millisecond produce
        // the same name.
        val fileName = String.format("%d.jpg", System.currentTimeMillis())
        return File(dir, fileName)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The presenter gets uri so it can locate the photo the camera wrote.
        momentPhotoPresenter?.onActivityResult(requestCode, resultCode, data, uri)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the capture target when the fragment is recreated while the camera app is open, so
        // onActivityResult still has it.
        outState.putParcelable("uri", uri)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Uses the same "uri" key that onSaveInstanceState writes; with no saved state, the
        // current value is kept.
        savedInstanceState?.getParcelable<Uri>("uri")?.let { uri = it }
    }
}
