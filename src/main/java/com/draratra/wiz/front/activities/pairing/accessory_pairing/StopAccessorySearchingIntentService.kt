/*
 * Sends a stop-pairing request for a room from a background IntentService, taking the request body
 * from a serializable intent extra. A missing or wrongly typed extra ends the call with nothing
 * sent. Success is ignored, and failures are logged only when they are not APIException.
 */
package com.draratra.wiz.front.activities.pairing.accessory_pairing

import android.app.IntentService
import android.content.Intent
import com.draratra.wiz.communication.APIException
import com.draratra.wiz.communication.dto.out.StopAccessoryPairingOutDto
import com.draratra.wiz.communication.webservicemgmt.api.RoomRestAPI
import com.draratra.wiz.utils.log.logCrashlyticsException

/**
 * Because its only parameter has a default, Kotlin also gives the class a no-argument constructor,
 * which Android needs to create the service.
 */
class StopAccessorySearchingIntentService(name: String = "Stop Accessory Searching Service") : IntentService(name) {

    companion object {
        const val STOP_ACCESSORY_PAIRING_DTO_KEY = "stop_accessory_pairing_dto"
    }

    override fun onHandleIntent(intent: Intent?) {
        val out = intent?.getSerializableExtra(STOP_ACCESSORY_PAIRING_DTO_KEY) as? StopAccessoryPairingOutDto ?: return
        RoomRestAPI.stopAccessoryPairing(out.roomId, out).subscribe({
            /* Do nothing */
        }, { error ->
            if (error !is APIException) {
                logCrashlyticsException(error)
            }
        })
    }
}
