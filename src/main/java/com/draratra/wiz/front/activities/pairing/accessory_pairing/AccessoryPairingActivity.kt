/*
 * Hosts the search step of accessory pairing. onCreate reads the accessory type and room id from
 * the launching intent, picks a title and a list of codes for that type, and passes the room id
 * and codes to AccessorySearchingFragment. The screen is kept on from creation until finish, which
 * turns that off again and plays a slide-down exit. The options menu adds a hidden Finish item and
 * a spinner item whose progress view is kept in progressBarMenuItem.
 */
package com.draratra.wiz.front.activities.pairing.accessory_pairing

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.utils.extensions.getColorCompat
import com.draratra.wiz.utils.extensions.inflate

class AccessoryPairingActivity : BaseActivity() {
    companion object {
        const val ACCESSORY_TYPE_KEY = "accessory_type"
        const val ROOM_ID_KEY = "room_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_action_bar)
        setSupportActionBar(findViewById<Toolbar>(com.draratra.wiz.china.R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayUseLogoEnabled(false)
            setHomeAsUpIndicator(R.drawable.cross)
        }
        // A missing room id falls back to 0.
        val roomId = intent.getIntExtra(ROOM_ID_KEY, 0)
        // Codes of the accessory kinds the search fragment looks for
        val devicesLookingFor = when (intent.getSerializableExtra(ACCESSORY_TYPE_KEY)) {
            PairingItemTypes.REMOTE -> {
                setTitle(Wiz.getString(R.string.Bluetooth_Remote_Pairing_Title))
                arrayListOf(1, 42, 0)
            }
            PairingItemTypes.MOTION_SENSOR -> {
                setTitle(Wiz.getString(R.string.Bluetooth_Motion_Sensor_Pairing_Title))
                arrayListOf(
                    16,
                    43,
                    0
                )
            }
            PairingItemTypes.WALL_PANEL -> {
                setTitle(Wiz.getString(R.string.Wall_Panel_Pairing_Title))
                arrayListOf(3, 44, 0)
            }
            else -> {
                null
            }
        }
        if (devicesLookingFor != null)
            replaceContentFragment(
                AccessorySearchingFragment.newInstance(roomId, devicesLookingFor),
                null,
                false,
                null,
                null,
                null
            )

        startPreventScreenOff()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_accessory_pairing, menu)
        menu?.findItem(R.id.menu_item_finish)?.also {
            val s = SpannableString(Wiz.getString(R.string.General_Finish))
            // Colours the whole title, from index 0 to its length.
            s.setSpan(ForegroundColorSpan(getColorCompat(R.color.tao_blue)), 0, s.length, 0)
            it.title = s
            // The Finish item starts hidden; this method never shows it.
            it.isVisible = false
        }
        progressBarMenuItem = menu?.findItem(R.id.menu_item_spinner)
        progressBarMenuItem?.actionView = inflate(R.layout.menu_progressbar, null, false)
        return super.onCreateOptionsMenu(menu)
    }

    override fun finish() {
        super.finish()
        // Undoes the startPreventScreenOff call made in onCreate.
        stopPreventScreenOff()
        // Replaces the default closing animation with a slide out towards the bottom.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_bottom_out)
    }

}
