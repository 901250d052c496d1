/*
 * Results for the view: a new target list to show, or the chosen target that ends configuration.
 */
package com.draratra.wiz.front.appwidgets

sealed class SelectWidgetTargetViewModelOutput {
    class OnItemsUpdated(val items: List<WidgetTargetItem>) : SelectWidgetTargetViewModelOutput()
    class OnFinishConfiguration(val item: WidgetTargetItem) : SelectWidgetTargetViewModelOutput()
}
