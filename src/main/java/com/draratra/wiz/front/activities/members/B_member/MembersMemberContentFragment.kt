/*
 * Loads one home member by the id passed in the fragment arguments and wires presenters that edit
 * its name, role, expiry switch and expiry date, and that delete it. The entity is read from
 * homeUserDao on the io scheduler, and the presenters are built on the main thread from the views
 * found in onViewCreated. The name and delete presenters keep subscriptions that are cleared on
 * pause and restarted on resume. A separate realm-thread observable of the member, held in
 * memberSubscription, lives until the view is destroyed. The expiring switch drives the expiry
 * date presenter through listeners.
 */
package com.draratra.wiz.front.activities.members.B_member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.members.B_member.presenters.DeleteHomeUserPresenter
import com.draratra.wiz.front.activities.members.B_member.presenters.EditHomeUserPresenter
import com.draratra.wiz.front.activities.members.B_member.presenters.EditNamePresenter
import com.draratra.wiz.front.activities.members.B_member.presenters.MemberExpiringPresenter
import com.draratra.wiz.front.activities.members.B_member.presenters.MemberExpiryDatePresenter
import com.draratra.wiz.front.presenter.BaseExpiringPresenter
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

class MembersMemberContentFragment : ContentFragment() {
    companion object {
        private val TAG = "MembersMemberCF"

        /**
         * Argument key read with getInt in onViewCreated; a missing key gives 0, which is then
         * passed to getById.
         */
        val PARAM_HOME_USER_ID = "PARAM_HOME_USER_ID"
    }

    /**
     * Assigned in onViewCreated before the load starts, so it is set by the time EditNamePresenter
     * receives it.
     */
    private lateinit var llParent : LinearLayout
    /**
     * These views may be null; expiry presenters are only created when their row layouts exist,
     * but tvExpiryDate is force-unwrapped when it is used.
     */
    private var spinnerRole : Spinner? = null
    private var rlExpiring : RelativeLayout? = null
    private var switchExpiring : SwitchCompat? = null
    private var rlExpiryDate : RelativeLayout? = null
    private var tvExpiryDate : TextView? = null

    /**
     * Written on the io thread inside the load's map step.
     */
    private var wizHomeUserEntity: WizHomeUserEntity? = null

    /**
     * Unlike the presenter subscriptions, this one survives onPause and is disposed only in
     * onDestroyView.
     */
    private var memberSubscription: Disposable? = null

    private var editNamePresenter: EditNamePresenter? = null
    private var editHomeUserPresenter: EditHomeUserPresenter? = null
    private var memberExpiringPresenter: MemberExpiringPresenter? = null
    private var memberExpiryDatePresenter: MemberExpiryDatePresenter? = null
    private var deleteHomeUserPresenter: DeleteHomeUserPresenter? = null

    override fun getLayoutResId(): Int = R.layout.members_member_fragment
    override fun getActionBarMenuResId(): Int = R.menu.menu_member

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Presenters are still null on the first resume because the load finishes later, so this
        // only has an effect on later resumes.
        initSubscriptions()
    }

    override fun onPause() {
        super.onPause()
        clearSubscriptions()
    }

    override fun onDestroyView() {
        // Disposed before super so the member stream stops before the view is torn down.
        memberSubscription?.dispose()
        memberSubscription = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed for menu_member, returned by getActionBarMenuResId, to be shown.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState).also {
            activity?.setTitle(R.string.Title_Edit_Member_Settings)
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        llParent = v.findViewById(R.id.llParent)

        spinnerRole = v.findViewById(R.id.spinnerRole)
        rlExpiring = v.findViewById(R.id.rlExpiring)
        switchExpiring = v.findViewById(R.id.switchExpiring)
        rlExpiryDate = v.findViewById(R.id.rlExpiryDate)
        tvExpiryDate = v.findViewById(R.id.tvExpiryDate)

		// Without arguments nothing is loaded and every presenter stays null.
		this.arguments?.also { b ->
            val homeUserId = b.getInt(PARAM_HOME_USER_ID)

            Flowable.just(homeUserId)
                    .map {
                        // getById may return null; toOptional with filterHasValue then drops the
                        // value, so the subscriber never runs and no presenter is built.
                        wizHomeUserEntity = Wiz.homeUserDao.getById(homeUserId)
                        wizHomeUserEntity.toOptional()
                    }
                    .filterHasValue()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let { f ->
                        var disposable: Disposable? = null

                        // Flowable.just emits once, so both callbacks dispose this one-shot
                        // subscription after the single value or error.
                        disposable  = f.subscribe( { homeUser ->
                                            homeUser?.also {
                                                editNamePresenter = EditNamePresenter(llParent, this, it)
                                                // Started here because onResume has normally already
                                                // run while this presenter was still null.
                                                editNamePresenter?.initSubscription()

                                                deleteHomeUserPresenter = DeleteHomeUserPresenter(
                                                        v,
                                                        v.findViewById(R.id.llDelete),
                                                        v.findViewById(R.id.tvDeleteMember),
                                                        v.findViewById(R.id.progressBar),
                                                        this,
                                                        it)

                                                // Subscribed only for its error logging, since
                                                // onNext does nothing.
                                                it.asObservableOnRealmThread()?.also { homeUserObservable ->
                                                    memberSubscription = homeUserObservable
                                                            .onBackpressureBuffer()
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribeWithErrorHandled (
                                                                    onNextEvent = {},
                                                                    onErrorEvent = { e ->
                                                                        logCrashlyticsException(e)
                                                                    })
                                                }

                                                // Without a stored name the field shows the
                                                // capitalized Member_User string followed by the
                                                // user id; a null user makes that part read "null".
                                                editNamePresenter?.setText(it.name ?: "${Wiz.getString(R.string.Member_User).capitalize()} ${it.user?.id}")

                                                rlExpiryDate?.also { rl ->
                                                    memberExpiryDatePresenter = MemberExpiryDatePresenter(rl, tvExpiryDate!!, this, it)
                                                }
                                                // The expiring presenter gets two listeners: one
                                                // shows the new date, the other opens the date
                                                // picker when the member is switched to expiring.
                                                rlExpiring?.also { rl ->
                                                    memberExpiringPresenter = MemberExpiringPresenter(
                                                            rl,
                                                            switchExpiring,
                                                            this,
                                                            it,
                                                            object: BaseExpiringPresenter.OnChangeListener {
                                                        override fun onChange(afterChangeValue: Boolean, newDate: Date) {
                                                            // Only a change that leaves the value true shows
                                                            // newDate, formatted as DATE_FORMAT_DDMMYY;
                                                            // switching off leaves the text as it was.
                                                            if (afterChangeValue) {
                                                                memberExpiryDatePresenter?.showCurrentDate(tvExpiryDate!!, newDate, DateUtils.DATE_FORMAT_DDMMYY)
                                                            }
                                                        }
                                                    },
                                                            object : MemberExpiringPresenter.OnSetToExpiringListener {
                                                                override fun onSetToExpiring(isExpiring: Boolean) {
                                                                    if (isExpiring) {
                                                                        // The picker starts from the current date and time.
                                                                        memberExpiryDatePresenter?.showAndSetDatePicker(Date())
                                                                    }
                                                                }
                                                            })
                                                }
                                            }

                                            // Built outside the homeUser?.also block, and the role
                                            // change listener has an empty body, so role changes
                                            // trigger nothing here.
                                            editHomeUserPresenter = EditHomeUserPresenter(
													spinnerRole,
													switchExpiring,
													tvExpiryDate,
													this,
													homeUser,
													object : EditHomeUserPresenter.OnRoleChangedListener {
														override fun onRoleChangedListener(newRole: HomeUserRole?) {

														}
													})

                                            // Disposal from inside the callback is possible
                                            // because observeOn delivers the value asynchronously,
                                            // after subscribe has returned and set disposable.
                                            disposable?.dispose()
                                        }, { error ->
                                            logCrashlyticsException(error)
                                            disposable?.dispose()
                                        })
                    }
        }
    }

    /**
     * Clears first so that repeated resumes never leave two subscriptions open in the same
     * presenter.
     */
    fun initSubscriptions() {
        clearSubscriptions()

        editNamePresenter?.initSubscription()
        deleteHomeUserPresenter?.initSubscription()
    }

    /**
     * Safe to call before the load completes, since both presenters are reached through null-safe
     * calls.
     */
    fun clearSubscriptions() {
        editNamePresenter?.clearSubscription()
        deleteHomeUserPresenter?.clearSubscription()
    }
}
