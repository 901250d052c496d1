/*
 * Binds notification list items to cards in a RecyclerView. Each holder shows the title, a
 * relative day label and a read-state style. A tap reports the item's id through onItemClick.
 */
package com.draratra.wiz.front.activities.notifications

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.adapters.BaseRecyclerViewAdapter
import com.draratra.wiz.utils.extensions.inflate
import com.draratra.wiz.utils.extensions.setInvisible

class NotificationsListAdapter(context: Context, notificationsList: List<NotificationsViewListItem>, var onItemClick: (Int) -> Unit) : BaseRecyclerViewAdapter<NotificationsViewListItem>(context, notificationsList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Each row is inflated from item_notification without attaching it to parent, so the
        // RecyclerView can attach it itself.
        return NotificationsListViewHolder(context.inflate(
            R.layout.item_notification,
            parent,
            false))
    }

    inner class NotificationsListViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val ivIcon = itemView.findViewById<ImageView>(R.id.iv_notifications_icon)
        private val tvNotificationTitle = itemView.findViewById<TextView>(R.id.tv_notification_title)
        private val tvNotificationDay = itemView.findViewById<TextView>(R.id.tv_notification_day)
        private val cvNotification = itemView.findViewById<CardView>(R.id.cv_notifications)
        /**
         * These defaults are captured at construction so that a recycled holder last bound to a
         * read item can be restored for an unread one. Without them, the dimmed title and light
         * background would leak into other rows.
         */
        private val defaultTitleAlpha = tvNotificationTitle.alpha
        private val defaultCardBackground = cvNotification.background

        override fun bindViewHolder(position: Int) {
            val convertedPojo = itemList[position]

            // A null read flag leaves the icon, title alpha and background exactly as the previous
            // bind left them.
            convertedPojo.itemReadAlready?.also {
                ivIcon.setInvisible(it)
                if (it) {
                    tvNotificationTitle.alpha = 0.5f

                    cvNotification.setBackgroundColor(ContextCompat.getColor(context, R.color.tao_white_light))
                } else {
                    tvNotificationTitle.alpha = defaultTitleAlpha
                    cvNotification.background = defaultCardBackground
                }
            }

            //Setting title
            convertedPojo.itemTitle?.also {
                tvNotificationTitle.text = it
            }

            //Setting descriptive day from now
            convertedPojo.itemDaysFromNow?.also {
                // A value of 0 gives the today text and 1 gives the one-day text. Any other value,
                // for example 5, is formatted into the multiple-days string.
                val descriptiveDays = when(it) {
                    0L -> Wiz.getString(R.string.Notifications_Today)
                    1L -> Wiz.getString(R.string.Notifications_One_Day_Ago)
                    else -> String.format(Wiz.getString(R.string.Notifications_Multiple_Days_Ago), it)
                }

                tvNotificationDay.text = descriptiveDays
            }

            itemView.tag = convertedPojo
            // The click reports itemUniqueId, so the id must be non-null by then; a null id throws
            // here.
            itemView.setOnClickListener {
                onItemClick(convertedPojo.itemUniqueId!!)
            }
        }
    }
}
