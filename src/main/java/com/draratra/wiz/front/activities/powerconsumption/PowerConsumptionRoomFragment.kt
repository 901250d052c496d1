/*
 * Shows each room's power consumption as a list, with a refresh action in the action bar. The view
 * model is built in onCreateView. onViewCreated finds the list view and sends OnGetList, and the
 * refresh menu item sends OnRefreshClick. Outputs are handled on the main thread. Item lists go to
 * an adapter that is created on first use. Progress toggles hide the refresh item while the
 * action-bar progress bar shows.
 */
package com.draratra.wiz.front.activities.powerconsumption

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setupLinearVertically
import io.reactivex.android.schedulers.AndroidSchedulers

class PowerConsumptionRoomFragment : ContentFragmentMVVM<PowerConsumptionRoomViewModel>() {

    override fun getLayoutResId() = R.layout.power_consumption_detail

    override fun getActionBarMenuResId() = R.menu.menu_power_consumption

    /**
     * Set in onViewCreated; onItemsUpdated reads it, so item outputs must not arrive before the
     * view exists.
     */
    private lateinit var rvTargets : RecyclerView
    /**
     * Null until the first item list arrives, then reused with its itemList replaced.
     */
    private var adapter: PowerConsumptionAdapter? = null

    /**
     * Assigned in onCreateView before super.onCreateView runs.
     */
    override lateinit var viewModel: PowerConsumptionRoomViewModel

    override fun onResume() {
        super.onResume()

        // Set on every resume, so the title is restored when returning to this screen.
        activity?.setTitle(R.string.Title_Power_Consumption)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_refresh){
            viewModel.input.onNext(PowerConsumptionRoomViewModelInput.OnRefreshClick)
        }

        // True is returned for every item, not only refresh, so all menu selections count as
        // handled here.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed so the action-bar menu, and with it the refresh item, is created for this
        // fragment.
        setHasOptionsMenu(true)

        // A fresh view model is made each time the view is created, so earlier list state is not
        // kept.
        viewModel = PowerConsumptionRoomViewModel()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvTargets = view.findViewById(R.id.rv_power_consumption_detail)

        // Starts the database load and the API refresh described in the view model.
        viewModel.input.onNext(PowerConsumptionRoomViewModelInput.OnGetList)
    }

    override fun subscribeViewModelOutput(viewModel: PowerConsumptionRoomViewModel) {
        // Switched to the main thread because every branch touches views or the menu.
        viewModel.output.observeOn(AndroidSchedulers.mainThread()).subscribe {

            when (it){
                is PowerConsumptionRoomViewModelOutput.UpdatedItems -> {
                    onItemsUpdated(it.items)
                }
                is PowerConsumptionRoomViewModelOutput.ToggleProgressBar -> {
                    // mMenu stays null until the menu has been created, which can happen after the
                    // first toggle is emitted.
                    if (mMenu != null) {
                        mMenu?.findItem(R.id.menu_item_refresh)?.isVisible = !it.showing
                        mMenu?.findItem(R.id.menu_item_refresh)?.isEnabled = !it.showing

                        // The refresh item is hidden and disabled for exactly as long as the
                        // progress bar shows, so refreshes cannot stack.
                        if(it.showing) showActionBarProgressBar() else hideActionBarProgressBar()
                    } else {
                        // Menu not created yet, retry shortly
                        Handler().postDelayed({
                            // Only one retry is made. If mMenu is still null after 50 ms, the safe
                            // calls skip the item, but the progress bar is still shown or hidden.
                            mMenu?.findItem(R.id.menu_item_refresh)?.isVisible = !it.showing
                            mMenu?.findItem(R.id.menu_item_refresh)?.isEnabled = !it.showing

                            if(it.showing) showActionBarProgressBar() else hideActionBarProgressBar()
                        }, 50)
                    }
                }
            }

        }.disposedBy(this.compositeDisposable)
    }

    /**
     * Creates the adapter from the first list and afterwards swaps in new lists.
     */
    private fun onItemsUpdated(items: List<PowerConsumptionViewListItem>){
        // Does nothing while the fragment has no context, for example when detached.
        context?.let {
            if (adapter == null){
                adapter = PowerConsumptionAdapter(it, items)
                rvTargets.setupLinearVertically(adapter!!)

            } else {
                adapter!!.itemList = items
                // The adapter is attached to the list again on both paths.
                rvTargets.setupLinearVertically(adapter!!)
            }

        }
    }
}
