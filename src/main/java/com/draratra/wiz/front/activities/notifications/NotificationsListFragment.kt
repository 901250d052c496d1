/*
 * Shows the stored notifications as a list and opens a details page when one is tapped.
 * onViewCreated creates the view model and asks it for the list. The UpdateNotificationsList
 * output is handled on the main thread by onItemsUpdated, which fills the adapter. A tap goes from
 * the adapter to gotoNotificationDetails, which logs the click and swaps in
 * NotificationDetailsFragment.
 */
package com.draratra.wiz.front.activities.notifications

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.utils.convert.toAnalyticPayload
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.setupLinearVertically
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.collections.listOf

class NotificationsListFragment : ContentFragmentMVVM<NotificationsListViewModel>() {
    companion object {
        val TAG = "NotificationsListFragment"

        val UNIQUE_ID = "unique_id"
    }

    override fun getLayoutResId() = R.layout.notifications_list_fragment

    override lateinit var viewModel: NotificationsListViewModel

    private lateinit var rvNotificationsList: RecyclerView
    private lateinit var llNoNotifications: LinearLayout

    private var adapter: NotificationsListAdapter? = null

    /**
     * The tapped id is passed under UNIQUE_ID. The click event is sent only when the DAO finds
     * that id, with a missing type or status sent as an empty string. Navigation happens only when
     * the host is NotificationsActivity.
     */
    private val gotoNotificationDetails : (Int) -> Unit = {
        val args = Bundle().apply {
            putInt(UNIQUE_ID, it)
        }

        //send analytics for notification click
        Wiz.notificationDao.getNotificationById(it)?.also { notification ->
            Wiz.analytic.send(AnalyticEvents.NOTIFICATION_LIST_CLICK_NOTIFICATION, data = listOf(it.toString(), notification.type?.toString() ?: "", notification.status?.toString() ?: "").toAnalyticPayload(AnalyticEvents.NOTIFICATION_LIST_CLICK_NOTIFICATION))
        }

        (context as? NotificationsActivity)?.instantiateAndReplaceContentFragment(NotificationDetailsFragment::class.java, args, true, BackMenuActivity.PageTransitionAnimation.NO_ANIMATION)
    }

    override fun subscribeViewModelOutput(viewModel: NotificationsListViewModel) {
        // The handler must run on the main thread because it updates views. compositeDisposable
        // releases the subscription.
        viewModel.output.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when(it) {
                is NotificationsListViewModelOutput.UpdateNotificationsList -> {
                    onItemsUpdated(it.filteredList)
                }
            }
        }.disposedBy(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is assigned before super.onViewCreated, so the lateinit property is
        // already set if the base call reads it.
        viewModel = NotificationsListViewModel()

        super.onViewCreated(view, savedInstanceState)

        rvNotificationsList = view.findViewById(R.id.rv_notifications_list)
        llNoNotifications = view.findViewById(R.id.ll_notifications_empty_view)

        viewModel.input.onNext(NotificationsListViewModelInput.OnGetList)
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(R.string.Title_Notifications)
    }

    private fun onItemsUpdated(items : List<NotificationsViewListItem>) {
        // Returns early when the fragment has no context, so nothing is shown or logged.
        val ctx = context ?: return

        val isEmpty = items.isEmpty()
        llNoNotifications.setGone(!isEmpty)
        // Exactly one of the empty view and the list is visible. The analytics sent next count
        // read and unread items and skip null flags; for example, flags true, true, false send "2"
        // and "1".
        rvNotificationsList.setGone(isEmpty)

        //notification list shown with statuses
        Wiz.analytic.send(AnalyticEvents.NOTIFICATION_LIST_SHOWN, data = listOf(items.count { it.itemReadAlready == true }.toString(), items.count { it.itemReadAlready == false }.toString()).toAnalyticPayload(AnalyticEvents.NOTIFICATION_LIST_SHOWN))

        // The adapter is built once with gotoNotificationDetails. Later updates replace its
        // itemList and set it on the RecyclerView again.
        adapter?.also {
            a -> a.itemList = items
            rvNotificationsList.setupLinearVertically(a)
        } ?: kotlin.run {
            NotificationsListAdapter(ctx, items, gotoNotificationDetails).apply {
                adapter = this
                rvNotificationsList.setupLinearVertically(this)
            }
        }
    }
}
