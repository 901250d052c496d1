/*
 * Hosts the screen where the user picks what kind of device to add, showing
 * PairingTypeListFragment under a toolbar whose home button is drawn as a close cross. Leaving
 * through the home button or back sends the PAIRING2_TYPE_CANCEL analytic event first, and every
 * finish plays a slide-down exit animation. Results from screens started here either close this
 * activity (request code 99 with RESULT_OK) or, after the location settings dialog succeeds, tell
 * the list fragment's presenter that location is now enabled.
 */
package com.draratra.wiz.front.activities.pairing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperInteractorImpl
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.PairingTypeListFragment
import com.draratra.wiz.utils.Constants

class PairingTypeActivity : BaseActivity() {

	/**
	 * Built on first read and reused afterwards; assigning null makes the next read create a fresh
	 * SearchLightHelperInteractorImpl.
	 */
	var searchLightHelperInteractor : SearchLightHelperContract.SearchLightHelperInteractor? = null
			get() {
				if (field == null) {
					field = SearchLightHelperInteractorImpl()
				}
				return field
			}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_with_action_bar)
		// The list fragment is added only on a fresh start, so after recreation the restored
		// fragment is kept instead of stacking a second copy.
		if (savedInstanceState == null && fragment == null) {
			fragment = PairingTypeListFragment()
			fragment?.let { replaceContentFragment(it, null, false, null, null, null) }
		}

		// The toolbar must be installed before the supportActionBar calls below, or their safe
		// calls silently do nothing.
		setSupportActionBar(findViewById(R.id.toolbar) as Toolbar)
		//setup title and back button in ab
		title = Wiz.getString(R.string.Add_Devices)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayUseLogoEnabled(false)
		supportActionBar?.setHomeAsUpIndicator(R.drawable.cross)

	}

	override fun finish() {
		super.finish()
		// Runs after super.finish so this exit transition replaces the default one.
		overridePendingTransition(R.anim.no_animation, R.anim.slide_bottom_out)
	}

	override fun onCreateOptionsMenu(menu : Menu) : Boolean {
		val inflater = menuInflater
		inflater.inflate(R.menu.menu_pairing, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item : MenuItem) : Boolean {
		val id = item.itemId

		when (id) {
			android.R.id.home                 -> {
				Wiz.analytic.send(AnalyticEvents.PAIRING2_TYPE_CANCEL)
				finish()
				return false
			}
			// Returning false leaves btnCancel unhandled here, so fragments get the chance to
			// handle it.
			R.id.btnCancel -> return false
			else                              -> return super.onOptionsItemSelected(item)
		}
	}

	override fun onBackPressed() {
		Wiz.analytic.send(AnalyticEvents.PAIRING2_TYPE_CANCEL)
		super.onBackPressed()
	}

	override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
		when (requestCode) {
			// Any other result for request 99 is ignored and this screen stays open.
			99 -> {
				if (resultCode == Activity.RESULT_OK) {
					finish()
				}
			}
			// location services dialog
			Constants.REQUEST_CODES.CHECK_LOCATION_SETTINGS -> {
				// Only a successful result reaches the presenter; the safe cast makes this a no-op
				// when another fragment is showing.
				if (resultCode == Activity.RESULT_OK) {
					(fragment as? PairingTypeListFragment)?.presenter?.onLocationEnabled()
				}
			}
			else -> super.onActivityResult(requestCode, resultCode, data)
		}
	}
}
