/*
 * Shows the stored details of one light, chosen by an id in the fragment arguments, and offers
 * developer-only controls to query and configure it. onCreate loads the entity. onViewCreated
 * fills the views, wires the handlers and, when developer options are on, builds the sensor and
 * BLE presenters from the views and light as they are at that moment. While the fragment is
 * resumed, a subscription to the entity re-runs updateUI on the main thread on each emission. A
 * fetch button asks the light itself for its system configuration and writes the reply into a
 * second block of views.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.comcontrollers.actions.LightActionControllerImpl
import com.draratra.wiz.communication.dto.`in`.LightInDtoLegacy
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

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class LightDetailsContentFragment : LightBaseContentFragment() {

    companion object {
        private val TAG = "LightDetailsContentFragment"

        /**
         * Argument key under which callers put the light's integer id; onCreate reads it back with
         * getInt.
         */
        val PARAM_ID = "ID"
    }

    /**
     * Set once in onCreate. It stays null when there are no arguments or the DAO finds no light,
     * and then updateUI, initEvents and the resume subscription all do nothing.
     */
    private var concernedLight: WizLightEntity? = null

    /**
     * Localized placeholder for any missing value. It stays null until onCreate resolves it with
     * getString.
     */
    var NOT_AVAILABLE: String? = null

    /**
     * Kept so onPause can dispose it. Each onResume stores a fresh subscription, so at most one is
     * live per resumed period.
     */
    private var lightSubscription: Disposable? = null

    /* Presenters */
    private var setSensorPresenter: SetSensorPresenter? = null
    private var setBleView: SetBleView? = null

    /* Views of light_settings_details_fragment */
    private val tvSoftwareVersion: TextView get() = requireView().findViewById(R.id.tvSoftwareVersion)
    /**
     * Every view property here, the one above included, repeats the findViewById lookup on each
     * read through requireView. requireView throws IllegalStateException when the fragment has no
     * view, so these may only be read while the view exists.
     */
    private val tvModelId: TextView get() = requireView().findViewById(R.id.tvModelId)
    private val tvMacAddress: TextView get() = requireView().findViewById(R.id.tvMacAddress)
    private val tvIP: TextView get() = requireView().findViewById(R.id.tvIP)
    private val tvHomeId: TextView get() = requireView().findViewById(R.id.tvHomeId)
    private val tvGroupId: TextView get() = requireView().findViewById(R.id.tvGroupId)
    private val tvLastCloudSync: TextView get() = requireView().findViewById(R.id.tvLastCloudSync)
    private val tvLightType: TextView get() = requireView().findViewById(R.id.tvLightType)
    private val tvRssi: TextView get() = requireView().findViewById(R.id.tvRssi)
    private val tv_room_id: TextView get() = requireView().findViewById(R.id.tv_room_id)
    private val tv_group: TextView get() = requireView().findViewById(R.id.tv_group)
    private val tv_home_id: TextView get() = requireView().findViewById(R.id.tv_home_id)
    private val tv_mac_address: TextView get() = requireView().findViewById(R.id.tv_mac_address)
    private val tv_type: TextView get() = requireView().findViewById(R.id.tv_type)
    private val tv_firmware_version: TextView get() = requireView().findViewById(R.id.tv_firmware_version)
    private val tv_last_cloud_sync: TextView get() = requireView().findViewById(R.id.tv_last_cloud_sync)
    private val llDetails: View get() = requireView().findViewById(R.id.llDetails)
    private val llSetBleTitle: View get() = requireView().findViewById(R.id.llSetBleTitle)
    private val llSendSensor: View get() = requireView().findViewById(R.id.llSendSensor)
    private val llBleAddOrRemove: View get() = requireView().findViewById(R.id.llBleAddOrRemove)
    private val llBleMacAddr: View get() = requireView().findViewById(R.id.llBleMacAddr)
    private val rlLightType: View get() = requireView().findViewById(R.id.rlLightType)
    private val btnFetchLightDetails: Button get() = requireView().findViewById(R.id.btnFetchLightDetails)
    private val btnSetBle: Button get() = requireView().findViewById(R.id.btnSetBle)
    private val btnSetAdd: Button get() = requireView().findViewById(R.id.btnSetAdd)
    private val btnSetRemove: Button get() = requireView().findViewById(R.id.btnSetRemove)
    private val btnMacAddressFav1: Button get() = requireView().findViewById(R.id.btnMacAddressFav1)
    private val btnMacAddressFav2: Button get() = requireView().findViewById(R.id.btnMacAddressFav2)
    private val btnSendSetSensor: Button get() = requireView().findViewById(R.id.btnSendSetSensor)
    private val etSetBleAddRemove: EditText get() = requireView().findViewById(R.id.etSetBleAddRemove)
    private val etSetBleMacAddr: EditText get() = requireView().findViewById(R.id.etSetBleMacAddr)
    private val etOnTime: EditText get() = requireView().findViewById(R.id.etOnTime)
    private val etOnCount: EditText get() = requireView().findViewById(R.id.etOnCount)
    private val etOffWarn: EditText get() = requireView().findViewById(R.id.etOffWarn)
    private val etOffTime: EditText get() = requireView().findViewById(R.id.etOffTime)
    private val etDarkLev: EditText get() = requireView().findViewById(R.id.etDarkLev)
    private val swPirEnabled: Switch get() = requireView().findViewById(R.id.swPirEnabled)
    private val swLuxEnabled: Switch get() = requireView().findViewById(R.id.swLuxEnabled)

    override fun getLayoutResId() = R.layout.light_settings_details_fragment

    /* Lifecycle callbacks */

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resolved here so the placeholder is ready before onViewCreated first calls updateUI.
        NOT_AVAILABLE = getString(R.string.Not_Available)

        // Bundle.getInt returns 0 when the key is absent, so infoId is null only when the fragment
        // has no arguments at all. A bundle without the key still queries the DAO with id 0.
        val infoId = arguments?.getInt(PARAM_ID)
        if (infoId != null) {
            Wiz.lightDao.getById(infoId)?.let {
                concernedLight = it
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Stops view updates while the fragment is not in the foreground; the next onResume
        // subscribes again.
        lightSubscription?.dispose()
    }

    override fun onResume() {
        super.onResume()

        // Emissions are moved to the main thread because updateUI writes to views. With a null
        // light the safe-call chain yields null and nothing is subscribed.
        lightSubscription = concernedLight?.asObservableOnRealmThread()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    updateUI()
                }
    }

    public override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Fills the views from the stored light at once, so they are populated before the resume
        // subscription emits anything.
        updateUI()

        initEvents()

        // Read only once per view creation, so the presenters exist only if developer options were
        // on at that moment. updateUI re-reads the same flag on every call for visibility.
        if ( DeveloperOptionsManager.getDeveloperOption() ){
            setSensorPresenter = SetSensorPresenter(
                    swPirEnabled, etOnTime, etOnCount, etOffWarn, etOffTime,
                    swLuxEnabled, etDarkLev, btnSendSetSensor, concernedLight, this@LightDetailsContentFragment
            )

            // Unlike the sensor presenter, which gets the fragment directly, this view receives
            // the fragment through a WeakReference.
            setBleView = SetBleViewImpl(
                    etSetBleAddRemove, etSetBleMacAddr,
                    btnSetBle, btnSetAdd, btnSetRemove,
                    btnMacAddressFav1, btnMacAddressFav2,
                    concernedLight, WeakReference(this@LightDetailsContentFragment)
            )
        }
    }

    override fun initEvents() {
        // Handlers are attached only when a light was loaded; without one, the fetch button and
        // the long presses do nothing.
        concernedLight?.let {light ->
            RxView.clicks(btnFetchLightDetails)
                .throttleFirst(Constants.DEBOUNCE.BTN_DEBOUNCE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeWithErrorHandled {
                    // The details block is shown before the request is sent, so its views keep
                    // their previous text until a successful reply fills them.
                    llDetails.visibility = View.VISIBLE
                    LightActionControllerImpl.sendGetSystemConfig(light, object :
                        CommandCallback<Any?> {
                        override fun onSuccess(data: Any?) {
                            // The reply data is treated as LightInDtoLegacy; every field below
                            // reads from this one object.
                            val lightInDto = data as LightInDtoLegacy
                            try {
                                // The reply can arrive after the fragment has left its activity.
                                // Views are therefore written only while the fragment is still
                                // added and has an activity, and through runOnUiThread because the
                                // callback thread is not assumed to be the main thread.
                                if (this@LightDetailsContentFragment.isAdded && null != activity) {
                                    activity?.runOnUiThread {
                                        try {
                                            // Each nullable field falls back to the placeholder.
                                            // For example, a reply with roomId 3 and no groupId
                                            // shows "3" for the room and the placeholder for the
                                            // group.
                                            tv_room_id.text =
                                                lightInDto.roomId?.toString() ?: NOT_AVAILABLE
                                            tv_group.text =
                                                lightInDto.groupId?.toString() ?: NOT_AVAILABLE
                                            tv_home_id.text =
                                                lightInDto.homeId?.toString() ?: NOT_AVAILABLE
                                            // The reply's MAC address is shown upper-cased here,
                                            // while updateUI shows the stored macAddress
                                            // unchanged.
                                            tv_mac_address.text =
                                                lightInDto.macAddress?.toUpperCase() ?: NOT_AVAILABLE
                                            tv_type.text =
                                                lightInDto.type?.toString() ?: NOT_AVAILABLE
                                            tv_firmware_version.text =
                                                lightInDto.fwVersion?.toString() ?: NOT_AVAILABLE
                                            // Nothing in the reply carries a sync time, so this
                                            // row always shows the placeholder.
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

            // Long presses copy the displayed text through addToClipboard. Returning true marks
            // the long click as consumed, so no ordinary click follows it.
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
        // Called from onViewCreated and on each entity emission while resumed, so it must be safe
        // to repeat. It rewrites every field from the current state of the entity.
        concernedLight?.let { light ->

            tvSoftwareVersion.text = light.fwVersion ?: NOT_AVAILABLE
            // formattedModelId is the only field assigned without a placeholder fallback.
            tvModelId.text = light.formattedModelId
            tvMacAddress.text = light.macAddress ?: NOT_AVAILABLE
            tvIP.text = light.ip ?: NOT_AVAILABLE
            // Home and group ids come from related objects. A missing relation or a missing id
            // both end in the placeholder.
            tvHomeId.text = light.home?.id?.toString()?: NOT_AVAILABLE
            tvGroupId.text = light.group?.id?.toString() ?: NOT_AVAILABLE
            // The sync date is shown through its default toString, with no formatting.
            tvLastCloudSync.text = light.synchronizationDate?.toString()?: NOT_AVAILABLE
            tvLightType.text = light.typeId?.toString()?: NOT_AVAILABLE
            tvRssi.text = light.rssi?.toString()?: NOT_AVAILABLE

            // Developer-only controls are shown only when developer options are enabled
            val visibilityGone = if ( DeveloperOptionsManager.getDeveloperOption() ) View.VISIBLE else View.GONE
            // The same value is applied to every developer control, so they are all shown or all
            // hidden together. If developer options were on at onViewCreated but are later turned
            // off, the next update hides the controls while their presenters remain.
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
