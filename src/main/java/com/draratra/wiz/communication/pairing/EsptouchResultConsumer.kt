/*
 * Handles one Esptouch pairing result, given as a BSSID string from an RxJava stream, in the same
 * way as the subscriber inside WifiPairingFacadeImpl.addEsptouchResult. It sends a "found local"
 * analytics event chosen from the pairing phase. It then asks the facade's light creator to
 * register the light in the cloud, using the result's IP address and the facade's session state. A
 * successful creation is reported back through facade.onLightCreatedInCloud. Last, it disposes the
 * subscription held in the shared Ref.
 */
package com.draratra.wiz.communication.pairing

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.pairing.esptouch.IEsptouchResult
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.convert.toAnalyticPayload
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference

class EsptouchResultConsumer<T>(private val disposable: Ref.ObjectRef<Disposable>, private val facade: WifiPairingFacadeImpl, private val resultInList: IEsptouchResult) : Consumer<T> {
    /**
     * The value must be a String at run time: each `as String` cast throws for any other type.
     */
    override fun accept(bssid: T) {
        logD(DebugTopics.Pairing, "Start Create New Light in Cloud ")
        val phase = AnalyticPayloadUtil.phase
        if (phase != null) {
            // The shortcut flag is checked before the phase. With shortcut true and phase
            // "wizclick3", the event is BLE_SCAN_FOUNDLOCAL. With no shortcut and any phase other
            // than the two named ones, it is RTPSCAN_FOUNDLOCAL. No event is sent when the phase
            // is null.
            val eventSource = if (PairingActivity.currentPairingItemType?.isShortcut == true)
                AnalyticEvents.BLE_SCAN_FOUNDLOCAL
            else if (phase == "wizclick3")
                AnalyticEvents.PAIRING2_LIGHT_WIZC3SCAN_FOUNDLOCAL
            else if (phase == "wizclick5")
                AnalyticEvents.PAIRING2_LIGHT_WIZC5SCAN_FOUNDLOCAL
            else
                AnalyticEvents.PAIRING2_LIGHT_RTPSCAN_FOUNDLOCAL
            Wiz.analytic.send(eventSource,
                listOf("smartconfig", bssid as String).toAnalyticPayload(eventSource))
        }
        // Prefers the fragment's host activity if it is an IBaseActivity, and falls back to the
        // facade's activity. If both are null, no light is created, but the subscription is still
        // disposed.
        val act = (facade.fragment.activity as? IBaseActivity) ?: facade.activity
        act?.let {
            // The activity is held only through a WeakReference. The success callback updates the
            // facade's paired count and password state; failures are only logged.
            facade.lightCreator.createNewLightInCloud(
                resultInList.inetAddress?.hostAddress,
                HomeManager.currentHome?.id,
                HomeManager,
                facade.serialNumberOfLightsWithPrefixInDB,
                facade.foundLights,
                bssid as String,
                facade.currentRoomEntity?.id,
                bssid as String,
                WeakReference(it),
                true, { _ ->
                    logD(DebugTopics.Pairing, "Create new light in cloud succeeded.")
                    facade.onLightCreatedInCloud()
                }, { errorCode, errorMessage ->
                    logD(
                        DebugTopics.Pairing,
                        "Create new light in cloud failed with errorCode: $errorCode, errorMessage: $errorMessage"
                    )
                })
        }
        // Ends the subscription once this single value has been handled. If the Ref is still
        // empty, nothing is disposed.
        disposable.element?.dispose()
    }
}
