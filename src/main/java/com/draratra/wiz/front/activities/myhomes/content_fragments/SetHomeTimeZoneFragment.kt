/*
 * Drives the time-zone step of home creation, whose work lives in SetHomeTimeZonePresenter.
 * onViewCreated binds the views and builds the presenter with the arguments, the time-zone label,
 * the create button, the progress bar and the home DTO from the fragment's container. The
 * presenter's completion callback opens MainActivity and closes the host activity. onResume resets
 * the presenter each time the screen returns.
 */
package com.draratra.wiz.front.activities.myhomes.content_fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.HasHomeOutDtoContentFragment
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.main.presenter.VersionPresenter
import com.draratra.wiz.front.activities.myhomes.adapters.presenters.SetHomeTimeZonePresenter
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.managers.HomeManager

class SetHomeTimeZoneFragment : HasHomeOutDtoContentFragment() {
    companion object {
        val TAG = "SetHomeTimeZoneFragment"
        val HOME_NAME = "HOME_NAME"
    }

    private lateinit var btnBack: ImageButton
    private lateinit var progressIndicator: ProgressBar
    private lateinit var tvCreateHome: TextView
    private lateinit var tvRequestSupport: TextView

    private lateinit var tvVersion: TaoTextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(R.string.Msg_Please_Select_a_timezone)

        btnBack = view.findViewById(com.draratra.wiz.china.R.id.btnBack)
        // The back button works only when ModeSelectionActivity hosts the fragment. Otherwise it
        // is INVISIBLE but keeps its layout space.
        if (activity != null && activity is ModeSelectionActivity)
        {
            btnBack.visibility = View.VISIBLE
            btnBack.setOnClickListener {
                if (isAdded) {
                    popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
                }
            }
        }
        else
            btnBack.visibility = View.INVISIBLE

        this.tvTimeZone = view.findViewById(R.id.tvTimeZone)
        tvCreateHome =  view.findViewById(com.draratra.wiz.china.R.id.tvCreateHome)
        progressIndicator = view.findViewById(com.draratra.wiz.china.R.id.progressIndicator)

        // The three views must be assigned before this call, because reading an unassigned
        // lateinit property throws.
        setHomeTimeZonePresenter = SetHomeTimeZonePresenter(view, arguments,
                this.tvTimeZone, this.tvCreateHome, this.progressIndicator, this, HomeManager, object :SetHomeTimeZonePresenter.OnFetchCallback {
            override fun onFetchComplete() {
                startRoomActivity()
            }
        })
        // This is null when the fragment has no container holding a home DTO.
        setHomeTimeZonePresenter.homeOutDto = this.hasHomeOutDtoContainer?.homeOutDto

        // pan the window so the focused input stays visible above the keyboard
        val window = activity?.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        this.tvVersion = view.findViewById(com.draratra.wiz.china.R.id.tvVersion)
        VersionPresenter(tvVersion)

        val args = arguments
        if (args != null)
        {
            // Reads the key defined by CreateNewHomeFragment. A missing key gives 0, which clears
            // the background.
            val resId = args.getInt(CreateNewHomeFragment.KEY_BACKGROUND_RESOURCE)
            val rlContainer = view.findViewById<RelativeLayout>(R.id.rlContainer)
            rlContainer.setBackgroundResource(resId)
        }
    }

    /**
     * Declared below onViewCreated; Kotlin property order does not matter, because these are
     * assigned there before any read.
     */
    private lateinit var tvTimeZone: TextView
    lateinit var setHomeTimeZonePresenter: SetHomeTimeZonePresenter

    /**
     * Guards against the presenter callback arriving after the fragment is detached. Finishing the
     * host keeps Back from returning here.
     */
    private fun startRoomActivity() {
        if (this.isAdded && this.activity != null) {
            val intent = Intent(this.activity, MainActivity::class.java)
            this.startActivity(intent)
            this.activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onViewCreated, so the lateinit presenter is set by the time it is reset
        // here.
        setHomeTimeZonePresenter.reset()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_set_home_timezone
    }
}
