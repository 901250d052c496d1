/*
 * Labels a text view as leave or delete for a home and carries out that action. At construction,
 * the label is chosen from the user's rights and the current home's owner count. A click opens a
 * confirmation dialog chosen by the same rule. Confirming calls the remote delete endpoint. On
 * success, either the session is disconnected, for the last home of an anonymous account, or the
 * local row is deleted and the callback runs 100 ms later on a timer thread. Errors show a toast
 * and hide the progress bar.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.HomeRestAPI
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.data.entities.WizHomeEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.data.enums.users.UserRight
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.managers.UserRoleManager
import com.draratra.wiz.utils.error.HomeRestError
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Timer
import java.util.TimerTask

class DeleteLocationPresenter(iFragment: IContentFragment,
                              var llDeleteLocation: LinearLayout,
                              var clickView: TextView,
                              concerned: WizHomeEntity,
                              deleteLocationCallback: (WizHomeEntity) -> Unit) : GenericPresenter<WizHomeEntity>(concerned, iFragment) {
    private val deleteLocationCallback: (WizHomeEntity) -> Unit

    init {
        this.deleteLocationCallback = deleteLocationCallback
        // `initViews` calls `updateUI`, so the label is set once here. It changes later only if
        // `updateUI` is called again.
        initViews(clickView)
        initEvents()
    }

    override fun initViews(view: View) {
        super.initViews(view)
        updateUI()
    }

    /**
     * Init Events of UI => Create OnClick listeners to manage the interaction
     * with the user.
     */
    override fun initEvents() {
        // `concernedObject` is read at click time, so the dialog acts on the object held when the
        // click happens.
        RxView.clicks(clickView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled{ showLeaveOrDeleteHomeDialog(concernedObject) }
    }

    /**
     * Update the text of this view/text view.
     */
    fun updateUI() {
        val string: String?
        string = if (UserRoleManager.hasRights(UserRight.LEAVE_HOME)) {
            Wiz.getString(R.string.Home_LeaveTitle)
        } else {
            // You are the only owner
            val owners = HomeManager.currentHome?.homeUsers
                    ?.filter { it?.role == HomeUserRole.owner.name }
            // With no current home the owner list is null, and null compared with 1 is false, so
            // the label falls back to leave.
            val hasOneOwner = owners?.size == 1 ?: false
            if (hasOneOwner)
                Wiz.getString(R.string.Home_DeleteTitle)
            else {
                Wiz.getString(R.string.Home_LeaveTitle)
            }
        }
        clickView.setText(string)
    }

    /**
     * This function displays a dialog to confirm you are willing to delete or leave the given home.
     *
     * @param home the home
     */
    private fun showLeaveOrDeleteHomeDialog(home: WizHomeEntity?) {
        val titleResId: Int
        val messageResId: Int
        // Same rule as `updateUI`, so the dialog title matches the label the user clicked.
        if (UserRoleManager.hasRights(UserRight.LEAVE_HOME)) {
            titleResId = R.string.Home_LeaveTitle
            messageResId = R.string.Home_LeaveConfirmation
        } else {
            // You are the only owner
            val owners = HomeManager.currentHome?.homeUsers
                    ?.filter { it?.role == HomeUserRole.owner.name }
            val hasOneOwner = owners?.size == 1 ?: false
            if (hasOneOwner) {
                titleResId = R.string.Home_DeleteTitle
                messageResId = R.string.Home_DeleteConfirmation
            } else {
                titleResId = R.string.Home_LeaveTitle
                messageResId = R.string.Home_LeaveConfirmation
            }
        }
        // Only the OK button deletes. Both buttons dismiss the dialog.
        fragment?.show2BtnMessageDialog(titleResId, messageResId, R.string.General_Ok,
                R.string.General_Cancel,
                DialogInterface.OnClickListener { di, _ ->
                    deleteHomeEntity(home)
                    di.dismiss()
                },
                DialogInterface.OnClickListener { di, _ -> di.dismiss() })
    }

    /**
     * Delete a home (API Delete endpoint).
     *
     * @param wizHomeEntity The home to be removed
     */
    private fun deleteHomeEntity(wizHomeEntity: WizHomeEntity?) {
        // A home with no id is ignored before any progress bar is shown.
        if (wizHomeEntity == null || wizHomeEntity.id == null) {
            return
        }
        fragment?.showActionBarProgressBar()
        // Captured before the request, so 1 in `onSuccess` means the deleted home was the
        // account's only home.
        val homesCount = HomeManager.homesCount
        HomeRestAPI.deleteHome(wizHomeEntity.id!!, object : BaseRestAPI.CallbackTaoAPI<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // On this branch the progress bar is not hidden here; the session is disconnected
                // instead.
                if (homesCount == 1L && UserManager.getInstance().isAnonymousAccount) {
                    UserManager.getInstance().onDisconnect()
                } else {
                    deleteAndRefresh(wizHomeEntity)
                    fragment?.hideActionBarProgressBar()
                }
            }

            override fun onError(errorCode: Int) {
                // An error status gives the could-not-delete message, while `onFailure` gives the
                // unauthorized message.
                fragment?.showToastMessage(HomeRestError.couldNotDelete().errorResId)
                fragment?.hideActionBarProgressBar()
            }

            override fun onFailure(error: ErrorInDto?) {
                fragment?.showToastMessage(HomeRestError.unauthorized().errorResId)
                fragment?.hideActionBarProgressBar()
            }
        })
    }

    /**
     * Deletes a home in the database and refresh.
     *
     * @param wizHomeEntity Home to be deleted
     */
    fun deleteAndRefresh(wizHomeEntity: WizHomeEntity) {
        // The local row is removed only after the server confirms the delete.
        Wiz.homeDao.delete(wizHomeEntity)
        val timer = Timer()
        // Notify the callback shortly after the deletion
        timer.schedule(object : TimerTask() {
            override fun run() {
                deleteLocationCallback(wizHomeEntity)
            }
        }, 100L)
    }

    /**
     * Changes to the concerned home do not update the label.
     */
    override fun onObjectChange() {
        // NO OP
    }

    companion object {
        val TAG = "DeleteLocationPresenter"
    }
}
