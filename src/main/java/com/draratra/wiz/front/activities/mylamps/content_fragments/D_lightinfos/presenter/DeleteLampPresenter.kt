package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.isDimmerSwitch
import com.draratra.wiz.data.entities.isSmartPlug
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.error.LightRestError
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

/**
 * Presenter for the delete entry of the light info screen. After confirmation it sends the delete
 * request, and on success it closes the hosting activity.
 */
class DeleteLampPresenter(
        parentView: View,
        fragment: IContentFragment,
        concerned: WizLightEntity
) : GenericPresenter<WizLightEntity>(
        parentView,
        fragment,
        concerned
) {

    companion object {
        // Global
        private val TAG = "DeleteLampPresenter"
    }

    // Views
    private var tvDeleteMyLamp: TextView? = null


    /**
     * initViews must run first: initDataBeforeEvents dereferences tvDeleteMyLamp with !!, so a
     * layout without R.id.tvDeleteLamp fails here at construction.
     */
    init {
        // Init
        initViews(parentView)
        initDataBeforeEvents()
    }


    /**
     * Initiate the presenter's views
     */
    override fun initViews(view: View) {
        tvDeleteMyLamp = view.findViewById(R.id.tvDeleteLamp)
    }

    override fun initDataBeforeEvents() {
        tvDeleteMyLamp!!.setOnClickListener { showDeleteLightDialog() }
    }

    override fun onObjectChange() {
        // Nothing to be done, doesn't hold data
    }

    // Action methods

    /**
     * Shows the confirmation delete dialog
     */
    private fun showDeleteLightDialog() {
        // With no concerned object, a tap on the delete label does nothing.
        concernedObject?.let {
            // Fill labels with the correct data according to object type
            // Get multiple lights type for the concerned object
            val multipleLightsType = it.getMultipleLightsType()
            var dialogTitleId: Int
            var dialogMessageId: Int
            when {
                multipleLightsType.isSmartPlug() -> { // Smart plug
                    dialogTitleId = R.string.Dialog_SmartPlug_Delete_Confirm_Title
                    dialogMessageId = R.string.Dialog_SmartPlug_Delete_Confirm_Message
                }
                multipleLightsType.isDimmerSwitch() -> { // Dimmer switch
                    dialogTitleId = R.string.MyLights_Dialog_Light_Delete_Confirm_Title
                    dialogMessageId = R.string.MyLights_Dialog_Light_Delete_Confirm_Message
                }
                else -> { // Light/Fan
                    // Check if fan
                    if (it.lightModel?.isFanDevice == true) {
                        dialogTitleId = R.string.MyLights_Dialog_Fan_Delete_Confirm_Title
                        dialogMessageId = R.string.MyLights_Dialog_Fan_Delete_Confirm_Message
                    } else {
                        dialogTitleId = R.string.MyLights_Dialog_Light_Delete_Confirm_Title
                        dialogMessageId = R.string.MyLights_Dialog_Light_Delete_Confirm_Message
                    }
                }
            }

            // If the device has accessories, require that the accessories are deleted before
            if (it.room?.shouldBlockDeletionAndMovement() == true) {
                // In this case only a one-button message is shown, and no delete request is made.
                fragment?.show1BtnMessageDialog(
                        Wiz.getString(R.string.Delete_Device_With_Accessory_Error_Title),
                        Wiz.getString(R.string.Delete_Device_With_Accessory_Error),
                        null
                )
            }
            else {
                // Show dialog to decide to delete or not
                fragment?.show2BtnMessageDialog(dialogTitleId, dialogMessageId, R.string.General_Ok, R.string.General_Cancel,
                        DialogInterface.OnClickListener { dialog, _ ->
                            deleteLightEntity(it)
                            // The delete request is asynchronous, so the dialog closes at once.
                            // Progress and result are shown through the action bar and the
                            // callbacks.
                            dialog.dismiss()
                        })
                { dialog, _ ->
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Delete the light parameter
     *
     * @param wizLightEntity Light/Fan to delete
     */
    private fun deleteLightEntity(wizLightEntity: WizLightEntity?) {
        // If null, nothing to be done
        if (wizLightEntity?.id != null) {
            // Show a progress bar in the activity's action bar
            fragment?.showActionBarProgressBar()

            // Launch the request on the rest API
            LightRestAPI.asyncDeleteLight(
                    wizLightEntity.id!!.toString(),
                    wizLightEntity.macAddress,
                    object: BaseRestAPI.CallbackTaoAPI<Boolean> {
                        // Every callback path hides the progress bar shown before the request.
                        override fun onSuccess(`object`: Boolean?) {
                            // Hide the progress bar from the activity's action bar
                            fragment?.hideActionBarProgressBar()

                            // Leave the screen on the main thread, disposing the subscription once handled
                            val subscription = Ref.ObjectRef<Disposable?>()
                            // The Ref lets each consumer dispose of the subscription it belongs
                            // to. The element is set only when subscribe returns, so a consumer
                            // running before that sees null and skips disposal.
                            subscription.element = Flowable.just(wizLightEntity.toOptional())
                                    .filterHasValue()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            OnSuccessSubscribeConsumer(subscription, this@DeleteLampPresenter),
                                            OnErrorSubscribeConsumer(subscription, this@DeleteLampPresenter))
                        }

                        // Both error paths show the same general toast and keep the screen open.
                        // The response code and error body are not inspected.
                        override fun onError(codeReponse: Int) {
                            // Hide the progress bar from the activity's action bar
                            fragment?.hideActionBarProgressBar()

                            // Show error message
                            fragment?.showToastMessage(LightRestError.generalError().errorResId)
                        }

                        override fun onFailure(errorDto: ErrorInDto?) {
                            // Hide the progress bar from the activity's action bar
                            fragment?.hideActionBarProgressBar()

                            // Show error message
                            fragment?.showToastMessage(LightRestError.generalError().errorResId)

                        }
                    }
            )
        }
    }
}
