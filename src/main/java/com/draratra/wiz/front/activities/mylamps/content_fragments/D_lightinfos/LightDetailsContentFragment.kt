package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos

import android.os.Bundle
import android.view.View

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.actions.LightActionControllerImpl
import com.draratra.wiz.communication.dto.LightInDtoLegacy
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.SetBleView
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.SetBleViewImpl
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter.SetSensorPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.LightBaseContentFragment
import com.draratra.wiz.managers.DeveloperOptionsManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.light_settings_details_fragment.*

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class LightDetailsContentFragment : LightBaseContentFragment() {

    companion object {
        private val TAG = "LightDetailsContentFragment"

        val PARAM_ID = "ID"
    }

    private var concernedLight: WizLightEntity? = null

    var NOT_AVAILABLE: String? = null

    private var lightSubscription: Disposable? = null

    /* Presenters */
    private var setSensorPresenter: SetSensorPresenter? = null
    private var setBleView: SetBleView? = null

    override fun getLayoutResId() = R.layout.light_settings_details_fragment

    /* Lifecycle callbacks */

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is set in onCreate because getString needs an attached context. It is null before
        // then.
        NOT_AVAILABLE = getString(R.string.Not_Available)

        // getInt gives 0 when the arguments lack PARAM_ID, so 0 is looked up. It is null only when
        // there are no arguments at all. If no light is found, concernedLight stays null and
        // nothing is shown or wired.
        val infoId = arguments?.getInt(PARAM_ID)
        if (infoId != null) {
            Wiz.lightDao.getById(infoId)?.let {
                concernedLight = it
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Disposing here matches the subscription made in onResume, so a paused fragment gets no
        // UI updates.
        lightSubscription?.dispose()
    }

    override fun onResume() {
        super.onResume()

        // A new subscription is made on every resume and dropped on every pause, so only one is
        // ever active. Changes to the light are observed on the Realm thread, and the UI is
        // redrawn on the main thread because it touches views.
        lightSubscription = concernedLight?.asObservableOnRealmThread()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    updateUI()
                }
    }

    public override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // onViewCreated runs before onResume, so the views are filled from the stored light before
        // any change arrives.
        updateUI()

        initEvents()

        // The developer option is read only once, at view creation. Turning it on later creates no
        // presenters, though updateUI does show the controls again.
        if ( DeveloperOptionsManager.getDeveloperOption() ){
            setSensorPresenter = SetSensorPresenter(
                    swPirEnabled, etOnTime, etOnCount, etOffWarn, etOffTime,
                    swLuxEnabled, etDarkLev, btnSendSetSensor, concernedLight, this@LightDetailsContentFragment
            )

            setBleView = SetBleViewImpl(
                    etSetBleAddRemove, etSetBleMacAddr,
                    btnSetBle, btnSetAdd, btnSetRemove,
                    btnMacAddressFav1, btnMacAddressFav2,
                    concernedLight, WeakReference(this@LightDetailsContentFragment)
            )
        }
    }

    override fun initEvents() {
        // Nothing is wired without a light. Taps on the fetch button within 200 ms of an accepted
        // tap are dropped, so one burst of taps sends only one request.
        concernedLight?.let {light ->
            RxView.clicks(btnFetchLightDetails)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribeWithErrorHandled {
                    // The details panel is shown right away, before the reply arrives.
                    llDetails.visibility = View.VISIBLE
                    LightActionControllerImpl.sendGetSystemConfig(light, object :
                        CommandCallback<Any?> {
                        override fun onSuccess(data: Any?) {
                            // onSuccess must deliver a LightInDtoLegacy here. Any other type
                            // throws at this cast.
                            val lightInDto = data as LightInDtoLegacy
                            try {
                                // The reply can arrive after the fragment has left its activity,
                                // so the view writes are skipped unless the fragment is still
                                // added. runOnUiThread then moves those writes onto the UI thread,
                                // whichever thread delivered the callback.
                                if (this@LightDetailsContentFragment.isAdded && null != activity) {
                                    activity?.runOnUiThread {
                                        try {
                                            tv_room_id.text =
                                                lightInDto.roomId?.toString() ?: NOT_AVAILABLE
                                            tv_group.text =
                                                lightInDto.groupId?.toString() ?: NOT_AVAILABLE
                                            tv_home_id.text =
                                                lightInDto.homeId?.toString() ?: NOT_AVAILABLE
                                            tv_mac_address.text =
                                                lightInDto.macAddress?.toUpperCase() ?: NOT_AVAILABLE
                                            tv_type.text =
                                                lightInDto.type?.toString() ?: NOT_AVAILABLE
                                            tv_firmware_version.text =
                                                lightInDto.fwVersion?.toString() ?: NOT_AVAILABLE
                                            // The system config reply carries no cloud sync date,
                                            // so this field always shows the placeholder.
                                            tv_last_cloud_sync.text = NOT_AVAILABLE
                                            tv_type.text =
                                                lightInDto.type?.toString() ?: NOT_AVAILABLE
                                            tv_firmware_version.text =
                                                lightInDto.fwVersion?.toString() ?: NOT_AVAILABLE
                                            tv_last_cloud_sync.text = NOT_AVAILABLE
                                        } catch (ex: java.lang.Exception) {
                                            ex.printStackTrace()
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                            }
                        }

                        override fun onFailure(messageError: String?) {
                        }

                        override fun onError(errorCode: Constants.WizStatusCode?) {
                        }
                    })
                }

            // Returning true consumes the long press, so no normal click follows it.
            tvSoftwareVersion.setOnLongClickListener {
                addToClipboard("SoftwareVersion", tvSoftwareVersion.text, "Added to clipboard")
                true
            }

            tvMacAddress.setOnLongClickListener {
                addToClipboard("MacAddress", tvMacAddress.text, "Added to clipboard")
                true
            }

            tvIP.setOnLongClickListener {
                addToClipboard("Ip", tvIP.text, "Added to clipboard")
                true
            }

            tvHomeId.setOnLongClickListener {
                addToClipboard("Home Id", tvHomeId.text, "Added to clipboard")
                true
            }

            tvGroupId.setOnLongClickListener {
                addToClipboard("Group Id", tvGroupId.text, "Added to clipboard")
                true
            }

            tvLastCloudSync.setOnLongClickListener {
                addToClipboard("LastCloudSync", tvLastCloudSync.text, "Added to clipboard")
                true
            }
        }
    }

    /* private methods */

    private fun updateUI(){
        concernedLight?.let { light ->

            tvSoftwareVersion.text = light.fwVersion ?: NOT_AVAILABLE
            tvModelId.text = light.formattedModelId
            tvMacAddress.text = light.macAddress ?: NOT_AVAILABLE
            tvIP.text = light.ip ?: NOT_AVAILABLE
            tvHomeId.text = light.home?.id?.toString()?: NOT_AVAILABLE
            tvGroupId.text = light.group?.id?.toString() ?: NOT_AVAILABLE
            tvLastCloudSync.text = light.synchronizationDate?.toString()?: NOT_AVAILABLE
            tvLightType.text = light.typeId?.toString()?: NOT_AVAILABLE
            tvRssi.text = light.rssi?.toString()?: NOT_AVAILABLE

            // Developer-only controls are shown only when developer options are enabled
            val visibilityGone = if ( DeveloperOptionsManager.getDeveloperOption() ) View.VISIBLE else View.GONE
            llSetBleTitle.visibility = visibilityGone
            btnSetBle.visibility = visibilityGone
            btnSetAdd.visibility = visibilityGone
            btnSetRemove.visibility = visibilityGone
            btnMacAddressFav1.visibility = visibilityGone
            btnMacAddressFav2.visibility = visibilityGone
            btnFetchLightDetails.visibility = visibilityGone
            llSendSensor.visibility = visibilityGone
            llBleAddOrRemove.visibility = visibilityGone
            llBleMacAddr.visibility = visibilityGone
            etSetBleAddRemove.visibility = visibilityGone
            etSetBleMacAddr.visibility = visibilityGone
            btnSetBle.visibility = visibilityGone
            rlLightType.visibility = visibilityGone
        }
    }

    /* Click callback */

    override fun onClick(view: View) {}
}
