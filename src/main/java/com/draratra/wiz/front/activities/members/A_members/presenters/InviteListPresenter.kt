/*
 * Shows the current home's pending invitations in a RecyclerView, or hides the invitation
 * container when there are none. The init block runs initDataBeforeEvents, which sets up the
 * RecyclerView and calls update. update can be called again later to refresh from HomeManager.
 * Each update builds a new adapter whose click callback opens the invite edit page for that
 * invitation's id.
 */
package com.draratra.wiz.front.activities.members.A_members.presenters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.members.A_members.adapters.InvitationRVAdapter
import com.draratra.wiz.front.activities.members.D_member_edit_invite.MembersEditInviteContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager

class InviteListPresenter(
    private val rvInvites: RecyclerView?,
    private val tvNoPendingInvites: TextView?,
    private val inflater: LayoutInflater,
    internal var linearLayoutManager: LinearLayoutManager,
    internal var fragment: IContentFragment,
    internal var llInvitationContainer: LinearLayout?
) : Presenter() {
    private var invitationRVAdapter: InvitationRVAdapter? = null

    private var invites: List<WizInvitationEntity>? = null


    init {
        // Runs as soon as the presenter is built, after the fields above are set; initViews and
        // initEvents do nothing.
        initDataBeforeEvents()
    }

    override fun initViews(view: View) {

    }

    override fun initDataBeforeEvents() {

        rvInvites?.setLayoutManager(linearLayoutManager)

        rvInvites?.setHasFixedSize(true)

        update()

    }

    override fun initEvents() {

    }

    fun update() {
        // Takes the list as it is at this moment; later changes in HomeManager only show after
        // another update.
        invites = HomeManager.currentHomePendingInvites

        // The view work is posted to the RecyclerView's queue, so nothing at all changes if
        // rvInvites or invites is null.
        rvInvites?.post { invites?.let { list ->

            if (!list.isEmpty()) {
                llInvitationContainer?.visibility = View.VISIBLE
                tvNoPendingInvites?.visibility = View.GONE
                rvInvites?.visibility = View.VISIBLE

                // Clicking an invitation opens its edit page
                invitationRVAdapter = InvitationRVAdapter(list) { index ->
                    val invitationId = list[index].id

                    // An invitation with a null id does nothing when tapped.
                    invitationId?.let {
                        Bundle().apply {
                            this.putInt(
                                MembersEditInviteContentFragment.PARAM_INVITE_ID,
                                invitationId
                            )
                            fragment.replaceContentFragment(
                                MembersEditInviteContentFragment::class.java,
                                this,
                                true,
                                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                            )
                        }
                    }
                }

                rvInvites?.setAdapter(invitationRVAdapter)
            } else {
                // Only the container is hidden; the inner views keep whatever visibility they had
                // before.
                llInvitationContainer?.visibility = View.GONE
            }
        }}
    }

    companion object {
        private const val TAG = "InviteListPresenter"
    }
}
