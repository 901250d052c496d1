/*
 * Shows a list of possible widget targets and, once one is picked, stores and applies that
 * widget's configuration. After the view exists, the view model is sent OnViewCreated, and its
 * output stream then drives either a list update or the end of configuration. Item clicks go back
 * to the view model as OnItemClicked, and the view model decides when to emit
 * OnFinishConfiguration. Finishing saves the target to shared preferences, renders the widget
 * through the subclass's RemoteViews and the shared click setup, and returns RESULT_OK to the host
 * activity.
 */
package com.draratra.wiz.front.appwidgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setupLinearVertically

//region =========================================   Creation   ========================================= \\

abstract class BaseSelectWidgetTargetFragment : ContentFragmentMVVM<SelectWidgetTargetViewModel>() {

    private lateinit var rvTargets: RecyclerView
    override var viewModel = SelectWidgetTargetViewModel()

    private var adapter: WidgetTargetAdapter? = null

    override fun subscribeViewModelOutput(viewModel: SelectWidgetTargetViewModel) {

        viewModel.output
                .subscribe { output ->

                    when (output) {
                        is SelectWidgetTargetViewModelOutput.OnItemsUpdated -> onItemsUpdated(output.items)
                        is SelectWidgetTargetViewModelOutput.OnFinishConfiguration -> finishConfiguration(output.item)
                    }

                }.disposedBy(compositeDisposable)
    }

    //endregion =======================================   Creation   ========================================= \\

    //region ============================================   View   =========================================== \\

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Assigns a fresh instance before the superclass handles the view, so each created view
        // starts with a new view model rather than the field's initial one or one from an earlier
        // view.
        viewModel = SelectWidgetTargetViewModel()
        super.onViewCreated(view, savedInstanceState)
        rvTargets = view.findViewById(R.id.rv_the_only_recyclerview)

        // Sent only after rvTargets is assigned, because onItemsUpdated reads that lateinit field
        // when items arrive.
        viewModel.input.onNext(SelectWidgetTargetViewModelInput.OnViewCreated)
    }

    private fun onItemsUpdated(items: List<WidgetTargetItem>) {

        val context = this.context ?: return

        // The adapter is built once, on the first update, and later updates only swap its list.
        // The click listener is set before setupLinearVertically attaches the adapter, so every
        // holder created afterwards gets it.
        if (adapter == null) {
            adapter = WidgetTargetAdapter(context, items).also { adapter ->

                adapter.onItemClickListener = View.OnClickListener { view ->

                    (view.tag as? WidgetTargetItem)?.let { targetItem ->
                        viewModel.input.onNext(SelectWidgetTargetViewModelInput.OnItemClicked(targetItem))
                    }
                }
            }
            rvTargets.setupLinearVertically(adapter!!)
        } else {
            adapter?.itemList = items
        }
    }

    //endregion =========================================   View   ========================================== \\

    //region =======================================   Configuration   ======================================= \\

    private fun finishConfiguration(item: WidgetTargetItem) {

        val context = this.context ?: return
        // Without arguments, or with INVALID_APPWIDGET_ID, this returns silently and the activity
        // stays open.
        val appWidgetId = arguments?.getInt(EXTRA_APPWIDGET_ID) ?: return
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return

        val itemType = item.itemType
        val itemId = item.itemId
        // An item lacking a type or id closes the activity without setting a result.
        if (itemType == null || itemId == null) {
            activity?.finish()
            return
        }

        // Stored as "type,id" under appWidgetInfo_<widget id>; for example, type 1 and id 15
        // become "1,15", the comma-separated form BaseWidgetProvider splits on later updates.
        saveWidgetConfigurationToSharedPreference(appWidgetId, itemType, itemId)

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetRemoteViews = provideWidgetRemoteViews(context, appWidgetId, item)
        // Clicks are wired on the same RemoteViews before the update, so the first render already
        // responds to taps.
        BaseWidgetProvider.setupWidgetClicks(context, widgetRemoteViews, appWidgetId, itemType, itemId)
        appWidgetManager.updateAppWidget(appWidgetId, widgetRemoteViews)

        activity?.let { activity ->

            val resultValue = Intent().apply {
                putExtra(EXTRA_APPWIDGET_ID, appWidgetId)
            }

            activity.setResult(Activity.RESULT_OK, resultValue)
        }

        activity?.finish()
    }

    abstract fun provideWidgetRemoteViews(context: Context, appWidgetId: Int, targetItem: WidgetTargetItem): RemoteViews

    private fun saveWidgetConfigurationToSharedPreference(appWidgetId: Int, itemType: Int, itemId: Int) {

        val sharedPreference = Wiz.sSharedPreferences
        val key = "appWidgetInfo_" + appWidgetId
        val value = "$itemType,$itemId"
        sharedPreference.edit().putString(key, value).apply()
    }

    //endregion ======================================   Configuration   ====================================== \\

    //region ============================================   Behaviour   ========================================== \\

    override fun getLayoutResId() = R.layout.layout_recyclerview_only

    //endregion =========================================   Behaviour   ========================================= \\
}
