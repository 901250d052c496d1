/*
 * Carries the finished target list from the model to the view model.
 */
package com.draratra.wiz.front.appwidgets

sealed class SelectWidgetTargetModelOutput {
    class OnWidgetTargetsReady(val widgetTargets: List<WidgetTargetItem>) : SelectWidgetTargetModelOutput()
}
