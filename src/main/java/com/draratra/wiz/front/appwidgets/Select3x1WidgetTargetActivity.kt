/*
 * Configures 3x1 widgets by supplying the 3x1 target selection fragment for the widget id.
 */
package com.draratra.wiz.front.appwidgets

class Select3x1WidgetTargetActivity : BaseWidgetConfigurationActivity() {

    override fun provideFragment(appWidgetId: Int): BaseSelectWidgetTargetFragment {
        return Select3x1WidgetTargetFragment.newInstance(appWidgetId)
    }

}
