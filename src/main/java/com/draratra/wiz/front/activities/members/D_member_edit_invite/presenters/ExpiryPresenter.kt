/*
 * Shows an invitation's expiry date and saves a newly picked date to the backend. On construction,
 * the row is bound and filled with the current date, or hidden when there is none, before events
 * are registered. When the user picks a date, the string is sent in an update. On a valid success,
 * the entity's date is replaced by the server's value and the text is redrawn on the main thread
 * in DATE_FORMAT_DDMMYY. Both error and failure show the same one-button dialog, and every outcome
 * hides the progress bar.
 */
package com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.InvitationOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseExpiryPresenter
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExpiryPresenter(rlExpiryDate: RelativeLayout,
                      tvExpiryDate: TextView,
                      fragment: IContentFragment,
                      wizInvitationEntity: WizInvitationEntity)
    : BaseExpiryPresenter<WizInvitationEntity>(rlExpiryDate, tvExpiryDate, fragment, wizInvitationEntity)
{
    init {
        initViews(rlExpiryDate)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initDataBeforeEvents() {
        val expiringDate = curExpirable.expirationDate
        // A null date hides the row; otherwise the date is shown in the day-month-year format.
        if (null == expiringDate) showExpiryDate(false) else super.showCurrentDate(tvExpiryDate, expiringDate, DateUtils.DATE_FORMAT_DDMMYY)
    }

    override fun onDatePicked(dateString: String)
    {
        fragment.showActionBarProgressBar()

        /**
         * on requête backend pour mettre à jour la date.
         */
        val editExpiryOutDto = InvitationOutDto()
        editExpiryOutDto.expirationDate = dateString
        curExpirable.update(editExpiryOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<InvitationInDto>>
        {
            override fun onSuccess(obj: UpdateInDto<InvitationInDto>?)
            {
                // isValidSuccess decides acceptance, and a null response is handled as an error.
                if(null != obj && obj.isValidSuccess)
                {
                    // The shown date is taken from the server's response, so the text reflects
                    // what the backend stored rather than the picked string.
                    curExpirable.expirationDate = obj.data!!.expirationDate
                    val newExpiringDateObs = Flowable.just(curExpirable).map { invitation: WizInvitationEntity -> invitation }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())

                    newExpiringDateObs.subscribeWithErrorHandled { entity -> tvExpiryDate.text = DateUtils.convertDateToString(entity.expirationDate!!, DateUtils.DATE_FORMAT_DDMMYY) }
                }
                else onUpdateInvitationError()

                // This runs after both the success branch and the error branch.
                fragment.hideActionBarProgressBar()
            }

            override fun onError(errorCode: Int)
            {
                onUpdateInvitationError()
                fragment.hideActionBarProgressBar()
            }
            override fun onFailure(error: ErrorInDto?)
            {
                onUpdateInvitationFail()
                fragment.hideActionBarProgressBar()
            }
        })
    }
    /**
     * The dialog has a single button that only dismisses it; onUpdateInvitationFail below shows
     * the same title and message.
     */
    private fun onUpdateInvitationError() { fragment.show1BtnMessageDialog(R.string.Invite_Fail_Update_Title, R.string.Invite_Fail_Update_Msg) { dialog,_ -> dialog.dismiss() } }
    private fun onUpdateInvitationFail() { fragment.show1BtnMessageDialog(R.string.Invite_Fail_Update_Title, R.string.Invite_Fail_Update_Msg) { dialog,_ -> dialog.dismiss() } }

    fun showExpiryDate(shouldDisplay: Boolean) {
        // INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
        rlExpiryDate.visibility = if (shouldDisplay) View.VISIBLE else View.INVISIBLE
    }
}
