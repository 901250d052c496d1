/*
 * Toggles whether an invitation expires by sending a new expiration value to the backend. On
 * construction, the views are bound and the switch is set from the entity's current date before
 * initEvents registers handlers. When the switch changes, the presenter requests either an expiry
 * one month from now or the no-expiry marker. A confirmed success notifies the change listener on
 * the main thread. A rejected or failed request shows a toast and puts the switch back to its
 * previous state.
 */
package com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters

import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.InvitationOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseExpiringPresenter
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class ExpiringPresenter(rlExpiring: RelativeLayout,
                        switchExpiring: SwitchCompat,
                        fragment: IContentFragment,
                        wizInvitationEntity: WizInvitationEntity,
                        onChangeListener: BaseExpiringPresenter.OnChangeListener)
    : BaseExpiringPresenter<WizInvitationEntity>(rlExpiring, switchExpiring, fragment, wizInvitationEntity, onChangeListener)
{
    init {
        initViews(rlExpiring)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initDataBeforeEvents()
    {
        // The switch is checked exactly when the entity has an expiration date; a null date means
        // the invitation never expires.
        switchExpiring!!.isChecked = curExpirable.expirationDate != null
    }

    override fun onCheckedChanged(isExpiring: Boolean)
    {
        fragment.showActionBarProgressBar()
        // Turning expiry on always proposes today plus one month, so a change made on 15 March
        // sends 15 April; Calendar.add clamps to the month's end, so 31 January becomes the last
        // day of February.
        val expirationDate: Calendar = Calendar.getInstance()
        expirationDate.add(Calendar.MONTH, 1)
        // Turning expiry off sends the DateUtils.STRING_DATE_NO_EXPIRE marker instead of a date.
        val dateString = if(isExpiring) DateUtils.convertISO8601FormatDateToString(expirationDate.time) else DateUtils.STRING_DATE_NO_EXPIRE

        /**
         * on requête backend pour mettre à jour l'expiration ou la supprimer.
         */
        val editExpiringOutDto = InvitationOutDto()
        editExpiringOutDto.expirationDate = dateString
        curExpirable.update(editExpiringOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<InvitationInDto>>
        {
            override fun onSuccess(obj: UpdateInDto<InvitationInDto>?)
            {
                // The response counts as a success only when its success flag is true and it
                // carries a data payload; anything else, including a null response, goes to
                // fail().
                if(null != obj?.success && obj.success!! && obj.data != null)
                {
                    // The listener gets the expiration date read from curExpirable at emission
                    // time, not the date carried in the response.
                    Flowable.just<WizInvitationEntity>(curExpirable)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorHandled { entity -> onChangeListener!!.onChange(isExpiring, entity.expirationDate!!) }
                } else fail()

                // The progress bar is hidden after both the success branch and the fail() branch.
                fragment.hideActionBarProgressBar()
            }

            override fun onError(errorCode: Int) { fail() }
            override fun onFailure(error: ErrorInDto?) { fail() }

            private fun fail()
            {
                fragment.showToastMessage(R.string.Invite_Error_Cannot_Edit_Invitation)
                // Reverses the user's toggle so the switch again matches what the backend still
                // holds.
                switchExpiring!!.isChecked = !isExpiring
                fragment.hideActionBarProgressBar()
            }
        })
    }
}
