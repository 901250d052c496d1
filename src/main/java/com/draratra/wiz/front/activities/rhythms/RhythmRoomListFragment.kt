/*
 * Shows a list of rooms in a RecyclerView under a header that cycles through shuffled lighting
 * tips, and opens other screens when the view model asks. Everything the screen does comes from
 * the view model's output stream: item updates build or refresh the adapter and switch between the
 * list and the no-lights view, while the other outputs start activities. The adapter receives
 * changeHeaderCallback and calls it with the header switchers. That call starts a runnable on
 * updateHeaderHandler that reposts itself every 10 seconds until onPause clears the queue and the
 * flag.
 */
package com.draratra.wiz.front.activities.rhythms

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageSwitcher
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BaseActivityNavDrawer
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.myrooms.MyRoomsActivity
import com.draratra.wiz.front.activities.rhythms.list.RhythmListActivity
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setupLinearVertically

class RhythmRoomListFragment : ContentFragmentMVVM<RhythmRoomListViewModel>() {

    data class HeaderItem(val itemTopic: String, val itemScene: String, val itemBackgroundID: Int)

    private lateinit var rvTargets: RecyclerView
    private lateinit var llNoLightsEmptyView: LinearLayout
    private var adapter: RhythmRoomListAdapter? = null

    /**
     * Guards changeHeaderCallback so repeated calls from the adapter start only one self-reposting
     * runnable. onPause resets it so the next call starts a new chain.
     */
    private var isHeaderCallbackCalling : Boolean = false
    /**
     * Index of the next tip to show. It is not reset in onPause, so the rotation resumes where it
     * stopped.
     */
    var headerListIndex = 0
    lateinit var headerItemList : List<HeaderItem>
    var updateHeaderHandler: Handler = Handler()

    /**
     * Any switcher may be null, and each update to it is then skipped.
     */
    private val changeHeaderCallback = { viewSceneTopic: TextSwitcher?, viewScene: TextSwitcher?, viewBg: ImageSwitcher? ->
        if (!isHeaderCallbackCalling)
        {
            val runnable: Runnable = object : Runnable {
                override fun run() {
                    // The runnable reposts only inside this branch, so the chain ends once the
                    // fragment is no longer added. The emptiness check keeps the index lookup in
                    // range.
                    if (headerItemList.isNotEmpty() && isAdded){
                        viewScene?.setText(headerItemList[headerListIndex].itemScene)
                        viewSceneTopic?.setText(headerItemList[headerListIndex].itemTopic)
                        viewBg?.setImageDrawable(resources.getDrawable(headerItemList[headerListIndex].itemBackgroundID))
                        // Wraps around the list; with 10 tips, index 9 goes back to 0.
                        headerListIndex = if ((headerListIndex + 1) >= headerItemList.size) 0 else headerListIndex + 1
                        updateHeaderHandler.postDelayed(this, 10000)
                    }
                }
            }
            // The first display, when the topic switcher still shows empty text, happens at once;
            // otherwise the current tip stays for a full 10 seconds. A null topic switcher turns
            // into the string "null", which is not empty, so it takes the delayed branch.
            if ((viewSceneTopic?.currentView as? TextView)?.text.toString().isEmpty())
                updateHeaderHandler.postDelayed(runnable, 0)
            else {
                updateHeaderHandler.postDelayed(runnable, 10000)
            }
            // Set after posting, so later calls from the adapter, such as on rebinding, are
            // ignored until onPause.
            isHeaderCallbackCalling = true
        }
    }

    override var viewModel = RhythmRoomListViewModel()

    override fun getLayoutResId() = R.layout.fragment_rhythm_room_list

    // -- View model -- //
    override fun subscribeViewModelOutput(viewModel: RhythmRoomListViewModel) {
        viewModel.output.subscribe {
            when (it) {
                is RhythmRoomListViewModelOutput.OnItemsUpdated -> onItemsUpdated(it.items, it.noLights)
                is RhythmRoomListViewModelOutput.OnGoToRhythmRoomDetail -> goToDetail(it.item.itemId, it.item.itemName)
                is RhythmRoomListViewModelOutput.OnStartCreateRoom -> goToCreateRoom()
            }
        }.disposedBy(compositeDisposable)
    }

    // -- View is created -- //
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = RhythmRoomListViewModel()
        super.onViewCreated(view, savedInstanceState)

        rvTargets = view.findViewById(R.id.rv_rhythm_room_list)
        llNoLightsEmptyView = view.findViewById(R.id.ll_rhythm_room_list_no_lights_empty_view)

        // The view model answers through the output stream subscribed above, typically with
        // OnItemsUpdated.
        viewModel.input.onNext(RhythmRoomListViewModelInput.OnViewCreated)

        val list = arrayListOf(HeaderItem(getString(R.string.Lighting_Tip_Title_Bedtime_Reading), getString(R.string.Lighting_Tip_Scene_Bedtime_Reading), R.drawable.lighting_tip_bedtime_reading),
                HeaderItem(getString(R.string.Lighting_Tip_Title_Bon_Appetit), getString(R.string.Lighting_Tip_Scene_Bon_Appetit), R.drawable.lighting_tip_bon_appetit),
                HeaderItem(getString(R.string.Lighting_Tip_Title_Good_Morning), getString(R.string.Lighting_Tip_Scene_Good_Morning), R.drawable.lighting_tip_good_morning),
                HeaderItem(getString(R.string.Lighting_Tip_Title_Instagram_Friendly), getString(R.string.Lighting_Tip_Scene_Instagram_Friendly), R.drawable.lighting_tip_instagram_friendly),
                HeaderItem(getString(R.string.Lighting_Tip_Title_Meditation_Yoga), getString(R.string.Lighting_Tip_Scene_Meditation_Yoga), R.drawable.lighting_tip_meditation_yoga),
                HeaderItem(getString(R.string.Lighting_Tip_Title_Movies_Night), getString(R.string.Lighting_Tip_Scene_Movies_Night), R.drawable.lighting_tip_movie_night),
                HeaderItem(getString(R.string.Lighting_Tip_Title_Natural_Beauty), getString(R.string.Lighting_Tip_Scene_Natural_Beauty), R.drawable.lighting_tip_natural_beauty),
                HeaderItem(getString(R.string.Lighting_Tip_Title_Productivity_Boost), getString(R.string.Lighting_Tip_Scene_Productivity_Boost), R.drawable.lighting_tip_productivity_boost),
                HeaderItem(getString(R.string.Lighting_Tip_Title_Relaxing_Evening), getString(R.string.Lighting_Tip_Scene_Relaxing_Evening), R.drawable.lighting_tip_relaxing_evening),
                HeaderItem(getString(R.string.Lighting_Tip_Title_Workout_Routine), getString(R.string.Lighting_Tip_Scene_Workout_Routine), R.drawable.lighting_tip_workout_routine),
                )

        // Shuffled on each view creation, so the tips appear in a different order.
        headerItemList = list.toList().shuffled()
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending runnable and message on this handler, which stops the
        // header rotation.
        updateHeaderHandler.removeCallbacksAndMessages(null)
        isHeaderCallbackCalling = false
    }

    // -- View model is informing -- //
    private fun onItemsUpdated(items: List<RhythmRoomListItem>, noLights: Boolean) {
        // Emissions that arrive after the fragment is detached from its context are dropped.
        val context = this.context ?: return

        // Exactly one of the empty view and the list is visible.
        llNoLightsEmptyView.setGone(!noLights)
        rvTargets.setGone(noLights)

        // The adapter is built once, with the click listener and header callback. Later emissions
        // replace its items and attach it to the list again if the view was recreated.
        if (adapter == null) {
            adapter = RhythmRoomListAdapter(context, items, changeHeaderCallback).apply {
                onItemClickListener = View.OnClickListener {
                    (it.tag as? RhythmRoomListItem)?.let {
                        viewModel.input.onNext(RhythmRoomListViewModelInput.OnItemClicked(it))
                    }
                }
            }.also {
                rvTargets.setupLinearVertically(it)
            }
        } else {
            adapter?.itemList = items
            // Identity check: the adapter is attached again only when the RecyclerView was
            // recreated and does not hold it yet.
            if (rvTargets.adapter !== adapter) adapter?.let { rvTargets.setupLinearVertically(it) }
        }
    }

    private fun goToCreateRoom() {
        val intent = Intent(activity, MyRoomsActivity::class.java)
        // Asks MyRoomsActivity to open straight into room creation, with back press returning
        // here.
        intent.putExtra(MyRoomsActivity.START_ROOM_CREATION, true)
        intent.putExtra(BaseActivityNavDrawer.PARAM_BACK_PRESS_GOES_BACK, true)
        activity?.startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
    }

    private fun goToDetail(roomId: Int?, roomName: String?) {
        // Navigation is skipped when either the id or the name is missing, because
        // RhythmListActivity is given both as extras.
        if (roomId == null || roomName == null) {
            return
        }

        val intent = Intent(activity, RhythmListActivity::class.java)
        intent.putExtra("room_id", roomId)
        intent.putExtra("room_name", roomName)
        activity?.startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
    }
}
