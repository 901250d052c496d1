/*
 * Runs the device search screen of pairing. Its title, image, instruction and timer length come
 * from PairingActivity.currentPairingItemType. In onViewCreated it builds an interactor and a
 * presenter, links them to each other and to the helper interactor, and serves as both view and
 * router for that presenter. The presenter then drives it through callbacks: countdown ticks,
 * found devices appended to the grid, a switch to "looking for more" text, and swapping the menu
 * action from cancel to finish. Router methods replace the content with the next pairing fragment,
 * passing a PairingDataBundle under "pairing_info", or end the activity with RESULT_OK.
 */
package com.draratra.wiz.front.activities.pairing.search_light_fragment

import android.app.Activity
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.portal.ApPairingPortalFragment
import com.draratra.wiz.front.activities.pairing.ble_shortcut.BleShortcutFailFragment
import com.draratra.wiz.front.activities.pairing.fan_pairing.FanPairingInstructionsFragment
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractor
import com.draratra.wiz.front.activities.pairing.generics.CanSearchLightFragment
import com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment.LightSetupFragment
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.search_light_fragment.found_light_recycler_view.PairedLightRVAdapter
import com.draratra.wiz.front.activities.pairing.smart_plug_pairing.SmartPlugPairingTutorialFragment
import com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment.StartWizClickTutorialFragment
import com.draratra.wiz.utils.convert.TimeUnitUtils
import com.draratra.wiz.utils.extensions.getGridSpacingInfo
import com.draratra.wiz.utils.extensions.getPixel
import com.draratra.wiz.utils.extensions.dp
import com.draratra.wiz.utils.extensions.hide
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setVisible
import com.draratra.wiz.utils.itemdecorations.GridSpacingItemDecoration
import java.lang.ref.WeakReference
import kotlin.math.min

class SearchLightFragment : CanSearchLightFragment(), SearchLightContract.View, SearchLightContract.Router {


    /**
     * Assigned only in onViewCreated, yet read by onCreateOptionsMenu, onResume, onPause and the
     * menu and help click listeners, so each of these depends on the view having been created
     * first.
     */
    lateinit var presenter: SearchLightContract.Presenter

    private lateinit var ivSearching: ImageView
    private lateinit var tvInstruction: TextView
    private lateinit var tvProgress: TextView
    private lateinit var pbProgress: ProgressBar
    private lateinit var tvCountdown: TextView
    private lateinit var pbLongPair: ProgressBar
    private lateinit var rv: RecyclerView
    private lateinit var interactor: SearchLightContract.Interactor
    private lateinit var bluetoothInteractor: BluetoothInteractor
    private lateinit var adapter: PairedLightRVAdapter
    /**
     * The fragment owns this list and gives the same instance to the adapter on every add, so the
     * adapter and the fragment share one backing list.
     */
    private val groupLightItems = ArrayList<BaseLightGridAdapter.GroupLightItem>()
    /**
     * Stays null until the presenter calls setUpSearchLightHelp, which is why
     * updateTextForFirstDeviceFound reaches it only through a safe call.
     */
    private var tvSearchLightHelp: TextView? = null
    /**
     * Timer length in seconds, as it is passed to convertSecToMinString. Set once in
     * onViewCreated, and it is the denominator for the progress percentage in updateCountdown.
     */
    private var maxTimerTime: Long = 0
    private var layoutManager: GridLayoutManager? = null


    /**
     * Picks the follow-up instruction for the current device type, then replaces the countdown and
     * its bar with pbLongPair and the "looking for more" label for as long as searching goes on.
     */
    override fun updateTextForFirstDeviceFound() {
        when (PairingActivity.currentPairingItemType) {
            PairingItemTypes.SMART_PLUG, PairingItemTypes.WIFI_SWITCH -> {
                tvInstruction.setText(R.string.Smart_Plug_Some_Found_Instruction)
            }

            PairingItemTypes.FAN -> {
                tvInstruction.setText(R.string.Pairing_Search_Fan_Instruction_After_One_Light_Paired)
            }

            else -> {
                tvInstruction.setText(R.string.Pairing_Search_Light_Instruction_After_One_Light_Paired)
            }
        }



        // After a first device is found the help link is no longer offered.
        tvSearchLightHelp?.setGone(true)
        tvCountdown.hide()
        pbProgress.hide()
        pbLongPair.setVisible()
        tvProgress.setVisible()
        tvProgress.setText(R.string.Pairing_Light_Searching_Looking_More_Label)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? BaseActivity)?.supportActionBar?.show()
        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setHasOptionsMenu(true)
        ivSearching = view.findViewById(R.id.ivSearchIcon)
        tvInstruction = view.findViewById(R.id.tvInstruction)
        tvProgress = view.findViewById(R.id.tvProgress)
        pbProgress = view.findViewById(R.id.pbCountdown)
        tvCountdown = view.findViewById(R.id.tvCountDown)
        pbLongPair = view.findViewById(R.id.pbLongPair)
        rv = view.findViewById(com.draratra.wiz.china.R.id.rvLightList)

        // Order matters here: the presenter needs the interactor, the interactor's output needs
        // the presenter, and the helper's output is pointed at the same presenter. Only after this
        // does onFragmentViewCreated run, so its callbacks find everything wired.
        interactor = SearchLightContract.Interactor.getInstance()
        presenter = SearchLightContract.Presenter.getInstance(this, this, interactor, searchLightHelperInteractor)
        interactor.output = SearchLightContract.InteractorOutput.getInstance(presenter)
        searchLightHelperInteractor?.mOutput?.presenter = presenter
        presenter.onFragmentViewCreated()
        setupRVPairedLight()

        // A fresh BluetoothInteractor is used only to report Bluetooth status in the
        // start-of-pairing analytic. That report is skipped when the fragment has no activity.
        bluetoothInteractor = BluetoothInteractor.newInstance()
        (activity as? Activity)?.let { searchLightHelperInteractor?.sendStartPairingBluetoothStatusAnalytic(it, bluetoothInteractor) }



        // Each branch sets the timer length, title, image and instruction. Only SMART_PLUG and
        // WIFI_SWITCH ask getMaxTimerTime with true; FAN, RETROCONNECTOR, SHORTCUT and all other
        // types pass false.
        when (PairingActivity.currentPairingItemType) {

            PairingItemTypes.SMART_PLUG -> {
                maxTimerTime = interactor.getMaxTimerTime(true)
                (activity as? BaseActivity)?.setTitle(getString(R.string.Smart_Plug_Searching_Title))
                ivSearching.setImageResource(R.drawable.smart_plug_searching)
                tvInstruction.setText(R.string.Smart_Plug_Pairing_Manual_Searching)
            }

            PairingItemTypes.WIFI_SWITCH -> {
                maxTimerTime = interactor.getMaxTimerTime(true)
                (activity as? BaseActivity)?.setTitle(getString(R.string.General_Searching))
                ivSearching.setImageResource(R.drawable.wifi_switch_searching)
                tvInstruction.setText(R.string.Wifi_Switch_Searching_Message)
            }

            PairingItemTypes.FAN -> {
                maxTimerTime = interactor.getMaxTimerTime(false)
                (activity as? BaseActivity)?.setTitle(getString(R.string.Fan_Pairing_Searching))
                ivSearching.setImageResource(R.drawable.fan_searching)
                tvInstruction.text = getString(R.string.Fan_Pairing_Searching_Guideline)
            }

            PairingItemTypes.RETROCONNECTOR -> {
                maxTimerTime = interactor.getMaxTimerTime(false)
                (activity as? BaseActivity)?.setTitle(getString(R.string.Retroconnector_Searching_Label))
                ivSearching.setImageResource(R.drawable.retroconnector_searching)
                tvInstruction.setText(R.string.Retroconnector_Searching_Hint_Label)
            }

            PairingItemTypes.SHORTCUT -> {
                maxTimerTime = interactor.getMaxTimerTime(false)
                (activity as? BaseActivity)?.setTitle(getString(R.string.Pairing_DeviceScan_Unknown_DeviceType_Title))
                ivSearching.setImageResource(R.drawable.ble_device_searching)
                tvInstruction.text = getString(R.string.Pairing_DeviceScan_Unknown_DeviceType_Message)
            }

            else -> {
                maxTimerTime = interactor.getMaxTimerTime(false)
                (activity as? BaseActivity)?.setTitle(getString(R.string.Title_Searching_Lights))
                ivSearching.setImageResource(R.drawable.pairing_light_search)
                tvInstruction.setText(R.string.Pairing_Searching_Lights_Label)
            }

        }

        // Shows the full time before the first tick arrives from the presenter.
        tvCountdown.text = TimeUnitUtils.convertSecToMinString(maxTimerTime)


    }

    /**
     * Runs only while the fragment is attached to an activity. The layout manager and spacing
     * decoration are added only when rv has no layout manager yet, so decorations are not stacked.
     * The adapter is always replaced by an empty one.
     */
    private fun setupRVPairedLight() {
        if (activity is Activity) {
            if (rv.layoutManager == null) {
                val gridSpacingInfo = getGridSpacingInfo()
                layoutManager = GridLayoutManager(context, gridSpacingInfo.first)
                rv.layoutManager = layoutManager
                rv.addItemDecoration(GridSpacingItemDecoration(gridSpacingInfo.first, gridSpacingInfo.second, true))
            }

            adapter = PairedLightRVAdapter(
                    null,
                    ArrayList(),
                    SparseBooleanArray(),
                    WeakReference(rv)
            )
            rv.adapter = adapter
        }
    }


    /**
     * The single menu action reads Cancel until the presenter reports a found device, and Finish
     * after that.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (!presenter.isLightFound()) {
            showCancelButton()
        } else {
            showFinishButton()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onFragmentResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onFragmentPause()
    }

    override fun showLightList() {
        ivSearching.visibility = View.GONE
    }

    // Shows the remaining time and the elapsed share of the timer as a percentage
    override fun updateCountdown(time: Long) {
        // Clamped so a time above maxTimerTime gives zero. With maxTimerTime 120 and time 90,
        // spentTime is 30, and that is the text shown.
        val spentTime = maxTimerTime - min(time, maxTimerTime)

        // With the same numbers, 90 / 120 * 100 gives 75. Capping at pbProgress.max keeps the
        // value within the bar's range.
        val timerPercent = (time.toDouble() / maxTimerTime.toDouble() * 100)
        val percent = min(timerPercent, pbProgress.max.toDouble())


        val seconds = TimeUnitUtils.convertSecToMinString(spentTime)

        tvCountdown.text = seconds
        pbProgress.progress = percent.toInt()
    }

    override fun setUpSearchLightHelp(isShowButton: Boolean) {
        // Looked up on demand from the current view. If the view is gone the field stays null and
        // the later calls do nothing.
        tvSearchLightHelp = view?.findViewById(R.id.tv_search_light_help)
        tvSearchLightHelp?.setGone(!isShowButton)
        tvSearchLightHelp?.setOnClickListener {
            presenter.onSearchLightHelpClicked()
        }
    }

    /**
     * Items are only appended, so the new position is always the last index. Notifying one
     * insertion keeps the earlier cells as they are.
     */
    override fun addLightToList(lightItem: BaseLightGridAdapter.GroupLightItem) {
        groupLightItems.add(lightItem)
        adapter.groupLightItemList = groupLightItems
        adapter.notifyItemInserted(groupLightItems.size - 1)
    }


    private fun showCancelButton() {
        showActionButton(R.string.General_Cancel) { presenter.onCancelClicked() }
    }

    override fun showFinishButton() {
        showActionButton(R.string.General_Finish) { presenter.onFinishClicked() }
    }

    /**
     * Posted with runOnUiThread so the presenter may call it from any thread. Cancel and Finish
     * share the btnCancel item, changing only its title and action, and nothing happens if the
     * activity is not a BaseActivity or has no menu. The listener returns false, so the click is
     * not consumed here.
     */
    private fun showActionButton(text: Int, action: () -> Unit) {
        activity?.runOnUiThread {
            val menuItem = (activity as? BaseActivity)?.mMenu?.findItem(R.id.btnCancel) ?: return@runOnUiThread
            menuItem.isVisible = true
            menuItem.setTitle(text)
            menuItem.setOnMenuItemClickListener {
                action()
                false
            }
        }
    }


    /**
     * first is the grid's span count and second is the spacing passed to
     * GridSpacingItemDecoration. Without a context it falls back to 4 columns and 8 dp spacing.
     */
    private fun getGridSpacingInfo(): Pair<Int, Int> {
        val minSpacing = getPixel(R.dimen.light_item_grid_minimum_spacing)
        val itemSize = getPixel(R.dimen.group_light_circle_view_size_with_padding)
        return context?.getGridSpacingInfo(minSpacing, itemSize) ?: Pair(4, 8.dp())
    }

    //===============  =========================================================
    //===============  ROUTER
    //===============  =========================================================


    override fun goToWifiCredential() {
        // Goes back through the activity's back handling instead of opening a new fragment.
        activity?.onBackPressed()
    }

    /**
     * Like the router methods after it, this wraps the bundle under "pairing_info" and replaces
     * the content with a horizontal slide. Only the target fragment class differs between them.
     */
    override fun goToWizClickTutorial(pairingDataBundle: PairingDataBundle) {
        val bundle = Bundle()
        bundle.putParcelable("pairing_info", pairingDataBundle)
        replaceContentFragment(StartWizClickTutorialFragment::class.java, bundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    override fun goToFanInstruction(pairingDataBundle: PairingDataBundle) {
        val bundle = Bundle()
        bundle.putParcelable("pairing_info", pairingDataBundle)
        replaceContentFragment(FanPairingInstructionsFragment::class.java, bundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    override fun goToFanPairingTutorial(pairingDataBundle: PairingDataBundle) {
        val bundle = Bundle()
        bundle.putParcelable("pairing_info", pairingDataBundle)
        // The fan tutorial route opens SmartPlugPairingTutorialFragment.
        replaceContentFragment(SmartPlugPairingTutorialFragment::class.java, bundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    override fun goToSetupLight(pairingDataBundle: PairingDataBundle) {
        val bundle = Bundle()
        bundle.putParcelable("pairing_info", pairingDataBundle)
        replaceContentFragment(LightSetupFragment::class.java, bundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    override fun goToAPPairingPortal(pairingDataBundle: PairingDataBundle) {
        val bundle = Bundle()
        bundle.putParcelable("pairing_info", pairingDataBundle)
        replaceContentFragment(ApPairingPortalFragment::class.java, bundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    override fun goToBleShortcutFail(pairingDataBundle: PairingDataBundle) {
        val bundle = Bundle()
        bundle.putParcelable("pairing_info", pairingDataBundle)
        replaceContentFragment(BleShortcutFailFragment::class.java, bundle, false, BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL)
    }

    /**
     * Every back press from this screen is logged as a scan cancel before the default handling
     * runs.
     */
    override fun onBackPressed(): Boolean {
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_RTPSCAN_CANCEL)
        return super.onBackPressed()
    }


    /**
     * Turns animation back on for PairingActivity before finishing, and reports RESULT_OK to
     * whichever screen started the activity.
     */
    override fun close() {
        (activity as? PairingActivity)?.noAnimation = false
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_search_light
    }

    //===============  =========================================================
    //===============  STATIC ZONE
    //===============  =========================================================


    companion object {

        const val KEY_FROM_FRAGMENT = "KEY_FROM_FRAGMENT"

        enum class FromFragment {
            StartRTPTutorial,
            StartWizClickTutorial,
            WizClickTroubleshooting,
            SmartPlugPairingTutorial
        }


    }


}
