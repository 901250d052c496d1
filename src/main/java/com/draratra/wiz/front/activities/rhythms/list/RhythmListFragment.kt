/*
 * Shows a room's rhythms as pages in a ViewPager and turns every user action into an input event
 * for RhythmListViewModel, then draws whatever output events the view model sends back.
 * newInstance stores the room id and name as arguments, onViewCreated binds the views and sends
 * OnViewCreated with that id, and subscribeViewModelOutput handles each output kind on the main
 * thread, updating the switch, the adapter, the add menu item, dialogs and navigation. The switch
 * listener is attached only between onResume and onPause, and toggleRhythm sets the switch from
 * view model state without sending a toggle back.
 */
package com.draratra.wiz.front.activities.rhythms.list

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager

import com.rd.PageIndicatorView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivityNavDrawer
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.rhythms.detail.RhythmDetailActivity
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setCheckedWithoutTriggeringCallback
import com.draratra.wiz.utils.extensions.setGone

import io.reactivex.android.schedulers.AndroidSchedulers

class RhythmListFragment : ContentFragmentMVVM<RhythmListViewModel>() {

    companion object {

        /**
         * The "roomId" and "roomName" keys must match the keys read in onViewCreated, where a
         * missing arguments bundle makes the fragment throw.
         */
        fun newInstance(
            roomId: Int,
            roomName: String
        ) : RhythmListFragment {

            val fragment = RhythmListFragment()
            val bundle = Bundle()
            bundle.putInt("roomId", roomId)
            bundle.putString("roomName", roomName)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is replaced in onViewCreated before super is called, so each newly created view gets a
     * fresh view model.
     */
    override var viewModel = RhythmListViewModel()

    private lateinit var tvGuestDescription: TextView
    private lateinit var guestClickBarrier: View
    private lateinit var switchRhythms: SwitchCompat
    private lateinit var touchBarrier: View
    private lateinit var llRhythms: LinearLayout
    private lateinit var vpRhythms: ViewPager
    private lateinit var pivRhythms: PageIndicatorView

    /**
     * This is created lazily on the first UpdateRhythmList and cleared in onViewCreated, so a
     * recreated view builds a new adapter for its new ViewPager.
     */
    private var adapter: RhythmListAdapter? = null

    /**
     * A single stored instance is kept so onResume can reattach it and toggleRhythm can pass it
     * when setting the switch from code; buttonView is ignored.
     */
    private val onCheckChangedListener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
        viewModel.input.onNext(RhythmListViewModelInput.OnRhythmsToggled(isChecked))
    }

    /**
     * The subscription is added to compositeDisposable, so its lifetime follows that container.
     */
    override fun subscribeViewModelOutput(viewModel: RhythmListViewModel) {

        viewModel.output
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { output ->

                when (output) {

                    // --------------
                    // Toggle Guest Mode
                    // --------------
                    is RhythmListViewModelOutput.ToggleGuestBarrier -> {
                        tvGuestDescription.setGone(!output.isGuest)
                        guestClickBarrier.setGone(!output.isGuest)
                    }
                    // --------------
                    // Update Switch Status
                    // --------------
                    is RhythmListViewModelOutput.UpdateSwitchStatus -> {
                        toggleRhythm(output.enabled)
                    }
                    // --------------
                    // Update Rhythm List
                    // --------------
                    is RhythmListViewModelOutput.UpdateRhythmList -> {

                        // A local copy lets Kotlin smart-cast the mutable property after the null
                        // check.
                        val adapter = adapter

                        if (adapter == null) {
                            // On the first list, both click callbacks and the data are set before
                            // the adapter is given to the ViewPager; later lists only replace
                            // rhythmList on the same adapter.
                            this.adapter = RhythmListAdapter(context)
                            this.adapter?.onEditClickListener = { rhythmId -> viewModel.input.onNext(RhythmListViewModelInput.OnRhythmEditClicked(rhythmId)) }
                            this.adapter?.onSelected = { rhythmId -> viewModel.input.onNext(RhythmListViewModelInput.OnRhythmSelected(rhythmId)) }
                            this.adapter?.rhythmList = output.rhythms
                            vpRhythms.adapter = this.adapter
                        } else {
                            adapter.rhythmList = output.rhythms
                        }
                    }
                    // --------------
                    // Toggle Progress Bar
                    // --------------
                    is RhythmListViewModelOutput.ToggleProgressBar -> {
                        // While the progress bar shows, the add item is hidden, and hiding the
                        // progress bar makes it visible again whatever an earlier ToggleAddButton
                        // set.
                        if (output.showing) {
                            this.mMenu?.findItem(R.id.menu_item_add)?.isVisible = false
                            showActionBarProgressBar()
                        } else {
                            this.mMenu?.findItem(R.id.menu_item_add)?.isVisible = true
                            hideActionBarProgressBar()
                        }
                    }
                    // --------------
                    // Toggle Add Button
                    // --------------
                    is RhythmListViewModelOutput.ToggleAddButton -> {
                        // The options menu may not be created yet on the first call, so retry after a short delay
                        if (this.mMenu == null) {
                            // There is only one retry: if mMenu is still null after 50 ms, this
                            // update is dropped. The Handler uses the current looper, which is the
                            // main one because of observeOn above.
                            Handler().postDelayed(Runnable {
                                this.mMenu?.findItem(R.id.menu_item_add)?.isVisible = output.isVisible
                                this.mMenu?.findItem(R.id.menu_item_add)?.icon?.alpha = if (output.enabled) 0xFF else 0x64
                            }, 50)
                        } else {
                            this.mMenu?.findItem(R.id.menu_item_add)?.isVisible = output.isVisible
                            // An alpha of 0xFF draws the icon fully opaque when enabled, and 0x64
                            // (100 of 255) dims it when disabled; only the icon's look changes
                            // here.
                            this.mMenu?.findItem(R.id.menu_item_add)?.icon?.alpha = if (output.enabled) 0xFF else 0x64
                        }
                    }
                    // --------------
                    // Display Update Failed Dialog
                    // --------------
                    is RhythmListViewModelOutput.DisplayUpdateFailedDialog, is RhythmListViewModelOutput.DisplayAddRhythmFailedDialog -> {

                        // If the fragment has no context, such as when it is detached, no dialog
                        // is shown.
                        context?.let {

                            val title = this.getString(R.string.Circadian_Update_Error_Title)
                            val desc = this.getString(R.string.Circadian_Update_Error_General)
                            val ok = this.getString(R.string.General_Ok)

                            if (desc != null) {

                                val builder = AlertDialog.Builder(ContextThemeWrapper(it, R.style.TaoAlertDialogCustom))
                                if (title != null) {
                                    builder.setTitle(title)
                                }
                                builder.setMessage(desc)
                                if (ok != null) {
                                    // The empty handler leaves the button to do nothing more than
                                    // close the dialog.
                                    builder.setPositiveButton(ok) { _, _ -> }
                                }
                                builder.setCancelable(true)
                                builder.show()
                            }
                        }
                    }
                    // --------------
                    // Go To Edit Rhythm
                    // --------------
                    is RhythmListViewModelOutput.GoToEditRhythm -> {
                        goToRhythmDetail(output.rhythmId)
                    }
                    // --------------
                    // Select Rhythm At Position
                    // --------------
                    is RhythmListViewModelOutput.SelectRhythmAtPosition -> {
                        // A null position leaves the current page as it is.
                        output.position?.let {
                            vpRhythms.currentItem = it
                        }
                    }
                    // --------------
                    // Maximum Reached
                    // --------------
                    is RhythmListViewModelOutput.DisplayMaximumRhythmToast -> {
                        // requireActivity throws if the fragment is not attached when this output
                        // arrives.
                        val toast = Toast.makeText(requireActivity(), R.string.Rhythm_Maximum_Reached_Message, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }

            }.disposedBy(this.compositeDisposable)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This must be set so the fragment takes part in the options menu, which mMenu and
        // onOptionsItemSelected depend on.
        this.setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Both are reset before super.onViewCreated runs, so any base-class setup done there uses
        // the new view model and no adapter from an older view is reused.
        viewModel = RhythmListViewModel()
        adapter = null

        super.onViewCreated(view, savedInstanceState)

        tvGuestDescription = view.findViewById(R.id.tv_rhythm_list_guest)
        guestClickBarrier = view.findViewById(R.id.v_rhythm_guest_click_barrier)

        switchRhythms = view.findViewById(R.id.switch_rhythm)
        llRhythms = view.findViewById(R.id.ll_rhythms)
        touchBarrier = view.findViewById(R.id.v_touch_barrier_rhythms)
        vpRhythms = view.findViewById(R.id.vp_rhythms)
        pivRhythms = view.findViewById(R.id.piv_rhythms)

        this.arguments?.getString("roomName")?.let {
            this.setToolbarTitle(it)
        }

        // getInt returns 0 for a missing key, so the exception is thrown only when the arguments
        // bundle itself is null.
        viewModel.input.onNext(
            RhythmListViewModelInput.OnViewCreated(
                this.arguments?.getInt("roomId") ?: throw IllegalStateException("Room ID is missing in RhythmListFragment")
            )
        )

        // Keeps up to three pages on each side of the current page alive instead of recreating
        // them while swiping.
        vpRhythms.offscreenPageLimit = 3

        // Returning true consumes every touch, so the rhythm list cannot be used while this
        // barrier is shown, which toggleRhythm does when rhythms are disabled.
        touchBarrier.setOnTouchListener{ _: View?, _: MotionEvent? -> true }
        // The empty click listener makes the guest barrier clickable, so it takes clicks meant for
        // the views under it.
        guestClickBarrier.setOnClickListener{ }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId) {

            R.id.menu_item_add -> {
                viewModel.input.onNext(RhythmListViewModelInput.OnAddRhythmClicked)
            }
        }

        // True is returned for every item, handled or not, so the menu event goes no further.
        return true
    }

    override fun getActionBarMenuResId(): Int {
        return R.menu.menu_rhythm_list
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_rhythm_list
    }

    override fun onResume() {
        super.onResume()
        (activity as? BackMenuActivity)?.setNavButtonToBack()
        // The listener is attached only while resumed, so switch changes made while paused or
        // during restore send no OnRhythmsToggled.
        switchRhythms.setOnCheckedChangeListener(onCheckChangedListener)
    }

    override fun onPause() {
        super.onPause()
        switchRhythms.setOnCheckedChangeListener(null)
    }

    private fun setToolbarTitle(title: String) {
        (activity as? BaseActivityNavDrawer)?.setTitle(title)
    }

    /**
     * For example, false turns the switch off without notifying the view model, shows the touch
     * barrier and fades the list to half alpha, while true turns the switch on, removes the
     * barrier and restores full alpha.
     */
    private fun toggleRhythm(isEnabling: Boolean) {

        switchRhythms.setCheckedWithoutTriggeringCallback(isEnabling, onCheckChangedListener)
        touchBarrier.setGone(isEnabling)
        if (isEnabling) {
            llRhythms.alpha = 1f
        } else {
            llRhythms.alpha = 0.5f
        }
    }

    private fun goToRhythmDetail(rhythmId: Int?) {

        // A GoToEditRhythm output with no id is ignored.
        if (rhythmId == null) {
            return
        }

        val target = Intent(activity, RhythmDetailActivity::class.java)
        target.putExtra("rhythm_id", rhythmId)
        // The flag makes back press in the detail screen return here; the slide animation below
        // must be set right after startActivity to take effect.
        target.putExtra(BaseActivityNavDrawer.PARAM_BACK_PRESS_GOES_BACK, true)
        activity?.startActivity(target)
        activity?.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
    }
}
