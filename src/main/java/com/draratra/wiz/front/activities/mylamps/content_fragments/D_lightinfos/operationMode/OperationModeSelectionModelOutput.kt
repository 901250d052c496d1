/*
 * Results from the model; its single result tells whether the mode update succeeded.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

sealed class OperationModeSelectionModelOutput {

    class OnUpdateOperationModeFinished(val successful: Boolean): OperationModeSelectionModelOutput()

}
