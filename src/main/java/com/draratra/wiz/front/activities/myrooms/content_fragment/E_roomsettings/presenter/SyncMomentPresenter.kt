/*
 * Offers a developer-only button that asks the server to sync the room's Bluetooth moments and
 * reports the result in a short toast. The init block looks up the views first and then subscribes
 * to clicks, and that order matters because initEvents uses tvSyncMoment, which initViews assigns.
 * Clicks are throttled so that only the first one in each BTN_THROTTLE_DELAY millisecond window
 * triggers a sync. Errors in the click stream go to logCrashlyticsException.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.E_roomsettings.presenter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.managers.DeveloperOptionsManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import java.util.concurrent.TimeUnit

class SyncMomentPresenter(parentView: View, val iFragment: IContentFragment, concerned: WizRoomEntity) : GenericPresenter<WizRoomEntity>(parentView, iFragment, concerned) {

    private lateinit var tvSyncMoment: TextView
    private lateinit var llSyncMomentContainer: LinearLayout

    override fun initViews(view: View) {
        tvSyncMoment = view.findViewById(R.id.tvSyncMoment)
        llSyncMomentContainer = view.findViewById(R.id.llSyncMomentContainer)
        // The developer option is read once, at construction, so changing it later has no effect
        // until a new presenter is built.
        llSyncMomentContainer.visibility = if (DeveloperOptionsManager.getDeveloperOption()) View.VISIBLE else View.GONE
    }

    override fun initEvents() {
        RxView.clicks(tvSyncMoment).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled({ syncMoment() }, onErrorEvent = { logCrashlyticsException(it) })
    }

    /**
     * The sync button does not depend on the room's state, so a room change needs no view update
     * here.
     */
    override fun onObjectChange() {

    }

    private fun syncMoment() {
        // Without a room id a click does nothing and shows no toast.
        concernedObject?.id?.let {
            // Each of the three outcomes shows its own fixed message, using the fragment's
            // application context.
            RoomRestAPI.postBluetoothMoments(it, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<Boolean>> {
                override fun onSuccess(o: UpdateInDto<Boolean>?) {
                    Toast.makeText(iFragment.applicationContext, "Sync moment success", Toast.LENGTH_SHORT).show()
                }

                override fun onError(errorCode: Int) {
                    Toast.makeText(iFragment.applicationContext, "Sync moment error", Toast.LENGTH_SHORT).show()
                }

                override fun onFailure(errorInDto: ErrorInDto?) {
                    Toast.makeText(iFragment.applicationContext, "Sync moment fail", Toast.LENGTH_SHORT).show()
                }

            })
        }

    }

    init {
        initViews(parentView)
        initEvents()
    }
}
