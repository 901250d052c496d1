package com.draratra.wiz.front.activities.members.B_member.presenters

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.R
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.HomeUserOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseExpiringPresenter
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Bar with a switch that marks a member as expiring, shown only for guests. Turning the switch off
 * sends 'No expiry' to the server, while turning it on only notifies the listener.
 */
class MemberExpiringPresenter(
        rlExpiring: RelativeLayout,
        switchExpiring: SwitchCompat?,
        iFragment: IContentFragment,
        expirable: WizHomeUserEntity,
        onChangeListener: BaseExpiringPresenter.OnChangeListener?,
        private val onSetToExpiringListener: OnSetToExpiringListener)
    : BaseExpiringPresenter<WizHomeUserEntity>(rlExpiring, switchExpiring, iFragment, expirable, onChangeListener) {

    interface OnSetToExpiringListener {
        fun onSetToExpiring(isExpiring: Boolean)
    }

    /**
     * Order matters: the view subscription and initial data are set up before initEvents() runs.
     */
    init {
        initViews(rlExpiring)
        initDataBeforeEvents()
        initEvents()
    }

    /**
     * Subscribe to realm changes of the expirable [WizHomeUserEntity]. For every change,
     * show/hide this bar depending on whether the user is a guest or not, and check the
     * switch when an expiration date is set.
     *
     * @param view [View] to be initialized.
     */
    override fun initViews(view: View) {
        // Each step is null-safe, so no subscription is made when no observable is returned.
        // onBackpressureLatest keeps only the newest realm change if the main thread falls behind.
        curExpirable.asObservableOnRealmThread()
                ?.onBackpressureLatest()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWithErrorHandled {
                    setVisibility(curExpirable.role == HomeUserRole.guest.name)
                    switchExpiring?.isChecked = curExpirable.expirationDate != null
                }
    }

    /**
     * Shows/hide this bar depending on the given isVisible boolean.
     *
     * @param isVisible Boolean that determines whether this bar shall be visible.
     */
    fun setVisibility(isVisible: Boolean) {
        rlExpiring?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The listener hears both states, but only switching off triggers a server update.
     */
    override fun onCheckedChanged(isExpiring: Boolean) {
        onSetToExpiringListener.onSetToExpiring(isExpiring)
        //if the expiring switch goes off. Set the expiration date to 'No expiry'
        if (!isExpiring) {
            updateExpirationDate(DateUtils.STRING_DATE_NO_EXPIRE, false)
        }
    }

    /**
     * Called from onCheckedChanged() when the user toggles the expiring switch off,
     * to set the expiration date to 'No expiry'.
     *
     * @param strExpirationDate String representation of the new desired expiration date
     * @param isExpiring Expiring state passed to the change listener; the switch is set back to its opposite on failure.
     */
    private fun updateExpirationDate(strExpirationDate: String, isExpiring: Boolean) {
        fragment.showActionBarProgressBar()
        curExpirable.update(HomeUserOutDto().setExpirationDate_2(strExpirationDate), object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<HomeUserInDto>?> {
            override fun onSuccess(o: UpdateInDto<HomeUserInDto>?) {
                when {
                    // A response counts as success only when success is true and data is present.
                    // A null or false flag, or missing data, goes to fail().
                    o?.success != null && o.success!! && o.data != null -> {
                        // Re-emits the entity from the io scheduler and reads its expiration date
                        // on the main thread.
                        val flowable = Flowable.just(curExpirable)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        // Single-shot subscription, disposed once handled
                        var subscription: Disposable? = null
                        subscription = flowable.subscribe({ expirable ->
                            expirable.expirationDate?.let {
                                // The change listener is told only when the entity holds a
                                // non-null expiration date.
                                onChangeListener?.onChange(isExpiring, it)
                            }
                            subscription?.dispose()
                        }, { error ->
                            logCrashlyticsException(error)
                            subscription?.dispose()
                        })
                    }
                    else -> fail()
                }
                // The progress bar is hidden here, before the one-shot subscription delivers its
                // value.
                fragment.hideActionBarProgressBar()
            }

            override fun onError(errorCode: Int) {
                fail()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fail()
            }

            private fun fail() {
                fragment.showToastMessage(R.string.HomeUsers_Cannot_Edit_HomeUser)
                // The switch goes back to the opposite of the requested state. For the 'No expiry'
                // call isExpiring is false, so the switch is checked again.
                switchExpiring?.isChecked = !isExpiring
                fragment.hideActionBarProgressBar()
            }
        })
    }

    companion object {
        private val TAG = "MemberExpiringPresenter"
    }
}
