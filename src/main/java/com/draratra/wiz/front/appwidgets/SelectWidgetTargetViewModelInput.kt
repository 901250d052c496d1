/*
 * Events from the view: the screen is ready, or the user chose a target.
 */
package com.draratra.wiz.front.appwidgets

sealed class SelectWidgetTargetViewModelInput {
    object OnViewCreated : SelectWidgetTargetViewModelInput()
    class OnItemClicked(val item: WidgetTargetItem) : SelectWidgetTargetViewModelInput()
}
