/*
 * Shows one room's lights with their power draw, using a view model created per view. The room id
 * comes from arguments in onCreateView. When it is present, onViewCreated asks for the list, and
 * the refresh menu item asks for a remote update. Output is observed on the main thread.
 * UpdatedItems fills the list or shows the empty view, and ToggleProgressBar swaps the refresh
 * item for the action bar progress indicator.
 */
package com.draratra.wiz.front.activities.powerconsumption

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setupLinearVertically
import io.reactivex.android.schedulers.AndroidSchedulers

class PowerConsumptionRoomDetailFragment: ContentFragmentMVVM<PowerConsumptionRoomDetailViewModel>(){
    /**
     * Null only when the fragment has no arguments, and then no list is requested. If arguments
     * exist without "room_id", Bundle.getInt yields 0 and that id is sent.
     */
    private var roomId: Int? = null
    private lateinit var rvTargets: RecyclerView
    private lateinit var llNoLight: LinearLayout
    /**
     * Created on the first update and reused for later ones.
     */
    private var adapter:PowerConsumptionAdapter?=null
    override fun getLayoutResId() = R.layout.power_consumption_detail
    override var viewModel: PowerConsumptionRoomDetailViewModel =
            PowerConsumptionRoomDetailViewModel()


    override fun getActionBarMenuResId() = R.menu.menu_power_consumption

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId==R.id.menu_item_refresh){
            viewModel.input.onNext(PowerConsumptionRoomDetailViewModelInput.OnRefreshClick)
        }
        // Returns true for every item, so any menu selection counts as handled here and is not
        // passed on.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed so this fragment's action bar menu, with the refresh item, gets inflated.
        setHasOptionsMenu(true)
        roomId = arguments?.getInt("room_id")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each view creation gets a fresh view model, replacing the one built by the property
        // initializer. This happens before super.onViewCreated runs.
        viewModel = PowerConsumptionRoomDetailViewModel()
        super.onViewCreated(view, savedInstanceState)

        rvTargets = view.findViewById(R.id.rv_power_consumption_detail)
        llNoLight = view.findViewById(R.id.ll_power_consumption_no_lights_empty_view)

        roomId?.let {
            viewModel.input.onNext(PowerConsumptionRoomDetailViewModelInput.OnGetList(it))
        }

    }




    override fun subscribeViewModelOutput(viewModel: PowerConsumptionRoomDetailViewModel) {
        // Handlers touch views, so emissions are moved to the main thread first.
        viewModel.output.observeOn(AndroidSchedulers.mainThread())
            .subscribe { item->
                when(item){
                    is PowerConsumptionRoomDetailViewModelOutput.UpdatedItems->{
                        onItemsUpdated(item.items, item.noLights)
                    }
                    is PowerConsumptionRoomDetailViewModelOutput.ToggleProgressBar->{
                        // mMenu can still be null before the menu is inflated. In that case the
                        // same update is retried once after 50 ms. If the menu is still missing
                        // then, only the refresh item changes are skipped and the progress bar is
                        // still toggled.
                        mMenu?.let {
                            it.findItem(R.id.menu_item_refresh)?.isVisible = !item.showing
                            it.findItem(R.id.menu_item_refresh)?.isEnabled = !item.showing

                            if(item.showing) showActionBarProgressBar()
                            else hideActionBarProgressBar()
                        } ?: run{
                            // Menu not inflated yet; retry shortly
                            Handler().postDelayed({
                                mMenu?.findItem(R.id.menu_item_refresh)?.isVisible = !item.showing
                                mMenu?.findItem(R.id.menu_item_refresh)?.isEnabled = !item.showing

                                if(item.showing) showActionBarProgressBar()
                                else hideActionBarProgressBar()
                            }, 50)
                        }
                    }
                }
            }.disposedBy(compositeDisposable)
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.Title_Power_Consumption)
    }

    private fun onItemsUpdated(items: List<PowerConsumptionViewListItem>, noLights: Boolean){
        context?.let { ctx->
            llNoLight.setGone(!noLights)
            rvTargets.setGone(noLights)
            if(adapter==null){
                adapter = PowerConsumptionAdapter(ctx, items)
                // The adapter was assigned on the line above, so it is non-null here.
                rvTargets.setupLinearVertically(adapter!!)
            }else{
                adapter?.let { a->
                    a.itemList = items
                    // The new items are set on the existing adapter, and the same adapter is
                    // attached again. There is no explicit notify call here.
                    rvTargets.setupLinearVertically(a)
                }
            }
        }
    }
}
