/*
 * Events the view sends to the view model; the classes carry data, while the two objects only
 * signal confirm and retry.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

import com.draratra.wiz.data.OperationMode

sealed class OperationModeSelectionViewModelInput {
    /**
     * Sent on setup; operationMode seeds both the current mode and the revert target.
     */
    class OnViewCreated(val lightId: Int, val macAddress: String?, val operationMode: OperationMode?): OperationModeSelectionViewModelInput()
    class OnOperationModeClick(val attemptedOperationMode: OperationMode?): OperationModeSelectionViewModelInput()
    object OnConfirmChange: OperationModeSelectionViewModelInput()
    object OnAPIFailedRetry: OperationModeSelectionViewModelInput()
    class OnInformationClick(val attemptedOperationMode: OperationMode?): OperationModeSelectionViewModelInput()
}
