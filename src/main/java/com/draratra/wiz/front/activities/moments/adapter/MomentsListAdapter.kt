/*
 * Renders a mixed list of a lighting-tip header, room headers, empty-room placeholders, add-moment
 * cards and moment cards, picking each layout from the item's type. Moment cards are bound on a
 * background thread: a Realm-thread subscription to the moment entity re-runs updateUI on the main
 * thread on every emission, which wires the apply, edit and double-tap input and shows either the
 * photo or the light grid. Maps sent to scrollSubject are throttled and passed to onScrollStop. It
 * stores in shouldShowPosition the first room whose snap prompt should show, then rebinds the old
 * and new positions so only that card shows it. Attach, detach and recycle callbacks keep
 * add-moment holders' flag and subscription in step.
 */
package com.draratra.wiz.front.activities.moments.adapter

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.RealmThreadExecutor
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.moments.contracts.MomentCardContract
import com.draratra.wiz.front.activities.moments.presenters.MomentLightGridPresenter
import com.draratra.wiz.managers.MomentsManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.convert.ConvertDisplayUtils
import com.draratra.wiz.utils.extensions.setColorWithRespectToAndroidVersion
import com.draratra.wiz.utils.extensions.dp
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.image.ImageUtil
import com.draratra.wiz.utils.itemdecorations.GridSpacingItemDecoration
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logD
import com.draratra.wiz.utils.log.startProfiler
import com.draratra.wiz.utils.log.stopProfiler
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.runOnUiThread

/**
 * itemList indices double as view tags and listener positions, so replacing or reordering the list
 * must be followed by a matching notify call.
 */
class MomentsListAdapter(
    var itemList: ArrayList<MomentListItem>,
    val context: Context,
    var onItemClickListener: OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the one add-moment card allowed to show the snap prompt; -1 until onScrollStop
     * picks one, and no position matches it.
     */
    private var shouldShowPosition: Int = -1

    /**
     * Emissions map adapter positions to add-moment holders. With throttleFirst, only the first
     * map in each two-second window reaches onScrollStop and later ones in that window are
     * dropped.
     */
    val scrollSubject: PublishProcessor<Map<Int, MomentListAddViewHolder>> = PublishProcessor.create<Map<Int, MomentListAddViewHolder>>()

    /**
     * Passed to cardView.elevation: selected when the card's moment is the one playing in its
     * room, default otherwise.
     */
    private val defaultElevation = 3f
    private val selectedElevation = 8f

    private val scrollSubscription: Disposable
    var inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * onBackpressureLatest keeps only the newest pending map if onScrollStop falls behind, and
     * observeOn makes onScrollStop start on the main thread.
     */
    init {
        scrollSubscription = scrollSubject
            .throttleFirst(2000, TimeUnit.MILLISECONDS)
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled(::onScrollStop)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Unknown view types fall through to the moment card. For example MOMENT(1) matches no branch
     * and lands in else.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE.TOPHEADER.value -> {
                MomentListTopHeaderViewHolder(inflater.inflate(R.layout.layout_lighting_tips, parent, false))
            }
            VIEW_TYPE.HEADER.value -> {
                MomentListHeaderViewHolder(inflater.inflate(R.layout.item_moment_header, parent, false))
            }
            VIEW_TYPE.EMPTY_ROOM.value -> {
                MomentListEmptyRoomViewHolder(inflater.inflate(R.layout.item_moment_empty, parent, false))
            }
            VIEW_TYPE.ADD_MOMENT.value -> {
                MomentListAddViewHolder(inflater.inflate(R.layout.item_moment_add, parent, false), this, onItemClickListener)
            }
            else -> {
                val viewHolder = MomentListMomentViewHolder(inflater.inflate(R.layout.item_moment, parent, false))
                // Added once at creation rather than in bind, so a recycled holder never stacks a
                // second decoration.
                viewHolder.rvLightList?.addItemDecoration(
                    GridSpacingItemDecoration(
                        4,
                        6.dp(),
                        false,
                        true
                    )
                )
                // Applied icon is initialized GONE here and animated when the card is double tapped
                viewHolder.ivTick?.visibility = View.GONE

                // The role is read only when the holder is created; a role change later leaves
                // existing holders as they were. INVISIBLE keeps the edit view's space in the
                // layout.
                viewHolder.tvEdit?.visibility =
                    if (UserManager.instance.homeUserRole == HomeUserRole.guest)
                        View.INVISIBLE
                    else View.VISIBLE

                return viewHolder
            }
        }
    }

    /**
     * Dispatches on the holder's class. Moment cards do most of their work off the main thread, so
     * this method returns before their content is filled.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        startProfiler()

        logD(
            DebugTopics.MomentListUpdate,
            "MomentListAdapter ${hashCode()}, OnBindViewHolder, holder ${holder.hashCode()}, position = $position"
        )

        val item = itemList[position]

        when (holder) {
            is MomentListTopHeaderViewHolder -> {
                holder.isScenesTopHeader?.setImageDrawable(context.resources.getDrawable(R.drawable.lighting_tip_scene))
                // The top header always shows the same scene tip, with its page indicator hidden.
                holder.tvScenesTopHeaderPage?.visibility = View.INVISIBLE
                holder.tsScenesTopHeaderTitle?.setCurrentText(context.getString(R.string.Lighting_Tip_Title_Scenes))
                holder.tsScenesTopHeaderScene?.setCurrentText(context.getString(R.string.Lighting_Tip_Scene_Scenes))
            }

            is MomentListHeaderViewHolder -> {
                // Each field is set only when non-null, so a recycled header keeps its previous
                // icon or name if the room lacks one.
                item.roomEntity?.iconResId?.let { holder.ivRoomIcon?.setImageResource(it) }
                item.roomEntity?.name?.let { holder.tvRoomName?.text = it }
            }

            is MomentListAddViewHolder -> {
                // State rule: SNAP_THIS_MOMENT only when the prompt is visible for the room and
                // this position equals shouldShowPosition; otherwise EMPTY_CARD when the room has
                // no moments, else HIDDEN. For example, with shouldShowPosition 5, a visible room
                // bound at 8 becomes EMPTY_CARD or HIDDEN. The moment lookup runs inside the
                // main-thread callback.
                item.roomEntity?.let { room ->
                    holder.initSubscription(room)
                    Flowable
                        .fromFuture(MomentsManager.instance.isSnapThisMomentVisible(room))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { isVisible ->
                            if (isVisible && position == shouldShowPosition) {
                                holder.setState(MomentListAddViewHolder.State.SNAP_THIS_MOMENT, room)
                            } else if (Wiz.momentDao.getMomentByRoom(room).size == 0) {
                                holder.setState(MomentListAddViewHolder.State.EMPTY_CARD, room)
                            } else {
                                holder.setState(MomentListAddViewHolder.State.HIDDEN, room)
                            }
                        }
                }
            }

            is MomentListMomentViewHolder -> {
                // synchronized(holder) stops two quick binds of the same holder from interleaving
                // dispose and reassign. Disposing first keeps a previous moment's emissions from
                // redrawing a holder now showing another item.
                doAsync {
                    synchronized(holder) {
                        holder.momentChangeSubscription?.dispose()
                        Thread.currentThread().name = "MomentCardSubscription"
                        // Subscribing and disposing both run on the Realm executor's scheduler,
                        // and only the UI update moves to the main thread.
                        val scheduler = Schedulers.from(RealmThreadExecutor())
                        holder.momentChangeSubscription = item.momentEntity?.asObservableOnRealmThread()
                            ?.subscribeOn(scheduler)
                            ?.unsubscribeOn(scheduler)
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribeWithErrorHandled {
                                // Runs on every emission of the moment, using the position
                                // captured at bind time.
                                updateUI(holder, position, this@MomentsListAdapter, item)
                            }
                    }

                    // The room lookup runs on the background thread; only setting the icon is
                    // posted to the UI thread.
                    Wiz.roomDao.getById(item.momentEntity?.room_id)?.let { it ->
                        it.iconResId?.let { resId ->
                            holder.ivRoomIcon?.context?.runOnUiThread { holder.ivRoomIcon?.imageResource = resId }
                        }
                    }

                    // A fresh view, interactor and presenter are made per bind. The interactor
                    // receives the moment before the presenter binds it, and neither is used when
                    // momentEntity is null.
                    val view = MomentCardContract.View.newInstance(holder)
                    val interactor = MomentCardContract.Interactor.newInstance()

                    val presenter = MomentCardContract.Presenter.newInstance(view, interactor)

                    item.momentEntity?.let { moment: WizMomentEntity ->
                        interactor.momentEntity = moment
                        presenter.onBindViewHolder(moment)
                    }
                }
            }
        }

        stopProfiler()
    }

    /**
     * Toggles the light grid, backlight-only grid and blurred background together. The holder is
     * cast, so only moment holders may be passed.
     */
    private fun setMomentLightListVisibility(holder: RecyclerView.ViewHolder, isBackLight: Boolean) {
        val visibility = if(isBackLight) View.VISIBLE else View.GONE
        (holder as MomentListMomentViewHolder).rvLightList?.visibility = visibility
        holder.rvBlurryBackLightOnlyLightList?.visibility = visibility
        holder.ivBlurryBackground?.visibility = visibility
    }

    /**
     * Each call replaces all listeners and tags. Tags carry the bind-time position so the click
     * handlers read the index from the clicked view.
     */
    private fun updateUI(holder: RecyclerView.ViewHolder, position: Int, adapter: MomentsListAdapter, data: MomentListItem) {
        holder as MomentListMomentViewHolder
        val detector: GestureDetector

        holder.tvEdit?.tag = position
        holder.ivApply?.tag = position
        holder.ivShare?.tag = position
        holder.llMomentContentContainer?.tag = position

        // The spinner shows for a fixed second and is then swapped back, whatever happens to the
        // apply request. The listener is called with the tagged position.
        holder.ivApply?.setOnClickListener { view: View ->
            holder.pbApplying?.visibility = View.VISIBLE
            holder.ivApply?.visibility = View.INVISIBLE
            Flowable.timer(1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    holder.pbApplying?.visibility = View.INVISIBLE
                    holder.ivApply?.visibility = View.VISIBLE
                }

            (view.tag as? Int)?.let {
                adapter.onItemClickListener?.onApplyClicked(it)
            }
        }

        holder.tvEdit?.setOnClickListener { view ->
            (view.tag as? Int)?.let {
                adapter.onItemClickListener?.onEditClicked(it)
            }
        }

        // A new GestureDetector per update receives every touch on the content container; the
        // listener's fields are filled before touches can arrive.
        adapter.let {
            val doubleTapListener = DoubleTapListener()
            detector = GestureDetector(it.context, doubleTapListener)

            doubleTapListener.let { listener ->
                listener.holder = holder
                listener.view = holder.llMomentContentContainer
                listener.onItemClickListener = it.onItemClickListener
                holder.llMomentContentContainer?.setOnTouchListener { v, event ->
                    detector.onTouchEvent(event)
                }
            }
        }

        data.momentEntity?.let { moment ->

            // Show pause or play icon depending on whether this moment is playing in its room
            moment.room_id?.let { roomId ->
             if ( MomentsManager.momentPlayingInRoom[roomId]  == data.momentEntity?.id) {
                 holder.ivApply?.setImageResource(R.drawable.icon_pause)
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                     holder.cardView?.elevation = selectedElevation
                 }
             } else {
                 holder.ivApply?.setImageResource(R.drawable.ic_play_arrow_black)
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                     holder.cardView?.elevation = defaultElevation
                 }
             }
            }

            // Set the moment photo if one is set
            val photoPath = moment.photo_path
            // A set photo hides the lights even if the file is absent, in which case nothing is
            // loaded into the image view.
            if (!photoPath.isNullOrEmpty()) {
                val imageFile = File(photoPath)
                if(imageFile.exists()) {
                    // width takes the point's y and height its x; a null result gives 0 and 0,
                    // which goes to the non-crop branch below.
                    val widthHeight = ImageUtil.getCorrectImageWidthHeight(imageFile)
                    val width = widthHeight?.y ?: 0
                    val height = widthHeight?.x ?: 0

                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = wm.defaultDisplay
                    val size = Point()
                    display.getSize(size)

                    // A value other than -1 replaces the screen width as the basis for the image
                    // size.
                    val pilotingPanelWidth = context.resources.getDimensionPixelSize(R.dimen.piloting_panel_width)
                    if(pilotingPanelWidth != -1) {
                        size.x = pilotingPanelWidth
                    }

                    val utils = ConvertDisplayUtils()
                    // Target side is the base width minus 30 dp. For example, a 1080 px base with
                    // convertDpToPixel(30f) returning 90 gives 990.
                    val dimenLength = (size.x - utils.convertDpToPixel(30f)).toInt()
                    // Wider images are center-cropped to a square of that side. Others are scaled
                    // to that width, and the height of 0 tells Picasso to keep the aspect ratio.
                    if(width > height) {
                        holder.ivMomentPhoto?.let {
                            Picasso.get()
                                .load(imageFile)
                                .centerCrop()
                                .resize(dimenLength, dimenLength)
                                .into(it)
                        }
                    } else {
                        holder.ivMomentPhoto?.let {
                            Picasso.get()
                                .load(imageFile)
                                .resize(dimenLength, 0)
                                .into(it)
                        }
                    }
                    logD(DebugTopics.MomentListUpdate, "MomentListAdapter ${adapter.hashCode()}, OnBindViewHolder, holder ${holder.hashCode()}, added image for image view ${holder.ivMomentPhoto?.hashCode()}")
                }
                // A photo is set, so hide lights
                setMomentLightListVisibility(holder, false)
            } else {
                // No image, set it to null and show lights
                holder.ivMomentPhoto?.setImageDrawable(null)
                // With no photo path the image is cleared so a recycled holder shows no stale
                // picture.
                setMomentLightListVisibility(holder, true)
                logD(DebugTopics.MomentListUpdate, "MomentListAdapter ${adapter.hashCode()}, OnBindViewHolder, holder ${holder.hashCode()}, removed image for image view ${holder.ivMomentPhoto?.hashCode()}")
            }

            // Set up light RV
            holder.rvLightList?.let {
                // Runs only when the item has a room. The old presenter's subscription is cleared
                // before replacement, and the new presenter receives this update's detector.
                data.roomEntity?.let { room ->
                    // Clear the old presenter's subscription before creating a new MomentLightGridPresenter.
                    holder.presenter?.clearSubscription()
                    holder.presenter = MomentLightGridPresenter(
                        adapter.context,
                        room,
                        it,
                        data.momentEntity,
                        holder.ivBlurryBackground,
                        holder.rvBlurryBackLightOnlyLightList,
                        detector
                    )

                    logD(
                        DebugTopics.MomentListUpdate,
                        "MomentListAdapter ${adapter.hashCode()}, OnBindViewHolder, holder ${holder.hashCode()}, Create MomentLightGridPresenter for moment id = ${data.momentEntity?.id}"
                    )
                }
            }
        }

       // Set up card metadata views
        holder.tvMomentName?.text = data.momentEntity?.name ?: ""
    }

    /**
     * Positions past the end, or items without a type, are treated as moment cards.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList.getOrNull(position)?.type?.value ?: VIEW_TYPE.MOMENT.value
    }

    /**
     * Pairs with initSubscription in onBindViewHolder so a recycled add-moment holder stops
     * listening for its old room.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? MomentListAddViewHolder)?.clearSubscription()
    }

    /**
     * The add-moment holder's isAttached flag is true only between attach and detach.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? MomentListAddViewHolder)?.isAttached = true
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? MomentListAddViewHolder)?.isAttached = false
    }

    /**
     * Checks rooms in the map's iteration order on a background thread, blocking on each future.
     * The first visible room wins, and shouldShow ends the loop on the next pass. For example,
     * with {3, 7} where only room 7 is visible, shouldShowPosition becomes 7 and positions 7 and
     * the previous one are rebound.
     */
    private fun onScrollStop(momentListAddViewHolders: Map<Int, MomentListAddViewHolder>) {
        var shouldShow = false

        doAsync {
            for ((position, _) in momentListAddViewHolders) {
                if (shouldShow) {
                    break
                }
                // Entries whose item has no room are skipped.
                val room = itemList[position].roomEntity ?: continue
                Flowable
                    .fromFuture(MomentsManager.instance.isSnapThisMomentVisible(room))
                    .blockingFirst()
                    .let { isVisible ->
                        if (isVisible) {
                            shouldShow = true
                            // Both positions are rebound so the old card drops the prompt and the
                            // new one shows it.
                            context.runOnUiThread {
                                val previousPosition = shouldShowPosition
                                shouldShowPosition = position
                                notifyItemChanged(position)
                                notifyItemChanged(previousPosition)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Every position passed is an itemList index taken from a view tag.
     */
    interface OnItemClickListener {
        fun onAddMomentClicked(position: Int)
        fun onEditClicked(position: Int)
        fun onApplyClicked(position: Int)
        fun onShareClicked(position: Int, image: Bitmap)
    }

    /**
     * Double tap does what the apply button does, plus a tick animation. Its fields are set by
     * updateUI before the detector can deliver events.
     */
    class DoubleTapListener : GestureDetector.SimpleOnGestureListener() {

        var holder: MomentListMomentViewHolder? = null
        var view: View? = null
        var onItemClickListener: OnItemClickListener? = null

        override fun onDoubleTap(e: MotionEvent?): Boolean {
            holder?.let {
                it.ivTick?.let { ivTick ->
                    val color =
                        ContextCompat.getColor(Wiz.application.context, R.color.tao_grey_medium)
                    ivTick.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            Wiz.resources,
                            R.drawable.moment_applied,
                            null
                        )?.setColorWithRespectToAndroidVersion(color)
                    )
                    // Animates integers from View.VISIBLE to View.GONE over 800 ms and assigns
                    // each one as the tick's visibility; onAnimationEnd forces GONE.
                    ValueAnimator.ofInt(View.VISIBLE, View.GONE).apply {
                        duration = 800
                        addUpdateListener {
                            ivTick.visibility = it?.animatedValue as Int? ?: View.VISIBLE
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {}

                            override fun onAnimationCancel(animation: Animator?) {}

                            override fun onAnimationStart(animation: Animator?) {}

                            override fun onAnimationEnd(animation: Animator?) {
                                ivTick.visibility = View.GONE
                            }
                        })
                    }.start()
                }

            }

            // Same fixed one-second spinner as the apply button.
            holder?.pbApplying?.visibility = View.VISIBLE
            holder?.ivApply?.visibility = View.INVISIBLE
            Flowable.timer(1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled {
                    holder?.pbApplying?.visibility = View.INVISIBLE
                    holder?.ivApply?.visibility = View.VISIBLE
                }

            (view?.tag as? Int)?.let {
                onItemClickListener?.onApplyClicked(it)
            }
            return true
        }

        /**
         * Returning true on down lets the touch listener consume the gesture, so the detector sees
         * the later events needed to recognise a double tap.
         */
        override fun onDown(e: MotionEvent?): Boolean {
            return true
        }
    }

    companion object {
        val TAG = "MomentsListAdapter"

        /**
         * value is the int view type shared by getItemViewType and onCreateViewHolder, so each
         * must be unique; declaration order does not matter.
         */
        enum class VIEW_TYPE(val value: Int) {
            EMPTY_ROOM(3),
            ADD_MOMENT(2),
            MOMENT(1),
            HEADER(0),
            TOPHEADER(4)
        }
    }
}
