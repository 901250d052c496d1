/*
 * Shows a lamp's model as text, with an optional type icon. Tapping the model row opens the light
 * details screen, and after a confirmation dialog it can request an over-the-air firmware update.
 * The constructor fills the views before it attaches the click listener. Every method reads the
 * shared concernedObject, and onObjectChange replaces it with a fresh copy loaded from the light
 * DAO. The update request reports back through a REST callback, and each result is moved to the
 * main thread before a dialog appears.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.LightDetailsContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.error.LightRestError
import com.draratra.wiz.utils.extensions.setVisible
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Takes the model label, icon and clickable row as views, and takes the lamp entity, which the
 * GenericPresenter base holds as concernedObject.
 */
class ModelPresenter(parentView: View, var tvLightModel:TextView, var ivLightModel: ImageView, var rlLightModel: RelativeLayout,
                     iFragment: IContentFragment, concerned: WizLightEntity): GenericPresenter<WizLightEntity>(parentView,
    iFragment, concerned), IVersionPresenter {

    companion object {
        private val TAG = "ModelPresenter"
    }

    /**
     * Data is filled first so the row already shows the model text when it becomes clickable.
     */
    init {
        initDataBeforeEvents()
        initEvents()
    }

    override fun initDataBeforeEvents() {
        // Model
        this.concernedObject?.run {
            // The icon is made visible only when the entity has a type drawable; otherwise it
            // keeps the visibility set by the layout.
            this.typeDrawable?.run {
                this@ModelPresenter.ivLightModel.setVisible()
                this@ModelPresenter.ivLightModel.setImageDrawable(this)
            }
        }
        this.tvLightModel.text = getLightModelText()
    }

    override fun initEvents() {
        // The whole row, not just the text, leads to the details screen.
        this.rlLightModel.setOnClickListener {
            this.onClickVersion()
        }

    }

    /**
     * No request is sent here; the update starts only from the dialog's OK button.
     */
    override fun onClickUpdateLamp() {
        showUpdateOTADialog()
    }

    override fun onClickVersion() {
        (this.concernedObject)?.run {
            // Navigation happens only for a lamp with an id, which the details fragment receives
            // in the bundle under PARAM_ID.
            this.id?.run {
                val bundle = Bundle()
                bundle.putInt(LightDetailsContentFragment.PARAM_ID, this)
                this@ModelPresenter.fragment?.replaceContentFragment(LightDetailsContentFragment::class.java, bundle, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
            }
        }

    }

    private fun showUpdateOTADialog() {
        // The OK handler reads concernedObject when it is clicked, so a reload that happened while
        // the dialog was open is the one updated.
        this.fragment?.show2BtnMessageDialog(
                R.string.MyLights_Dialog_Light_Update_Ota_Confirm_Title,
                R.string.MyLights_Dialog_Light_Update_Ota_Confirm_Message,
                R.string.General_Ok,
                R.string.General_Cancel,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    updateOTALightEntity(this.concernedObject)
                    dialogInterface.dismiss()
                },
                DialogInterface.OnClickListener { dialogInterface, i ->
                    dialogInterface.dismiss()
                }
        )

    }

    private fun updateOTALightEntity(it: WizLightEntity?) {
        it?.run {
            // The callback has three outcomes: success, an HTTP-style numeric error, and a failure
            // carrying an error DTO; the last two share onFail.
            LightRestAPI.asyncOTAUpdate(this.id.toString(), this.macAddress, object: BaseRestAPI.CallbackTaoAPI<Boolean> {
                override fun onSuccess(call: Boolean?) {
                    // The Boolean result is ignored; any success shows the "update started"
                    // dialog.
                    onSuccess()
                }

                override fun onError(errorCode: Int) {
                    onFail("Error Code: $errorCode")
                }

                override fun onFailure(error: ErrorInDto?) {
                    // A null DTO still produces a message, with the text "null" after the label.
                    onFail("Error Code: ${error?.error}")
                }

                private fun onSuccess() {
                    // The callback may arrive off the UI thread, so a single item is emitted and
                    // observed on the main thread to show the dialog. The variable is declared
                    // before assignment so both lambdas can dispose it; they run later on the main
                    // thread, after the assignment.
                    var subscription: Disposable? = null
                    subscription = Flowable.just(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        this@ModelPresenter.fragment?.show1BtnMessageDialog(
                                                Wiz.getString(R.string.Lamp_OTAUpdateStartedTitle) ?:"",
                                                Wiz.getString(R.string.Lamp_OTAUpdateStartedText) ?:"",
                                                DialogInterface.OnClickListener { dialogInterface, i ->
                                                    dialogInterface.dismiss()
                                                }
                                        )

                                        subscription?.dispose()
                                    },
                                    {
                                        // A failure while showing the dialog is only logged to
                                        // Crashlytics, and the subscription is still disposed.
                                        it.logCrashlyticsException()
                                        subscription?.dispose()
                                    }
                            )
                }

                private fun onFail(errorDetail: String) {
                    var subscription: Disposable? = null
                    // The message joins the generic OTA failure text, a newline and the detail,
                    // for example "…\nError Code: 500".
                    subscription = Flowable.just(1)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    {
                                        this@ModelPresenter.fragment?.show1BtnMessageDialog(
                                                Wiz.getString(R.string.Lamp_OTAUpdateFailedTitle) ?:"",
                                                LightRestError.couldNotOTAUpdate().wizErrorMessage() +"\n" + errorDetail,
                                                DialogInterface.OnClickListener { dialogInterface, i ->
                                                    dialogInterface.dismiss()
                                                }
                                        )

                                        subscription?.dispose()
                                    },
                                    {
                                        it.logCrashlyticsException()
                                        subscription?.dispose()
                                    }
                            )
                }
            })
        }
    }


    /**
     * Reloads the lamp by id and swaps it in only when the stored copy has a model id; otherwise
     * the old object and text stay. The icon is not refreshed here.
     */
    override fun onObjectChange() {
        this.concernedObject?.run {
            this.id?.run {
                Wiz.lightDao.getById(this)?.let { lightEntity ->
                    lightEntity.modelId?.run {
                        this@ModelPresenter.concernedObject = lightEntity
                        this@ModelPresenter.tvLightModel.text = getLightModelText()
                    }
                }
            }
        }
    }

    /**
     * Returns Not_Available unless both the model id and the type's string resource exist. When
     * the model table has no display name for that id, the text becomes "UNKNOWN, " followed by
     * the type string; a type string of "Bulb" gives "UNKNOWN, Bulb".
     */
    fun getLightModelText(): String? {
        var modelText: String? = null
        val modelId = this.concernedObject?.modelId
        val typeTextRes = this.concernedObject?.let { it.entityType?.resId }
        if(modelId != null && typeTextRes != null) {
            modelText = Wiz.lightModelDao.getById(modelId)?.entityDisplayName
            if(modelText == null) {
                val unknown = "UNKNOWN"
                val without = Wiz.getString(typeTextRes)
                modelText = unknown +", " +without
            } 
        } else {
            modelText = Wiz.getString(R.string.Not_Available)
        }

        return modelText
    }

}
