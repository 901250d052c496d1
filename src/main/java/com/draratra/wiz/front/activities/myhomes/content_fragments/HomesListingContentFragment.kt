/*
 * Keeps the adapter in step with the stored homes only while the fragment is resumed: onResume
 * subscribes and onPause disposes. A click sets the current home, refreshes the list, shows the
 * action bar spinner and fetches the home. Each of the three callback outcomes goes through
 * onHomeSelected, which moves to the UI thread before it navigates.
 */
package com.draratra.wiz.front.activities.myhomes.content_fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.main.MainActivity
import com.draratra.wiz.front.activities.myhomes.adapters.HomeListItem
import com.draratra.wiz.front.activities.myhomes.adapters.HomeListRVAdapter
import com.draratra.wiz.front.activities.settings.location_settings_presenters.NewLocationPresenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Lists the user's homes; tapping one makes it the current home and fetches it. Then the rooms
 * screen opens, or, in setting-only mode, the previous settings screen comes back for that home.
 */
class HomesListingContentFragment : ContentFragment(), HomeListRVAdapter.IVHItemClickListener {

    companion object {
        /**
         * Boolean argument: pick the home whose settings are shown, instead of opening it.
         */
        const val PARAM_SETTING_ONLY_MODE = "setting_only_mode"
    }

    private var homeListRVAdapter: HomeListRVAdapter? = null
    private var homesSubscription: Disposable? = null
    private var settingOnlyMode = false

    override fun getLayoutResId(): Int = R.layout.homes_listing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing Bundle and a missing key both give false.
        settingOnlyMode = arguments?.getBoolean(PARAM_SETTING_ONLY_MODE) ?: false
        activity?.setTitle(R.string.Title_HomeList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvHomes = view.findViewById<RecyclerView>(R.id.rvHomes)
        rvHomes.layoutManager = LinearLayoutManager(requireContext())
        homeListRVAdapter = HomeListRVAdapter(requireContext(), rvHomes, this)
        rvHomes.adapter = homeListRVAdapter
        // The presenter is built for its work on the new location view. No reference to it is kept
        // here.
        NewLocationPresenter(view, this, view.findViewById(R.id.tvNewLocation))
    }

    override fun onResume() {
        super.onResume()
        // Any earlier subscription is disposed first, so a repeated onResume never leaves two
        // observers updating the adapter.
        homesSubscription?.dispose()
        // If emissions come faster than the main thread handles them, only the newest list is
        // kept. Each list replaces the adapter's homes as a whole.
        homesSubscription = Wiz.homeDao.getAllHomesAsObservable()
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled { homes ->
                    homeListRVAdapter?.setHomes(homes)
                    // A full refresh: every row binds again on each emission.
                    homeListRVAdapter?.notifyDataSetChanged()
                }
    }

    override fun onPause() {
        super.onPause()
        homesSubscription?.dispose()
    }

    override fun onItemClick(item: HomeListItem) {
        // A home without an id cannot be selected.
        val id = item.home?.id ?: return
        HomeManager.setCurrentHomeWithId(id)
        // Rebinds all rows right after the current home changes, before any fetch result arrives.
        homeListRVAdapter?.notifyDataSetChanged()
        showActionBarProgressBar()
        // The next screen opens whether the fetch succeeds or not; the stored home is shown then.
        HomeManager.fetchCurrentHome(object : CommandCallback<HomeInDto> {
            override fun onSuccess(dto: HomeInDto?) = onHomeSelected()

            override fun onFailure(msg: String?) = onHomeSelected()

            override fun onError(errorCode: Constants.WizStatusCode?) = onHomeSelected()
        })
    }

    /**
     * Long presses do nothing on this screen.
     */
    override fun onItemLongClick(item: HomeListItem) {}

    private fun onHomeSelected() {
        // Navigation is posted to the UI thread rather than run on the callback's thread. With no
        // activity, nothing runs, and the spinner is not hidden either.
        activity?.runOnUiThread {
            hideActionBarProgressBar()
            // The spinner is hidden first. If the fragment was detached during the fetch, no
            // navigation happens.
            if (!isAdded) return@runOnUiThread
            if (settingOnlyMode) {
                popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
            } else {
                // CLEAR_TOP brings back an existing MainActivity in the task by closing the
                // activities above it. The host activity then finishes as well.
                startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                activity?.finish()
            }
        }
    }
}
