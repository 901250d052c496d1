package com.draratra.wiz.front.activities.members.B_member.presenters

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.HomeUserOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseExpiryPresenter
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Bar showing a member's expiry date as DDMMYY. Picking a new date sends it to the server.
 */
class MemberExpiryDatePresenter(
        rlExpiryDate: RelativeLayout,
        tvExpiryDate: TextView,
        fragment: IContentFragment,
        expirable: WizHomeUserEntity)
    : BaseExpiryPresenter<WizHomeUserEntity>(rlExpiryDate, tvExpiryDate, fragment, expirable) {

    init {
        initViews(rlExpiryDate)
        initDataBeforeEvents()
        initEvents()
    }

    /**
     * Subscribe to realm changes of the expirable [WizHomeUserEntity]. For every change,
     * show/hide this bar depending on whether the user is a guest with an expiration date or not.
     *
     * @param view [View] to be initialized.
     */
    override fun initViews(view: View) {
        // Visible only for a guest that has an expiration date, re-checked on every realm change.
        curExpirable.asObservableOnRealmThread()
                ?.onBackpressureLatest()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    setVisibility(curExpirable.role == HomeUserRole.guest.name
                            && curExpirable.expirationDate != null)
                }
    }

    override fun initDataBeforeEvents() {
        val expirationDate = curExpirable.expirationDate
        when {
            // With no date the bar is hidden, so no date is formatted here.
            expirationDate == null -> setVisibility(false)
            else -> showCurrentDate(tvExpiryDate, expirationDate, DateUtils.DATE_FORMAT_DDMMYY)
        }
    }

    /**
     * Shows/hide this bar depending on the given isVisible boolean.
     *
     * @param isVisible Boolean that determines whether this bar shall be visible.
     */
    fun setVisibility(isVisible: Boolean) {
        // INVISIBLE keeps the bar's layout space, unlike the GONE used by the expiring bar.
        rlExpiryDate.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        showCurrentDate(tvExpiryDate, curExpirable.expirationDate, DateUtils.DATE_FORMAT_DDMMYY)
    }

    /**
     * Called when the user picks a date in the picker.
     *
     * @param dateString The String representation of the picked date.
     */
    override fun onDatePicked(dateString: String) {
        fragment.showActionBarProgressBar()
        curExpirable.update(HomeUserOutDto()
                .setExpirationDate_2(dateString), object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<HomeUserInDto>?> {

            override fun onSuccess(inDto: UpdateInDto<HomeUserInDto>?) {
                when {
                    // A null response is treated as an error.
                    inDto == null -> onUpdateMemberError()
                    // Only an explicit true counts as success. A null flag falls through to the
                    // error toast.
                    inDto.success == true -> {
                        val flowable = Flowable.just(curExpirable)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // Single-shot subscription, disposed once handled
                        var subscription: Disposable? = null
                        subscription = flowable.subscribe({ expirable ->
                            tvExpiryDate.text = DateUtils.convertDateToString(expirable.expirationDate!!, DateUtils.DATE_FORMAT_DDMMYY)
                            subscription?.dispose()
                        }, { error ->
                            logCrashlyticsException(error)
                            subscription?.dispose()
                        })
                    }
                    else -> onUpdateMemberError()
                }
                // Hidden for every success outcome, even before the date text is refreshed.
                fragment.hideActionBarProgressBar()
            }

            override fun onError(errorCode: Int) {
                onUpdateMemberError()
                fragment.hideActionBarProgressBar()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                // A transport failure shows the same toast as a server error.
                onUpdateMemberFail()
                fragment.hideActionBarProgressBar()
            }
        })
    }

    /**
     * What to do when failing to update the date of this [BaseExpiryPresenter.curExpirable].
     */
    private fun onUpdateMemberError() {
        fragment.showToastMessage(R.string.HomeUsers_Cannot_Edit_HomeUser)
    }

    /**
     * What to do when failing to update the date of this [BaseExpiryPresenter.curExpirable].
     */
    private fun onUpdateMemberFail() {
        fragment.showToastMessage(R.string.HomeUsers_Cannot_Edit_HomeUser)
    }
}
