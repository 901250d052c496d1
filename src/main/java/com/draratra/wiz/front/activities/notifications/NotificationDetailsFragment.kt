/*
 * Shows the details of one notification, picked by the "unique_id" int argument. onCreateView
 * reads the id. onViewCreated creates the view model, binds the views and asks for the stored
 * notification. When the view model emits an item, onItemUpdated fills the title, age, description
 * and link button. It then sends a shown event to analytics and, if the item is unread, asks the
 * view model to mark it as read.
 */
package com.draratra.wiz.front.activities.notifications

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.utils.convert.toAnalyticPayload
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setGone
import io.reactivex.android.schedulers.AndroidSchedulers

class NotificationDetailsFragment : ContentFragmentMVVM<NotificationDetailsViewModel>() {

    private lateinit var tvTitle: TextView
    private lateinit var tvDay: TextView
    private lateinit var tvDesc: TextView
    private lateinit var btnLink: Button

    /**
     * Null only when the fragment has no arguments; Bundle.getInt returns 0 when the key is
     * missing.
     */
    private var uniqueId: Int? = null

    override lateinit var viewModel: NotificationDetailsViewModel
    override fun getLayoutResId() = R.layout.notification_details_fragment

    override fun subscribeViewModelOutput(viewModel: NotificationDetailsViewModel) {
        // Results are observed on the main thread because they update views; the subscription is
        // tied to compositeDisposable.
        viewModel.output.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                is NotificationDetailsViewModelOutput.UpdateNotificationDetails -> onItemUpdated(it.notificationDetails)
            }
        }.disposedBy(compositeDisposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        uniqueId = arguments?.getInt("unique_id")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The view model is assigned before super.onViewCreated, so the lateinit property is
        // already set if the base class reads it during that call.
        viewModel = NotificationDetailsViewModel()

        super.onViewCreated(view, savedInstanceState)

        // Views
        tvTitle = view.findViewById(R.id.tv_notification_details_title)
        tvDay = view.findViewById(R.id.tv_notification_details_day)
        tvDesc = view.findViewById(R.id.tv_notification_details_long_desc)
        btnLink = view.findViewById(R.id.button_notification_details_link)

        // Get the notification details
        uniqueId?.let { viewModel.input.onNext(NotificationDetailsViewModelInput.OnGetNotification(it)) }
    }

    /**
     * A null item is ignored and leaves the views as they were.
     */
    private fun onItemUpdated(item: NotificationDetailsViewItem?) {

        item?.let {

            val notificationType = item.itemType.toString()
            // A blank URL counts as no link for analytics, but the button below is hidden only
            // when the URL is null.
            val hasLink = !item.itemLinkUrl.isNullOrBlank()
            val hasLinkAnalytics = if (hasLink) "1" else "0"
            // A null read state is reported as "0", the same as unread.
            val isRead = if (item.itemReadAlready == true) "1" else "0"

            // Subject
            tvTitle.text = item.itemTitle

            // Day
            tvDay.text = when (item.itemDaysFromNow) {
                // A missing creation date shows an empty day label.
                null -> ""
                // Today, one day ago, or the formatted plural text; for example 5L fills the
                // format string with 5.
                0L -> Wiz.getString(R.string.Notifications_Today)
                1L -> Wiz.getString(R.string.Notifications_One_Day_Ago)
                else -> String.format(Wiz.getString(R.string.Notifications_Multiple_Days_Ago), item.itemDaysFromNow)
            }

            // Long desc
            tvDesc.text = item.itemLongDesc

            // Link button
            val linkUrl = item.itemLinkUrl
            if (linkUrl == null) {
                btnLink.setGone(true)
            } else {
                btnLink.text = item.itemLinkText
                btnLink.setOnClickListener {

                    // The click is logged before the URL check, so it is recorded even when
                    // nothing opens.
                    Wiz.analytic.send(
                        AnalyticEvents.NOTIFICATION_CLICK_LINK,
                        listOf("${uniqueId!!}", notificationType).toAnalyticPayload(AnalyticEvents.NOTIFICATION_CLICK_LINK)
                    )

                    // An invalid URL makes the click do nothing further.
                    if (URLUtil.isValidUrl(linkUrl)) {
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
                        // If the fragment is detached, context is null and no activity starts.
                        context?.startActivity(i)
                    }
                }
            }

            // Send analytics for the notification's details
            Wiz.analytic.send(
                AnalyticEvents.NOTIFICATION_SHOWN,
                listOf("${uniqueId!!}", notificationType, isRead, hasLinkAnalytics)
                    .toAnalyticPayload(AnalyticEvents.NOTIFICATION_SHOWN)
            )

            // Check if the notification was already read
            if (item.itemReadAlready == false) {

                // Notify VM to update notification as read
                uniqueId?.let { viewModel.input.onNext(NotificationDetailsViewModelInput.OnReadNotification(it)) }
            }
        }
    }

    /**
     * Every field is nullable, and the link and read fields default to null, so the view copes
     * with partial data.
     */
    data class NotificationDetailsViewItem(
        val itemTitle: String?,
        val itemType: Int?,
        val itemDaysFromNow: Long?,
        val itemLongDesc: String?,
        val itemLinkText: String? = null,
        val itemLinkUrl: String? = null,
        val itemReadAlready: Boolean? = null)
}
