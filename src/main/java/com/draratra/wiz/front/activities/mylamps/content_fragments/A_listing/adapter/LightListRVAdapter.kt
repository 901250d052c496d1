/*
 * Shows the current home as one flat RecyclerView list: a top marker row, each room followed by
 * its ungrouped lights and its groups with their lights, then two closing rows. Room, group and
 * light change streams started by subscribe each trigger updateAll, which clears data and rebuilds
 * every row from HomeManager.currentHome. Rows collapse and expand through the isExpanded and
 * childrenExpanded flags, which onBindViewHolder turns into visible or zero-height rows. In
 * reorder mode, onItemMoved swaps rows for each drag step and onItemDropped applies the drop once:
 * it calls the entity's putInGroupAndRoom or putInRoom with a BaseRestAPI callback, then writes
 * display orders through updateOrder. Any refused or failed move reverts by rebuilding from the
 * current home.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizBaseEntity
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter.listitem.LampListItem
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter.LightsAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter.transformLightsList
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.convert.ConvertDisplayUtils
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adapter over the flat data list. onLoadStart and onLoadFinish bracket each rebuild and each
 * drop, itemClickListener receives throttled row taps, and fragment is used only to show the
 * dialogs for blocked moves.
 */
class LightListRVAdapter(var activity: Activity, var fragment: IContentFragment, var recyclerView: RecyclerView, var itemClickListener: IVHItemClickListener, var onLoadStart: () -> Unit, var onLoadFinish: () -> Unit) : RecyclerView.Adapter<LightListRVAdapter.ViewHolder>(), ItemTouchHelperAdapter<LampListItem> {

    companion object {
        private const val TAG = "LightListRVAdapter"
        /**
         * One instance shared by all adapters; converts the dp paddings and margins used in
         * onBindViewHolder into pixels.
         */
        private val convertDisplayUtils = ConvertDisplayUtils()


        /**
         * Expands or collapses from a touch handler. When expand is non-null it writes the
         * parent's flag and the isExpanded and childrenExpanded flags of every row found by
         * itemsUnderItem, rebinding those rows. Unlike contractOrExpandUnderlings it does not call
         * notifyItemChanged for the touched position; it sets the touched holder's arrow,
         * guideline and light strip directly. With expand null it only refreshes those three views
         * from item.childrenExpanded.
         */
        private fun contractOrExpandUnderlingsTouchSafe(item: LampListItem, holder: ViewHolder, expandLessDrawable: Drawable? = null, expandMoreDrawable: Drawable? = null, adapter: LightListRVAdapter, position: Int, expand: Boolean?) {
            if (expand != null) {
                adapter.data.getOrNull(position)?.childrenExpanded = expand
                for (i in adapter.itemsUnderItem(position)) {
                    adapter.data.getOrNull(i)?.isExpanded = expand
                    adapter.data.getOrNull(i)?.childrenExpanded = expand
                    adapter.notifyItemChanged(i)
                }
            }
            // These three settings match the expandable-parent block in onBindViewHolder, so the
            // holder looks the same as it would after a rebind.
            holder.ivIsExpanded?.setImageDrawable(if (item.childrenExpanded) expandLessDrawable else expandMoreDrawable)
            holder.rvGuideline?.visibility = if (item.childrenExpanded) VISIBLE else INVISIBLE
            holder.rlLights?.visibility = if (item.childrenExpanded) GONE else VISIBLE
        }

        /**
         * Detects a long press in reorder mode. ACTION_DOWN schedules startMovingIfLeaf after 1000
         * ms, and ACTION_UP or ACTION_CANCEL before then cancels it. Example: a finger held for
         * 1.2 s raises the row, while one lifted after 0.4 s does not. On release in reorder mode
         * an expandable parent is expanded, and any other row has its elevation reset.
         */
        private fun onItemTouch(adapter: LightListRVAdapter, item: LampListItem, holder: ViewHolder, listItem: LampListItem, expandLessDrawable: Drawable? = null, expandMoreDrawable: Drawable? = null, v: View?, event: MotionEvent): Boolean {
            // shared across touch events so that releasing cancels the pending long press
            val touchHandler = adapter.touchHandler
            // A new Runnable is created for each event, so the one posted on ACTION_DOWN is a
            // different instance on release; that is why the removals below clear every pending
            // callback on the shared handler.
            val startMoving = Runnable {
                startMovingIfLeaf(adapter, item, holder)
            }
            when (MotionEventCompat.getActionMasked(event)) {
                MotionEvent.ACTION_DOWN -> touchHandler.postDelayed(startMoving, 1000)
                MotionEvent.ACTION_CANCEL -> touchHandler.removeCallbacksAndMessages(null)
                MotionEvent.ACTION_UP -> {
                    touchHandler.removeCallbacksAndMessages(null)
                    // In reorder mode, releasing an expandable parent always expands it (expand =
                    // true) rather than toggling it; a leaf row drops back to elevation 0.
                    if (adapter.isReorderMode) {
                        if (item.isExpandableParent) {
                            contractOrExpandUnderlingsTouchSafe(listItem, holder, expandLessDrawable, expandMoreDrawable, adapter, holder.adapterPosition, true)
                        } else {
                            adapter.setStopMovingUIState(holder.rlItem)
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs and the RxView click stream set up in ViewHolder still fires.
            return false
        }

        /**
         * Raises the row only in reorder mode and only for rows not flagged as expandable parents;
         * parents are expanded on release instead.
         */
        private fun startMovingIfLeaf(adapter: LightListRVAdapter, item: LampListItem, holder: ViewHolder) {
            if (adapter.isReorderMode && !item.isExpandableParent) {
                adapter.setMovingUIState(holder.rlItem)
            }
        }

    }


    /**
     * Rows in display order. Positions in this list are the adapter positions used by every
     * method, and each rebuild clears and refills it in place. Because it is copy-on-write, each
     * add, clear or swap copies the backing array, and iterations read a snapshot.
     */
    var data = CopyOnWriteArrayList<LampListItem>()
    /**
     * Read during binding and touch handling; after changing it, rows must be rebound before their
     * bound lines, paddings and guideline shapes follow.
     */
    var isReorderMode: Boolean = false
    /**
     * Holds the pending long-press runnable. Handler() uses the looper of the thread that
     * constructs the adapter.
     */
    private val touchHandler = Handler()
    /**
     * Layouts chosen by onCreateViewHolder for each view type; an unknown type falls back to the
     * light layout.
     */
    private var lightItemLayout = R.layout.lightlist_light_item
    private var groupItemLayout = R.layout.lightlist_group_item
    private var roomItemLayout = R.layout.lightlist_room_item
    private var dividerItemLayout = R.layout.lightlist_divider_item
    private var topmostItemLayout = R.layout.lightlist_topmost_item
    private var bottommostItemLayout = R.layout.lightlist_bottommost_item
    private var groupsInHomeSubscription: Disposable? = null
    private var roomsInHomeSubscription: Disposable? = null
    private var lightsInHomeSubscription: Disposable? = null
    /**
     * Live database subscriptions. Each create method disposes its previous subscription before
     * replacing it.
     */
    private var groupsChangeSubscription: Disposable? = null
    private var roomsChangeSubscription: Disposable? = null
    private var lightsChangeSubscription: Disposable? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = when (viewType) {

            ItemViewType.LIGHT -> lightItemLayout
            ItemViewType.GROUP -> groupItemLayout
            ItemViewType.ROOM -> roomItemLayout
            ItemViewType.DIVIDER -> dividerItemLayout
            ItemViewType.TOPMOST -> topmostItemLayout
            ItemViewType.BOTTOMMOST -> bottommostItemLayout
            else -> lightItemLayout
        }

        val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The view type is passed on so that the holder looks up the expand arrow only for room
        // and group layouts.
        return ViewHolder(v, viewType)
    }

    /**
     * Binds a row entirely from its LampListItem flags and its neighbouring rows. Holders are
     * recycled, so each branch sets both outcomes of every view property it touches and no
     * visibility, padding or elevation carries over from another row. The arrow drawables are
     * loaded and tinted again on each bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val expandMoreDrawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.ic_expand_more_white_24dp, null)
        val expandLessDrawable = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.ic_expand_less_white_24dp, null)
        expandLessDrawable?.setColorWithRespectToAndroidVersion(R.color.tao_black)
        expandMoreDrawable?.setColorWithRespectToAndroidVersion(R.color.tao_black)

        data.getOrNull(position)?.let {

            val viewType = it.type
            // Room rows are always shown. Groups and lights are shown only while isExpanded, and
            // marker rows are hidden. A hidden row also gets height 0 below, so it takes no space.
            holder.rlItem?.visibility = if ((viewType == ItemViewType.GROUP || viewType == ItemViewType.LIGHT) && it.isExpanded
                    || viewType == ItemViewType.ROOM) View.VISIBLE else View.GONE
            holder.rlItem?.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    if ((viewType == ItemViewType.GROUP || viewType == ItemViewType.LIGHT) && it.isExpanded
                            || viewType == ItemViewType.ROOM) RelativeLayout.LayoutParams.WRAP_CONTENT else 0)
            // Both item arguments are the same captured item; the touch code reads
            // holder.adapterPosition only on release, to expand a parent.
            holder.rlItem?.setOnTouchListener { v, event ->
                onItemTouch(this, it, holder, it, expandLessDrawable, expandMoreDrawable, v, event)
            }

            holder.tvName?.text = it.name

            // Icon loading receives weak references to the activity and the image view plus the
            // view's measured size, which is 0 before the first layout pass.
            holder.ivIcon?.let { img ->
                it.icon(WeakReference(activity), WeakReference(img), img.measuredWidth, img.measuredHeight)
            }

            if (viewType == ItemViewType.LIGHT) {
                // Light layouts must hold iv_icon inside a RelativeLayout; this non-null cast
                // throws otherwise.
                val ivIconParams = holder.ivIcon?.layoutParams as RelativeLayout.LayoutParams


                // Grouped lights are indented by 9 dp on both sides and show the tree guideline.
                // Ungrouped lights get a 28 dp left margin, a 10 dp right margin and no guideline.
                if (it.light?.group != null) {
                    val width = convertDisplayUtils.convertDpToPx(9)

                    ivIconParams.rightMargin = width
                    ivIconParams.leftMargin = width
                    holder.ivIcon?.layoutParams = ivIconParams

                    // The row being dragged hides its guideline.
                    holder.rvGuideline?.visibility = if (it.isMoving) INVISIBLE else VISIBLE

                    // The connector shape depends on the next row: if it is a light of the same
                    // group, the middle piece is drawn, otherwise the end piece. Example: group G
                    // with lights A and B followed by room R binds A with the middle piece and B
                    // with the bottom piece.
                    val nextItem = data.getOrNull(position + 1)

                    if (nextItem != null && nextItem.type == ItemViewType.LIGHT && nextItem.light?.group == it.light?.group) {
                        holder.guidelineMiddleLight?.visibility = VISIBLE
                        holder.guidelineBottomLight?.visibility = INVISIBLE
                    } else {
                        holder.guidelineMiddleLight?.visibility = INVISIBLE
                        holder.guidelineBottomLight?.visibility = VISIBLE
                    }

                } else {

                    val widthIcon = convertDisplayUtils.convertDpToPx(28)
                    val widthText = convertDisplayUtils.convertDpToPx(10)

                    ivIconParams.leftMargin = widthIcon
                    ivIconParams.rightMargin = widthText
                    holder.ivIcon?.layoutParams = ivIconParams

                    holder.rvGuideline?.visibility = GONE
                }
            }

            // Bound lines are visible only in reorder mode.
            val boundVisibility = if (isReorderMode) VISIBLE else INVISIBLE
            holder.topBoundLine?.visibility = boundVisibility

            // In reorder mode, a light or group row hides its bottom line when the next row is a
            // room, because that room row shows its own top line.
            if (isReorderMode && (viewType == ItemViewType.LIGHT || viewType == ItemViewType.GROUP)) {
                holder.bottomBoundLine?.let { bottomLine ->
                    val nextItem = data.getOrNull(position + 1)
                    bottomLine.visibility = if (nextItem != null && nextItem.type == ItemViewType.ROOM) INVISIBLE else VISIBLE
                }
            } else holder.bottomBoundLine?.visibility = boundVisibility

            // Elevation follows isMoving, so a recycled holder never keeps a raised state from
            // another row.
            if (it.isMoving) setMovingUIState(holder.rlItem) else setStopMovingUIState(holder.rlItem)

            // Reorder mode spaces the guideline pieces 2 dp apart and gives them rounded
            // backgrounds. Normal mode removes the padding and paints them flat warm grey, so they
            // join into one line.
            if (isReorderMode) {
                holder.llGuidelineBottomMiddle?.setPadding(0, convertDisplayUtils.convertDpToPx(2), 0, convertDisplayUtils.convertDpToPx(2))
                holder.llGuidelineMiddle?.setPadding(0, convertDisplayUtils.convertDpToPx(2), 0, convertDisplayUtils.convertDpToPx(2))
                holder.llGuidelineGroupBottom?.setPadding(0, 0, 0, convertDisplayUtils.convertDpToPx(2))
                holder.ivGuidelineGroup?.background = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.warm_grey_bottom_lr_rounded, null)
                holder.ivGuidelineMiddle?.background = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.warm_grey_4rounded, null)
                holder.vGuidelineBottom?.background = ResourcesCompat.getDrawable(Wiz.resources, R.drawable.warm_grey_top_lr_rounded, null)
            } else {
                holder.llGuidelineBottomMiddle?.setPadding(0, 0, 0, 0)
                holder.llGuidelineMiddle?.setPadding(0, 0, 0, 0)
                holder.llGuidelineGroupBottom?.setPadding(0, 0, 0, 0)
                holder.ivGuidelineGroup?.setBackgroundColor(ResourcesCompat.getColor(Wiz.resources, R.color.warm_grey, null))
                holder.ivGuidelineMiddle?.setBackgroundColor(ResourcesCompat.getColor(Wiz.resources, R.color.warm_grey, null))
                holder.vGuidelineBottom?.setBackgroundColor(ResourcesCompat.getColor(Wiz.resources, R.color.warm_grey, null))
            }

            if (it.isExpandableParent) {
                // The arrow shows only when there is something to expand: a group with lights, or
                // a room with groups or lights.
                holder.ivIsExpanded?.visibility =
                        if ((viewType == ItemViewType.GROUP && !it.group?.lights.isNullOrEmpty()) ||
                                (viewType == ItemViewType.ROOM && (!it.room?.groups.isNullOrEmpty() || !it.room?.lights.isNullOrEmpty())))
                            VISIBLE else INVISIBLE

                // An expanded parent shows the guideline and hides its horizontal light strip; a
                // collapsed parent shows the strip instead.
                holder.ivIsExpanded?.setImageDrawable(if (it.childrenExpanded) expandLessDrawable else expandMoreDrawable)
                holder.rvGuideline?.visibility = if (it.childrenExpanded) VISIBLE else INVISIBLE
                holder.rlLights?.visibility = if (it.childrenExpanded) GONE else VISIBLE

            } else holder.ivIsExpanded?.visibility = INVISIBLE

            // Only groups and rooms feed the strip; light rows leave this null and get no nested
            // list.
            var lights: ArrayList<WizLightEntity>? = null
            when (viewType) {
                ItemViewType.GROUP -> lights = it.group?.lights
                ItemViewType.ROOM -> lights = it.room?.lights
            }
            lights?.let { nnLights ->
                val flattenedStructure = nnLights.transformLightsList(2)
                flattenedStructure?.let { flattenedLights ->
                    holder.rlLights?.let { rcv ->
                        val inflater = LayoutInflater.from(activity)
                        // A new LightsAdapter is attached on every bind. It uses a per-light item
                        // layout and an overflow layout with a count view.
                        rcv.adapter = LightsAdapter(
                                flattenedLights,
                                R.layout.lightlist_flattened_lightlist_item,
                                R.id.ivLightListItem,
                                R.layout.lightlist_overflow_item,
                                R.id.tvOverflowCount,
                                inflater)
                    }
                    holder.rlLights?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                }
            }
        }
    }

    /**
     * Elevation needs API 21 (Lollipop); on older versions both state methods do nothing. Moving
     * rows get elevation 3, resting rows 0.
     */
    fun setMovingUIState(rlItem: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rlItem != null) {
            rlItem.elevation = 3f
        }
    }

    fun setStopMovingUIState(rlItem: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rlItem != null) {
            rlItem.elevation = 0f
        }
    }

    /**
     * An inner class, so it can reach data, itemClickListener and contractOrExpandUnderlings.
     * Every view reference is nullable because the six layouts hold different subsets of these
     * ids; the safe casts give null when an id is missing or has another type.
     */
    inner class ViewHolder(itemView: View, holderItemViewType: Int) : RecyclerView.ViewHolder(itemView) {
        var rlItem: RelativeLayout? = itemView.findViewById<View>(R.id.rl_item) as? RelativeLayout
        var tvName: TextView? = itemView.findViewById<View>(R.id.tv_name) as? TextView
        var ivIcon: ImageView? = itemView.findViewById<View>(R.id.iv_icon) as? ImageView
        var rlLights: RecyclerView? = itemView.findViewById<View>(R.id.rlLights) as? RecyclerView
        var rvGuideline: RelativeLayout? = itemView.findViewById<View>(R.id.rvGuideline) as? RelativeLayout
        var guidelineMiddleLight: View? = itemView.findViewById<View>(R.id.guidelineMiddleLight) as? RelativeLayout
        var guidelineBottomLight: View? = itemView.findViewById<View>(R.id.guidelineBottomLight) as? RelativeLayout
        var llGuidelineMiddle: LinearLayout? = itemView.findViewById<View>(R.id.llGuidelineMiddle) as? LinearLayout
        var llGuidelineBottomMiddle: LinearLayout? = itemView.findViewById<View>(R.id.llGuidelineBottomMiddle) as? LinearLayout
        var llGuidelineGroupBottom: LinearLayout? = itemView.findViewById<View>(R.id.ivGroupGuideline) as? LinearLayout
        var topBoundLine: View? = itemView.findViewById(R.id.topBoundLine)
        var bottomBoundLine: View? = itemView.findViewById(R.id.bottomBoundLine)
        var ivGuidelineGroup: View? = itemView.findViewById(R.id.ivGuidelineGroup)
        var ivGuidelineMiddle: View? = itemView.findViewById(R.id.ivGuidelineMiddle)
        var vGuidelineBottom: View? = itemView.findViewById(R.id.vGuidelineBottom)
        /**
         * Set only for room and group layouts in init; otherwise it stays null, and no expand
         * click listener is attached.
         */
        var ivIsExpanded: ImageView? = null

        init {
            if (holderItemViewType == ItemViewType.ROOM || holderItemViewType == ItemViewType.GROUP) {
                ivIsExpanded = itemView.findViewById<View>(R.id.iv_is_expanded) as? ImageView
            }
            rlItem?.also {
                // Clicks are throttled to the last one in each 300 ms window and delivered on the
                // main thread. The position is read at delivery time; getOrNull yields null for
                // NO_POSITION (-1) or an index beyond data, and the listener is then skipped.
                RxView.clicks(it).throttleLast(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWithErrorHandled { data.getOrNull(adapterPosition)?.let { item -> itemClickListener.onItemClick(item) } }
            }
            // Toggles the row: the new state is the inverse of its current childrenExpanded and is
            // applied to the row and to every row under it.
            ivIsExpanded?.setOnClickListener {
                val item = data.getOrNull(adapterPosition)
                if (item != null) {
                    contractOrExpandUnderlings(adapterPosition, !item.childrenExpanded)
                }
            }
        }
    }

    /**
     * Estimates height as every entry, including hidden rows and marker rows, times the fixed row
     * height. Example: 12 entries at 48 px give 576 px.
     */
    fun getDataHeightInPx() = data.size * Wiz.resources.getDimension(R.dimen.lightlist_listitem_height)


    /**
     * Does nothing when there is no current home. Calling it again replaces the three change
     * subscriptions, because each create method disposes its predecessor first.
     */
    fun subscribe() {
        val home = HomeManager.currentHome
        if (home != null) {
            createRoomListObservable(home)
            createGroupListObservable(home)
            createLightListObservable(home)
        }
    }

    /**
     * Disposes every subscription field; null fields are skipped.
     */
    fun unsubscribeAll() {
        roomsChangeSubscription?.dispose()
        roomsInHomeSubscription?.dispose()
        groupsChangeSubscription?.dispose()
        groupsInHomeSubscription?.dispose()
        lightsChangeSubscription?.dispose()
        lightsInHomeSubscription?.dispose()
    }

    /**
     * The emitted room list is not used. Any change rebuilds from HomeManager.currentHome, which
     * is read at delivery time, so the rebuild uses whatever home is current then.
     */
    private fun createRoomListObservable(home: WizHomeEntity) {
        roomsChangeSubscription?.dispose()

        // Bursts are buffered rather than dropped, identical consecutive lists are ignored, and
        // throttleLast keeps only the latest value in each 250 ms window. Example: five writes
        // inside one window lead to a single updateAll.
        roomsChangeSubscription = Wiz.roomDao.getAllRoomsInHomeAsObservable(home)
                ?.onBackpressureBuffer()
                ?.distinctUntilChanged()
                ?.throttleLast(250, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    HomeManager.currentHome?.also { updateAll(it) }
                }
    }

    private fun createGroupListObservable(home: WizHomeEntity) {
        groupsChangeSubscription?.dispose()

        groupsChangeSubscription = Wiz.groupDao.getAllGroupsInHomeAsObservable(home)
                ?.onBackpressureBuffer()
                ?.distinctUntilChanged()
                ?.throttleLast(250, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    HomeManager.currentHome?.also { updateAll(it) }
                }
    }

    private fun createLightListObservable(home: WizHomeEntity) {
        lightsChangeSubscription?.dispose()

        // Unlike the room and group streams, this one has no distinctUntilChanged, so every window
        // that has any emission rebuilds the list, even when the lights are unchanged.
        lightsChangeSubscription = Wiz.lightDao.getAllLightsInHomeAsObservable(home)
                ?.onBackpressureBuffer()
                ?.throttleLast(250, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    HomeManager.currentHome?.also { updateAll(it) }
                }
    }

    /**
     * Performs a full rebuild: clears data, refills it from home and notifies that the whole data
     * set changed. onLoadStart and onLoadFinish run synchronously around this work. A null home
     * leaves data unchanged and calls neither callback.
     */
    fun updateAll(home: WizHomeEntity?) {
        if (home != null) {
            onLoadStart()
            data.clear()
            addAll(home)
            // postInvalidate requests a redraw from any thread; notifyDataSetChanged then rebinds
            // every row from the new data.
            recyclerView.postInvalidate()
            notifyDataSetChanged()
            onLoadFinish()
        }
    }

    /**
     * Builds a fixed frame: one TOPMOST row, the room tree, then a default item and a BOTTOMMOST
     * row. getListSizeExcludingInactiveElements subtracts these three rows.
     */
    fun addAll(home: WizHomeEntity) {
        addTop()
        addRooms(home.rooms)
        addBottom()
        logLampListItems(data)
    }

    fun addTop() {
        data.add(LampListItem(ItemViewType.TOPMOST))
    }

    fun addBottom() {
        data.add(LampListItem())
        data.add(LampListItem(ItemViewType.BOTTOMMOST))
    }

    /**
     * Builds all room rows in a local list and appends them at once. Each room row is followed by
     * its ungrouped lights, then each group that has lights is inserted, with its lights, at the
     * index chosen by getIndexGivenDisplayOrder. Groups with null or empty light lists get no
     * rows.
     */
    fun addRooms(rooms: List<WizRoomEntity>?) {
        var roomTree = ArrayList<LampListItem>()

        // Rooms are sorted by displayOrder; compareBy puts null values first.
        rooms?.sortedWith(compareBy<WizRoomEntity> { it.displayOrder })?.forEach {
            roomTree.add(LampListItem(it))
            var roomSubItems = ArrayList<LampListItem>()

            roomSubItems.addAll(addSortedLights(it.ungroupedLights))

            for (i in it.groups.indices) {
                val group = it.groups[i]
                if (group.lights == null || group.lights!!.isEmpty()) continue

                // Groups are visited in list order, and each insertion position is relative to the
                // rows already placed, including earlier groups.
                val sortedGroupIndex = getIndexGivenDisplayOrder(group.displayOrder, roomSubItems)
                roomSubItems.addAll(sortedGroupIndex, addAGroupAndGroupedLights(group))
            }

            roomTree.addAll(roomSubItems)
        }

        data.addAll(roomTree)
    }

    /**
     * Returns the first index whose row has a displayOrder at least the given one and is either a
     * group or an ungrouped light, so a group is never inserted between another group and its
     * lights. A null argument returns 0, a row with a null order counts as 0, and no match appends
     * at the end. Example: with rows L1(1) and L2(3) and a group of order 2, L1 fails 2<=1 and L2
     * passes 2<=3, so index 1 yields L1, group, its lights, L2.
     */
    fun getIndexGivenDisplayOrder(displayOrder: Int?, roomSubItems: MutableList<LampListItem>): Int {
        if (displayOrder == null) return 0
        roomSubItems.iterator().withIndex().forEach {
            if (displayOrder <= (it.value.displayOrder ?: 0)) {
                when (it.value.type) {
                    ItemViewType.GROUP -> return it.index
                    ItemViewType.LIGHT -> if (it.value.light?.group == null) return it.index
                }
            }
        }
        return roomSubItems.size
    }

    /**
     * Returns the group row followed by its lights sorted by displayOrder, or an empty list for a
     * null group or a group without lights.
     */
    fun addAGroupAndGroupedLights(group: WizGroupEntity?): List<LampListItem> {
        var list = ArrayList<LampListItem>()

        if (group != null && group.lights != null && !group.lights!!.isEmpty()) {

            list.add(LampListItem(group))
            list.addAll(addSortedLights(group.lights))
        }

        return list
    }

    /**
     * Lights are sorted by displayOrder with null values first; a null list gives an empty result.
     */
    fun addSortedLights(lights: List<WizLightEntity>?): List<LampListItem> {
        var list = ArrayList<LampListItem>()
        lights?.sortedWith(compareBy<WizLightEntity> { it.displayOrder })?.forEach {
            list.add(LampListItem(it))
        }
        return list
    }

    /**
     * Sets the row's childrenExpanded and copies the same value into isExpanded and
     * childrenExpanded of every row under it, so collapsing a room also hides and collapses its
     * groups. With expand null nothing changes, but the row itself is still rebound.
     */
    fun contractOrExpandUnderlings(position: Int, expand: Boolean?) {
        if (expand != null) {
            data.getOrNull(position)?.childrenExpanded = expand

            for (i in itemsUnderItem(position)) {
                data.getOrNull(i)?.isExpanded = expand
                data.getOrNull(i)?.childrenExpanded = expand
                this.notifyItemChanged(i)
            }
        }

        // The parent row is rebound last, so its arrow and light strip follow the new flag.
        this.notifyItemChanged(position)
    }

    /**
     * Marks the row as dragged; the rebind raises its elevation and hides its guideline.
     */
    fun setIsMoving(position: Int) {
        data.getOrNull(position)?.isMoving = true
        this.notifyItemChanged(position)
    }

    /**
     * Returns the absolute positions of the rows that belong to the parent at position, scanning
     * forward until the next room row. A group collects lights whose group equals it; a room
     * collects lights and groups whose room equals it. Example: with room R at 1, its ungrouped
     * light at 2, its group G at 3 and G's light at 4, R yields [2, 3, 4] and G yields [4].
     */
    private fun itemsUnderItem(position: Int): ArrayList<Int> {
        val item = data.getOrNull(position)

        val positions = ArrayList<Int>()

        // A null row, a non-parent row or an index outside data gives an empty list.
        if (item == null || !item.isExpandableParent) return positions

        val viewType = item.type
        val nextPosition = position + 1

        when (viewType) {
            ItemViewType.GROUP -> {
                if (nextPosition < data.size) {
                    val myList = data.subList(nextPosition, data.size)
                    // i is relative to the sublist, so nextPosition is added back when a position
                    // is recorded.
                    loop@ for (i in 0..myList.size - 1) {
                        val otherItem = myList[i]

                        when (otherItem.type) {
                            ItemViewType.ROOM -> {
                                break@loop
                            }
                            ItemViewType.LIGHT -> {
                                if (otherItem.light?.group != null
                                        && item.group != null
                                        && otherItem.light?.group == item.group)
                                    positions.add(i + nextPosition)
                            }
                        }
                    }
                }
            }
            ItemViewType.ROOM -> {
                if (nextPosition < data.size) {
                    val myList = data.subList(nextPosition, data.size)
                    loop@ for (i in 0..myList.size - 1) {
                        val otherItem = myList[i]

                        when (otherItem.type) {
                            ItemViewType.ROOM -> {
                                break@loop
                            }
                            ItemViewType.LIGHT ->
                                if (otherItem.light?.room != null
                                        && item.room != null
                                        && otherItem.light?.room == item.room)
                                    positions.add(i + nextPosition)

                            ItemViewType.GROUP ->
                                if (otherItem.group?.room != null
                                        && item.room != null
                                        && otherItem.group?.room == item.room)
                                    positions.add(i + nextPosition)
                        }
                    }
                }
            }
        }
        return positions
    }


    fun getItem(position: Int) = data.getOrNull(position)

    override fun getItemCount(): Int = data.size

    /**
     * A position outside data reports 0, which is the LIGHT type.
     */
    override fun getItemViewType(position: Int) = data.getOrNull(position)?.type ?: 0

    /**
     * True until the first onItemMoved of a drag; onItemDropped sets it back, so the per-drag
     * setup runs once.
     */
    var isFirstMove = AtomicBoolean(true)
    /**
     * Position where the current drag began, or -1 when no drag is in progress.
     */
    var moverOriginalPosition: Int = -1

    fun clearMoverOriginalPosition() {
        moverOriginalPosition = -1
    }


    /**
     * Called for each step of a drag. On the first step it records the start position and
     * collapses rows: dragging a group collapses its lights, and dragging a room collapses every
     * row in the list, rebinding each one. It then moves the row by adjacent swaps and reports the
     * move.
     */
    override fun onItemMoved(sourcePos: Int, targetPos: Int) {

        if (isFirstMove.get()) {
            moverOriginalPosition = sourcePos
            isFirstMove.set(false)
            val item = data.getOrNull(sourcePos)
            if (item != null) {
                if (item.type == ItemViewType.GROUP)
                    contractOrExpandUnderlings(sourcePos, false)
                else if (item.type == ItemViewType.ROOM) {
                    for (i in 0..data.indices.last) {
                        contractOrExpandUnderlings(i, false)
                    }
                }
            }
        }


        if (sourcePos < targetPos) {
            // Moving down shifts the row forward one swap at a time; the bound of size-2 keeps i+1
            // in range. Example: moving from 2 to 5 swaps (2,3), (3,4) and (4,5), and rows 3 to 5
            // each shift up by one.
            for (i in Math.max(0, sourcePos)..Math.min(data.size - 2, targetPos - 1)) {
                Collections.swap(data, i, i + 1)
            }
        } else {
            // Moving up works the same way in reverse: moving from 5 to 2 swaps (5,4), (4,3) and
            // (3,2).
            for (i in Math.max(0, sourcePos) downTo Math.min(data.size - 1, targetPos + 1)) {
                Collections.swap(data, i, i - 1)
            }
        }
        // Reports the move so RecyclerView animates it without a full rebind.
        notifyItemMoved(sourcePos, targetPos)
    }

    /**
     * Applies a drop. From the dragged and target row types it decides whether to change a light's
     * group and room, change a group's room, or rewrite display orders only, and otherwise it
     * reverts. Entity moves go through putInGroupAndRoom or putInRoom, which reorder rows when
     * their callback succeeds, with newPosition set to targetPos + 1. When there is no row at
     * targetPos, nothing is applied.
     */
    override fun onItemDropped(draggedItem: LampListItem, sourcePos: Int, targetPos: Int) {
        // Cleared first, so any later rebind of the dragged row shows it resting.
        draggedItem.isMoving = false

        onLoadStart()

        val targetItem = data.getOrNull(targetPos)
        if (targetItem != null) {

            val targetItemViewType = targetItem.type
            val movedItemViewType = draggedItem.type

            // a light
            if (movedItemViewType == ItemViewType.LIGHT && draggedItem.light != null) {
                // Light dropped on a light: the code compares rooms first, then groups, using the
                // target light's own room and group.
                val movedItem = draggedItem.light!!
                when (targetItemViewType) {
                    ItemViewType.LIGHT -> {

                        if (targetItem.light != null) {
                            when {
                                // the light is moved into another room
                                movedItem.room != targetItem.light!!.room -> {
                                    when {
                                        // Different room and the target light is ungrouped: the
                                        // moved light joins the target room without a group.
                                        targetItem.light?.group == null -> {
                                            putInGroupAndRoom(
                                                    sourceLight = movedItem,
                                                    targetGroup = null,
                                                    targetRoom = targetItem.light!!.room,
                                                    type = ItemViewType.ROOM,
                                                    draggedItem = draggedItem,
                                                    newPosition = targetPos + 1
                                            )
                                        }

                                        // Different room, the target is the last light of its
                                        // group, and the moved light cannot join that group: the
                                        // light is placed ungrouped in the target room.
                                        isLightAtEndOfGroup(getIndex(targetItem.light))
                                                && !movedItem.canAddToGroup(targetItem.light!!.group).canBeGrouped -> {
                                            putInGroupAndRoom(
                                                    sourceLight = movedItem,
                                                    targetGroup = null,
                                                    targetRoom = targetItem.light!!.room,
                                                    type = ItemViewType.ROOM,
                                                    draggedItem = draggedItem,
                                                    newPosition = targetPos + 1
                                            )
                                        }

                                        // Different room and a different group that accepts the
                                        // light: it joins the target light's group and room, and
                                        // the order list comes from that group's rows.
                                        targetItem.light!!.group != movedItem.group
                                                && movedItem.canAddToGroup(targetItem.light!!.group).canBeGrouped -> {
                                            putInGroupAndRoom(
                                                    sourceLight = movedItem,
                                                    targetGroup = targetItem.light!!.group,
                                                    targetRoom = targetItem.light!!.room,
                                                    type = ItemViewType.GROUP,
                                                    draggedItem = draggedItem,
                                                    newPosition = targetPos + 1
                                            )
                                        }

                                        // Same group, different room rows: no entity moves; only
                                        // the group's rows get their display orders rewritten.
                                        targetItem.light!!.group == movedItem.group -> {
                                            updateOrder(
                                                    itemsUnderItem(getIndex(targetItem.light!!.group)),
                                                    {}
                                            )
                                        }

                                        movedItem.canAddToGroup(targetItem.light!!.group).canBeGrouped -> {
                                            putInGroupAndRoom(
                                                    sourceLight = movedItem,
                                                    targetGroup = targetItem.light!!.group,
                                                    targetRoom = targetItem.light!!.room,
                                                    type = ItemViewType.GROUP,
                                                    draggedItem = draggedItem,
                                                    newPosition = targetPos + 1
                                            )
                                        }

                                        else -> revert()
                                    }
                                }

                                // same room, dropped after the last light of a group
                                isLightAtEndOfGroup(getIndex(targetItem.light)) -> {
                                    // A null targetGroup removes the light from its group; the
                                    // order list is taken from the room's rows.
                                    putInGroupAndRoom(
                                            sourceLight = movedItem,
                                            targetGroup = null,
                                            targetRoom = targetItem.light!!.room,
                                            type = ItemViewType.ROOM,
                                            draggedItem = draggedItem,
                                            newPosition = targetPos + 1
                                    )
                                }
                                // Same room and the target is not at a group end: the light joins
                                // the target light's group, but with type ROOM its order list
                                // comes from the room, not the group.
                                movedItem.canAddToGroup(targetItem.light!!.group).canBeGrouped -> {
                                    putInGroupAndRoom(
                                            sourceLight = movedItem,
                                            targetGroup = targetItem.light!!.group,
                                            targetRoom = targetItem.light!!.room,
                                            type = ItemViewType.ROOM,
                                            draggedItem = draggedItem,
                                            newPosition = targetPos + 1
                                    )
                                }

                                // same room, no grouping possible: reorder the room
                                else -> {
                                    updateOrder(
                                            itemsUnderItem(getIndex(targetItem.light!!.room)),
                                            {}
                                    )
                                }
                            }
                        } else {
                            revert()
                        }

                    }

                    // Light dropped on a group row: refused when there is no group or the light
                    // cannot join it. A collapsed group only places the light ungrouped in the
                    // group's room, an expanded group it is not in takes it in, and a drop on its
                    // own group keeps it there. Every branch takes its order list from the room.
                    ItemViewType.GROUP -> when {
                        targetItem.group == null -> revert()
                        !movedItem.canAddToGroup(targetItem.group!!).canBeGrouped -> revert()
                        targetItem.group!!.id != null && !targetItem.childrenExpanded -> {
                            putInGroupAndRoom(
                                    sourceLight = movedItem,
                                    targetGroup = null,
                                    targetRoom = targetItem.group!!.room,
                                    type = ItemViewType.ROOM,
                                    draggedItem = draggedItem,
                                    newPosition = targetPos + 1
                            )
                        }
                        targetItem.group!!.id != null
                                && targetItem.group != movedItem.group
                                && targetItem.childrenExpanded
                                && (movedItem.canAddToGroup(targetItem.group!!)).canBeGrouped -> {
                            putInGroupAndRoom(
                                    sourceLight = movedItem,
                                    targetGroup = targetItem.group!!,
                                    targetRoom = targetItem.group!!.room,
                                    type = ItemViewType.ROOM,
                                    draggedItem = draggedItem,
                                    newPosition = targetPos + 1
                            )
                        }
                        targetItem.group == movedItem.group -> {
                            putInGroupAndRoom(
                                    sourceLight = movedItem,
                                    targetGroup = targetItem.group!!,
                                    targetRoom = targetItem.group!!.room,
                                    type = ItemViewType.ROOM,
                                    draggedItem = draggedItem,
                                    newPosition = targetPos + 1
                            )
                        }
                        else -> revert()
                    }

                    // Light dropped on a room row: it becomes an ungrouped light of that room.
                    ItemViewType.ROOM -> putInGroupAndRoom(
                            sourceLight = movedItem,
                            targetGroup = null,
                            targetRoom = targetItem.room,
                            type = ItemViewType.ROOM,
                            draggedItem = draggedItem,
                            newPosition = targetPos + 1
                    )
                    else -> revert()
                }
            }

            // a group
            else if (movedItemViewType == ItemViewType.GROUP && draggedItem.group != null) {
                // Group dropped on a room, group or light row moves into that row's room; any
                // other target resolves to null and reverts.
                val movedGroup: WizGroupEntity = draggedItem.group!!

                val targetRoom: WizRoomEntity? = when (targetItemViewType) {
                    ItemViewType.ROOM -> targetItem.room
                    ItemViewType.GROUP -> targetItem.group?.room
                    ItemViewType.LIGHT -> targetItem.light?.room
                    else -> null
                }

                if (targetRoom != null) putInRoom(movedGroup, targetRoom, draggedItem, targetPos + 1)
                else revert()
            }

            // a room
            else if (movedItemViewType == ItemViewType.ROOM && draggedItem.room != null) {
                when (targetItemViewType) {

                    // Room dropped on a room or marker row: no entity moves. Every position from 0
                    // to size-1 goes to updateOrder, so each row is reordered to its current
                    // index. Dropping a room on a light or group row reverts.
                    ItemViewType.ROOM, ItemViewType.DIVIDER, ItemViewType.BOTTOMMOST, ItemViewType.TOPMOST -> {
                        val orderedIndicesIfBeforeBottomMost = ArrayList<Int>()

                        for (i in data.indices) {
                            orderedIndicesIfBeforeBottomMost.add(i)
                        }

                        updateOrder(orderedIndicesIfBeforeBottomMost, {})
                    }
                    else -> {
                        revert()
                    }
                }
            } else {
                revert()
            }
        }
        // Resets the drag state for the next drag, whether the drop was applied, deferred to a
        // callback or reverted.
        isFirstMove.set(true)
        clearMoverOriginalPosition()
    }

    /**
     * It identifies if the light at the given position is at the end of its group.
     *
     * @param targetLightPosition Target light position.
     * @return True if the light is the last item of its group. False otherwise.
     */
    private fun isLightAtEndOfGroup(targetLightPosition: Int) =

            if (data[targetLightPosition].light?.group?.id == null)
                /**
                 * An ungrouped light, or one whose group has no id, never counts as being at a
                 * group end.
                 */
                false
            else if (data[targetLightPosition + 2].type == ItemViewType.ROOM ||
                    data[targetLightPosition + 2].type == ItemViewType.GROUP)
                /**
                 * The check looks two rows past targetLightPosition. A room or group row there
                 * gives true, a marker row gives false, and a light gives true only when its group
                 * id differs. Example: group ids 7 at p and 9 at p+2 give true, while 7 and 7 give
                 * false. Position p+2 must exist in data, otherwise indexing throws.
                 */
                true
            else if (data[targetLightPosition + 2].type != ItemViewType.LIGHT)
                false
            else {
                val nextItemGroupId = data[targetLightPosition + 2].light?.group?.id
                val previousItemGroupId = data[targetLightPosition].light?.group?.id


                if (previousItemGroupId != nextItemGroupId) true else false
            }


    /**
     * Discards local drag changes by rebuilding from the current home. onLoadFinish is also called
     * here, so loading ends even when there is no current home and updateAll does nothing.
     */
    fun revert() {
        updateAll(HomeManager.currentHome)
        onLoadFinish()
    }

    /**
     * Shows a one-button dialog for a blocked light or group move, and reverts only when its
     * button is pressed; until then the list keeps its dragged layout. Other types show nothing
     * and do not revert.
     */
    private fun showPopupAndRevert(type: Int = ItemViewType.LIGHT) {
        when (type) {
            ItemViewType.LIGHT -> fragment.show1BtnMessageDialog(
                    Wiz.getString(R.string.Move_Device_With_Accessory_Error_Title),
                    Wiz.getString(R.string.Move_Device_With_Accessory_Error),
                    DialogInterface.OnClickListener { _, _ ->
                        revert()
                    })
            ItemViewType.GROUP -> fragment.show1BtnMessageDialog(
                    Wiz.getString(R.string.Move_Group_With_Accessory_Error_Title),
                    Wiz.getString(R.string.Move_Group_With_Accessory_Error),
                    DialogInterface.OnClickListener { _, _ ->
                        revert()
                    })
        }
    }

    /**
     * A group whose current room reports shouldBlockDeletionAndMovement cannot move. Otherwise the
     * group is put into the target room, and on success the target room's rows and the dragged row
     * are reordered; that row list is captured now, before the request completes.
     */
    private fun putInRoom(movedGroup: WizGroupEntity, targetRoom: WizRoomEntity, draggedItem: LampListItem, newPosition: Int) {
        if (movedGroup.room != null && movedGroup.room!!.shouldBlockDeletionAndMovement()) {
            showPopupAndRevert(ItemViewType.GROUP)
        } else {
            movedGroup.putInRoom(
                    targetRoom,
                    groupDropReorderCallback(
                            orderArrayWithoutMovedItem = itemsUnderItem(getIndex(targetRoom)),
                            movedItem = draggedItem,
                            movedItemNewPosition = newPosition
                    )
            )
        }
    }

    private fun putInGroupAndRoom(sourceLight: WizLightEntity, targetGroup: WizGroupEntity?, targetRoom: WizRoomEntity?, type: Int, draggedItem: LampListItem, newPosition: Int) {
        // Applies the same block as putInRoom, checked on the light's current room.
        if (sourceLight.room != null && sourceLight.room!!.shouldBlockDeletionAndMovement()) {
            showPopupAndRevert(ItemViewType.LIGHT)
        }
        else {
            // With type GROUP the order list covers the target group's rows; with any other type
            // it covers the target room's rows. A target that is not found gives -1, and therefore
            // an empty list.
            sourceLight.putInGroupAndRoom(
                    targetGroup,
                    targetRoom,
                    lightDropReorderCallback(
                            orderArrayWithoutMovedItem = if (type == ItemViewType.GROUP) itemsUnderItem(getIndex(targetGroup)) else itemsUnderItem(getIndex(targetRoom)),
                            movedItem = draggedItem,
                            movedItemNewPosition = newPosition
                    )
            )
        }
    }

    /**
     * Success writes the display orders; an error code or a failure reverts to the stored home
     * state.
     */
    private fun lightDropReorderCallback(orderArrayWithoutMovedItem: ArrayList<Int>, movedItem: LampListItem, movedItemNewPosition: Int): BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>> = object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>> {
        override fun onSuccess(response: UpdateInDto<LightInDto>?) {
            updateOrder(orderArrayWithoutMovedItem, movedItem, movedItemNewPosition, {})
        }

        override fun onError(errorCode: Int) {
            revert()
        }

        override fun onFailure(errorInDto: ErrorInDto?) {
            revert()
        }
    }

    /**
     * Behaves like lightDropReorderCallback, but for group moves.
     */
    private fun groupDropReorderCallback(orderArrayWithoutMovedItem: ArrayList<Int>, movedItem: LampListItem, movedItemNewPosition: Int): BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>> = object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>> {

        override fun onSuccess(response: UpdateInDto<GroupInDto>?) {
            updateOrder(orderArrayWithoutMovedItem, movedItem, movedItemNewPosition, {})
        }

        override fun onError(errorCode: Int) {
            revert()
        }

        override fun onFailure(errorInDto: ErrorInDto?) {
            revert()
        }
    }

    /**
     * The moved item is reordered to its new position first, with an empty completion; the refresh
     * is driven by the listed rows.
     */
    fun updateOrder(list: List<Int>, movedItem: LampListItem, movedItemNewPos: Int, endAction: (() -> Unit)?) {
        movedItem.reorder(movedItemNewPos) { }
        updateOrder(list, endAction)
    }

    /**
     * Each listed row gets reorder with its own absolute position as its new order. Only the
     * completion of the row at the last list index ends loading, rebuilds and runs otherAction.
     * Example: [4, 5, 7] sends orders 4, 5 and 7, and refreshes when row 7's reorder completes. If
     * that last position has no row, nothing triggers the refresh.
     */
    private fun updateOrder(orderArray: List<Int>, otherAction: (() -> Unit)?) {
        val lastIndex = orderArray.lastIndex

        orderArray.withIndex().forEach {
            val order = it.value
            val index = it.index
            data.getOrNull(order)?.reorder(order) {
                // the last reordered item refreshes the list
                if (index == lastIndex) {
                    onLoadFinish()
                    updateAll(HomeManager.currentHome)
                    otherAction?.invoke()
                }
            }
        }
        // An empty list has no completion to wait for, so the refresh runs at once.
        if (orderArray.isEmpty()) {
            onLoadFinish()
            updateAll(HomeManager.currentHome)
            otherAction?.invoke()
        }
    }

    /**
     * Negative values mark rows that hold no entity, and 0 to 2 mark entity rows. 0 is also the
     * fallback in getItemViewType.
     */
    object ItemViewType {
        val BOTTOMMOST = -3
        val TOPMOST = -2
        val DIVIDER = -1
        val LIGHT = 0
        val GROUP = 1
        val ROOM = 2
    }

    /**
     * Subtracts the three rows that addAll always adds around the rooms; an empty list gives -3.
     */
    internal fun getListSizeExcludingInactiveElements(): Int = this.data.size - 3

    /**
     * Receives the tapped row on the main thread, after the throttling set up in ViewHolder.
     */
    interface IVHItemClickListener {
        fun onItemClick(item: LampListItem)
    }

    /**
     * Finds an entity's row by wrapping it in a new LampListItem and calling indexOf, so the match
     * depends on LampListItem equality. Returns -1 when the entity is absent, null or of another
     * type.
     */
    fun <T : WizBaseEntity<T>> getIndex(entity: T?) =
            when (entity) {
                is WizLightEntity -> data.indexOf(LampListItem(entity))
                is WizGroupEntity -> data.indexOf(LampListItem(entity))
                is WizRoomEntity -> data.indexOf(LampListItem(entity))
                else -> -1
            }

    // no-op
    fun logLampListItems(lampListItems: MutableList<LampListItem>) {
    }
}
