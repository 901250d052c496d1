/*
 * Shows the pairing-type choices as a two-column grid and acts as the view side of a presenter
 * that it creates itself. In onViewCreated the presenter is built with this fragment, the grid's
 * adapter comes from the presenter, and the "check out more" tap goes back to the presenter. The
 * presenter then calls the show methods below to raise dialogs. Every dialog method first checks
 * for a context or activity, so it does nothing once the fragment is detached. onViewCreated must
 * run before any call that touches the presenter.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.contract.PairingTypeListContract
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.presenter.PairingTypeListPresenter
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingTypeListRVAdapter
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.TypeListItem
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.showLocationRequest

class PairingTypeListFragment : ContentFragment(), PairingTypeListContract.View {

    /**
     * Holds the last connection-fail dialog so its Back button can dismiss it; each new
     * showConnectionFailDialog call replaces it.
     */
    private var connectionAlertDialog: AlertDialog? = null
    /**
     * Null until onViewCreated copies the presenter's adapter here.
     */
    var adapter: PairingTypeListRVAdapter? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PairingTypeListContract.Presenter

    override fun getLayoutResId(): Int = R.layout.pairing_type_list_fragment


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = PairingTypeListPresenter(this)

        adapter = presenter.getTypeListAdapter()

        // The `!!` throws if the inflated layout has no rv_type_list view.
        this.view?.findViewById<RecyclerView>(R.id.rv_type_list)!!.apply {
            // The qualified `this` is needed: inside apply a bare `adapter` is the RecyclerView's
            // own property, so this line copies the fragment's field into it.
            adapter = this@PairingTypeListFragment.adapter
            this@PairingTypeListFragment.context?.let {
                // Two spans per row. The layout manager is set only when a context exists, and
                // without one the list has no layout manager.
                layoutManager = GridLayoutManager(it, 2)
            }
        }

        view.findViewById<View>(R.id.tvCheckOutMore).setOnClickListener{
            presenter.onCheckOutWiZCollectionClicked()
        }
    }

    override fun updateList(typesList: List<TypeListItem>) {
    }

    override fun showWifiSetting() {
    }

    override fun showBluetoothSetting() {
    }

    /**
     * A stored flag picks between two paths; it defaults to false when the key was never written.
     * If it is true, the permission request goes straight to the activity. Otherwise a one-button
     * rationale dialog comes first, and the request starts from that dialog's button. Both paths
     * skip the request when the host activity does not implement IBaseActivity.
     */
    override fun showLocationPermissionRequest() {
        val showFirstTime = Wiz.sSharedPreferences.getBoolean("COARSE_LOCATION_REQUESTED_BY_BLE_BUT_DENIED", false)
        if (showFirstTime) {
            (activity as? IBaseActivity)?.checkAndRequestForLocationPermission()
        } else {
            // Android 10 (API 29, Q) and later get the fine-location wording; older versions get
            // the coarse-location wording. The same check picks the message below.
            val rationaleTitle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                R.string.Fine_Location_Required_For_Pairing_Title
            else
                R.string.Coarse_Location_Required_For_Pairing_Title

            val rationaleText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                R.string.Fine_Location_Required_For_Pairing_Msg_First_Time
            else
                R.string.Coarse_Location_Required_For_Pairing_Msg_First_Time

            // Dismissing before requesting keeps the rationale dialog from lingering behind the
            // system permission prompt.
            show1BtnMessageDialog(rationaleTitle, rationaleText) { dialog, _ ->
                dialog.dismiss()
                (activity as? IBaseActivity)?.checkAndRequestForLocationPermission()
            }
        }
    }

    /**
     * Not cancelable, so back-press and outside taps are ignored and only the Back button closes
     * it.
     */
    override fun showConnectionFailDialog() {
        // TODO: Null needs to be removed
        context?.let {
            // Inflated with a null parent because the dialog supplies its own container.
            val dialogView: View = LayoutInflater.from(it).inflate(R.layout.websocket_not_connected_dialog, null)

            val dialogBuilder = AlertDialog.Builder(it).setView(dialogView).setCancelable(false)

            val btnBack: WizRoundCornerButton = dialogView.findViewById(R.id.btn_connection_back)
            btnBack.setOnClickListener { connectionAlertDialog?.dismiss() }

            // The field is set after show(), and the Back listener reads it when tapped, so the
            // tap dismisses the dialog just shown.
            connectionAlertDialog = dialogBuilder.show()
        }
    }

    /**
     * Formats the limit string with Constants.ACCESSORY.MAXIMUM_ALLOWED_ACCESSORY and shows it in
     * a cancelable dialog styled by TaoAlertDialogCustom. Inside apply, `this` is the Context,
     * which feeds both getString and the theme wrapper.
     */
    override fun showReachedMaximumAccessoryDialog() {
        context?.apply {
            val message = String.format(resources!!.getString(R.string.Accessory_Pairing_Reached_Maximum_Accessory_Limit_Dialog), Constants.ACCESSORY.MAXIMUM_ALLOWED_ACCESSORY)
            val positiveButton = getString(R.string.General_Ok)
            if (message != null) {
                val builder: androidx.appcompat.app.AlertDialog.Builder? =
                    androidx.appcompat.app.AlertDialog.Builder(
                        ContextThemeWrapper(
                            this,
                            R.style.TaoAlertDialogCustom
                        )
                    )
                builder!!.setMessage(message)

                // A null click listener leaves the default behaviour, so the OK button only closes
                // the dialog.
                if (positiveButton != null) builder.setPositiveButton(
                    positiveButton,
                    null
                )
                builder.setCancelable(true)
                builder.show()
            }
        }
    }

    /**
     * Same themed, cancelable one-button dialog as the accessory-limit case, but with a fixed
     * message about the room having no light.
     */
    override fun showPleaseInstallLightDialog() {
        context?.apply {
            val message = getString(R.string.Accessory_Pairing_Room_Does_Not_Have_Light_Searching_Remote)
            val positiveButton = getString(R.string.General_Ok)
            if (message != null) {
                val builder: androidx.appcompat.app.AlertDialog.Builder? = androidx.appcompat.app.AlertDialog.Builder(
                        ContextThemeWrapper(
                            this,
                            R.style.TaoAlertDialogCustom
                        )
                    )
                builder!!.setMessage(message)
                if (positiveButton != null) builder.setPositiveButton(
                    positiveButton,
                    null
                )
                builder.setCancelable(true)
                builder.show()
            }
        }
    }

    /**
     * Same dialog pattern again, with the message for a room that has no light supporting
     * Bluetooth.
     */
    override fun showPleaseInstallGen2LightDialog() {
        context?.apply {
            val message = getString(R.string.Accessory_Pairing_Room_Does_Not_Have_Light_Support_Bluetooth_Searching_Remote)
            val positiveButton = getString(R.string.General_Ok)
            if (message != null) {
                val builder: androidx.appcompat.app.AlertDialog.Builder? =
                    androidx.appcompat.app.AlertDialog.Builder(
                        ContextThemeWrapper(
                            this,
                            R.style.TaoAlertDialogCustom
                        )
                    )
                builder!!.setMessage(message)

                if (positiveButton != null) builder.setPositiveButton(
                    positiveButton,
                    null
                )
                builder.setCancelable(true)
                builder.show()
            }
        }
    }

    override fun showTurnOnLocationDialog() {
        // The lambda's parameter is named activity, so `this.activity` inside it re-reads the
        // fragment's activity when the callback runs. If the fragment has detached by then,
        // nothing is started.
        activity?.let { activity ->
            activity.showLocationRequest({
                // Opens the system screen for turning location services on.
                this.activity?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            })
        }
    }
}
