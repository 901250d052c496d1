/*
 * Runs a screen for creating one household invitation and then editing it. The generate button
 * sends the typed name, the current home id and the role chosen in the spinner to
 * InvitationRestAPI. On success the returned entity becomes currentInvitationEntity, and the code,
 * expiry and link sections appear. After that, the role spinner, the name field's Done action, the
 * expiry switch and the expiry-date row each send a partial InvitationOutDto through that entity's
 * update callback, and toast or roll back on failure. A shared "revert" tag marks changes made by
 * code to the spinner and the switch, so their listeners send no second update.
 */
package com.draratra.wiz.front.activities.members.C_member_invite.presenters

import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.InvitationInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.InvitationOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.InvitationRestAPI
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizInvitationEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.members.D_member_edit_invite.presenters.InviteNamePresenter
import com.draratra.wiz.front.customviews.datepicker.DatePickerFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.date.DateUtils
import com.draratra.wiz.utils.error.InvitationRestError
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The views come in through the constructor. The init block calls initViews, then
 * initDataBeforeEvents, then initEvents, so the default name is already set before any listener is
 * attached.
 */
class GenerateInvitePresenter(
        var parentView: View,

        internal var et_name: EditText,
        internal var spinnerRoles: Spinner,
        internal var btnGenerateInvite: View,
        internal var rlCode: RelativeLayout,
        internal var tvLink: TextView,
        internal var ivShareIcon: ImageView,
        internal var rlExpiring: RelativeLayout,
        internal var tvExpiringLabel: TextView,
        internal var switchExpiring: SwitchCompat,
        internal var rlExpiryDate: RelativeLayout,
        internal var tvExpiryDateLabel: TextView,
        internal var tvExpiryDate: TextView,
        internal var progressIndicator: ProgressBar,
        internal var btnCancel: View,
        internal var tvLinkExplanation: TextView,

        internal var fragment: IContentFragment,

        internal var iShare: IShare
) : Presenter() {

    internal var tvExpiring: TextView? = null

    /**
     * Replaced by a new fragment each time the expiry-date row is clicked.
     */
    internal lateinit var datePickerFragment:  DatePickerFragment
    /**
     * Assigned only in createInvitation's success path. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why the role and name handlers check
     * isInitialized first.
     */
    internal lateinit var currentInvitationEntity: WizInvitationEntity
    /**
     * Stays empty until a create succeeds. The share action appends it to the link text.
     */
    internal var inviteCode: String = ""
    /**
     * Stays null until a create succeeds, so the Done action's safe call does nothing before then.
     */
    var inviteNamePresenter : InviteNamePresenter? = null

    companion object {
        private val TAG = "GenerateInvitePresenter"
    }

    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {
        // Tints the share icon with the app's main colour. MULTIPLY combines the tint with the
        // icon's own pixels.
        ivShareIcon.setColorFilter(ResourcesCompat.getColor(Wiz.resources, R.color.tao_main_color, null), PorterDuff.Mode.MULTIPLY)
        // Math.random() is in [0,1), so the suffix is 0 to 99. For example, 0.4237 * 100 = 42.37,
        // which truncates to 42.
        et_name.setText(String.format(Wiz.getString(R.string.Invite_Default_Name), (Math.random() * 100).toInt()))
    }

    override fun initDataBeforeEvents() {
    }

    /**
     * One marker string shared by the spinner and the switch. A listener that finds it on its view
     * skips that one event.
     */
    private var revertTag = "revert"

    override fun initEvents() {
        spinnerRoles.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                //We don't want this event to happen when we revert to a previous option :)
                if(spinnerRoles.tag == revertTag){
                    spinnerRoles.tag = null
                    return
                }
                // The spinner position is used directly as the HomeUserRole id, so item order has
                // to line up with those ids.
                val role = HomeUserRole.getNameFromId(position)
                // Skips the request before any invitation exists. It also skips selection events
                // that only repeat the stored role, such as the spinner's first callback.
                if(this@GenerateInvitePresenter::currentInvitationEntity.isInitialized && role != currentInvitationEntity.role)
                    updateRole(role)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        // Returning false leaves the event unconsumed, so the default handling for the Done action
        // still runs after this.
        et_name.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                et_name.clearFocus()
                if (::currentInvitationEntity.isInitialized && textView.text.toString() != currentInvitationEntity.name)
                    // The rename itself is done by InviteNamePresenter, which holds the same
                    // entity.
                    inviteNamePresenter?.startUpdateName()
            }
            return@setOnEditorActionListener false
        }

        // throttleFirst passes the first click and drops any more within 400 ms, so a double tap
        // can't create two invitations. The last handler shows the same dialog as a rejected
        // create.
        RxView.clicks(btnGenerateInvite).throttleFirst(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled({
            createInvitation()
        },{

        },{
            onCreateInvitationError()
        })

        RxView.clicks(ivShareIcon).throttleFirst(300, TimeUnit.MILLISECONDS).subscribeWithErrorHandled({
            // Builds a plain-text send intent that carries the invite code in both subject and
            // body. The chooser is handed to iShare, which launches it.
            val shareIntent = Intent(Intent.ACTION_SEND).setType("text/plain")
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Invite Code")
            val message = "https://invite.example/${inviteCode}"
            shareIntent.putExtra(Intent.EXTRA_TEXT, message )
            iShare.onShare(Intent.createChooser(shareIntent, Wiz.getString(R.string.Invite_Title_Invite_Code_Share)))
        },{

        },{
            logCrashlyticsException(it)
        })

        // Before an invitation exists, this pops the page. createInvitation later swaps in a plain
        // click listener, and from then on the button deletes instead.
        RxView.clicks(btnCancel).throttleFirst(300, TimeUnit.MILLISECONDS).subscribeWithErrorHandled({
            fragment.popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
        },{

        },{
            logCrashlyticsException(it)
        })

        switchExpiring.setOnCheckedChangeListener({ _, isExpiring ->
            // A revert made by fail() carries this tag and sends no update.
            if (switchExpiring.tag == revertTag) return@setOnCheckedChangeListener
            val cal = Calendar.getInstance()
            // Calendar.add clamps the day when the next month is shorter, so the 31st becomes that
            // month's last day.
            cal.add(Calendar.MONTH, 1) // set to next month
            // Turning the switch on asks for an expiry one month ahead as an ISO 8601 string.
            // Turning it off sends DateUtils.STRING_DATE_NO_EXPIRE instead.
            val nextMonthDate = if(isExpiring)DateUtils.convertISO8601FormatDateToString(cal.time) else DateUtils.STRING_DATE_NO_EXPIRE

            InvitationOutDto().let { em ->
                em.expirationDate = nextMonthDate
                // Only the expiration date is set on the outgoing DTO, so no other field is sent
                // with this update.
                currentInvitationEntity.update(em, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<InvitationInDto>> {
                    override fun onSuccess(data: UpdateInDto<InvitationInDto>?) {
                        var disposableRef: Disposable? = null
                        //Update the real copy
                        if (data != null && data.isValidSuccess){
                            // The local entity is written only after a valid server reply. The
                            // write runs on an io thread inside Store's write transaction, and the
                            // view is then refreshed on the main thread.
                            disposableRef = Flowable.just<Boolean>(true)
                                    .doOnNext {
                                        val updatedData = data.data
                                        Store.instance.performOnRealmThread {
                                            val transaction = Store.instance.beginWrite()
                                            currentInvitationEntity.expirationDate = updatedData?.expirationDate
                                            Store.instance.commitWriteIfNeeded(transaction)
                                        }
                                    }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({

                                        //Update view
                                        currentInvitationEntity.expirationDate?.let{
                                            // Shows the row with the stored date. When the switch
                                            // is off, the next check hides the row again whatever
                                            // the stored date is.
                                            rlExpiryDate.visibility = View.VISIBLE
                                            setExpiryDate(it)
                                        }
                                        if(!isExpiring)
                                            rlExpiryDate.visibility = View.GONE
                                        // The one-shot stream disposes itself in both its success
                                        // and error callbacks.
                                        disposableRef?.dispose()
                                    },{
                                        logCrashlyticsException(it)
                                        disposableRef?.dispose()
                                    })
                        }
                        else
                            fail()
                    }

                    override fun onError(errorCode: Int) {
                        fail()
                    }

                    override fun onFailure(ex: ErrorInDto?) {
                        fail()
                    }

                    private fun fail() {
                        fragment.showToastMessage(InvitationRestError.couldNotUpdate().errorResId)
                        // The tag must be set before isChecked changes, because the listener runs
                        // right away inside that assignment. Clearing it straight after lets the
                        // next real toggle through.
                        switchExpiring.tag = revertTag
                        switchExpiring.isChecked = !isExpiring
                        switchExpiring.tag = null
                    }
                })
            }
        })
        RxView.clicks(rlExpiryDate).throttleFirst(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled({
            showAndSetDatePickerForInvite(currentInvitationEntity)
        },{

        },{
            logCrashlyticsException(it)
        })
    }

    /**
     * Shows the date in DATE_FORMAT_DDMMYY in the expiry field.
     */
    private fun setExpiryDate(date: Date) {
        val dateStr = DateUtils.convertDateToString(date, DateUtils.DATE_FORMAT_DDMMYY)
        tvExpiryDate.text = dateStr
    }

    private fun showAndSetDatePickerForInvite(currentInvitationEntity: WizInvitationEntity) {

        // initialize DatePicker
        val cal = Calendar.getInstance()
        // The picker opens on the invitation's current expiry date.
        cal.time = currentInvitationEntity.expirationDate
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        // The callback's year, month and day shadow the outer values. Both the picker and Calendar
        // count months from zero, so they pass straight into cal.set.
        datePickerFragment = DatePickerFragment.newInstance(year, month, day) { view, year, month, dayOfMonth ->
            val cal = Calendar.getInstance()
            // Sets the hour and minute to zero; the seconds and milliseconds stay as
            // Calendar.getInstance() left them.
            cal.set(year, month, dayOfMonth, 0, 0)
            val dateStr = DateUtils.convertISO8601FormatDateToString(cal.time)

            InvitationOutDto().let { em ->
                em.expirationDate = dateStr
                currentInvitationEntity.update(em, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<InvitationInDto>> {
                    override fun onSuccess(data: UpdateInDto<InvitationInDto>?) {
                        // The field shows the date the server returns, not the date that was
                        // picked. A reply with success not true, or with no data, counts as an
                        // error.
                        if (data?.success == true && data.data != null)
                            tvExpiryDate.text = DateUtils.convertDateToString(data.data!!.expirationDate!!, DateUtils.DATE_FORMAT_DDMMYY)
                        else
                            onUpdateInvitationError()
                    }

                    override fun onError(errorCode: Int) {
                        onUpdateInvitationError()
                    }

                    override fun onFailure(ex: ErrorInDto?) {
                        onUpdateInvitationFail()
                    }
                })
            }
        }
        // Shown through the host fragment's manager under the tag "SelectDate".
        datePickerFragment.show(fragment.supportFragmentManager, "SelectDate")
    }



    private fun updateRole(role: String) {
        fragment.showActionBarProgressBar()
        // Taken from the stored role before the request, so a failure can move the spinner back to
        // the earlier choice.
        val roleId = HomeUserRole.getIdFromName(currentInvitationEntity.role)
        // The outgoing DTO carries only the role set through setRole_2.
        InvitationOutDto().setRole_2(role).let { em: InvitationOutDto ->
            currentInvitationEntity.update(em, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<InvitationInDto>> {
                // Any success reply only hides the progress bar; its contents are not read.
                override fun onSuccess(data: UpdateInDto<InvitationInDto>?) {
                    fragment.hideActionBarProgressBar()
                }
                override fun onError(errorCode: Int) {
                    fail()
                }
                override fun onFailure(ex: ErrorInDto?) {
                    fail()
                }
                private fun fail() {
                    onUpdateInvitationFail()
                    spinnerRoles.setSelection(roleId)
                    // The item-selected listener skips the event while the spinner carries this
                    // tag. It clears the tag so that only one event is ignored.
                    spinnerRoles.tag = revertTag
                    fragment.hideActionBarProgressBar()
                }
            })
        }
    }

    private fun createInvitation() {
        // The progress bar stays visible until one of the result paths hides it.
        progressIndicator.visibility = View.VISIBLE
        val name = et_name.text.toString()
        val homeId = HomeManager.currentHomeId
        // The role comes from the spinner position, the same position-to-id mapping the selection
        // listener uses.
        val role = HomeUserRole.getNameFromId(spinnerRoles.selectedItemPosition)
        val inviteOutDto = InvitationOutDto(name, homeId, role)
        InvitationRestAPI.createInvitation(inviteOutDto, object : BaseRestAPI.CallbackTaoAPI<WizInvitationEntity> {
            override fun onSuccess(invitationEntity: WizInvitationEntity?) {
                var disposableRef: Disposable? = null
                // Wrapping the entity in an optional lets filterHasValue drop a null reply. In
                // that case the subscriber's branch never runs.
                disposableRef = Flowable.just(true).map {
                    // Runs on the io thread before the UI step. A null entity or code turns into
                    // the text "null" here.
                    inviteCode = invitationEntity?.code.toString()
                    return@map invitationEntity.toOptional()
                }.filterHasValue().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    invitationEntity?.let {entity ->
                        currentInvitationEntity = entity
                        // Switches the screen into edit mode. The sections appear and the generate
                        // button hides, so no second invitation can be created from this screen.
                        fragment.setViewVisibility(progressIndicator, View.GONE)
                        rlCode.visibility = View.VISIBLE
                        rlExpiring.visibility = View.VISIBLE
                        tvLinkExplanation.visibility = View.VISIBLE
                        btnGenerateInvite.visibility = View.GONE

                        // setOnClickListener replaces the listener that RxView.clicks had
                        // installed. The throttled cancel subscription gets no more clicks after
                        // this.
                        btnCancel.setOnClickListener({
                            deleteInvitation(entity)
                        })
                        (btnCancel as TextView).text = Wiz.getString(R.string.General_Delete).toUpperCase()
                        tvLink.text = inviteCode
                        entity.expirationDate?.let {expirationDate ->
                            tvExpiryDate.text = DateUtils.convertDateToString(expirationDate, DateUtils.DATE_FORMAT_DDMMYY)
                        }

                        // Built only now because it needs the created entity. It shares the same
                        // entity and the update-failure message.
                        inviteNamePresenter = InviteNamePresenter(parentView, fragment, currentInvitationEntity, InvitationRestError.couldNotUpdate().errorResId)
                    }
                    disposableRef?.dispose()
                },{
                    logCrashlyticsException(it)
                    disposableRef?.dispose()
                })
            }
            // A server error code and a transport failure lead to dialogs with different messages.
            override fun onError(errorCode: Int) {
                onCreateInvitationError()
            }

            override fun onFailure(ex: ErrorInDto?) {
                onCreateInvitationFail()
            }
        })
    }

    /**
     * Shows a one-button dialog that only dismisses itself, then hides the progress bar so the
     * user can try again.
     */
    private fun onCreateInvitationError() {
        fragment.show1BtnMessageDialog(Wiz.application.context.getString(R.string.General_Error), InvitationRestError.couldNotCreate().wizErrorMessage(), object: DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        })
        fragment.setViewVisibility(progressIndicator, View.GONE)
    }


    /**
     * Same as above, but with a literal "Error" title and the failToCreate message.
     */
    private fun onCreateInvitationFail() {
        fragment.show1BtnMessageDialog("Error", InvitationRestError.failToCreate().wizErrorMessage(), object: DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        })
        fragment.setViewVisibility(progressIndicator, View.GONE)
    }

    private fun onUpdateInvitationError() {
        fragment.showToastMessage(InvitationRestError.couldNotUpdate().errorResId)
    }

    private fun onUpdateInvitationFail() {
        fragment.showToastMessage(InvitationRestError.couldNotUpdate().errorResId)
    }

        /**
         * Deletes on the server first. The local copy is removed through invitationDao, on an io
         * thread, only when the reply's success is exactly true.
         */
        private fun deleteInvitation(invite: WizInvitationEntity) {
        fragment.showActionBarProgressBar()
        invite.delete(object : BaseRestAPI.CallbackTaoAPI<DeleteInDto> {
            override fun onSuccess(itemOnResponse: DeleteInDto?) {
                // A null reply or a success that isn't true falls through to the delete-failed
                // toast.
                itemOnResponse?.apply {
                    if (this.success != null && this.success!!) {
                        var disposableRef: Disposable? = null
                        disposableRef = Flowable.just(true)
                                .doOnNext {
                                    Wiz.invitationDao.delete(invite)
                                }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // The page closes only after the local delete has finished.
                                    fragment.popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
                                    disposableRef?.dispose()
                                },{
                                    logCrashlyticsException(it)
                                    disposableRef?.dispose()
                                })
                        // Returns here so the toast below is skipped after a successful delete.
                        return
                    }
                }
                fragment.showToastMessage(InvitationRestError.couldNotDelete().errorResId)
            }

            override fun onError(errorCode: Int) {
                fragment.showToastMessage(InvitationRestError.couldNotDelete().errorResId)
            }

            override fun onFailure(ex: ErrorInDto?) {
                fragment.showToastMessage(InvitationRestError.couldNotDelete().errorResId)
            }
        })
    }





    /**
     * The host implements this to launch the share chooser that the presenter builds.
     */
    interface IShare{
        fun onShare(intent: Intent)
    }
}
