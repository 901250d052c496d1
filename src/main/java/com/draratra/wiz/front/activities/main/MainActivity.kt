/*
 * Runs the main screen. On creation it makes sure a current home is set and, when at least one
 * home exists, shows a RoomsFragment. It may also ask for location permission when Bluetooth is
 * on. A room id passed under SELECT_ROOM_ID_KEY, in the launching intent or in a later one,
 * selects that room, and -1 means no room. A modify action on a light or group records that
 * pilotable and opens the matching settings screen for its id. While no home exists, each
 * post-resume sends the user to ModeSelectionActivity.
 */
package com.draratra.wiz.front.activities.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatDelegate

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.interfaces.BlePairingPermissionManagerImpl
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.enums.types.RoomTypeEnum
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivityNavDrawer
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.RoomsFragment
import com.draratra.wiz.front.activities.pilotables.IPilotablesContainerActivity
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.RateUsManager

class MainActivity : BackMenuActivity(), IPilotablesContainerActivity {

    /**
     * Assigned before the home check, so it holds the light even when no settings screen is
     * opened.
     */
    private var mTaoLight: WizLightEntity? = null // For light on action modification
    private var mConcernedGroup: WizGroupEntity? = null // For group on action modification
    private var roomsFragment: RoomsFragment? = null
    private var updateMode: Boolean = false

    private var mConcernedRoom: WizRoomEntity? = null
    /**
     * Holds the last pilotable passed to onModifyActionClicked, whatever its type, and
     * getConcernedPilotable returns it.
     */
    private var mConcernedPilotable: Pilotable? = null // CURRENTLY CONCERNED PILOTABLE

    override fun onCreate(savedInstanceState: Bundle?) {
        val window = window

        // Window transitions exist only from Lollipop on, and they are cleared before
        // super.onCreate runs.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (window != null) {
                window.exitTransition = null
                window.enterTransition = null
            }
        }

        super.onCreate(savedInstanceState)

        setDrawerItemSelected(MainActivity::class.java)



        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Runs only with at least one home: a missing current home, or one with id -1, is replaced
        // by the first stored home, provided that home has an id.
        if(HomeManager.homesCount > 0) {
            val currentHome = HomeManager.currentHome
            if(currentHome?.id == -1 || HomeManager.currentHome == null) {
                val firstHome = Wiz.homeDao.getFirst()
                if(firstHome != null) {
                    firstHome.id?.let { HomeManager.setCurrentHomeWithId(it) }
                }
            }
            // On recreation savedInstanceState is non-null, so no second RoomsFragment is added
            // over the one already there.
            if (savedInstanceState == null) {
                replaceContentFragment(getRoomsFragment(), true, null)
            }
        }

        // request location permission for ble service automatically on the app starts
        if (!Wiz.sSharedPreferences.getBoolean("LOCATION_REQUESTED_BLE_SHORTCUT_DENIED", false) &&
                !Wiz.sSharedPreferences.getBoolean("BLE_SHORTCUT_LOCATION_PERMISSION_HAS_SHOWN", false)) {
            // The prompt is shown only when neither preference flag is set and Bluetooth is
            // enabled.
            if (BlePairingPermissionManagerImpl().isBluetoothIsEnabled(this)) {
                checkAndRequestForLocationPermission()
            }
        }
    }

    /**
     * An extra of 5 gives RoomsFragment.newInstance(5). A missing extra reads as -1, as does -1
     * itself, and gives a fragment with no preselected room. Either way the instance is also kept
     * in roomsFragment.
     */
    private fun getRoomsFragment(): RoomsFragment {
        val selectedRoomId = intent.getIntExtra(SELECT_ROOM_ID_KEY, -1)

        roomsFragment = if (selectedRoomId != -1) {
            RoomsFragment.newInstance(selectedRoomId)
        } else {
            RoomsFragment()
        }

        return roomsFragment!!
    }

    /**
     * These room creation callbacks of IPilotablesContainerActivity are accepted and ignored here.
     */
    override fun onRoomCreationRequired(fragmentTransition: IntArray) {
    }

    override fun onRoomCreationCancelled() {

    }

    override fun onRoomCreateUpdateConfirm(roomToCreate: WizRoomEntity, statusCallback: () -> Unit) {

    }

    override fun onRoomTypeSelected(roomTypeEnum: RoomTypeEnum) {
    }

    /**
     * A null intent, or an id of -1, changes nothing. The room is selected only if the shown
     * fragment is a RoomsFragment.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val selectedRoomId = intent?.getIntExtra(SELECT_ROOM_ID_KEY, -1)
        if (selectedRoomId != null && selectedRoomId != -1) {
            (fragment as? RoomsFragment)?.setSelectedRoomById(selectedRoomId)
        }
    }

    /**
     * Every touch is reported to RateUsManager before normal dispatch, and the result of that
     * dispatch is returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        RateUsManager.screenOnTouch()
        return super.dispatchTouchEvent(ev)
    }

    override fun onPostResume() {
        super.onPostResume()
        // homesCount is compared as a Long. While it stays at zero, every post-resume starts
        // ModeSelectionActivity again.
        if (HomeManager.homesCount == 0.toLong()) {
            val intent = Intent(this, ModeSelectionActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        setMenuToggleButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false for the Up/home item leaves it unhandled here; all other items go to the
        // base class.
        return if (item.itemId == android.R.id.home) {
            false
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Types other than light and group are recorded but open nothing.
     */
    override fun onModifyActionClicked(pilotable: Pilotable) {
        mConcernedPilotable = pilotable
        if (pilotable is WizLightEntity) {
            onModifyLightActionClicked(pilotable)
        } else if(pilotable is WizGroupEntity) {
            onModifyGroupActionClicked(pilotable)
        }
    }

    private fun onModifyLightActionClicked(lightToModify: WizLightEntity) {
        mTaoLight = lightToModify

        // With no current home a toast is shown and nothing is launched. A light with a null id
        // launches nothing either.
        if (HomeManager.currentHome == null) {
            showToastMessage(R.string.MyLights_Message_No_Home_Selected)
        } else {
            updateMode = true

            mTaoLight?.id?.let {
                val taoBundle = Bundle()
                // The light id is passed under the key "id", and PARAM_BACK_PRESS_GOES_BACK is set
                // to true.
                taoBundle.putInt("id", it) // Transfer the light id
                val lightSettingsIntent = Intent(this@MainActivity, LightSettingsActivity::class.java)
                lightSettingsIntent.putExtras(taoBundle)


                lightSettingsIntent.putExtra(BaseActivityNavDrawer.PARAM_BACK_PRESS_GOES_BACK, true)
                startActivity(lightSettingsIntent)
                // The first two entries of SLIDE_HORIZONTAL serve as the enter and exit
                // animations.
                overridePendingTransition(PageTransitionAnimation.SLIDE_HORIZONTAL[0], PageTransitionAnimation.SLIDE_HORIZONTAL[1])
            }
        }
    }

    override fun getConcernedPilotable(): Pilotable? {
        return mConcernedPilotable
    }

    override fun getConcernedRoom(): WizRoomEntity? {
        return mConcernedRoom
    }

    /**
     * Follows the same flow as the light case, but the id is keyed by WizGroupEntity.COLUMN_ID and
     * the screen opened is GroupSettingsActivity.
     */
    private fun onModifyGroupActionClicked(taoGroupEntity: WizGroupEntity) {
        mConcernedGroup = taoGroupEntity

        if (HomeManager.currentHome == null) {
            showToastMessage(R.string.MyLights_Message_No_Home_Selected)
        } else {
            updateMode = true

            taoGroupEntity.id?.let {
                val taoBundle = Bundle()
                taoBundle.putInt(WizGroupEntity.COLUMN_ID, it) // Transfer the group id
                val lightSettingsIntent = Intent(this@MainActivity, GroupSettingsActivity::class.java)
                lightSettingsIntent.putExtras(taoBundle)
                lightSettingsIntent.putExtra(BaseActivityNavDrawer.PARAM_BACK_PRESS_GOES_BACK, true)
                startActivity(lightSettingsIntent)
                overridePendingTransition(PageTransitionAnimation.SLIDE_HORIZONTAL[0], PageTransitionAnimation.SLIDE_HORIZONTAL[1])
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are also forwarded to the current content fragment, when there is one.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Key of the room id extra read by getRoomsFragment and onNewIntent.
         */
        const val SELECT_ROOM_ID_KEY = "select_room_id"
        /**
         * Lives on the companion, so one value is shared by all instances.
         */
        var currentRoomId: Int? = null
    }
}
