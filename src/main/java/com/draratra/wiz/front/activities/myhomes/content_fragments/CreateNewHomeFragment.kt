/*
 * Drives the create-home screen, whose input handling lives in CreateHomePresenter. onViewCreated
 * binds the views, shows the back button only inside ModeSelectionActivity, and builds the
 * presenter with a callback that opens MainActivity and closes the host activity. onResume asks
 * the presenter to focus the home-name field and onPause hides its progress bar. Both calls rely
 * on the presenter built in onViewCreated. An optional background drawable id can be passed in the
 * arguments.
 */
package com.draratra.wiz.front.activities.myhomes.content_fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.HasHomeOutDtoContentFragment
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.main.presenter.VersionPresenter
import com.draratra.wiz.front.activities.myhomes.adapters.presenters.CreateHomePresenter
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.managers.HomeManager

class CreateNewHomeFragment : HasHomeOutDtoContentFragment() {
    companion object {
        /**
         * Argument key for a background drawable id. SetHomeTimeZoneFragment reads the same key,
         * so one bundle format serves both screens.
         */
        var KEY_BACKGROUND_RESOURCE = "background"
    }

    var btnBack: ImageButton? = null
    private var createHomePresenter: CreateHomePresenter? = null
    var tvGiveItAName: TaoTextView? = null

    var tvVersion: TaoTextView? = null

    var tvRequestSupport: TaoTextView? = null
    val helpshiftManager: HelpshiftManager = HelpshiftManager()
    override fun initViews() {
        super.initViews()
    }

    override fun initEvents() {
        super.initEvents()
    }

    override fun initData() {
        super.initData()
    }

    /**
     * The presenter callback can arrive after the fragment is detached, so nothing runs unless it
     * is still added and has an activity. Finishing the host means Back does not return to this
     * screen.
     */
    private fun startRoomActivity() {
        if (this.isAdded && this.activity != null) {
            val intent = Intent(this.activity, MainActivity::class.java)
            this.startActivity(intent)
            this.activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTitle(R.string.Homes_CreateNewHome)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        btnBack = v.findViewById(com.draratra.wiz.china.R.id.btnBack)
        tvGiveItAName =  v.findViewById(R.id.tvGiveItAName)

        // Only the ModeSelectionActivity host gets a working back button. Any other host gets
        // INVISIBLE rather than GONE, so the button still takes its space in the layout.
        if (activity != null && activity is ModeSelectionActivity)
        {
            btnBack?.visibility = View.VISIBLE
            btnBack?.setOnClickListener {
                if (isAdded) {
                    popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
                }
            }
        }
        else
            btnBack?.visibility = View.INVISIBLE


        tvGiveItAName = v.findViewById<TaoTextView>(R.id.tvGiveItAName)
        // The presenter receives the root view, this fragment and HomeManager. When it reports
        // onFetchComplete, control passes to startRoomActivity.
        createHomePresenter = CreateHomePresenter(v, this, HomeManager, object : CreateHomePresenter.OnFetchCallback {
            override fun onFetchComplete() {
                startRoomActivity()
            }
        })

        // pan the window so the focused input stays visible above the keyboard
        val window = activity?.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        tvVersion = v.findViewById(com.draratra.wiz.china.R.id.tvVersion)
        VersionPresenter(tvVersion)

        // getInt returns 0 when the key is missing, and setBackgroundResource(0) clears the
        // container background instead of setting one.
        val args = arguments
        if (args != null)
        {
            val resId = args.getInt(KEY_BACKGROUND_RESOURCE)
            val rlContainer = v.findViewById<RelativeLayout>(R.id.rlContainer)
            rlContainer.setBackgroundResource(resId)
        }
    }

    override fun onResume() {
        super.onResume()
        if (this.isAdded) {
            // The presenter is null until onViewCreated has run, so the safe call does nothing
            // before then.
            this.createHomePresenter?.focusOnEditHomeName()
        }
    }

    override fun onPause() {
        super.onPause()
        if (this.isAdded) {
            this.createHomePresenter?.hideProgressBar()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_create_new_home
    }
}
