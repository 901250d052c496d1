/*
 * Shows the moments of one room as a pickable list and sends the tapped moment back to the
 * fragment that opened this screen. newInstance packs the room id, the caller's fragment tag and
 * the preselected moment id into the arguments. onViewCreated creates the view model and sends it
 * the room id. The view model's UpdateMomentsList output is observed on the main thread and drives
 * onItemUpdated, which switches between the empty view and the list and fills the adapter. A card
 * click builds a MOMENT EventAction, stores it in the caller's arguments and replaces the content
 * with the caller again.
 */
package com.draratra.wiz.front.activities.moments.momentsSelection

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.data.interfaces.EventAction
import com.draratra.wiz.data.interfaces.EventActionType
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.moments.adapter.MomentListItem
import com.draratra.wiz.front.activities.myrooms.content_fragment.H_scenelistselection.EventActionListSelectionContentFragment
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setupLinearVertically
import io.reactivex.android.schedulers.AndroidSchedulers

class MomentsSelectInRoomFragment : ContentFragmentMVVM<MomentsSelectInRoomViewModel>() {

    companion object {
        val TAG = "MomentsSelectInRoomFragment"
        const val FRAGMENT_TAG = "fragment_tag"
        const val ROOM_ID = "room_id"
        const val SELECTED_MOMENT_ID = "selected_moment_id"

        /**
         * Each value is stored only when it is non-null. Bundle.getInt returns 0 for an absent
         * key, so later reads of ROOM_ID or SELECTED_MOMENT_ID see 0 rather than null.
         */
        fun newInstance(roomId: Int?, fragmentTag: String?, selectedMomentId: Int?): MomentsSelectInRoomFragment {
            val instance = MomentsSelectInRoomFragment()
            val bundle = Bundle()
            roomId?.let {
                bundle.putInt(ROOM_ID, roomId)
            }
            selectedMomentId?.let {
                bundle.putInt(SELECTED_MOMENT_ID, selectedMomentId)
            }
            fragmentTag?.let {
                bundle.putString(FRAGMENT_TAG, fragmentTag)
            }
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Assigned in onViewCreated; it must be set before anything reads it.
     */
    override lateinit var viewModel: MomentsSelectInRoomViewModel
    private lateinit var rvMomentList: RecyclerView
    private lateinit var llNoMoment: LinearLayout

    /**
     * Created on the first list update and reused for every later one.
     */
    private var adapter: MomentSelectInRoomAdapter? = null

    // Hands the picked moment back to the fragment that opened this selection and returns to it
    private val onMomentCardClick: (Int, String?) -> Unit = { momentId: Int, momentName: String? ->
        arguments?.getString(FRAGMENT_TAG)?.let { fragmentTag ->
            val eventActionListSelectionContentFragment =
                supportFragmentManager.findFragmentByTag(fragmentTag)
                        as? ContentFragment

            // Reached only when FRAGMENT_TAG was supplied; without it a card click does nothing.
            val momentEventAction =
                EventAction(
                    EventActionType.MOMENT.value,
                    momentId = momentId,
                    momentName = momentName
                )

            // Writes into the caller's existing arguments bundle under
            // PARAM_INCOMING_EVENT_ACTION; if the caller is not found or has no arguments, nothing
            // is stored.
            eventActionListSelectionContentFragment?.apply {
                this.arguments?.putSerializable(
                    EventActionListSelectionContentFragment.PARAM_INCOMING_EVENT_ACTION,
                    momentEventAction
                )
            }

            // Goes back to the caller using the same tag it was looked up by, with a horizontal
            // slide-out animation.
            replaceContentFragment(
                eventActionListSelectionContentFragment,
                false,
                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT_AND_OUT,
                fragmentTag,
                1
            )
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_moments_select_in_room
    }

    /**
     * The subscription is added to compositeDisposable. observeOn moves list updates onto the main
     * thread before any view is touched.
     */
    override fun subscribeViewModelOutput(viewModel: MomentsSelectInRoomViewModel) {
        viewModel.output
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is MomentsSelectInRoomViewModelOutput.UpdateMomentsList -> onItemUpdated(it.momentListItem)
                }
            }
            .disposedBy(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated, so the property is already initialised while the
        // base class code runs in that call.
        viewModel = MomentsSelectInRoomViewModel()
        super.onViewCreated(view, savedInstanceState)

        // Views are bound before the room id is sent, because the resulting list update uses
        // rvMomentList and llNoMoment.
        findView(view)

        // The exception is thrown only when arguments is null. A missing ROOM_ID key yields 0
        // instead.
        viewModel.input.onNext(
            MomentsSelectInRoomViewModelInput.OnViewCreated(arguments?.getInt(ROOM_ID)
                ?: throw IllegalStateException("Room ID is missing"))
        )
    }

    private fun findView(view: View) {
        rvMomentList = view.findViewById(R.id.rv_moment_in_room_list)
        llNoMoment = view.findViewById(R.id.ll_no_moment_in_room_view)
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.Moments_Title)
        (activity as? BackMenuActivity)?.setNavButtonToBack()
    }

    /**
     * Returns early when the fragment has no context, for example after it is detached.
     */
    private fun onItemUpdated(items: List<MomentListItem>) {
        val context = context ?: return
        val shouldShowEmptyView = items.isEmpty()
        // Exactly one of the two views gets setGone(true). An empty list passes true to
        // rvMomentList and false to llNoMoment; a non-empty list does the reverse.
        llNoMoment.setGone(!shouldShowEmptyView)
        rvMomentList.setGone(shouldShowEmptyView)

        // The selected moment id is passed only when the adapter is first created; later updates
        // keep that first value.
        if (adapter == null) {
            adapter = MomentSelectInRoomAdapter(
                context,
                items,
                arguments?.getInt(SELECTED_MOMENT_ID),
                onMomentCardClick
            )
            rvMomentList.setupLinearVertically(adapter!!)
        } else {
            // Swaps in the new items on the same adapter and attaches it to the RecyclerView
            // again.
            adapter?.itemList = items
            rvMomentList.setupLinearVertically(adapter!!)
        }
    }


}
