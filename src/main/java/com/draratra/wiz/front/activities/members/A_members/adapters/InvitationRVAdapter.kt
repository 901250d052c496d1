/*
 * Shows invitations in a RecyclerView. Each row displays the invitee's name, and a click on the
 * row reports that row's adapter position to the supplied listener. The list is kept as passed in,
 * so the item count and row contents come straight from it.
 */
package com.draratra.wiz.front.activities.members.A_members.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.front.adapters.IViewHolderClicksListener
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class InvitationRVAdapter(private val invites: List<WizInvitationEntity>, internal var viewHolderClickListener: IViewHolderClicksListener) : RecyclerView.Adapter<InvitationRVAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v : View = LayoutInflater.from(parent.context).inflate(R.layout.invitelist_item, parent, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val inviteEntity = invites[position]

        // A null name shows as empty text, so a recycled row never keeps the previous invitee's
        // name.
        holder.tvInviteeName.text = inviteEntity.name ?: ""

    }

    override fun getItemCount(): Int {
        return invites.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rlInvite: RelativeLayout
        var tvInviteeName: TextView

        init {
            rlInvite = itemView.findViewById(R.id.rlInvite)
            tvInviteeName = itemView.findViewById(R.id.tvInviteeName)

            // Subscribed once per holder in init rather than on every bind, so rebinding adds no
            // extra listeners. throttleFirst drops repeat clicks within BTN_THROTTLE_DELAY
            // milliseconds. The position is read at click time, so it matches the row's current
            // binding.
            RxView.clicks(rlInvite)
                    .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled { viewHolderClickListener.onItemClick(this@ViewHolder.adapterPosition) }

        }
    }
}
