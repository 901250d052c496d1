/*
 * Runs a hidden developer menu. While DeveloperOptionsManager reports the option as not set, it
 * counts clicks on an optional trigger view and opens a password dialog through the fragment on
 * every CLICKS_ACTIVATION_THRESHOLD-th click. A correct entry, or a flag already set when the
 * presenter is built, calls activateDeveloperOptions. That call stores the flag, shows
 * tvDeveloperOptions and makes its clicks open a dialog built in code. The dialog is a vertical
 * LinearLayout inside a ScrollView: first switches that read and write boolean keys in
 * Wiz.sSharedPreferences, then buttons for maintenance actions, some behind a confirmation prompt.
 * The constructor wires all of this, so events are live as soon as the presenter exists.
 */
package com.draratra.wiz.front.activities.switchenvironment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.jakewharton.rxbinding2.view.RxView
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.HomeRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.AnalyticPayloadUtil
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.activity.ApPairingActivity
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.lifecycle.LimitedAndroidFragmentLifecycle
import com.draratra.wiz.managers.DeveloperOptionsManager
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.LightModelSyncManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.horizontalMargin

/**
 * parentView is only handed to initViews, which ignores it. When
 * viewToClickToActivateDeveloperOptions is null, no click counting is attached, so the menu entry
 * appears only if the flag is already stored.
 */
class DeveloperOptionsPresenter(parentView: View, private val viewToClickToActivateDeveloperOptions: View?, private val tvDeveloperOptions: View, val fragment: IContentFragment, private val inflater: LayoutInflater) : Presenter(), LimitedAndroidFragmentLifecycle {

    /**
     * Read again from DeveloperOptionsManager on every access rather than cached. It is nullable,
     * so callers compare with != true, which treats null the same as false.
     */
    private val isSet: Boolean?
        get() = DeveloperOptionsManager.getDeveloperOption()
    /**
     * Lets both dialog callbacks close the current password dialog. It is assigned right after
     * showCustom2BtnDialogManualDismiss returns, before any button can be pressed.
     */
    private var enterPwdDialog: AlertDialog? = null

    /**
     * Compared by exact string equality with the typed text in showPwdDialog. No trimming is done,
     * so extra spaces cause a mismatch.
     */
    private val password = "9611"

    /**
     * Runs the three setup steps in this fixed order, so initEvents sees whatever the first two
     * prepared.
     */
    init {
        this.initViews(parentView)
        this.initDataBeforeEvents()
        this.initEvents()
    }

    /**
     * Left empty: the views this presenter needs arrive through the constructor.
     */
    override fun initViews(view: View) {

    }

    override fun initDataBeforeEvents() {

    }

    /**
     * Nothing happens on resume, pause or view creation; all wiring is done once in init.
     */
    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onViewCreated() {

    }

    /**
     * Picks one of two paths once, at construction. If the flag is not set, click counting is
     * attached to the trigger view. If it is set, the menu entry is shown and wired at once. The
     * isSet check inside the click handler keeps the dialog from reopening once the options are
     * enabled during this presenter's life.
     */
    override fun initEvents() {
        if (isSet != true) {
            viewToClickToActivateDeveloperOptions?.let {
                var clicks = 0
                RxView.clicks(it)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithErrorHandled {
                            // The counter is never reset; while developer options are not enabled,
                            // the password dialog opens on every multiple of
                            // CLICKS_ACTIVATION_THRESHOLD: with 7, that is the 7th, 14th and 21st
                            // click. The count lives in this closure, so it starts again at zero
                            // for each new presenter.
                            clicks++
                            if (clicks % CLICKS_ACTIVATION_THRESHOLD == 0 && isSet != true) {
                                // Show pwd dialog
                                showPwdDialog()
                            }
                        }
            }
        } else {
            // Reached when the flag was stored earlier, so the entry appears again without asking
            // for the password.
            activateDeveloperOptions()
        }
    }

    /**
     * Inflates the password layout with no parent and shows it with manual dismissal, so neither
     * button closes the dialog by itself; each callback closes it through enterPwdDialog. A wrong
     * password just closes the dialog with no message. The click counter keeps its value, so seven
     * more clicks reopen the dialog.
     */
    fun showPwdDialog() {
        val pwdInputLayout = inflater.inflate(R.layout.simple_pwd_input, null)
        val etPassword = pwdInputLayout.findViewById<EditText>(R.id.etPassword)
        val ad = fragment.showCustom2BtnDialogManualDismiss("What's the Password?", pwdInputLayout,
                R.string.General_Yes,
                R.string.General_No,
                { _ ->
                    val enter = etPassword.text.toString()
                    // Only an exact match enables the options; activateDeveloperOptions also
                    // starts the storage permission request.
                    if (enter == password) {
                        activateDeveloperOptions()
                    }
                    // The keyboard is hidden before the dialog is dismissed, on both the Yes and
                    // the No path.
                    fragment.setupDismissKeyboard(pwdInputLayout, etPassword)
                    fragment.dismissKeyboard()

                    enterPwdDialog?.dismiss()
                },
                { _ ->
                    fragment.setupDismissKeyboard(pwdInputLayout, etPassword)
                    fragment.dismissKeyboard()

                    enterPwdDialog?.dismiss()
                })
        // Touches outside the dialog are ignored, so it closes through one of its buttons; this
        // setting does not affect the back key.
        ad.setCanceledOnTouchOutside(false)
        enterPwdDialog = ad
    }

    /**
     * Builds a new plain Dialog on each call, using the fragment's activity as context. Switches
     * are added before buttons, so they come first in the scrolling list. Switch states are read
     * from preferences at build time, so reopening the menu shows changes made earlier.
     */
    private fun showDeveloperOptionMenu() {
        val dialog = Dialog(fragment.activity)
        val scrollView = ScrollView(fragment.activity)
        val layout = LinearLayout(fragment.activity).apply {
            orientation = LinearLayout.VERTICAL
        }
        scrollView.addView(layout)
        dialog.setContentView(scrollView)

        createSwitchOptions(layout)
        createButtonOptions(layout, dialog)

        dialog.show()
    }

    /**
     * Each switch pairs a label with one preferences key. Its initial state is read with the given
     * default, and each click writes isChecked back with apply, which saves asynchronously. When a
     * key is absent, BLE, Wifi and New BLE Pairing start checked and the other switches start
     * unchecked.
     */
    private fun createSwitchOptions(layout: LinearLayout) {
        // BLE
        createNewSwitchButton(layout, "Use BLE", Wiz.sSharedPreferences.getBoolean("IS_BLE_PAIRING", true)) {
            Wiz.sSharedPreferences.edit().putBoolean("IS_BLE_PAIRING", it.isChecked).apply()
        }

        // Wifi
        createNewSwitchButton(layout, "Use Wifi", Wiz.sSharedPreferences.getBoolean("IS_WIFI_PAIRING", true)) {
            Wiz.sSharedPreferences.edit().putBoolean("IS_WIFI_PAIRING", it.isChecked).apply()
        }

        // Skip RTP Search
        createNewSwitchButton(layout, "Skip RTP Search", Wiz.sSharedPreferences.getBoolean("developer_option_skip_rtp_search_light", false)) {
            Wiz.sSharedPreferences.edit().putBoolean("developer_option_skip_rtp_search_light", it.isChecked).apply()
        }

        // Skip WiZ-Click Search
        createNewSwitchButton(layout, "Skip WiZ-Click Search", Wiz.sSharedPreferences.getBoolean("developer_option_skip_wiz_click_search_light", false)) {
            Wiz.sSharedPreferences.edit().putBoolean("developer_option_skip_wiz_click_search_light", it.isChecked).apply()
        }

        // Fake Accessory
        createNewSwitchButton(layout, "Fake Accessory", Wiz.sSharedPreferences.getBoolean("developer_options_enable_fake_accessory", false)) {
            Wiz.sSharedPreferences.edit().putBoolean("developer_options_enable_fake_accessory", it.isChecked).apply()
        }

        // Fake Light
        createNewSwitchButton(layout, "Fake Light", Wiz.sSharedPreferences.getBoolean("developer_option_fake_lamps", false)) {
            Wiz.sSharedPreferences.edit().putBoolean("developer_option_fake_lamps", it.isChecked).apply()
        }

        // Fake Light Duplicate
        createNewSwitchButton(layout, "Fake Light Duplicated", Wiz.sSharedPreferences.getBoolean("Fake light with duplication", false)) {
            Wiz.sSharedPreferences.edit().putBoolean("Fake light with duplication", it.isChecked).apply()
        }

        // Stored under its own key and read with default false, like the other fault-injection
        // switches.
        createNewSwitchButton(layout, "Always Create Light Fail", Wiz.sSharedPreferences.getBoolean("developer_options_enable_always_create_light_fail", false)) {
            Wiz.sSharedPreferences.edit().putBoolean("developer_options_enable_always_create_light_fail", it.isChecked).apply()
        }

        // SSID Always empty
        createNewSwitchButton(layout, "SSID Always Empty", Wiz.sSharedPreferences.getBoolean("Get Wifi SSID always empty", false)) {
            Wiz.sSharedPreferences.edit().putBoolean("Get Wifi SSID always empty", it.isChecked).apply()
        }

        // Multicast SDK
        createNewSwitchButton(layout, "Multicast SDK", Wiz.sSharedPreferences.getBoolean("multicast_sdk_enabled", false)) {
            Wiz.sSharedPreferences.edit().putBoolean("multicast_sdk_enabled", it.isChecked).apply()
        }

        // Skip network diagnostic
        createNewSwitchButton(layout, "Skip Network Diagnostic", Wiz.sSharedPreferences.getBoolean("skip_network_diagnostic_enabled", false)) {
            Wiz.sSharedPreferences.edit().putBoolean("skip_network_diagnostic_enabled", it.isChecked).apply()
        }

        // New BLE Pairing
        createNewSwitchButton(layout, "New BLE Pairing", Wiz.sSharedPreferences.getBoolean("new_ble_pairing_enabled", true)) {
            Wiz.sSharedPreferences.edit().putBoolean("new_ble_pairing_enabled", it.isChecked).apply()
        }

        // Skip SendingCaptcha Token
        createNewSwitchButton(layout, "Skip Captcha Token", !Wiz.sSharedPreferences.getBoolean("send_captcha_token", true)) {
            // This switch stores the inverse of what it shows. With no key stored, getBoolean
            // gives true and the switch appears unchecked. Checking it writes false to
            // send_captcha_token.
            Wiz.sSharedPreferences.edit().putBoolean("send_captcha_token", !it.isChecked).apply()
        }

        // Skip rate us check
        createNewSwitchButton(layout, "Skip RateUs Check", Wiz.sSharedPreferences.getBoolean("skip_rate_us_subset", false)) {
            Wiz.sSharedPreferences.edit().putBoolean("skip_rate_us_subset", it.isChecked).apply()
        }
    }

    /**
     * Buttons appear in the order they are created here. Only Change Environment, Close, and Sync
     * Existing Light Models when there are models, dismiss the dialog; the others leave it open.
     */
    private fun createButtonOptions(layout: LinearLayout, dialog: Dialog) {
        // Change environment
        createNewMenuButton(layout, "Change Environment") {
            dialog.dismiss()
            // The dialog is dismissed first, then the content fragment is replaced with
            // SwitchEnvironmentFragment using a horizontal slide.
            fragment.replaceContentFragment(SwitchEnvironmentFragment::class.java, null, true, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
        }

        // Print API credentials
        createNewMenuButton(layout, "Print API Credentials") {
            // Logs the credential object with id 1 and then the latest one. Either may be null,
            // and the safe calls then log null.
            val oldCred = NetworkConstants.WEB.getCredentialObjectById(1)
            logD(DebugTopics.NoTopic, "getCredentialObjectSupportedByVersion(BuildConfig.VERSION_CODE).version = ${oldCred?.version}")

            val currentCred = NetworkConstants.WEB.getLatestCredentialObject()
            logD(DebugTopics.NoTopic, "getCredentialObjectSupportedByVersion(BuildConfig.VERSION_CODE).version = ${currentCred?.version}")
            logD(DebugTopics.NoTopic, "NetworkConstants.WEB.getLatestCredentialObject()?.clientId = ${NetworkConstants.WEB.getLatestCredentialObject()?.clientId}")
            logD(DebugTopics.NoTopic, "NetworkConstants.WEB.ANDROID_CLIENT_ID = ${NetworkConstants.WEB.ANDROID_CLIENT_ID}")
            // Token fields come from UserManager's current oAuthToken; with no token, each of
            // these lines logs null.
            logD(DebugTopics.NoTopic, "NetworkConstants.WEB.accesstoken = ${UserManager.instance.oAuthToken?.accessToken}")
            logD(DebugTopics.NoTopic, "NetworkConstants.WEB.refreshtoken = ${UserManager.instance.oAuthToken?.refreshToken}")
            logD(DebugTopics.NoTopic, "NetworkConstants.WEB.expireToken = ${UserManager.instance.oAuthToken?.expireToken}")
        }

        // AP Pairing
        createNewMenuButton(layout, "Do AP Pairing") {
            // A new PairingDataBundleGetter is made per click, so the Wi-Fi, room and home values
            // are read at the moment of the click.
            val bundle = Bundle().apply {
                putParcelable("pairing_info", PairingDataBundleGetter().newPairingDataBundle)
            }
            val intent = Intent(fragment.activity, ApPairingActivity::class.java).apply {
                putExtras(bundle)
                // Passes the DevOptions source to ApPairingActivity under the ap_pairing_source
                // extra, next to the pairing bundle.
                putExtra("ap_pairing_source", AnalyticPayloadUtil.ApPairingSource.DevOptions)
            }
            fragment.activity.startActivity(intent)
        }

        // Force sync all lamp models
        createNewMenuButton(layout, "Sync Existing Light Models") {
            // Collects model ids of lights in the current home, dropping nulls and duplicates:
            // models A, A, null, B give [A, B]. If the list is empty, nothing happens and the
            // dialog stays open.
            val lampModels = HomeManager.currentHomeLights.mapNotNull { it.modelId }.distinct()
            if (lampModels.isNotEmpty()) {
                dialog.dismiss()
                LightModelSyncManager.syncLightModelsByIds(lampModels)
            }
        }

        // Force delete all lamp models
        createNewMenuButton(layout, "Delete All Light Icons") {
            // Builds the icons folder path under the app's filesDir. deleteRecursively removes the
            // folder and all its contents and returns false instead of throwing when something
            // cannot be deleted; that result is not checked.
            val lightModelDirPath = Wiz.application.filesDir.toString() + "/data/light/model/icons/"
            val iconDirFile = File(lightModelDirPath)
            iconDirFile.deleteRecursively()
        }

        // Reset term of use
        createNewMenuButton(layout, "Reset Term Of Use") {
            // Each key is removed through its own editor and its own apply.
            Wiz.sSharedPreferences.edit().remove("last_term_of_use_version").apply()
            Wiz.sSharedPreferences.edit().remove("last_term_of_use_acknowledge").apply()
        }

        // Force update how-to video
        createNewMenuButton(layout, "Force Update How To Video") {
            // Removes only the stored tutorial version key; no other tutorial state is touched.
            Wiz.sSharedPreferences.edit().remove("last_video_tutorial_version").apply()
        }

        // Reset Rate Us
        createNewMenuButton(layout, "Reset Rate Us") {
            // Three separate edits remove the rate-us count, the last pop-up timestamp and the
            // never-show flag.
            Wiz.sSharedPreferences.edit().remove("rate_us_piloting_count").apply()
            Wiz.sSharedPreferences.edit().remove("rate_us_last_pop_up_timestamp").apply()
            Wiz.sSharedPreferences.edit().remove("rate_us_never_show_again").apply()
        }

        createNewMenuButton(layout, "Delete Shared Preferences") {
            // This removes every key in these preferences, including the switch values above.
            // Those switches then read their defaults: on for BLE, Wifi and New BLE Pairing, off
            // for the rest (send_captcha_token reads true, so Skip Captcha Token is off).
            Wiz.sSharedPreferences.edit().clear().apply()
        }

        createNewMenuButton(layout, "Disable Developer Option") {
            // Clears the stored flag, then recreates the activity so the screen is rebuilt without
            // the flag set.
            deactivateDeveloperOptions()
            fragment.activity.recreate()
        }

        createNewWarningMenuButton(layout, "Delete API Tokens") {
            // The four token keys are removed on one editor and saved by a single apply, so they
            // are written together.
            Wiz.sSharedPreferences.edit().let { editor ->
                editor.remove("current_user_token")
                editor.remove("current_user_refresh_token")
                editor.remove("current_token_type")
                editor.remove("current_expires_in")
            }.apply()
        }

        // Like the other warning buttons, this runs only after the user confirms with the Delete
        // button.
        createNewWarningMenuButton(layout, "Delete All Light In Home") {
            deleteAllLightInHome()
        }

        createNewWarningMenuButton(layout, "Delete All Home In DB") {
            // Sends a delete for every home id in the local DAO, not only the current home.
            deleteAllHome()
        }

        createNewMenuButton(layout, "Close") {
            dialog.dismiss()
        }
    }

    /**
     * Goes through all homes from Wiz.homeDao, skips null ids and sends one HomeRestAPI.deleteHome
     * request per id. The callbacks are empty, so success and failure give no feedback and no
     * local records are changed here.
     */
    private fun deleteAllHome() {
        Wiz.homeDao.getAll().mapNotNull { it.id }.forEach {
            HomeRestAPI.deleteHome(it, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
                override fun onSuccess(callbackValue: Boolean?) {
                }

                override fun onError(errorCode: Int) {
                }

                override fun onFailure(errorModel: ErrorInDto?) {
                }
            })
        }
    }

    /**
     * Wraps createNewMenuButton. A click opens a two-button message titled with the button text
     * plus a question mark, and only the Delete button runs action, with the same Button passed
     * in. The background is tinted red with SRC_IN, and isAllCaps is set back to true, overriding
     * the false set in createNewMenuButton.
     */
    private fun createNewWarningMenuButton(parentLayout: ViewGroup, text: String, action: (Button) -> Unit) {
        createNewMenuButton(parentLayout, text) {
            fragment.show2BtnMessageDialog(it.text.toString() + "?", "Are you sure?", R.string.General_Delete, R.string.General_Cancel, { di, _ ->
                action(it)
                di.dismiss()
            }, { di, _ ->
                di.dismiss()
            })
        }.also { btn ->
            btn.background?.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
            btn.background = btn.background
            btn.isAllCaps = true
        }
    }

    /**
     * Creates a Button with the activity context, adds it to parentLayout with default layout
     * params and returns it so callers can restyle it. throttleFirst passes the first click and
     * drops further clicks within BTN_THROTTLE_DELAY milliseconds, so a double tap runs action
     * once.
     */
    private fun createNewMenuButton(parentLayout: ViewGroup, text: String, action: (Button) -> Unit): Button {
        return Button(fragment.activity).also { btn ->
            btn.text = text
            RxView.clicks(btn).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled {
                action(btn)
            }
            btn.isAllCaps = false

            parentLayout.addView(btn)
        }
    }

    /**
     * Follows the same pattern as createNewMenuButton, but the Switch takes its checked state from
     * condition and gets full-width params with 12 px side margins and a 24 px top margin. Clicks
     * drive action, not checked-state changes, so setting isChecked here writes nothing.
     */
    private fun createNewSwitchButton(parentLayout: ViewGroup, text: String, condition: Boolean, action: (Switch) -> Unit): Switch {
        return Switch(fragment.activity).also { btn ->
            btn.text = text
            btn.isChecked = condition
            val buttonLayout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                horizontalMargin = 12; topMargin = 24
            }
            RxView.clicks(btn).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled {
                action(btn)
            }
            parentLayout.addView(btn, buttonLayout)
        }
    }

    /**
     * Stores the flag first, then makes the entry view visible and makes its throttled clicks open
     * the menu. This runs at construction when the flag is already set, or after a correct
     * password.
     */
    private fun activateDeveloperOptions() {
        DeveloperOptionsManager.enableDeveloperOption()
        tvDeveloperOptions.visibility = View.VISIBLE

        RxView.clicks(tvDeveloperOptions).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled {
            showDeveloperOptionMenu()
        }

        // Storage permission is requested on each activation, including at construction when the
        // flag is already stored.
        requestStoragePermission(fragment.activity)
    }

    private fun deactivateDeveloperOptions() {
        // Only clears the stored flag. The visible entry and its click handler stay until the
        // activity is rebuilt, as the Disable button does right after this call.
        DeveloperOptionsManager.disableDeveloperOption()
    }

    /**
     * Does nothing when there is no current home. Otherwise it sends one asynchronous delete per
     * locally stored light in that home. Each request shows its own toast: "1 Light deleted" on
     * success or the numeric error code on error; onFailure shows nothing.
     */
    private fun deleteAllLightInHome() {
        val currentHome = HomeManager.currentHome
        if (currentHome != null) {
            for (light in Wiz.lightDao.getAllLightsInHome(currentHome)) {
                LightRestAPI.asyncDeleteLight(light.id.toString(), light.macAddress, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
                    override fun onSuccess(callbackValue: Boolean?) {
                        Toast.makeText(fragment.activity, "1 Light deleted", Toast.LENGTH_SHORT).show()
                    }

                    override fun onError(errorCode: Int) {
                        Toast.makeText(fragment.activity, "errorCode $errorCode", Toast.LENGTH_SHORT).show()
                    }

                    override fun onFailure(errorModel: ErrorInDto?) {
                    }
                })
            }
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through Dexter, and check() starts the request. A grant
     * needs no action. A permanent denial shows a snackbar with a settings button on the first
     * child of the content view, cast to ViewGroup. When a rationale is due, an AlertDialog lets
     * the user continue or cancel the request.
     */
    private fun requestStoragePermission(activity: Activity) {
        Dexter.withContext(activity)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        if (response.isPermanentlyDenied) {
                            val view = activity.findViewById<View>(android.R.id.content)
                            val snackbar = SnackbarOnDeniedPermissionListener.Builder
                                    .with((view as ViewGroup).getChildAt(0) as ViewGroup, "We need storage permission to save logs")
                                    .withOpenSettingsButton(R.string.Title_Settings)
                                    .build()
                            snackbar.onPermissionDenied(response)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                        AlertDialog.Builder(activity)
                                .setTitle("We need storage permission to save logs")
                                .setNegativeButton(android.R.string.cancel) { _, _ -> token.cancelPermissionRequest() }
                                .setPositiveButton(android.R.string.ok) { _, _ -> token.continuePermissionRequest() }
                                .setOnDismissListener { token.cancelPermissionRequest() }
                                .show()
                    }
                })
                .check()
    }

    override fun onDestroy() {

    }

    /**
     * Builds the PairingDataBundle for the AP pairing shortcut from the current Wi-Fi connection
     * and app state.
     */
    class PairingDataBundleGetter {

        //region properties
        private val mWifiManager: WifiManager
        //endregion

        init {
            // The WifiManager comes from the application context once, at construction. If that
            // context is null, the cast to the non-null WifiManager type throws.
            val applicationContext: Context? = Wiz.application.context.applicationContext
            mWifiManager = applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }

        private val roomId: Int
            get() {
                val sharedPreferences = Wiz.sSharedPreferences

                // Read from last_room_position with default 0 and returned unchanged as the room
                // id.
                return sharedPreferences.getInt("last_room_position", 0)
            }

        /**
         * Get a [PairingDataBundle] with specify infos
         * @return the new PairingDataBundle object
         */
        val newPairingDataBundle: PairingDataBundle
            get() {
                // Connection info is read on each access. The SSID is passed on exactly as
                // WifiInfo returns it, which can include surrounding quotes.
                val wifiInfo = mWifiManager.getConnectionInfo()
                return PairingDataBundle(
                        roomId,
                        wifiInfo.getSSID(),
                        Wiz.getString(R.string.wizlight_wifi_password),
                        homeId = HomeManager.currentHomeId,
                        homeRegion = HomeManager.getCurrentHomeRegion())
            }

    }

    companion object {
        /**
         * Used as the modulus in initEvents, so the password dialog opens on every seventh click
         * of the trigger view.
         */
        const val CLICKS_ACTIVATION_THRESHOLD = 7
    }

}
