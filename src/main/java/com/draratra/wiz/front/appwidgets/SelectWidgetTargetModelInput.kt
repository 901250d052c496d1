/*
 * The single request the model accepts: build the widget targets.
 */
package com.draratra.wiz.front.appwidgets

sealed class SelectWidgetTargetModelInput {
    object GetWidgetTargets : SelectWidgetTargetModelInput()
}
