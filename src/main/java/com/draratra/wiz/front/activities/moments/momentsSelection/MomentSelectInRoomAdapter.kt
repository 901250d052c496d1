/*
 * Shows room headers and moment cards in a RecyclerView where one moment can be picked, marking
 * the card whose id equals selectedMomentId. onCreateViewHolder picks the header or moment layout
 * from the item's view type and hides the card's share, apply, edit and divider views.
 * onBindViewHolder fills headers from the room entity. For moments it sets the selection mark and
 * a throttled click handler, then on a background thread subscribes to the moment's changes so
 * that updateUI redraws the card on the main thread. selectedMomentId is written by both the card
 * click and the light-grid click, and the next bind reads it.
 */
package com.draratra.wiz.front.activities.moments.momentsSelection

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.squareup.picasso.Picasso
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.RealmThreadExecutor
import com.draratra.wiz.front.activities.moments.adapter.MomentListHeaderViewHolder
import com.draratra.wiz.front.activities.moments.adapter.MomentListItem
import com.draratra.wiz.front.activities.moments.adapter.MomentListMomentViewHolder
import com.draratra.wiz.front.activities.moments.adapter.MomentsListAdapter
import com.draratra.wiz.front.activities.moments.contracts.MomentCardContract
import com.draratra.wiz.front.activities.moments.presenters.MomentLightGridPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.convert.ConvertDisplayUtils
import com.draratra.wiz.utils.extensions.dp
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.image.ImageUtil
import com.draratra.wiz.utils.itemdecorations.GridSpacingItemDecoration
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * itemList mixes header and moment entries, and each entry's type chooses the layout; when
 * selectedMomentId is null no card shows the selection mark.
 */
class MomentSelectInRoomAdapter(
    val context: Context,
    var itemList: List<MomentListItem>,
    var selectedMomentId: Int?,
    var onMomentCardClick: (momentId: Int, momentName: String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once in init from the adapter's context and reused for every inflation.
     */
    var inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        val mHolder: RecyclerView.ViewHolder

        // The type is compared with MomentsListAdapter's header value, so any other value gets the
        // moment layout.
        if (viewType == MomentsListAdapter.Companion.VIEW_TYPE.HEADER.value) {
            view = inflater.inflate(R.layout.item_moment_header, parent, false)
            mHolder = MomentListHeaderViewHolder(view)
        } else {
            view = inflater.inflate(R.layout.item_moment, parent, false)
            mHolder = MomentListMomentViewHolder(view)


            // Set padding between LightBulbs in listView
            mHolder.rvLightList?.addItemDecoration(GridSpacingItemDecoration(4, 6.dp(), false, true))

            // Display Tick ImageView to let user select
            mHolder.ivTick?.visibility = View.VISIBLE

            // Hide edit share and collapsing
            // edit and others
            mHolder.ivShare?.setGone(true)
            mHolder.ivApply?.setGone(true)
            mHolder.tvEdit?.setGone(true)
            mHolder.vBreakLine?.setGone(true)
        }
        return mHolder
    }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        // An out-of-range position or an item with a null type falls back to the moment type.
        return itemList.getOrNull(position)?.type?.value ?: MomentsListAdapter.Companion.VIEW_TYPE.MOMENT.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Throws for a position outside itemList; getItemCount reports itemList.size, so the
        // adapter must be notified when the list is replaced.
        val item = itemList[position]

        // Bind header view holder
        if (holder is MomentListHeaderViewHolder) {
            // Get room data
            val roomIconResId = item.roomEntity?.iconResId
            val roomName = item.roomEntity?.name

            if (roomIconResId != null) {
                holder.ivRoomIcon?.setImageResource(roomIconResId)
            }
            if (roomName != null) {
                holder.tvRoomName?.text = roomName
            }

            // Bind moment view holder
        } else if (holder is MomentListMomentViewHolder) {

            // SET IF THE MOMENT IS SELECTED
            holder.ivMomentInRoomSelected?.visibility = if (selectedMomentId != null) {
                // With selectedMomentId 5, the card for moment 5 shows the mark and moment 7 gets
                // INVISIBLE, which keeps the mark's space in the layout.
                if (item.momentEntity?.id == selectedMomentId) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            } else {
                View.INVISIBLE
            }

            // Handle moment click events
            RxView.clicks(holder.itemView)
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Clicks on an item with no moment or no moment id do nothing; otherwise
                        // the id is stored before the callback runs.
                        item.momentEntity?.let { momentEntity ->
                            momentEntity.id?.let { momentId ->
                                selectedMomentId = momentId
                                onMomentCardClick(momentId, momentEntity.name)
                            }
                        }
                    },
                    { error ->
                        logCrashlyticsException(error)
                    }
                )

            // doAsync runs this block off the main thread, so each view change below goes through
            // observeOn(mainThread) or runOnUiThread.
            doAsync {
                // Disposing first stops a recycled holder from being redrawn with the previous
                // item's moment.
                holder.momentChangeSubscription?.dispose() // Dispose any existing subscriptions.

                Thread.currentThread().name = "MomentCardSubscription"

                // Custom RealmScheduler for using Realm in background thread.
                val realmScheduler = Schedulers.from(RealmThreadExecutor())

                // Initialize holder data if model changes.
                holder.momentChangeSubscription =
                    item.momentEntity?.asObservableOnRealmThread()
                        ?.subscribeOn(realmScheduler)
                        ?.unsubscribeOn(realmScheduler)
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeWithErrorHandled {
                            // In this case we use our own updateUI instead of presenter
                            updateUI(holder, position, item, this@MomentSelectInRoomAdapter)
                        }

                // The room lookup runs on this background thread, and only the icon update is
                // posted to the UI thread; if there is no room or no icon, the icon is left as it
                // was.
                val room = Wiz.roomDao.getById(item.momentEntity?.room_id)
                room?.apply {
                    this.iconResId?.let { iconResId ->
                        (holder.ivRoomIcon?.context)?.runOnUiThread {
                            holder.ivRoomIcon?.setImageResource(iconResId)
                        }
                    }
                }

                // A fresh view, interactor and presenter are built on every bind.
                val view = MomentCardContract.View.newInstance(holder)
                val interactor = MomentCardContract.Interactor.newInstance()
                val presenter = MomentCardContract.Presenter.newInstance(view, interactor)

                // The interactor is given the moment before the presenter binds it; with no
                // moment, nothing is bound.
                item.momentEntity?.let { moment ->
                    // Initialize holder data
                    interactor.momentEntity = moment
                    presenter.onBindViewHolder(moment)
                }
            }
        }
    }


    // Set the visibility of the moment content (LightBulb Lists and Image View)
    private fun setMomentLightListVisibility(holder: RecyclerView.ViewHolder, isNoImage: Boolean) {
        // isNoImage true shows the light grid and its blurred backdrop; false removes them with
        // GONE so they take no space beside the photo.
        val visibility = if (isNoImage) {
            View.VISIBLE
        } else {
            View.GONE
        }

        (holder as MomentListMomentViewHolder).apply {
            // The tick is hidden in both cases.
            ivTick?.visibility = View.INVISIBLE
            rvLightList?.visibility = visibility
            rvBlurryBackLightOnlyLightList?.visibility = visibility
            ivBlurryBackground?.visibility = visibility
        }
    }


    // Binds the moment card: photo or light grid, click listener on the grid and the moment name
    private fun updateUI(
        holder: RecyclerView.ViewHolder,
        dataPosition: Int,
        item: MomentListItem,
        adapter: MomentSelectInRoomAdapter
    ) {
        (holder as MomentListMomentViewHolder).apply {
            // Stores the bound position on the content container as its tag.
            llMomentContentContainer?.tag = dataPosition

            val moment = item.momentEntity

            moment?.let {
                val roomId = it.room_id

                var imgFound = false
                // A null or empty photo_path counts as no image and leaves imgFound false.
                moment.photo_path?.let { photoPath ->
                    if (photoPath.isNotEmpty()) {
                        val file = File(photoPath)
                        // A non-empty path still sets imgFound and hides the light grid when the
                        // file is missing, but no photo is loaded.
                        if (file.exists()) {
                            // Missing dimensions become 0, so a 0 by 0 result takes the landscape
                            // branch below.
                            val imgWH = ImageUtil.getCorrectImageWidthHeight(file)
                            val imgHeight = imgWH?.y ?: 0
                            val imgWidth = imgWH?.x ?: 0

                            val wm = adapter.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            val display = wm.defaultDisplay
                            val size = Point()
                            display.getSize(size)

                            // Any panel width dimension other than -1 replaces the display width.
                            val width = adapter.context.resources.getDimensionPixelSize(R.dimen.piloting_panel_width)
                            if (width != -1) { size.x = width }

                            // For example, if 30dp converts to 90px, a width of 1080px gives
                            // maxWidth 990.
                            val maxWidth = (size.x - ConvertDisplayUtils().convertDpToPixel(30F)).toInt()

                            // Portrait images are center-cropped to a maxWidth square. Others are
                            // scaled to maxWidth wide, and a height of 0 lets Picasso keep the
                            // aspect ratio.
                            if (imgHeight > imgWidth) {
                                ivMomentPhoto?.let { Picasso.get().load(file).centerCrop().resize(maxWidth, maxWidth).into(it) }
                            } else {
                                ivMomentPhoto?.let { Picasso.get().load(file).resize(maxWidth, 0).into(it) }
                            }
                        }

                        setMomentLightListVisibility(holder, false)
                        imgFound = true
                    }
                }

                if (!imgFound) {
                    // Clears any photo left on a recycled view.
                    ivMomentPhoto?.setImageDrawable(null)

                    setMomentLightListVisibility(holder, true)
                }

                rvLightList?.apply {
                    // Display rvLightList with RecyclerView GridMoment Presenter
                    val momentRoom = item.roomEntity
                    // The grid presenter is only rebuilt when the item has a room entity;
                    // otherwise the existing one is kept.
                    if (momentRoom != null) {
                        // Dispose current subscription
                        presenter?.clearSubscription()

                        // The trailing lambda passed to MomentLightGridPresenter is its click
                        // callback. It stores the id and calls onMomentCardClick, just like the
                        // card click.
                        presenter = roomId.let {
                            MomentLightGridPresenter(
                                adapter.context,
                                momentRoom,
                                this,
                                item.momentEntity,
                                ivBlurryBackground,
                                rvBlurryBackLightOnlyLightList,
                                null,
                                vOnTopOfLightList
                            )
                            // Set on moment card click listener
                            {
                                item.momentEntity?.let { l ->
                                    l.id?.let { momentId ->
                                        adapter.selectedMomentId = momentId
                                        adapter.onMomentCardClick(momentId, l.name)
                                    }
                                }
                            }

                        }
                    }
                }
            }

            // Falls back to an empty name when the moment is null, so a recycled card doesn't keep
            // the previous name.
            tvMomentName?.text = moment?.name ?: ""
        }
    }
}
