/*
 * Shows the current home's lights in a RecyclerView with swipe-to-refresh and a reorder toggle in
 * the action bar. After the view is created, a one-shot timer delays building a
 * LightListPresenter, which owns the list, the empty-state text and the progress callbacks. Until
 * the timer fires, every presenter call here does nothing. Subscriptions follow resume and pause,
 * and the timer callback starts them itself if the fragment is already resumed. Each time the menu
 * is prepared, the reorder action view is rebuilt, labelled from the adapter's reorder mode, and
 * enabled or greyed by the base class.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.presenter.LightListPresenter
import com.draratra.wiz.front.activities.mylamps.content_fragments.LightBaseContentFragment
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 *
 *
 * Manages View for a RecyclerView containing all the Lights available at Home level
 */
class RVLightListingContentFragment : LightBaseContentFragment() {

    /**
     * Null until the delayed timer fires, and it stays null when there is no current home, so
     * every use goes through safe calls.
     */
    var lightListPresenter: LightListPresenter? = null
    private var tvReorder: TextView? = null
    private var reorderMenuItem: MenuItem? = null
    /**
     * Found in onViewCreated and passed to the presenter; the reorder toggle switches its enabled
     * state.
     */
    var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Holds the pending presenter-creation timer. It is disposed when the timer completes or
     * fails, when onViewCreated runs again, or in onDestroyView, so the callback never builds a
     * presenter on a destroyed view.
     */
    private var rxJavaDisposable: Disposable? = null


    /**********************************
     * inherited methods
     */
    override fun getLayoutResId(): Int {
        return R.layout.light_list_fragment
    }


    override fun getActionBarMenuResId(): Int {
        return R.menu.menu_light_list
    }


    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.Title_LampList)
        // Runs on every resume, but before the presenter exists this does nothing, which is why
        // the timer callback also subscribes.
        initSubscriptions()
    }


    override fun onPause() {
        super.onPause()
        // Paired with initSubscriptions so the presenter stops its subscription while the fragment
        // is paused.
        clearSubscriptions()
    }


    override fun onDestroyView() {
        rxJavaDisposable?.dispose()
        super.onDestroyView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true) // required to manage the actionBar

        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        swipeRefresh = v.findViewById(com.draratra.wiz.china.R.id.swiperefresh)


        /*
         * uses a delayed execution before doing view instantiation
         */
        rxJavaDisposable?.dispose()
        // Waits the platform's medium animation duration, counting on the io scheduler and
        // delivering on the main thread, so the presenter and its views are built after that
        // delay.
        rxJavaDisposable = Flowable.timer(Wiz.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong(), TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { _ ->
                            // create the list
                            HomeManager.currentHome?.let {
                                // The last two lambdas let the presenter show and hide the
                                // action-bar progress bar.
                                lightListPresenter = LightListPresenter(
                                        v,
                                        it,
                                        this as IContentFragment,
                                        swipeRefresh as SwipeRefreshLayout,
                                        v.findViewById<View>(R.id.rv) as RecyclerView,
                                        v.findViewById<View>(R.id.tvLightsEmpty) as TextView,
                                        { showActionBarProgressBar() },
                                        { hideActionBarProgressBar() })
                            }

                            // triggers onCreateOptionsMenu() and onPrepareOptionsMenu() to refresh the state of the menu
                            activity?.invalidateOptionsMenu()

                            // force the subscriptions when resumed, as they could have been cleared by onPause()
                            if (isResumed) initSubscriptions()

                            // The timer emits only once, so disposing here just releases the
                            // subscription; the error branch does the same after logging.
                            rxJavaDisposable?.dispose()
                        }, { throwable ->
                    logCrashlyticsException(throwable)
                    rxJavaDisposable?.dispose()
                }
                )

    }


    /**
     * Sets the label from the adapter mode, Done while reordering and Reorder otherwise; the click
     * listener is only attached in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        mMenu.findItem(R.id.menu_item_reorder)?.let {
            it.isVisible = true
            it.actionView = layoutInflater.inflate(R.layout.layout_reorder, null, false)
            reorderMenuItem = it

            val lActionView = it.actionView

            tvReorder = lActionView?.findViewById(R.id.tvReorder)
            tvReorder?.let {
                it.text = Wiz.getString(if ((lightListPresenter?.lightListRVAdapter?.isReorderMode == true)) R.string.General_Done else R.string.General_Reorder)
            }
        }

        tvReorder?.let { disableReOrderTextView(it) }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        super.onPrepareOptionsMenu(menu)
        // Stored so later lookups of the reorder item use the latest menu instance.
        mMenu = menu

        mMenu.findItem(R.id.menu_item_reorder)?.let {
            it.isVisible = true
            // A new action view is inflated on every prepare, so the label and click listener
            // below must be set again each time.
            it.actionView = layoutInflater.inflate(R.layout.layout_reorder, null, false)
            reorderMenuItem = it

            val lActionView = it.actionView

            tvReorder = lActionView?.findViewById(R.id.tvReorder)
            tvReorder?.let {
                it.text = Wiz.getString(if ((lightListPresenter?.lightListRVAdapter?.isReorderMode == true)) R.string.General_Done else R.string.General_Reorder)
            }


            if (it.itemId == R.id.menu_item_reorder) {
                it.actionView?.setOnClickListener {

                    // Requests a menu rebuild so the label is recomputed from the adapter's
                    // reorder mode.
                    if (isAdded) ActivityCompat.invalidateOptionsMenu(activity)


                    lightListPresenter?.lightListRVAdapter?.let {
                        // Inside this let the adapter is non-null, so the elvis fallback is never
                        // used and the value simply flips: false becomes true, true becomes false.
                        it.isReorderMode =
                                !(lightListPresenter?.lightListRVAdapter?.isReorderMode
                                        ?: true)
                    }
                    // Rebinds every row so each one redraws for the new mode.
                    lightListPresenter?.lightListRVAdapter?.notifyDataSetChanged()

                    // disable swipe refresh while in reorder mode
                    swipeRefresh?.let {
                        // Set from the reorder mode. Swipe refresh stays enabled exactly while
                        // reorder mode is off.
                        it.isEnabled = lightListPresenter?.lightListRVAdapter?.isReorderMode != true
                    }

                }
            }

            // Applied after the label is set, so the colour and enabled state depend on the home's
            // room and light counts.
            tvReorder?.let { disableReOrderTextView(it) }
        }
    }

    /**
     * Does nothing when there is no current home, so the text view keeps its existing colour and
     * enabled state.
     */
    private fun disableReOrderTextView(tvReorder: TextView) {
        HomeManager.currentHome?.let {
            disableMenuItemTextViewAndTextColor(it, tvReorder)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
        }
        return true
    }

    fun initSubscriptions() {
        // Clearing first means repeated calls, from onResume and from the timer callback, each
        // start the presenter's subscription from a cleared state.
        clearSubscriptions()

        lightListPresenter?.initSubscription()
    }


    fun clearSubscriptions() {
        lightListPresenter?.clearSubscription()
    }


    override fun onClick(view: View?) {
    }


    companion object {
        val TAG: String = RVLightListingContentFragment::class.java.simpleName

    }

}
