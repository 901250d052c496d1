/*
 * Runs the light setup step of pairing on one screen: a grid of paired lights, an icon grid and an
 * operation mode list, with the icon and mode panels swapped in place. onViewCreated builds the
 * router, interactor and presenter, links the interactor's output to the presenter, creates the
 * adapters and then asks the presenter for the first light. The presenter calls back into the View
 * methods here to fill the adapters and move the selection. Icon and mode clicks go through
 * PublishProcessors, and button clicks go through RxView. These are subscribed in onResume and
 * disposed in onPause. lightsAdapter.selectedIndex is the shared state that tells every call which
 * light is being configured.
 */
package com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment

import android.app.Activity
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.data.interfaces.HasModelIcon
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter.LightIconsRvAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode.OperationModeAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode.OperationModeInformationActivity
import com.draratra.wiz.front.activities.pairing.light_setup_selection_fragment.light_setup_recycler_view.SetupLightRVAdapter
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setupLinearVertically
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * This Fragment handles the different screens of the Light Setup Process from within the same fragment.
 */
class LightSetupFragment : ContentFragment(), LightSetupContract.View {

    /**
     * Set in onPrepareOptionsMenu to the save item whose action view is replaced with the inflated
     * save layout.
     */
    private var menuItem: MenuItem? = null
    private var tvSave: TextView? = null
    /**
     * These two views and the two top layouts below are kept so displayOperationModeSelection can
     * swap the panels. They stay null if the setup methods return early.
     */
    private var rvIconSelection: RecyclerView? = null
    private var rvOperationMode: RecyclerView? = null
    private var rlIconSelectionTop: RelativeLayout? = null
    private var rlOperationModeSelectionTop: RelativeLayout? = null

    /**
     * Assigned in onViewCreated. Anything that reaches them earlier, such as a menu or button
     * callback, needs that method to have run first.
     */
    private lateinit var router: LightSetupContract.Router
    /**
     * The fragment holds strong references to all three parts, while the presenter only gets
     * WeakReferences to them, so these fields are what keep them alive.
     */
    private lateinit var interactor: LightSetupContract.Interactor
    private lateinit var presenter: LightSetupContract.Presenter

    /* Rx Subscriptions */
    private var rxIconClickSubscription: Disposable? = null
    /**
     * Replaced on every resume by initNextSaveBtn and disposed early by disableNextButton.
     */
    private var nextButtonSubscription: Disposable? = null
    /**
     * Same lifecycle as nextButtonSubscription, for the operation mode panel's next button.
     */
    private var nextButtonOprationModeSubscription: Disposable? = null
    private var rxOperationModeClickSubscription: Disposable? = null

    /* RecyclerView Utilities */
    private var lightsLayoutManager: GridLayoutManager? = null
    /**
     * Only created when the RecyclerView had no layout manager yet.
     */
    private var iconsLayoutManager: GridLayoutManager? = null
    /**
     * The three adapters are created by the setup methods. Those methods return early when the
     * fragment has no Activity, and the adapters then stay unassigned.
     */
    private lateinit var lightsAdapter: SetupLightRVAdapter
    private lateinit var iconsAdapter: LightIconsRvAdapter
    private lateinit var operationModeAdapter: OperationModeAdapter

    /* Notification Publish Processors */
    private val rx_iconClick = PublishProcessor.create<Int>()
    /**
     * Fed by the operation mode adapter's item clicks. A PublishProcessor only delivers to current
     * subscribers, so clicks made while paused are dropped.
     */
    private val rx_operationModeClick = PublishProcessor.create<OperationMode>()

    override fun getLayoutResId() = R.layout.fragment_icon_selection
    override fun getActionBarMenuResId() = R.menu.menu_widget_settings

    /**
     * setHasOptionsMenu is required for onPrepareOptionsMenu to be called at all.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Notify Menu Items to Android
        setHasOptionsMenu(true)
    }

    /**
     * Runs each time the menu is prepared, so the save action view is inflated and its click
     * listener rebound every time.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Store menu
        mMenu = menu

        // Set up the save action
        mMenu.findItem(R.id.menu_item_save)?.apply {
            isVisible = true

            // Inflated with a null root, so the view is not attached here; the menu item takes
            // ownership of it as its action view.
            actionView = layoutInflater.inflate(R.layout.layout_save, null, false)
            this@LightSetupFragment.menuItem = this

            tvSave = actionView.findViewById(com.draratra.wiz.china.R.id.tvSave)
            tvSave?.text = Wiz.getString(R.string.General_Done)

            // Saving happens before the router closes the screen, so the presenter still has the
            // fragment while it stores the results.
            actionView?.setOnClickListener {
                presenter.onSaveClicked()
                router.close()
            }
        }
    }

    /**
     * Order matters: the presenter must exist before updateLightRv, lightsAdapter must exist
     * before lights are added to it, and all three adapters must exist before a light is selected,
     * because setLightSelected uses each of them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Update the Title
        activity?.setTitle(Wiz.getString(R.string.Light_SetUp_Title))

        // Set up the VIPER elements
        router = LightSetupContract.Router.getInstance(WeakReference(this))
        interactor = LightSetupContract.Interactor.getInstance()
        presenter = LightSetupContract.Presenter.getInstance(WeakReference(this), WeakReference(router), WeakReference(interactor))
        // Closes the loop so results from the interactor reach the presenter.
        interactor.output = presenter

        // Set up RecyclerViews
        setupRVPairedLight(view)
        presenter.updateLightRv()
        setupRVIcons(view)
        setupOperationMode(view)

        // Notify Transition into first light to be configured
        presenter.selectNextConfigurableLight(-1)

        // Notify the end of the view creation
        presenter.onFragmentViewCreated()
    }

    /**
     * Subscriptions live only between onResume and onPause, so clicks are handled only while the
     * screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        initSubscriptions()
        presenter.onFragmentResume()
    }

    override fun onPause() {
        super.onPause()
        clearSubscriptions()
        presenter.onFragmentPause()
    }

    private fun initSubscriptions() {
        // Initialize and start Rx Subscription for Icons
        val iconClickFlowable = rx_iconClick.observeOn(AndroidSchedulers.mainThread())
        // The highlight is updated first, then the presenter gets both the current light's index
        // and the clicked icon index.
        rxIconClickSubscription = iconClickFlowable.subscribeWithErrorHandled { clickedIndex ->
            updateIconSelection(clickedIndex)
            presenter.onIconClick(lightsAdapter.selectedIndex, clickedIndex)
        }

        val operationModeClickFlowable = rx_operationModeClick.observeOn(AndroidSchedulers.mainThread())
        rxOperationModeClickSubscription = operationModeClickFlowable.subscribeWithErrorHandled { clickedItem ->
            displayConfirmationDialog(clickedItem)
        }

        initNextSaveBtn()
        initOperationModeNextBtn()
    }

    /**
     * Disposes all Rx subscriptions of this fragment.
     */
    private fun clearSubscriptions() {
        rxIconClickSubscription?.dispose()
        nextButtonSubscription?.dispose()
        nextButtonOprationModeSubscription?.dispose()
        rxOperationModeClickSubscription?.dispose()
    }

    private fun setupRVPairedLight(view: View) {
        // Each setup method is skipped unless the fragment is attached to an Activity.
        if (activity !is Activity) return
        // Find the rv
        view.findViewById<RecyclerView>(com.draratra.wiz.china.R.id.rvLightList)?.apply {
            // A layout manager set from XML is kept; otherwise a 4-column grid is used.
            if (layoutManager == null) {
                lightsLayoutManager = GridLayoutManager(this@LightSetupFragment.context, 4)
                layoutManager = lightsLayoutManager
            }

            // The adapter starts empty and is filled later through addLightsToList.
            lightsAdapter = SetupLightRVAdapter(null, arrayListOf(), SparseBooleanArray(), WeakReference(this))
            adapter = lightsAdapter
        }
    }

    private fun setupRVIcons(view: View) {
        if (activity !is Activity) return
        // Find the iconsRecyclerView
        val iconsRecyclerView = view.findViewById<RecyclerView>(R.id.rvIconSelection)
        rvIconSelection = iconsRecyclerView
        rlIconSelectionTop = view.findViewById(R.id.top_layout)

        iconsRecyclerView.apply {
            // Set up the Layout Manager for the Recycler View
            if (layoutManager == null) {
                iconsLayoutManager = GridLayoutManager(this@LightSetupFragment.context, 4)
                layoutManager = iconsLayoutManager
            }

            // Set up the adapter
            iconsAdapter = LightIconsRvAdapter(arrayListOf(), rx_iconClick)
            // Passing rx_iconClick lets the adapter push clicked icon positions into the same
            // stream that onIconSelected uses.
            adapter = iconsAdapter
        }
    }

    private fun setupOperationMode(view: View) {
        if (activity !is Activity) return

        // Find theRecyclerView
        val operationModeRecyclerView = view.findViewById<RecyclerView>(R.id.rvModeSelection_retroconnector)
        rlOperationModeSelectionTop = view.findViewById(R.id.top_layout_retroconnector)
        this.rvOperationMode = operationModeRecyclerView

        operationModeAdapter = OperationModeAdapter(context!!)
        operationModeRecyclerView.setupLinearVertically(operationModeAdapter)

        operationModeAdapter.onInformationClickListener = { clickedItem -> goToInformationPage(clickedItem) }
        // The adapter must set each item view's tag to its OperationMode, because the tag is cast
        // directly and sent to the confirmation dialog stream.
        operationModeAdapter.onItemClickListener = View.OnClickListener { clickedView ->
            rx_operationModeClick.onNext(clickedView?.tag as OperationMode)
        }
    }

    /**
     * The old subscription is disposed before subscribing again, so repeated resumes do not stack
     * click handlers. throttleLast emits only the last click in each 500 ms window: taps at 100 ms
     * and 300 ms give one onNextBtnClicked when the window ends. That emission comes from a timer,
     * which is why observeOn switches back to the main thread.
     */
    private fun initNextSaveBtn() {
        if (activity !is Activity) return

        view?.apply {
            findViewById<Button>(R.id.next_save_btn)?.apply {
                nextButtonSubscription?.dispose()
                val observable = RxView.clicks(this)
                        .throttleLast(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                nextButtonSubscription = observable.subscribeWithErrorHandled {
                    onNextBtnClicked()
                }
            }
        }
    }

    /**
     * Mirrors initNextSaveBtn for the operation mode panel's next button.
     */
    private fun initOperationModeNextBtn() {
        if (activity !is Activity) return
        view?.apply {
            findViewById<Button>(R.id.next_btn_retroconnector)?.apply {
                nextButtonOprationModeSubscription?.dispose()
                val observable = RxView.clicks(this)
                        .throttleLast(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                nextButtonOprationModeSubscription = observable.subscribeWithErrorHandled {
                    onOperationModeNextClick()
                }
            }
        }
    }

    /**
     * Disposes again in case the fragment is destroyed without going through onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearSubscriptions()
    }

    /**
     * Selects the light at the given position and updates the icon and operation mode lists for it.
     */
    override fun setLightSelected(light: HasModelIcon?, position: Int) {
        // Select the light
        lightsAdapter.selectedIndex = position
        // selectItemAtIndex reads back the index that was just stored.
        lightsAdapter.selectItemAtIndex(lightsAdapter.selectedIndex)

        // Configure the callback for the icons Adapter
        iconsAdapter.onDisplayDefaultIcon = { imageView ->
            activity?.let { ctx ->
                light?.getDefaultIconAndSetToImageView(WeakReference(ctx), WeakReference(imageView),
                        imageView.measuredWidth, imageView.measuredHeight, LightIcon.IconSize.small)
            }
        }

        // Update the Icons Recycler View
        presenter.updateIconRv(lightsAdapter.selectedIndex)
        // Both the icon list and the mode list are reloaded for the newly selected light index.
        presenter.updateOpModeRV(lightsAdapter.selectedIndex)
    }

    /* === INTERACTOR LISTENERS === */
    override fun onNextBtnClicked() {
        // Transact into the next light
        presenter.selectNextConfigurableLight(lightsAdapter.selectedIndex)
    }

    /**
     * Leaving the mode panel always brings back the icon panel. The flow moves to the next light
     * only when isRetrofit returns false or null. When it returns true, the same light stays
     * selected for icon choice.
     */
    override fun onOperationModeNextClick() {
        displayOperationModeSelection(false)

        if (interactor.isRetrofit(lightsAdapter.selectedIndex) != true) {
            presenter.selectNextConfigurableLight(lightsAdapter.selectedIndex)
        }
    }

    /* === PRESENTER LISTENERS === */

    /**
     * Adds a list of Lights to the Adapter.
     */
    override fun addLightsToList(lightList: ArrayList<BaseLightGridAdapter.GroupLightItem>) {
        // Appends without clearing, so calling this twice adds the same lights twice.
        lightsAdapter.groupLightItemList.addAll(lightList)
        lightsAdapter.notifyDataSetChanged()
    }

    /**
     * Adds a list of Icons to the Adapter.
     */
    override fun addIconsToList(iconsList: ArrayList<LightIcon>) {
        with(iconsAdapter) {
            // Clears the list before adding, so this replaces the icons rather than appending to
            // them.
            mData.removeAll { true }
            mData.addAll(iconsList)
            notifyDataSetChanged()
        }
    }

    /**
     * Only the row at the new index is redrawn.
     */
    override fun refreshWithSelectedLight(position: Int) {
        lightsAdapter.selectedIndex = position
        refreshSelectedLightItem()
    }

    override fun refreshSelectedLightItem() {
        lightsAdapter.notifyItemChanged(lightsAdapter.selectedIndex)
    }

    /**
     * Refresh the icons Recyclerview Adapter.
     */
    override fun refreshIconList() {
        iconsAdapter.notifyDataSetChanged()
    }

    /**
     * Updates the selection to be on the selected Item.
     */
    override fun updateIconSelection(position: Int) {
        with(iconsAdapter) {
            // A full refresh is used so the previously highlighted icon is redrawn without its
            // highlight as well.
            selected = position
            notifyDataSetChanged()
        }
    }
    /* === PRESENTER LISTENERS END === */

    override fun updateFragmentTitle(stringRes: Int) {
        activity?.apply {
            setTitle(Wiz.getString(stringRes))
        }
    }

    override fun updateOperationModeSelection(operationMode: OperationMode) {
        operationModeAdapter.selectedOperationMode = operationMode
    }

    override fun updateOperationModeTitle(stringRes: Int) {
        view?.findViewById<TextView>(R.id.selection_text_view_retroconnector)?.text = getString(stringRes)
    }

    override fun updateOperationModeListData(operationModeList: List<OperationMode>) {
        operationModeAdapter.itemList = operationModeList
    }

    /**
     * Notifies the presenter of the icon being clicked.
     */
    override fun onIconSelected(position: Int) {
        // Goes through the same processor as adapter clicks, so it gets the same main-thread
        // handling and is dropped while paused.
        rx_iconClick.onNext(position)
    }

    override fun disableNextButton() {
        // The subscription is disposed as well as the button hidden, so clicks that are already
        // queued are not delivered.
        nextButtonSubscription?.dispose()
        view?.findViewById<Button>(R.id.next_save_btn)?.apply {
            visibility = View.GONE
        }
    }

    override fun disableOpModeNextButton() {
        nextButtonOprationModeSubscription?.dispose()
        view?.findViewById<Button>(R.id.next_btn_retroconnector)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * The two panels are always toggled in opposite directions: true shows the mode list and hides
     * the icon grid, false does the reverse.
     */
    override fun displayOperationModeSelection(show: Boolean) {
        // Operation Mode selection should be shown
        rlOperationModeSelectionTop?.setGone(!show)
        rvOperationMode?.setGone(!show)

        // Icon selection should be hidden
        rlIconSelectionTop?.setGone(show)
        rvIconSelection?.setGone(show)
    }

    private fun goToInformationPage(operationMode: OperationMode?) {
        // A null mode opens nothing.
        operationMode ?: return

        activity?.apply {
            val intent = Intent(this, OperationModeInformationActivity::class.java)
            // The receiving activity reads the mode from the "operation_mode" extra.
            intent.putExtra("operation_mode", operationMode as Serializable)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
        }
    }
    /**
     * The positive button reads lightsAdapter.selectedIndex when it is pressed, not when the
     * dialog is built. A light change while the dialog is open therefore changes which light the
     * mode is applied to.
     */
    private fun displayConfirmationDialog(operationMode: OperationMode) {
        context?.let { ctx ->

            // Title of the dialog
            val title = getString(R.string.Operation_Mode_Change_Title)

            // Message on the dialog
            val message = getString(R.string.Operation_Mode_Change_Confirmation)

            // Description of 'ok' button
            val proceed = getString(R.string.General_Proceed)

            // Description of 'cancel' button
            val cancel = getString(R.string.General_Cancel)
            // Without a message no dialog is shown, so the mode is not applied.
            if (message == null) return

            // Configure the Builder
            val builder = AlertDialog.Builder(ContextThemeWrapper(ctx, R.style.TaoAlertDialogCustom))
            if (title != null) builder.setTitle(title)
            builder.setMessage(message)

            // - Positive Button
            if (proceed != null) builder.setPositiveButton(proceed) { _, _ ->
                // Apply the selected operation mode
                presenter.onOperationModeClick(lightsAdapter.selectedIndex, operationMode)
            }

            // - Negative Button: just closes the dialog
            if (cancel != null) builder.setNegativeButton(cancel) { _, _ -> }
            // Dismissing with back or an outside tap applies nothing, just like Cancel.
            builder.setCancelable(true)

            // Show the dialog
            builder.show()
        }
    }
}
