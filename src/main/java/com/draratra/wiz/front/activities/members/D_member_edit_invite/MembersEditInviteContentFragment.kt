/*
 * Shows and edits one stored invitation: the invite id arrives in the fragment arguments, the
 * entity is read from the local database on an IO thread, and on the main thread each settings row
 * is handed to its own presenter. The expiring switch and the expiry-date row are linked through a
 * listener, so turning the switch on refreshes and shows the date. Deleting asks the web service
 * first and removes the local row only after it reports success, then leaves the screen. The name
 * presenter's subscription follows the resume/pause cycle.
 */
package com.draratra.wiz.front.activities.members.D_member_edit_invite

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters.ExpiringPresenter
import com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters.ExpiryPresenter
import com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters.InviteNamePresenter
import com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters.RolePresenter
import com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters.ShareLinkPresenter
import com.draratra.wiz.front.presenter.BaseExpiringPresenter
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

class MembersEditInviteContentFragment : ContentFragment() {
    /**
     * All presenters stay null until the invite has loaded, so every later use goes through a
     * null-safe call.
     */
    internal var inviteNamePresenter: InviteNamePresenter? = null
    internal var rolePresenter: RolePresenter? = null
    internal var shareLinkPresenter: ShareLinkPresenter? = null
    internal var expiryPresenter: ExpiryPresenter? = null
    internal var expiringPresenter: ExpiringPresenter? = null

    internal var progressBar: ProgressBar? = null

    companion object {
        private val TAG = "MembersEditInviteCF"

        /**
         * Argument key for the invite id; Bundle.getInt returns 0 when the key is absent.
         */
        val PARAM_INVITE_ID = "PARAM_INVITE_ID"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Lets the base class inflate the menu returned by getActionBarMenuResId.
        setHasOptionsMenu(true)

        val view = super.onCreateView(inflater, container, savedInstanceState)

        activity!!.setTitle(R.string.Title_Edit_Invites_Settings)

        return view
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Read synchronously, so the arguments must be set before the fragment is attached.
        val inviteId = arguments!!.getInt(PARAM_INVITE_ID)

        var disposable: Disposable? = null
        // The DAO lookup runs on Schedulers.io(); filterHasValue drops an empty Optional, so an
        // unknown id leaves the screen without presenters and nothing is wired.
        disposable = Flowable.just(inviteId).map {
            Wiz.invitationDao.getById(inviteId).toOptional()
        }.filterHasValue()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled { item ->
                    val invite = item as WizInvitationEntity

                    //get view references
                    val llParent: LinearLayout = v.findViewById(R.id.llParent)

                    // The adapter lists HomeUserRole.getUIList() with a compact layout for the
                    // closed spinner and a separate drop-down layout.
                    val spinnerRole: Spinner = v.findViewById(R.id.spinnerRole)
                    ArrayAdapter(mContext, R.layout.user_role_initial_list_item, HomeUserRole.getUIList()).also { adapter ->
                        // Specify the layout to use when the list of choices appears
                        adapter.setDropDownViewResource(R.layout.user_role_list_item)
                        // Apply the adapter to the spinner
                        spinnerRole.adapter = adapter
                    }
                    // The id returned by getIdFromName is used directly as the spinner position.
                    spinnerRole.setSelection(HomeUserRole.getIdFromName(invite.role))

                    val rlCode: RelativeLayout = v.findViewById(R.id.rlCode)
                    val tvCode: TextView = v.findViewById(R.id.tvCode)
                    val ivShareIcon: ImageView = v.findViewById(R.id.ivShareIcon)

                    val rlExpiring: RelativeLayout = v.findViewById(R.id.rlExpiring)
                    val switchExpiring: SwitchCompat = v.findViewById(R.id.switchExpiring)

                    val rlExpiryDate: RelativeLayout = v.findViewById(R.id.rlExpiryDate)
                    val tvExpiryDate: TextView = v.findViewById(R.id.tvExpiryDate)

                    val btnDelete: Button = v.findViewById(R.id.btnDelete)

                    // Kept as a field, unlike the other views, so it can be reached outside this
                    // callback.
                    progressBar = v.findViewById(R.id.progressBar)

                    //initialize presenters and add listeners to clicks
                    inviteNamePresenter = InviteNamePresenter(llParent, this, invite, R.string.Invite_Error_Cannot_Edit_Invitation)
                    // Started here as well as in onResume: if the load finishes after onResume
                    // ran, the presenter was still null there and this call starts it.
                    inviteNamePresenter?.initSubscription()

                    rolePresenter = RolePresenter(spinnerRole, this, invite)

                    // The presenter builds the share Intent from the invite code; the callback
                    // only launches it from this fragment.
                    shareLinkPresenter = ShareLinkPresenter(rlCode, tvCode, ivShareIcon, invite.code, object : ShareLinkPresenter.IShare {
                        override fun onShare(intent: Intent) {
                            startActivity(intent)
                        }

                    }
                    , this)


                    expiryPresenter = ExpiryPresenter(rlExpiryDate, tvExpiryDate, this, invite)

                    // When the switch turns on, the stored expiration date is written into
                    // tvExpiryDate in DATE_FORMAT_DDMMYY before the row's visibility follows the
                    // switch; when it turns off, only the visibility changes.
                    expiringPresenter = ExpiringPresenter(rlExpiring, switchExpiring, this, invite, object : BaseExpiringPresenter.OnChangeListener {
                        override fun onChange(afterChangeValue: Boolean, newDate: Date) {
                            if (afterChangeValue){
                                expiryPresenter?.showCurrentDate(tvExpiryDate, invite.expirationDate, DateUtils.DATE_FORMAT_DDMMYY)
                            }
                            expiryPresenter?.showExpiryDate(afterChangeValue)
                        }
                    })

                    // Each tap on the delete button starts a new server delete for the same
                    // invite.
                    RxView.clicks(btnDelete).subscribeWithErrorHandled {
                        deleteInvitation(invite)
                    }

                    // only the first loaded invite is needed
                    disposable?.dispose()
                }
    }

    /**
     * Runs the server delete first; the local row is removed only on a success reply.
     */
    private fun deleteInvitation(invite: WizInvitationEntity) {
        showActionBarProgressBar()
        invite.delete(object : BaseRestAPI.CallbackTaoAPI<DeleteInDto> {
            override fun onSuccess(deleteInDto: DeleteInDto?) {
                // A null DTO or a null success flag counts as failure and shows the toast.
                if (deleteInDto?.success?:false){
                    //invitation has already been deleted in webservice level
                    //delete it from the local database
                    Flowable.just(true)
                            .doOnNext {
                                // The database delete runs off the main thread; the back
                                // navigation waits until it has finished.
                                Wiz.invitationDao.delete(invite)
                            }
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorHandled {
                                popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
                            }
                }else{
                    showToastMessage(R.string.Invite_Error_Cannot_Delete_Invitation)
                }

                // Reached as soon as the local delete is scheduled, so the progress bar may hide
                // before popBackStack runs.
                hideActionBarProgressBar()
            }

            // An error code and a failure DTO are both treated like an unsuccessful reply: toast
            // and hide the progress bar.
            override fun onError(errorCode: Int) {
                showToastMessage(R.string.Invite_Error_Cannot_Delete_Invitation)

                hideActionBarProgressBar()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                showToastMessage(R.string.Invite_Error_Cannot_Delete_Invitation)

                hideActionBarProgressBar()
            }

        })
    }

    override fun onResume() {
        super.onResume()

        // Restarts the name subscription that onPause cleared; it does nothing while the invite is
        // still loading.
        inviteNamePresenter?.initSubscription()
    }

    override fun onPause() {
        super.onPause()

        // Stops the name subscription while the fragment is not in the foreground.
        inviteNamePresenter?.clearSubscription()
    }

    /**
     * Layout the base class inflates in onCreateView; it must contain every view id looked up in
     * onViewCreated.
     */
    override fun getLayoutResId(): Int {
        return R.layout.members_edit_invite_fragment
    }

    /**
     * Menu resource the base class inflates for the action bar.
     */
    override fun getActionBarMenuResId(): Int {
        return R.menu.menu_invites
    }

}
