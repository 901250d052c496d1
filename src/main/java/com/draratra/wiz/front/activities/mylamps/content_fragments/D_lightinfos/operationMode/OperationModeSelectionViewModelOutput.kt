/*
 * Commands the view model emits for the view to render: selection, dialogs, progress and
 * navigation.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

import com.draratra.wiz.data.OperationMode

sealed class OperationModeSelectionViewModelOutput {
    /**
     * Can carry null, for example when a revert restores a view that opened with no mode.
     */
    class SetSelectedOperationMode(val operationMode: OperationMode?): OperationModeSelectionViewModelOutput()
    object DisplayConfirmationDialog: OperationModeSelectionViewModelOutput()
    object DisplayAPIFailedDialog: OperationModeSelectionViewModelOutput()
    class ToggleProgressBar(val isShow: Boolean): OperationModeSelectionViewModelOutput()
    class GoToInformation(val operationMode: OperationMode?): OperationModeSelectionViewModelOutput()
}
