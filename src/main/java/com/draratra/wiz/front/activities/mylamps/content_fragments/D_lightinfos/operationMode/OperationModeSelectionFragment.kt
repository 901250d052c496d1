/*
 * Shows the operation modes a light's model allows and lets the user pick one. Clicks and dialog
 * answers go to the view model as inputs, and the fragment acts on the outputs the view model
 * emits. onViewCreated reads the light id, MAC address, preselected mode and model id from the
 * arguments that newInstance builds, then fills the adapter and wires its listeners. The last
 * clicked mode decides whether a DisplayConfirmationDialog output asks the user first. The
 * adapter's selected mode decides which error text a failed change shows.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setupLinearVertically

class OperationModeSelectionFragment: ContentFragmentMVVM<OperationModeSelectionViewModel>() {

    private lateinit var rvOperationModes: RecyclerView
    private var adapter: OperationModeAdapter? = null
    /**
     * Set on each row click and read later by displayConfirmationDialog; it stays null until the
     * first click.
     */
    private var clickedOperationMode: OperationMode? = null

    override var viewModel = OperationModeSelectionViewModel()

    override fun subscribeViewModelOutput(viewModel: OperationModeSelectionViewModel) {
        viewModel.output.subscribe { output ->
            when(output) {
                is OperationModeSelectionViewModelOutput.SetSelectedOperationMode -> {
                    adapter?.selectedOperationMode = output.operationMode
                    // A recreated view is seeded with the mode the light is known to have, not one
                    // still being sent.
                    arguments?.putSerializable("preselected_operation_mode", viewModel.model.operationMode)
                }
                is OperationModeSelectionViewModelOutput.DisplayConfirmationDialog -> {
                    displayConfirmationDialog()
                }
                is OperationModeSelectionViewModelOutput.DisplayAPIFailedDialog -> {
                    displayAPIFailedDialog()
                }
                is OperationModeSelectionViewModelOutput.ToggleProgressBar -> {
                    if(output.isShow)
                        showActionBarProgressBar()
                    else
                        hideActionBarProgressBar()
                }
                is OperationModeSelectionViewModelOutput.GoToInformation -> {
                    goToInformationPage(output.operationMode)
                }
            }
        }.disposedBy(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Replaced before super.onViewCreated runs, so a recreated view starts with a fresh view
        // model instead of the one from the field initializer.
        viewModel = OperationModeSelectionViewModel()

        super.onViewCreated(view, savedInstanceState)

        rvOperationModes = view.findViewById(R.id.rv_operation_modes)

        adapter = OperationModeAdapter(context!!)
        rvOperationModes.setupLinearVertically(adapter!!)

        // light_id falls back to -1 only when there are no arguments at all. If newInstance got a
        // null lightId, the key is absent and Bundle.getInt returns 0. The preselected mode reads
        // as null when none was stored or the value is not an OperationMode.
        viewModel.input.onNext(
            OperationModeSelectionViewModelInput.OnViewCreated(
                arguments?.getInt("light_id") ?: -1,
                arguments?.getString("light_mac_address"),
                arguments?.getSerializable("preselected_operation_mode") as? OperationMode
        ))

        arguments?.let {
            // A missing light_model_id reads as 0. The adapter keeps its current list when no
            // model is found or the model yields no valid mode list.
            val lightModelId = it.getInt("light_model_id")
            val model = Wiz.lightModelDao.getById(lightModelId)
            model?.getLightModeValidOPModeList()?.let { validOPModeList ->
                adapter?.itemList = validOPModeList
            }
        }

        // Each row carries its OperationMode in the view tag; a tag of another type becomes null,
        // both in the stored mode and in the input.
        adapter?.onItemClickListener = View.OnClickListener { clickedView ->
            clickedOperationMode = clickedView.tag as? OperationMode
            viewModel.input.onNext(
                OperationModeSelectionViewModelInput.OnOperationModeClick(
                clickedView.tag as? OperationMode))
        }

        adapter?.onInformationClickListener = { operationMode ->
            viewModel.input.onNext(
                OperationModeSelectionViewModelInput.OnInformationClick(operationMode))
        }

    }

    private fun displayConfirmationDialog() {

        val operationMode = clickedOperationMode

        // Modes in fanOPModeList skip the dialog and send OnConfirmChange at once. Any other mode,
        // including null, needs the Proceed button.
        if(OperationMode.fanOPModeList.contains(operationMode)) {
            viewModel.input.onNext(OperationModeSelectionViewModelInput.OnConfirmChange)
        }

        else
            context?.let { context ->
                val title = getString(R.string.Operation_Mode_Change_Title)
                val message = getString(R.string.Operation_Mode_Change_Confirmation)
                val positiveButtonText = getString(R.string.General_Proceed)
                val negativeButtonText = getString(R.string.General_Cancel)
                message?.let {
                    val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.TaoAlertDialogCustom))
                    title?.let {
                        builder.setTitle(it)
                    }
                    builder.setMessage(it)
                    positiveButtonText?.let {
                        builder.setPositiveButton(it) { _, _ ->
                            viewModel.input.onNext(OperationModeSelectionViewModelInput.OnConfirmChange)
                        }
                    }
                    // Cancelling or dismissing the dialog sends nothing, so the view model never
                    // gets OnConfirmChange for this click.
                    negativeButtonText?.let {
                        builder.setNegativeButton(it) { _, _ ->
                        }
                    }
                    builder.setCancelable(true)
                    builder.show()
                }
            }
    }

    private fun displayAPIFailedDialog() {
        context?.let { context ->
            val operationMode = adapter?.selectedOperationMode

            // Only fan modes get their own text; retroconnector modes and every other case share
            // the generic error message.
            val message = if(OperationMode.fanOPModeList.contains(operationMode))
                getString(R.string.CeilingFan_Operation_Mode_Change_Error_Message)
            else if(OperationMode.retroconnectorOPModeList.contains(operationMode))
                getString(R.string.Operation_Mode_Change_Error_Message)
            else
                getString(R.string.Operation_Mode_Change_Error_Message)

            val title = getString(R.string.Operation_Mode_Change_Error_Title)
            val positiveButtonText = getString(R.string.General_Retry)
            val negativeButtonText = getString(R.string.General_Cancel)

            val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.TaoAlertDialogCustom))
            title?.let {
                builder.setTitle(it)
            }
            builder.setMessage(message)
            positiveButtonText?.let {
                // Retry sends OnAPIFailedRetry to the view model; cancelling or dismissing sends
                // nothing.
                builder.setPositiveButton(it) { _, _ ->
                    viewModel.input.onNext(OperationModeSelectionViewModelInput.OnAPIFailedRetry)
                }
            }
            negativeButtonText?.let {
                builder.setNegativeButton(it) { _, _ ->
                }
            }
            builder.setCancelable(true)
            // This dialog goes through showDialogOnlyWhenResumed, while the confirmation dialog is
            // shown directly with builder.show().
            showDialogOnlyWhenResumed(builder.create())
        }
    }

    private fun goToInformationPage(operationMode: OperationMode?) {
        // Nothing happens for a null mode, or when the fragment has no activity.
        operationMode ?: return

        activity?.let { activity ->
            val intent = Intent(activity, OperationModeInformationActivity::class.java)
            intent.putExtra("operation_mode", operationMode)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
        }

    }

    override fun getLayoutResId() = R.layout.fragment_operation_mode_selection

    companion object {
        /**
         * light_id and light_model_id are written only when non-null, so a missing one reads back
         * as 0 in onViewCreated. The MAC address and preselected mode are always written, possibly
         * as null.
         */
        fun newInstance(lightId: Int?, macAddress: String?, preselectedOperationMode: OperationMode?, lightModelId: Int?): OperationModeSelectionFragment {
            val fragment = OperationModeSelectionFragment()
            val args = Bundle()
            if(lightId != null)
                args.putInt("light_id", lightId)
            args.putString("light_mac_address", macAddress)
            args.putSerializable("preselected_operation_mode", preselectedOperationMode)
            lightModelId?.let {
                args.putInt("light_model_id", lightModelId)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
