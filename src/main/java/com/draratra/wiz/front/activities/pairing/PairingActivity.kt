/*
 * Hosts the add-device pairing flow. onCreate reads the pairing item type id and a parcelled
 * starting screen from the intent, shows the matching first fragment, and then builds the contract
 * interactor, presenter and view. A shared search-light helper is stopped on pause and on back,
 * and restarted on resume while a Wiz Click screen is shown. The closing animation depends on how
 * the user left.
 */
package com.draratra.wiz.front.activities.pairing

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.pairing.bluetooth_off_fragment.BluetoothOffFragment
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperInteractorImpl
import com.draratra.wiz.front.activities.pairing.pairing_activity.PairingActivityContract
import com.draratra.wiz.front.activities.pairing.pairing_type.StartingFragmentType
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.StartWizClickTutorialFragment
import com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment.WifiCredentialInputFragment
import com.draratra.wiz.front.activities.pairing.wifi_off_fragment.WifiOffFragment
import com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting.WizClickTroubleshootingFragment
import com.draratra.wiz.utils.data.KParcelable

class PairingActivity : BaseActivity() {

    /**
     * Stays true unless the user leaves through the up button or back, which make finish slide the
     * screen out downward.
     */
    var noAnimation = true

    lateinit var interactor: PairingActivityContract.Interactor
    lateinit var presenter: PairingActivityContract.Presenter
    lateinit var viperView: PairingActivityContract.View
    val searchLightHelperInteractor = SearchLightHelperInteractorImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_action_bar)

        setSupportActionBar(findViewById<Toolbar>(com.draratra.wiz.china.R.id.toolbar))
        title = Wiz.getString(R.string.Add_Devices)

        val deviceTypeId = intent.getIntExtra(KEY_PAIRING_ITEM_TYPE_ID, 0)
        // Kept in the companion object, so the chosen type is shared by every pairing screen for
        // the life of the process; a missing extra looks up id 0.
        currentPairingItemType = PairingItemTypes.getPairingTypeById(deviceTypeId)
        val startingFragmentType = intent.extras?.getParcelable<StartingFragmentData>(KEY_STARTING_FRAGMENT_INFO)?.startingFragmentType

        // Only on a fresh start with no fragment yet, so recreation after a configuration change
        // does not add a second starting fragment.
        if (savedInstanceState == null && fragment == null) {
            when (startingFragmentType) {
                StartingFragmentType.WIFI_OFF -> {
                    fragment = WifiOffFragment.newInstance(intent.getIntExtra(KEY_PAIRING_ITEM_TYPE_ID, 0))
                }
                StartingFragmentType.BLUETOOTH_OFF -> {
                    fragment = BluetoothOffFragment.newInstance(intent.getIntExtra(KEY_PAIRING_ITEM_TYPE_ID, 0))
                }
                StartingFragmentType.WIFI_CREDENTIAL_INPUT -> {
                    fragment = WifiCredentialInputFragment.newInstance(intent.getIntExtra(KEY_PAIRING_ITEM_TYPE_ID, 0))
                }
                else -> {
                    // A missing or unrecognised starting type ends the activity, but the rest of
                    // onCreate still runs and the contract objects are still created.
                    finish()
                }
            }
            fragment?.let {
                replaceContentFragment(it, false)
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayUseLogoEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.cross)

        // The presenter takes the interactor and the view takes the presenter, so these three
        // lines must stay in this order.
        interactor = PairingActivityContract.Interactor.newInstance()
        presenter = PairingActivityContract.Presenter.newInstance(interactor)
        viperView = PairingActivityContract.View.newInstance(this, presenter)
    }

    override fun onPause() {
        super.onPause()
        stopSearchLightAndTimer()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the search only if it is not already running and one of the two Wiz Click
        // screens is current, mirroring the stop done in onPause.
        if (!searchLightHelperInteractor.isSearching && (fragment is WizClickTroubleshootingFragment || fragment is StartWizClickTutorialFragment)) {
            searchLightHelperInteractor.restartSearchLight()
        }
    }

    override fun finish() {
        super.finish()
        if (noAnimation) {
            overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
        } else {
            overridePendingTransition(R.anim.no_animation, R.anim.slide_bottom_out)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_pairing, menu)
        // Change color for Cancel button
        val cancel = menu?.findItem(R.id.btnCancel)
        // Colours the whole Cancel title, from index 0 to its length, with the tao_blue colour
        // resource.
        SpannableString(Wiz.getString(R.string.General_Cancel)).apply {
            setSpan(ForegroundColorSpan(resources.getColor(R.color.tao_blue)), 0, length, 0)
            cancel?.title = this
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow, drawn as a cross, cancels through the view and closes with the
            // slide-out animation; returning false reports the event as unhandled.
            android.R.id.home -> {
                noAnimation = false
                viperView.onCancelButtonPressed()
                finish()
                false
            }

            // The Cancel item only notifies the view and does not finish the activity here.
            R.id.btnCancel -> {
                viperView.onCancelButtonPressed()
                false
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        noAnimation = false
        stopSearchLightAndTimer()
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the child's result code and data unchanged to this activity's caller and then
        // closes, so a result from a screen started with code 99 ends the whole flow.
        if (requestCode == START_ACTIVITY_FOR_RESULT_REQUEST_CODE) {
            setResult(resultCode, data)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun stopSearchLightAndTimer() {
        // Does nothing when no search is running; otherwise it stops the search and, if the
        // current fragment is a SearchLightFragment with a presenter, tells it pairing finished.
        if (searchLightHelperInteractor.isSearching) {
            searchLightHelperInteractor.stopSearchLight(this)
            (fragment as? SearchLightFragment)?.presenter?.onPairingFinish()
        }
    }

    companion object {
        var currentPairingItemType: PairingItemTypes? = null
        const val START_ACTIVITY_FOR_RESULT_REQUEST_CODE = 99
        const val KEY_PAIRING_ITEM_TYPE_ID = "pairing_item_type_id"
        const val KEY_STARTING_FRAGMENT_INFO= "starting_fragment_info"
        const val KEY_IS_SMART_PLUG = "is_smart_plug"
    }

    /**
     * Carries the starting screen as its enum ordinal, with -1 for null; a type at ordinal 2 is
     * written as 2 and read back as values()[2].
     */
    class StartingFragmentData(val startingFragmentType: StartingFragmentType?): KParcelable {

        constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                if (it >= 0) StartingFragmentType.values()[it] else null
            }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(startingFragmentType?.ordinal ?: -1)
        }

        companion object CREATOR : Parcelable.Creator<StartingFragmentData> {
            override fun createFromParcel(parcel: Parcel): StartingFragmentData {
                return StartingFragmentData(parcel)
            }

            override fun newArray(size: Int): Array<StartingFragmentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
