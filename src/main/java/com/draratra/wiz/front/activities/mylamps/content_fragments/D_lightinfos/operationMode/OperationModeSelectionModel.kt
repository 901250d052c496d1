/*
 * Sends a chosen operation mode to the light through LightRestAPI and reports the result. Each
 * UpdateOperationMode input triggers one updateLight call built from lightId and macAddress. The
 * outcome comes back as OnUpdateOperationModeFinished: true on success, false on error.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.log.logCrashlyticsException

class OperationModeSelectionModel:
    BaseMVVMModel<OperationModeSelectionModelInput, OperationModeSelectionModelOutput>() {

    var macAddress: String? = null
    var lightId: Int = -1
    /**
     * Never written in this class; the fragment reads it as the mode the light is known to have.
     */
    var operationMode: OperationMode? = null

    init {
        input.subscribe { input ->
            when(input) {
                is OperationModeSelectionModelInput.UpdateOperationMode -> updateOperationMode(input.newOperationMode)
            }
        }.disposedBy(compositeDisposable)
    }

    private fun updateOperationMode(operationMode: OperationMode) {
        // With a null MAC address no request is made and no output is emitted, so nothing waiting
        // for a result is told.
        macAddress?.let { macAddress ->
            LightRestAPI
                .updateLight(lightId, macAddress, LightOutDto().apply { operation_mode = operationMode.modeId })
                .subscribe(
                    {
                        output.onNext(OperationModeSelectionModelOutput.OnUpdateOperationModeFinished(true))
                    },
                    {
                        // The failure is emitted before the exception is logged.
                        output.onNext(OperationModeSelectionModelOutput.OnUpdateOperationModeFinished(false))
                        logCrashlyticsException(it)
                    }
                )
        }
    }

}
