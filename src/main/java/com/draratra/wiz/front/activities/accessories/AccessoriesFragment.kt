/*
 * Shows the accessory list and relays events between the screen and AccessoriesViewModel. onStart
 * sends OnStart to the view model's input. The output stream, whose subscription is disposed
 * through compositeDisposable, then drives list updates, the empty view and navigation to
 * settings. Row clicks read the accessory ID from the tapped view's tag and send it back as
 * OnAccessoryItemClicked.
 */
package com.draratra.wiz.front.activities.accessories

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BaseActivityNavDrawer
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.accessories.setting.AccessorySettingsActivity
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setInvisible
import com.draratra.wiz.utils.extensions.setupLinearVertically

class AccessoriesFragment : ContentFragmentMVVM<AccessoriesViewModel>() {
    override var viewModel: AccessoriesViewModel = AccessoriesViewModel()

    private lateinit var recyclerView: RecyclerView
    private lateinit var llEmptyView: ViewGroup

    private var adapter: AccessoriesAdapter? = null

    // === Lifecycle ===================================================================================================

    override fun subscribeViewModelOutput(viewModel: AccessoriesViewModel) {
        viewModel.output.subscribe { viewModelOutput ->
            when (viewModelOutput) {
                is AccessoriesViewModelOutput.OnListUpdated -> updateList(viewModelOutput.itemList)
                is AccessoriesViewModelOutput.OnNavigateToAccessorySettings
                -> navigateToAccessorySettings(viewModelOutput.accessoryId)
                is AccessoriesViewModelOutput.OnToggleEmptyView
                -> toggleEmptyView(viewModelOutput.isShowing)
            }
        }.disposedBy(compositeDisposable)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_accessory_list
    }

    /**
     * setupLinearVertically gets whatever adapter exists at this point, which is null before the
     * first list update.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.rv_accessory_list)
        llEmptyView = view.findViewById(R.id.ll_accessory_list_empty)

        // Initialize the empty list
        context?.let { recyclerView.setupLinearVertically(it, adapter) }
    }

    /**
     * OnStart is sent on every start, so the view model also hears it again after returning from
     * the settings screen.
     */
    override fun onStart() {
        super.onStart()

        // Notify ViewModel's OnStart
        viewModel.input.onNext(AccessoriesViewModelInput.OnStart)
    }

    // === Methods =====================================================================================================

    private fun updateList(itemList: List<AccessoryListItem>) {

        context?.let {

            // Initialize or update the adapter
            if (adapter == null) {
                // The first update creates the adapter with its click listener and only then
                // attaches it to the recycler view.
                adapter = AccessoriesAdapter(it, itemList)
                adapter?.onItemClickListener = View.OnClickListener {
                    // Views whose tag is not an Int are ignored; AccessoryViewHolder is the
                    // adapter's only holder that sets one.
                    if (it.tag is Int) {
                        viewModel.input.onNext(
                                AccessoriesViewModelInput.OnAccessoryItemClicked(it.tag as Int)
                        )
                    }
                }

                // Setup the recycler view with the adapter
                recyclerView.setupLinearVertically(it, adapter)

            } else {
                // Later updates only swap the list, and notifyDataSetChanged below redraws in both
                // cases.
                adapter?.itemList = itemList
            }

            adapter?.notifyDataSetChanged()
        }
    }

    private fun navigateToAccessorySettings(accessoryId: Int) {
        val intent = Intent(context, AccessorySettingsActivity::class.java)
        intent.putExtra("accessory_id", accessoryId)

        // Setup to go back to this activity
        intent.putExtra(BaseActivityNavDrawer.PARAM_BACK_PRESS_GOES_BACK, true)

        // Go to Accessory Settings
        startActivity(intent)
        // This is called right after startActivity, so the slide animation applies to this
        // transition.
        activity?.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
    }

    private fun toggleEmptyView(isShowing: Boolean) {
        // isShowing true makes the empty view visible, which is why setInvisible receives the
        // negation.
        llEmptyView.setInvisible(!isShowing)
    }
}
