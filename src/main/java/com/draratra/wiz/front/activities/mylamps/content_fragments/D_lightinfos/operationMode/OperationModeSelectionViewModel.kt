/*
 * Drives the operation-mode picker for one light. View events arrive on input, and a click on a
 * different mode stores that mode as the attempt and asks for confirmation. Confirm or retry sends
 * the attempt to the model while showing progress. The model's finished event either makes the
 * attempt the current mode and the revert target, or reports the failure and reselects the
 * previous mode. One in-progress flag blocks new attempts between the model request and its
 * answer.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.extensions.disposedBy

class OperationModeSelectionViewModel: BaseMVVMViewModel<OperationModeSelectionViewModelInput, OperationModeSelectionViewModelOutput>() {

    //region MEMBERS

    override val model = OperationModeSelectionModel()

    /**
     * Last mode known to be applied; the view is set back to it when an update fails.
     */
    private var previousOperationMode: OperationMode? = null
    /**
     * Mode from the last accepted click, kept so confirm, retry and the finished handler all act
     * on the same value.
     */
    private var attemptedOperationMode: OperationMode? = null
    /**
     * Set in updateOperationMode and cleared only when the model reports back; clicks are ignored
     * while it is true.
     */
    private var isUpdateInProgress = false

    //endregion

    //region INITIALIZATION

    init {

        input.subscribe {
            when(it) {
                is OperationModeSelectionViewModelInput.OnViewCreated -> {
                    model.lightId = it.lightId
                    model.macAddress = it.macAddress
                    model.operationMode = it.operationMode

                    // Seeds the revert target, so a failed first update restores the mode the view
                    // opened with.
                    previousOperationMode = it.operationMode
                    output.onNext(OperationModeSelectionViewModelOutput.SetSelectedOperationMode(it.operationMode))
                }
                is OperationModeSelectionViewModelInput.OnOperationModeClick -> {

                    val nullCheck = it.attemptedOperationMode != null
                    val isNewOperationMode = it.attemptedOperationMode != model.operationMode
                    // Negated here: this local is true only when no update is running, which is
                    // what the check below needs.
                    val isUpdateInProgress = !this.isUpdateInProgress

                    //If we clicks the currently selected operation mode, or another operation mode while we are in the middle of an update we do nothing
                    if(nullCheck && isNewOperationMode && isUpdateInProgress) {
                        // Example: with current mode A and nothing running, a click on B stores B;
                        // a later click on A is ignored because model.operationMode is still A,
                        // while a click on C replaces the attempt with C.
                        attemptedOperationMode = it.attemptedOperationMode
                        output.onNext(OperationModeSelectionViewModelOutput.DisplayConfirmationDialog)
                    }
                }
                is OperationModeSelectionViewModelInput.OnConfirmChange -> {
                    // With no accepted click, attemptedOperationMode stays null and
                    // updateOperationMode does nothing.
                    updateOperationMode()
                }
                is OperationModeSelectionViewModelInput.OnAPIFailedRetry -> {
                    updateOperationMode()
                }
                is OperationModeSelectionViewModelInput.OnInformationClick -> {
                    output.onNext(OperationModeSelectionViewModelOutput.GoToInformation(it.attemptedOperationMode))
                }
            }
        }.disposedBy(compositeDisposable)

        model.output.subscribe {
            when(it) {
                is OperationModeSelectionModelOutput.OnUpdateOperationModeFinished -> {
                    // Cleared before branching, so after a failure the user can retry or pick
                    // another mode.
                    isUpdateInProgress = false
                    output.onNext(OperationModeSelectionViewModelOutput.ToggleProgressBar(false))

                    if(it.successful) {
                        // On success the attempted mode becomes both the current mode and the new
                        // revert target, and the view is told it is set.
                        model.operationMode = attemptedOperationMode
                        previousOperationMode = attemptedOperationMode
                        output.onNext(OperationModeSelectionViewModelOutput.SetSelectedOperationMode(attemptedOperationMode))
                    }
                    else {
                        // Revert the selection to the last confirmed mode
                        output.onNext(OperationModeSelectionViewModelOutput.DisplayAPIFailedDialog)
                        output.onNext(OperationModeSelectionViewModelOutput.SetSelectedOperationMode(previousOperationMode))
                    }
                }
            }
        }.disposedBy(compositeDisposable)
    }

    //endregion

    //region METHODS

    private fun updateOperationMode() = attemptedOperationMode?.let {
        isUpdateInProgress = true
        output.onNext(OperationModeSelectionViewModelOutput.ToggleProgressBar(true))
        // The selection is shown before the model answers; a failed result later reselects
        // previousOperationMode.
        output.onNext(OperationModeSelectionViewModelOutput.SetSelectedOperationMode(it))
        model.input.onNext(OperationModeSelectionModelInput.UpdateOperationMode(it))
    }

    //endregion
}
