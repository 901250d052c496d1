/*
 * Backs a navigation drawer list with one header row, showing the current home's name and its
 * users, followed by menu rows that each have a title, an icon, a badge and a selected-state
 * colour. The rows come from BaseActivityList().navigationItems, and an entry whose tab is HEADER
 * gets the header layout. At construction the home data is read synchronously, and throttled
 * database streams later refresh the cached name and users, rebuild the list on the main thread
 * and notify the adapter. Row clicks go to the listener, and setPositionSelected highlights the
 * row whose activity matches the current screen.
 */
package com.draratra.wiz.front.activities.main.appnavigationmenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.front.navigation.BaseActivityList
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setInvisible

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables

import java.util.concurrent.TimeUnit

class AppNavMenuRVAdapter(var viewHolderClickListener: IViewHolderClicksListener) :
    RecyclerView.Adapter<AppNavMenuRVAdapter.ViewHolder>() {

    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder throws for any other
     * value.
     */
    object ItemViewType {
        val TYPE_HEADER = 0
        val TYPE_ITEM = 1
    }

    interface IViewHolderClicksListener {
        fun onItemClick(item: AppNavigationMenuItem)
    }

    /**
     * The list order is the adapter order; index 0 is treated as the header by
     * getCurSelectedPosition and by the header click handler.
     */
    private var appNavigationMenuItemList: List<AppNavigationMenuItem> = ArrayList()
    /**
     * Set to -1 when no entry matches the current activity, and then no row is drawn in the
     * selected colour.
     */
    private var curSelectedPosition: Int = 0
    private var homeName: String? = ""
    private var homeUsers = arrayListOf<WizHomeUserEntity>()

    /**
     * A new instance replaces this one on every subscription setup, so it can still be used after
     * clearSubscriptions has disposed the old one.
     */
    private var homeNameAndUserSubscriptions = CompositeDisposable()

    /**
     * The synchronous read fills the header before either stream emits; with no current home,
     * homeName stays "" and the user list stays empty.
     */
    init {
        initSubscriptions()
        HomeManager.currentHome?.let {
            this.homeName = HomeManager.currentHome?.name
            this.homeUsers = Wiz.homeUserDao.getAllHomeUsers(it)
        }
    }

    /**
     * Rebuilds the item list as well as the subscription, so calling it again after
     * clearSubscriptions restores live updates.
     */
    fun initSubscriptions() {
        initHomeNameAndUsersSubscription()
        appNavigationMenuItemList = BaseActivityList().navigationItems
    }

    private fun initHomeNameAndUsersSubscription() {
        // reset subscriptions objects
        homeNameAndUserSubscriptions.clear()
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh instance
        // is needed here.
        homeNameAndUserSubscriptions = CompositeDisposable()
        // init subscription
        HomeManager.currentHome?.let { home ->
            val homeUsersFlowableFromDB = Wiz.homeUserDao.getAllHomeUsersAsObservable(home)
                ?.onBackpressureDrop()
                ?.throttleLast(500L, TimeUnit.MILLISECONDS)
                ?.doOnNext { _ ->
                    homeUsers = Wiz.homeUserDao.getAllHomeUsers(home)
                }
            // Both streams drop items under backpressure and keep only the last event in each 500
            // ms window; their doOnNext handlers re-read the state rather than using the emitted
            // value.
            val homeNameFlowableFromDB = HomeManager.rx_currentHome
                .onBackpressureDrop()
                .throttleLast(500L, TimeUnit.MILLISECONDS)
                .doOnNext { _ ->
                    homeName = HomeManager.currentHome?.name
                }

            // If the DAO returns no stream, nothing is subscribed and the header keeps the values
            // read in init.
            if (homeUsersFlowableFromDB != null)
                // combineLatest fires only after both streams have emitted at least once; the
                // combiner ignores the values and acts as a trigger, and the result is moved to
                // the main thread before the adapter is touched.
                Flowables.combineLatest(homeUsersFlowableFromDB, homeNameFlowableFromDB) { _, _ ->
                }.throttleLast(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled(onNextEvent = {
                        appNavigationMenuItemList = BaseActivityList().navigationItems
                        notifyDataSetChanged()
                    }).disposedBy(homeNameAndUserSubscriptions)
        }
    }

    fun clearSubscriptions() {
        homeNameAndUserSubscriptions.dispose()
    }

    /**
     * The id is the tab's ordinal, so two entries with the same tab share an id.
     */
    override fun getItemId(position: Int): Long {
        return appNavigationMenuItemList[position].item.ordinal.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == ItemViewType.TYPE_ITEM) {
            // Create a new view, which defines the UI of the list item
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.navigationmenu_item, parent, false)
            ViewHolder(view, viewType)
        } else if (viewType == ItemViewType.TYPE_HEADER) {
            // Create a new view, which defines the UI of the list header
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.navigationmenu_header, parent, false)
            ViewHolder(view, viewType)
        } else {
            throw IllegalArgumentException("AppNavMenuRVAdapter: Unexpected ViewType")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder.holderItemViewType == ItemViewType.TYPE_ITEM) {
            val item = appNavigationMenuItemList.getOrNull(position)
            item?.title?.let { holder.tvText.setText(it) }

            // ACCOUNT passes the anonymous-account flag, NOTIFICATIONS passes the
            // unread-notification flag, and every other tab passes true to setInvisible.
            when (item?.item) {
                AppNavigationMenuItem.Tabs.ACCOUNT ->
                    holder.tvBadge.setInvisible(!UserManager.getInstance().isAnonymousAccount)
                AppNavigationMenuItem.Tabs.NOTIFICATIONS ->
                    holder.tvBadge.setInvisible(!Wiz.notificationDao.getHasUnreadNotification())
                else -> holder.tvBadge.setInvisible(true)
            }

            item?.icon?.let { holder.ivIcon.setImageDrawable(it) }


            // Both branches set a colour because holders are recycled and could otherwise keep the
            // colour of an earlier row.
            if (this.curSelectedPosition == position) {
                holder.tvText.setTextColor(
                    ResourcesCompat.getColor(
                        Wiz.resources, R.color.tao_blue, null
                    )
                )
            } else {
                holder.tvText.setTextColor(
                    ResourcesCompat.getColor(
                        Wiz.resources, R.color.tao_black, null
                    )
                )
            }

            // Only an ACCESSORIES row passes false to setGone; every other row passes true.
            val shouldLast = item?.item != AppNavigationMenuItem.Tabs.ACCESSORIES
            holder.divider.setGone(shouldLast)

        } else if (holder.holderItemViewType == ItemViewType.TYPE_HEADER) {
            holder.tvHomeName.text = this.homeName
            // Joins the user labels with ", ". For example, "Ann" plus an unnamed user with id 7
            // gives "Ann, <Member_User> 7, ", and the trailing ", " is then cut.
            var tempStr = ""
            for (entity in this.homeUsers) {
                tempStr += if (entity.name.isNullOrEmpty()) {
                    Wiz.getString(R.string.Member_User) + " " + entity.user?.id + ", "
                } else {
                    entity.name + ", "
                }
            }
            // Any non-empty result ends with ", ", so cutting two characters is enough; for an
            // empty user list the string stays "".
            if (tempStr.length > 1) {
                tempStr = tempStr.substring(0, tempStr.length - 2)
            }

            holder.tvHomeUsers.text = tempStr
        }
    }

    override fun getItemCount(): Int {
        return appNavigationMenuItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position outside the list yields a null item, so it is reported as TYPE_ITEM.
        val item = appNavigationMenuItemList.getOrNull(position)
        return if (item?.item == AppNavigationMenuItem.Tabs.HEADER)
            ItemViewType.TYPE_HEADER
        else
            ItemViewType.TYPE_ITEM
    }

    fun setPositionSelected(currentClass: Class<*>) {
        // Rebinds the whole list so that the old and new selected rows are both redrawn.
        this.curSelectedPosition = getCurSelectedPosition(currentClass)
        notifyDataSetChanged()
    }

    /**
     * Compares simple class names and skips index 0, so the header is never selected. The first
     * match wins, and -1 means no match.
     */
    private fun getCurSelectedPosition(currentActivityClass: Class<*>): Int {
        appNavigationMenuItemList.forEachIndexed { index, navigationMenuItem ->
            if (index == 0) return@forEachIndexed
            if (currentActivityClass.simpleName == navigationMenuItem.activityClass?.simpleName)
                return index
        }
        return -1
    }


    /**
     * Only the views for this holder's own type are assigned; reading the other group's lateinit
     * fields throws UninitializedPropertyAccessException.
     */
    inner class ViewHolder(itemView: View, var holderItemViewType: Int) :
        RecyclerView.ViewHolder(itemView) {

        lateinit var llNavMenuItem: LinearLayout
        lateinit var tvText: TextView
        lateinit var ivIcon: ImageView
        lateinit var tvBadge: TextView
        lateinit var divider: LinearLayout

        lateinit var rlNavMenuHeader: RelativeLayout
        lateinit var tvHomeName: TextView
        lateinit var tvHomeUsers: TextView
        lateinit var ivHome: ImageView
        lateinit var tvVersion: TaoTextView

        init {
            if (holderItemViewType == ItemViewType.TYPE_ITEM) {
                llNavMenuItem = itemView.findViewById(R.id.llItem)
                tvText = itemView.findViewById(R.id.tv_text)
                ivIcon = itemView.findViewById(R.id.im_icon)
                tvBadge = itemView.findViewById(R.id.number_Badge)
                divider = itemView.findViewById(R.id.divider)
                // The position is read at click time; if it is outside the list, for example -1,
                // the listener receives an EMPTY item.
                llNavMenuItem.setOnClickListener {
                    val appNavigationMenuItem = appNavigationMenuItemList.getOrNull(adapterPosition)
                    viewHolderClickListener.onItemClick(
                        appNavigationMenuItem ?: AppNavigationMenuItem(
                            AppNavigationMenuItem.Tabs.EMPTY
                        )
                    )
                }
            } else {
                rlNavMenuHeader = itemView.findViewById(R.id.rlNavMenuHeader)
                tvHomeName = itemView.findViewById(R.id.tvHomeName)
                tvHomeUsers = itemView.findViewById(R.id.tvHomeUsers)
                ivHome = itemView.findViewById(R.id.ivHome)
                // The header click always reports the entry at DRAWER_HEADER_SELECT_POSITION,
                // whatever position this holder is bound to.
                rlNavMenuHeader.setOnClickListener {
                    val headerMenuItem =
                        appNavigationMenuItemList.getOrNull(DRAWER_HEADER_SELECT_POSITION)
                    viewHolderClickListener.onItemClick(
                        headerMenuItem ?: AppNavigationMenuItem(
                            AppNavigationMenuItem.Tabs.EMPTY
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * List index of the entry that a header click reports.
         */
        val DRAWER_HEADER_SELECT_POSITION = 0
    }
}
