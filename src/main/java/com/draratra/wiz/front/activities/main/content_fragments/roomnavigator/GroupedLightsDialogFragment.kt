/*
 * Shows a full-screen, transparent dialog that pages through the lights of one group and keeps
 * those pages in step with database changes. newInstance puts the group id and coordinates into
 * the arguments and keeps the drag listener and tracker in fields. onViewCreated reads the
 * arguments, looks up the group, starts the subscription and then calls load. The subscription
 * merges the group's change stream with its lights' change stream and calls load on the main
 * thread. load builds the pager adapter once, resizes it when the light count changes, and slides
 * the dialog out when the group is missing or empty; onStart animates the window in and onDismiss
 * disposes the stream.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment

import com.google.android.material.tabs.TabLayout
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.adapters.GroupedLightFragmentStateAdapter
import com.draratra.wiz.front.customviews.viewpager.TaoViewPager
import com.draratra.wiz.managers.trackers.PopupUserAgentTracker
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Flowables

import java.util.concurrent.TimeUnit

class GroupedLightsDialogFragment: DialogFragment() {

    internal lateinit var rlGroupedLightsDialog: RelativeLayout
    internal lateinit var viewPager: TaoViewPager<GroupedLightFragmentStateAdapter>
    internal lateinit var viewPagerIndicator: TabLayout

    /**
     * Created by load only on a call made while the fragment is added and has a drag listener, and
     * never created again after that; it stays null until then.
     */
    internal var groupedLightFragmentStateAdapter: GroupedLightFragmentStateAdapter? = null

    /**
     * Read from the arguments in onViewCreated; it is 0 when the key is absent.
     */
    internal var groupId: Int = 0
    internal var groupItemViewX: Int = 0
    internal var groupItemViewY: Int = 0
    /**
     * Set by newInstance or taken again from the parent room page; load builds no adapter while
     * this is null.
     */
    internal var dragListener: View.OnDragListener? = null
    internal var group: WizGroupEntity? = null
    /**
     * Kept so that subscribe can dispose an earlier stream before starting a new one, and so that
     * onDismiss can stop updates.
     */
    private var groupUpdateSubscription: Disposable? = null
    private var popupUserAgentTracker: PopupUserAgentTracker? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the application context when the fragment has no host context yet.
        val dialog = GroupLightsDialog(context ?: Wiz.application.context)
        dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE)
        // Makes the window full size with no dimming and a transparent background, so the inflated
        // root covers the whole screen.
        dialog.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.setBackgroundDrawableResource(R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_grouped_lights_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlGroupedLightsDialog = view.findViewById(R.id.rlGroupedLightsDialog)
        // A dialog the system recreated has no drag listener: it takes its room page's again.
        dragListener = dragListener ?: (parentFragment as? RoomPageFragment)?.groupedLightPopupDragListener
        rlGroupedLightsDialog.setOnDragListener(dragListener)

        // A tap on the root that no child consumes closes the dialog.
        rlGroupedLightsDialog.setOnClickListener {
            dismiss()
        }

        this.viewPager = view.findViewById(R.id.groupLightViewPager)
        this.viewPager.setSwipeable(true)

        this.viewPagerIndicator = view.findViewById(R.id.indicator)
        // With autoRefresh set, the tabs are rebuilt each time the adapter's data changes, so the
        // indicator dots follow the page count that load sets.
        this.viewPagerIndicator.setupWithViewPager(viewPager, true)

        // Without arguments nothing is subscribed or loaded, and the pager stays empty.
        arguments?.let { bundle ->
            groupId = bundle.getInt(PARAM_GROUP)
            groupItemViewX = bundle.getInt(PARAM_X)
            groupItemViewY = bundle.getInt(PARAM_Y)

            group = Wiz.groupDao.getById(groupId)

            // The subscription comes first so that later changes reach load; this load call then
            // fills the pager from the current state.
            subscribe()
            load()
        }
    }

    override fun onStart() {
        super.onStart()
        // Grows the whole window from zero to full scale while fading it in over 400 ms.
        if (isAdded) {
            ObjectAnimator.ofPropertyValuesHolder(dialog?.window?.decorView,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1.0f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f))
                    .apply {
                        addListener(object: Animator.AnimatorListener {

                            override fun onAnimationRepeat(p0: Animator?) { }

                            override fun onAnimationEnd(p0: Animator?) { }

                            override fun onAnimationCancel(p0: Animator?) { }

                            override fun onAnimationStart(p0: Animator?) { }
                        })
                        duration = 400
                        start()
                    }
        }
    }

    /**
     * Light count at the last refresh. It is null until the first refresh, so the first successful
     * load always sets the page count.
     */
    var prevNumberOfGroupedLights: Int? = null
    fun load() {
        // No group was found for the id, so the dialog slides out and the group?.let below does
        // nothing.
        if (group == null) dismissDialogAnimated()

        group?.let { group ->
            if ((group.lights?.size ?: 0) == 0) {
                dismissDialogAnimated()
            } else {
                val numberOfQuads = GroupedLightsProvider(group).numberOfQuads
                val numGroupedLights = GroupedLightsProvider(group).numGroupedLights

                // Before the fragment is added, or while it has no drag listener, the pager is
                // left alone and prevNumberOfGroupedLights is unchanged, so a later call still
                // refreshes.
                if (isAdded && dragListener != null) {

                    if (groupedLightFragmentStateAdapter == null) {
                        groupedLightFragmentStateAdapter = GroupedLightFragmentStateAdapter(numberOfQuads, groupId, childFragmentManager, dragListener!!)

                        groupedLightFragmentStateAdapter?.let {
                            viewPager.setFragmentStatePagerAdapter(it)
                        }
                    }

                    // refresh the pages only when the number of grouped lights changed
                    if (prevNumberOfGroupedLights == null || numGroupedLights != prevNumberOfGroupedLights) {

                        // Example: the first load with 6 lights sets the count and stores 6. A
                        // later emission that still has 6 skips this block, while one with 7
                        // resets the count from the new number of quads.
                        groupedLightFragmentStateAdapter?.let {
                            it.setCount(numberOfQuads)
                            it.notifyDataSetChanged()
                            this.viewPager.invalidate()

                            prevNumberOfGroupedLights = numGroupedLights
                        }
                    }
                }
            }
        }
    }

    private fun dismissDialogAnimated() {

        // Moves the window far below the screen and fades it over 350 ms, then dismisses it when
        // the animation ends; with no dialog or window, nothing is dismissed.
        dialog?.window?.let { window ->
            window.decorView
                    .animate()
                    .setDuration(350)
                    .y(9999f)
                    .alpha(0f)
                    .alphaBy(1f)
                    .withEndAction {
                        dismiss()
                    }
        }

    }

    fun setPopupUserAgentTracker(popupUserAgentTracker: PopupUserAgentTracker) {
        this.popupUserAgentTracker = popupUserAgentTracker
    }

    fun setDragListener(dragListener: View.OnDragListener) {
        this.dragListener = dragListener
    }

    fun subscribe() {
        // Disposes any earlier stream first, so repeated calls never leave two subscriptions
        // calling load.
        group?.let { group ->
            groupUpdateSubscription?.dispose()

            // only emit when needed
            val groupObservable = group
                    .asObservableOnRealmThread()?.throttleLast(200, TimeUnit.MILLISECONDS)

            // only emit when needed
            val allGroupLightObservables = Wiz.lightDao
                    .getAllLightsInGroupAsObservable(group)?.throttleLast(200, TimeUnit.MILLISECONDS)

            // If either source is unavailable, no stream is started and the pager shows only what
            // the first load set up.
            if (groupObservable != null && allGroupLightObservables != null) {

                // combineLatest emits only after both sources have emitted once. Each later change
                // gets through only after 200 ms with no further change, and emissions are dropped
                // under backpressure. load then runs on the main thread, where the views can be
                // touched.
                this.groupUpdateSubscription = Flowables.combineLatest(groupObservable, allGroupLightObservables) { _, _ -> }
                        .onBackpressureDrop()
                        .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithErrorHandled {
                            load()
                        }
            }
        }
    }

    fun unsubscribe() {
        groupUpdateSubscription?.dispose()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Keeps load from running against a dialog that has already been dismissed.
        unsubscribe()
    }

    companion object {
        private const val TAG = "GroupedLightsDialogFragment"

        /**
         * Argument keys shared by newInstance and onViewCreated.
         */
        val PARAM_GROUP = "group"
        val PARAM_X = "x"
        val PARAM_Y = "y"

        fun newInstance(wizGroupEntity: WizGroupEntity, x: Int?, y: Int?, dragListener: View.OnDragListener?, popupUserAgentTracker: PopupUserAgentTracker): GroupedLightsDialogFragment {

            val groupedLightsDialogFragment = GroupedLightsDialogFragment()

            val arguments = Bundle()
            // With a null id the bundle stays empty, so onViewCreated reads 0 for the group and
            // for both coordinates.
            wizGroupEntity.id?.let {
                arguments.putInt(PARAM_GROUP, it)
                // Null coordinates are stored as 0.
                arguments.putInt(PARAM_X, x ?: 0)
                arguments.putInt(PARAM_Y, y ?: 0)
            }

            groupedLightsDialogFragment.arguments = arguments
            // These are held in fields, not in the bundle, so only the bundle values come back
            // when the fragment is re-created; onViewCreated then takes the room page's drag
            // listener again.
            dragListener?.let {
                groupedLightsDialogFragment.setDragListener(it)
            }
            groupedLightsDialogFragment.setPopupUserAgentTracker(popupUserAgentTracker)

            return groupedLightsDialogFragment
        }
    }
}
