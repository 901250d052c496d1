/*
 * Configures 2x2 widgets by supplying the 2x2 target selection fragment for the widget id.
 */
package com.draratra.wiz.front.appwidgets

class Select2x2WidgetTargetActivity : BaseWidgetConfigurationActivity() {

    override fun provideFragment(appWidgetId: Int): BaseSelectWidgetTargetFragment {
        return Select2x2WidgetTargetFragment.newInstance(appWidgetId)
    }

}
