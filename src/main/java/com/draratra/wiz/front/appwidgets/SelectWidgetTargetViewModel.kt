/*
 * Relays events between the view and the model. OnViewCreated becomes a GetWidgetTargets request
 * to the model. Each model OnWidgetTargetsReady is forwarded to the view as OnItemsUpdated. A
 * clicked item goes straight out as OnFinishConfiguration without involving the model.
 */
package com.draratra.wiz.front.appwidgets

import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.extensions.disposedBy

class SelectWidgetTargetViewModel : BaseMVVMViewModel<SelectWidgetTargetViewModelInput, SelectWidgetTargetViewModelOutput>() {
    override val model = SelectWidgetTargetModel()

    init {
        input.subscribe {
            when (it) {
                is SelectWidgetTargetViewModelInput.OnViewCreated -> {
                    // Every OnViewCreated sends a fresh request, and the model adds a new
                    // subscription for each one.
                    model.input.onNext(SelectWidgetTargetModelInput.GetWidgetTargets)
                }
                is SelectWidgetTargetViewModelInput.OnItemClicked -> {
                    output.onNext(SelectWidgetTargetViewModelOutput.OnFinishConfiguration(it.item))
                }
            }
        }.disposedBy(compositeDisposable)

        // This is subscribed in init, so lists emitted after construction reach output.
        model.output.subscribe {
            when (it) {
                is SelectWidgetTargetModelOutput.OnWidgetTargetsReady -> {
                    output.onNext(SelectWidgetTargetViewModelOutput.OnItemsUpdated(it.widgetTargets))
                }
            }
        }.disposedBy(compositeDisposable)
    }
}
