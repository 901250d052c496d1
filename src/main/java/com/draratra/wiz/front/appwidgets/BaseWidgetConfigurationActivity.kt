/*
 * Hosts widget target selection while a widget is being configured. It reads the widget id from
 * the launching intent, stops guest users with an alert that can only be closed through OK, and
 * otherwise shows the subclass's selection fragment for that id.
 */
package com.draratra.wiz.front.appwidgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.draratra.wiz.R
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.managers.UserManager

abstract class BaseWidgetConfigurationActivity : BackMenuActivity() {

    //region =========================================   Creation   ========================================= \\

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavButtonToClose()

        // A missing extra falls back to INVALID_APPWIDGET_ID, which is passed on unchecked; the
        // fragment later ignores a selection made with that id.
        val appWidgetId = intent.getIntExtra(EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        val userRole = UserManager.instance.homeUserRole
        if (userRole == HomeUserRole.guest) {
            val errorMessage = getString(R.string.Widget_Error_Guest_Creation)
            val okTitle = getString(R.string.General_Ok)

            errorMessage?.let { message ->

                val alert = AlertDialog.Builder(ContextThemeWrapper(this, R.style.TaoAlertDialogCustom))
                        .setMessage(message)
                        .apply {
                            okTitle?.let { okTitle ->
                                setPositiveButton(okTitle) { _, _ ->
                                    finish()
                                }
                            }
                            // Because the dialog is not cancelable, the only way out is OK, which
                            // finishes the activity without setting a result.
                            setCancelable(false)
                        }
                alert.show()
            }
            return
        }

        // Skipped when state is being restored, where the system brings back the existing
        // fragments.
        if (savedInstanceState == null)
            replaceContentFragment(provideFragment(appWidgetId), null)
    }
    //endregion =======================================   Creation   ========================================= \\

    //region ============================================   View   =========================================== \\

    override fun getTitleResId() = R.string.Widget_Configuration_Select_Target_Title

    abstract fun provideFragment(appWidgetId: Int): BaseSelectWidgetTargetFragment

    //endregion =========================================   View   ========================================== \\

}
