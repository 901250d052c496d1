/*
 * Renders the settings screen for one third-party integration and forwards user actions to a view
 * model. Clicks and switch changes are pushed into the view model's input stream, and every output
 * event is turned into a view update, dialog, clipboard copy or snackbar. The integration type
 * comes from the fragment arguments set by newInstance. The view references are lateinit, so they
 * are bound in onViewCreated before the OnViewCreated input is sent, which lets outputs produced
 * in response reach real views.
 */
package com.draratra.wiz.front.activities.settings.thirdpartyintegrations.content_fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.integrations.IntegrationType
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setCheckedWithoutTriggeringCallback
import com.draratra.wiz.utils.extensions.setGone

class ThirdPartyIntegrationFragment : ContentFragmentMVVM<ThirdPartyIntegrationViewModel>() {
    companion object {
        private const val ARG_INTEGRATION_TYPE = "integrationType"

        /**
         * Use this factory to create the fragment, because onViewCreated throws if the type
         * argument is missing.
         */
        fun newInstance(integrationType: IntegrationType) = ThirdPartyIntegrationFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_INTEGRATION_TYPE, integrationType)
            }
        }
    }

    /**
     * This first instance is replaced by a new one in every onViewCreated call.
     */
    override var viewModel = ThirdPartyIntegrationViewModel()

    override fun getLayoutResId(): Int = R.layout.fragment_third_party_integration

    override fun subscribeViewModelOutput(viewModel: ThirdPartyIntegrationViewModel) {
        viewModel.output.subscribe {
            when (it) {
                is ThirdPartyIntegrationViewModelOutput.UpdateLabel -> tvLabel.text = it.label
                is ThirdPartyIntegrationViewModelOutput.UpdateSwitchStatus -> switchEnable.setCheckedWithoutTriggeringCallback(it.isEnabling, switchEnableListener)
                is ThirdPartyIntegrationViewModelOutput.ToggleProgressBar -> if (it.isVisible) showActionBarProgressBar() else hideActionBarProgressBar()

                is ThirdPartyIntegrationViewModelOutput.UpdateDescription -> tvDescription.text = getString(it.descriptionRes)
                is ThirdPartyIntegrationViewModelOutput.ToggleCode -> tvCode.setGone(!it.isVisible)
                is ThirdPartyIntegrationViewModelOutput.UpdateCode -> tvCode.text = it.code
                is ThirdPartyIntegrationViewModelOutput.ToggleRefreshDevice -> llRefresh.setGone(!it.isVisible)
                is ThirdPartyIntegrationViewModelOutput.ToggleDirectAppLink -> tvAppLink.setGone(!it.isVisible)
                is ThirdPartyIntegrationViewModelOutput.UpdateDirectAppLink -> tvAppLink.apply {
                    text = it.appLinkText
                    // The inner lambda names its parameter _ so that it still refers to the output
                    // event, whose appLink is captured when the listener is set.
                    setOnClickListener { _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.appLink))) }
                }
                is ThirdPartyIntegrationViewModelOutput.ToggleUnlink -> llUnlink.setGone(!it.isVisible)

                is ThirdPartyIntegrationViewModelOutput.DisplayConfirmUnlinkDialog -> showConfirmUnlinkDialog(it.title, it.message)
                is ThirdPartyIntegrationViewModelOutput.DisplayCopiedToClipboard -> if (it.code != null) addToClipboard("", it.code, Wiz.getString(R.string.Integration_CodeCopied_With_Code, it.code))
                is ThirdPartyIntegrationViewModelOutput.DisplayErrorDialog -> showErrorDialog(it.messageResId)
                is ThirdPartyIntegrationViewModelOutput.DisplayRefreshDevicesCompleted -> showSnackbarMessage(R.string.Integration_Sync_Device_Success)
            }
        }.disposedBy(compositeDisposable)
    }

    //region Variables
    private lateinit var tvLabel: TextView
    private lateinit var switchEnable: SwitchCompat
    private lateinit var tvDescription: TextView
    private lateinit var tvCode: TextView
    private lateinit var tvAppLink: TextView
    private lateinit var llRefresh: LinearLayout
    private lateinit var llUnlink: LinearLayout
    //endregion

    private val switchEnableListener = CompoundButton.OnCheckedChangeListener { _, isChecked -> viewModel.input.onNext(ThirdPartyIntegrationViewModelInput.OnSwitchToggled(isChecked)) }

    //region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each new view gets a fresh view model, assigned before super.onViewCreated so the base
        // call sees this instance.
        viewModel = ThirdPartyIntegrationViewModel()

        super.onViewCreated(view, savedInstanceState)

        tvLabel = view.findViewById(R.id.tv_third_party_integration_label)
        switchEnable = view.findViewById(R.id.switch_third_party_integration_enable)
        tvCode = view.findViewById(R.id.tv_third_party_integration_code)
        tvDescription = view.findViewById(R.id.tv_third_party_integration_description)
        tvAppLink = view.findViewById(R.id.tv_third_party_app_link)
        llRefresh = view.findViewById(R.id.ll_third_party_integration_refresh_devices)
        llUnlink = view.findViewById(R.id.ll_third_party_integration_unlink)

        // A missing or null argument is treated as a programming error and stops the fragment with
        // an exception.
        val integrationType = arguments?.getParcelable<IntegrationType>(ARG_INTEGRATION_TYPE)
            ?: throw IllegalStateException("Integration type must not be null!")

        // Sets the host activity title from the integration's group name resource, if an activity
        // is attached.
        activity?.title = getString(integrationType.groupNameRes)

        // All views are bound at this point, and the switch listener is not attached yet. Any
        // checked state set synchronously in reply to this input is therefore not forwarded as a
        // toggle.
        viewModel.input.onNext(ThirdPartyIntegrationViewModelInput.OnViewCreated(integrationType))

        switchEnable.setOnCheckedChangeListener(switchEnableListener)
        tvCode.setOnClickListener { viewModel.input.onNext(ThirdPartyIntegrationViewModelInput.OnCodeClicked) }
        llRefresh.setOnClickListener { viewModel.input.onNext(ThirdPartyIntegrationViewModelInput.OnRefreshDevicesClicked) }
        llUnlink.setOnClickListener { viewModel.input.onNext(ThirdPartyIntegrationViewModelInput.OnUnlinkClicked) }
    }
    //endregion

    //region Dialog
    private fun showErrorDialog(messageRes: Int) {
        // When the fragment is detached there is no context, and the dialog is skipped.
        val context = context ?: return

        val message = getString(messageRes)
        val ok = getString(R.string.General_Ok)

        AlertDialog.Builder(ContextThemeWrapper(context, R.style.TaoAlertDialogCustom)).apply {
            setMessage(message)
            // The OK button only dismisses the dialog.
            if (ok != null) setPositiveButton(ok) { _, _ -> }
            setCancelable(true)
        }.create().also { showDialogOnlyWhenResumed(it) }
    }

    private fun showConfirmUnlinkDialog(title: String?, message: String?) {
        val context = context ?: return

        val ok = getString(R.string.General_Continue)
        val cancel = getString(R.string.General_Cancel)

        // The dialog is shown only when a message exists. A null title just leaves the title out.
        message?.let {
            AlertDialog.Builder(ContextThemeWrapper(context, R.style.TaoAlertDialogCustom)).apply {
                if (title != null) setTitle(title)
                setMessage(message)
                // Only Continue sends OnConfirmUnlink. Cancel, back or touching outside closes the
                // dialog without unlinking.
                if (ok != null) setPositiveButton(ok) { _, _ -> viewModel.input.onNext(ThirdPartyIntegrationViewModelInput.OnConfirmUnlink) }
                if (cancel != null) setNegativeButton(cancel) { _, _ -> }
                setCancelable(true)
            }.also { it.show() }
        }
    }
    //endregion
}
