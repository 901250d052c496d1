/*
 * Shows the moments list screen. When the view is built it sets the title and creates the list
 * presenter. For the home owner it also wires the add button and shows the instructions popup on
 * the first cloud load. onResume picks the empty state or the list, resets shared playback state
 * in MomentsManager and subscribes the list presenter to moment changes. onPause and onDestroy
 * drop that subscription. onDestroyView stores the list's scroll state in restoreState, and the
 * next onViewCreated reads it back, so the position survives view rebuilds only while this
 * fragment instance lives.
 */
package com.draratra.wiz.front.activities.moments.content_fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.moments.presenters.MomentsAddSnapPresenter
import com.draratra.wiz.front.activities.moments.presenters.MomentsListPresenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.MomentsManager
import com.draratra.wiz.managers.UserManager

class MomentsContentFragment : ContentFragment() {

    /**
     * Kept in a field rather than in savedInstanceState, so it is lost if the fragment object is
     * recreated.
     */
    var restoreState: Bundle? = null
    var popup: MomentsInstructionsDialogFragment? = null

    var momentAddSnapPresenter: MomentsAddSnapPresenter? = null
    var momentsListPresenter: MomentsListPresenter? = null

    override fun getLayoutResId(): Int {
        return R.layout.moments_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { activity ->
            activity.setTitle(R.string.Moments_Title)

            // Only the owner gets the add presenter and the popup; for any other role
            // momentAddSnapPresenter stays null.
            if (UserManager.getInstance().homeUserRole == HomeUserRole.owner) {

                // The instructions dialog clears this flag when it is dismissed, so the popup
                // appears once.
                if (MomentsManager.instance.momentsFromCloudFirstTime) {
                    showPopup()
                }

                val fabButton = view?.findViewById<FloatingActionButton>(R.id.fab_add_moment)
                momentAddSnapPresenter = MomentsAddSnapPresenter(this, fabButton);
            }

            // On the first creation restoreState is null, so the presenter receives no saved
            // layout state.
            momentsListPresenter = MomentsListPresenter(
                this,
                requireView().findViewById<RecyclerView>(R.id.rvMomentsList),
                activity,
                restoreState?.getParcelable<LinearLayoutManager.SavedState>(KEY_MOMENT_LIST_STATE)
            )
        }
    }

    override fun onResume() {
        super.onResume()

        HomeManager.currentHome?.let {
            // The empty view is shown when the home has zero rooms or zero lights. If there is no
            // current home, neither view's visibility changes.
            if (Wiz.roomDao.countAllRoomsInHome(it) == 0L || Wiz.lightDao.countLightsInHome(it) == 0L) {
                view!!.findViewById<RelativeLayout>(R.id.momentsEmpty).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.rvMomentsList).visibility = View.INVISIBLE
            } else {
                view!!.findViewById<RelativeLayout>(R.id.momentsEmpty).visibility = View.INVISIBLE
                view!!.findViewById<RecyclerView>(R.id.rvMomentsList).visibility = View.VISIBLE
            }
        }

        // Shared sets in MomentsManager are emptied before subscribing again, so stale entries
        // from an earlier visit are not carried over.
        MomentsManager.momentPlayingInRoom.clear()
        MomentsManager.momentsWithDataSetUpdates.clear()
        // Any earlier subscription is dropped before a new one is made.
        momentsListPresenter?.unSubscribeMomentChange()
        momentsListPresenter?.subscribeToMomentChangesForUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        momentsListPresenter?.unSubscribeMomentChange()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A fresh bundle replaces any earlier one. If the RecyclerView has no layout manager, null
        // is stored under the key.
        restoreState = Bundle()
        restoreState!!.putParcelable(KEY_MOMENT_LIST_STATE, view!!.findViewById<RecyclerView>(R.id.rvMomentsList).layoutManager?.onSaveInstanceState())
    }

    override fun onPause() {
        super.onPause()
        // Moment updates are therefore received only between onResume and onPause.
        momentsListPresenter?.unSubscribeMomentChange()
    }

    private fun showPopup() {
        popup = MomentsInstructionsDialogFragment.newInstance()
        // The tag names this dialog within the child fragment manager.
        popup?.show(childFragmentManager, "momentsFragement")
    }

    companion object {
        val TAG = "MomentsContentFragment"
        val KEY_MOMENT_LIST_STATE = "key_moment_list_state"
    }
}
