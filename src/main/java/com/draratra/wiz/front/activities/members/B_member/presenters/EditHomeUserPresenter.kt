/*
 * Binds a role spinner to the localized names of HomeUserRole.getList() and preselects the edited
 * user's current role. The spinner is locked when that user is the current home's author. After
 * the view posts, each spinner selection sends a role change through the entity. On success the
 * spinner is re-synced to the entity's role and OnRoleChangedListener is notified. On any failure
 * a toast is shown, the spinner is reverted and the action-bar progress is hidden.
 * initDataBeforeEvents must run before initEvents so the adapter and the initial selection exist
 * before a listener is attached.
 */
package com.draratra.wiz.front.activities.members.B_member.presenters

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeUserInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.error.HomeUserRestError
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EditHomeUserPresenter(internal val spinnerRole: Spinner?,
                            private val switchExpiring: SwitchCompat?,
                            private val tvExpiryDate: TextView?,
                            private val fragment: IContentFragment,
                            private val wizHomeUserEntity: WizHomeUserEntity?,
                            internal val onRoleChangedListener: EditHomeUserPresenter.OnRoleChangedListener?)
    : Presenter() {

    private var stringArrayAdapter: ArrayAdapter<String>? = null


    init {
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {

    }

    /**
     * The adapter lists roles in getList() order. The rest of the class treats a spinner position
     * as the id used by getIdFromName and getNameFromId, so that list order and those ids must
     * line up.
     */
    override fun initDataBeforeEvents() {
        stringArrayAdapter =
                ArrayAdapter<String>(fragment.activity,
                        R.layout.user_role_initial_list_item,
                        HomeUserRole.getList().map {
                            Wiz.getString(it.uiNameResId) }.toTypedArray())
        stringArrayAdapter?.setDropDownViewResource(R.layout.user_role_list_item)

        spinnerRole?.adapter = stringArrayAdapter

        // The current role is selected while no listener is attached, so setting it here sends no
        // update.
        spinnerRole?.setSelection(HomeUserRole.getIdFromName(wizHomeUserEntity?.role))

        // The home's author cannot have their role changed
        if (HomeManager.getCurrentHomeAuthorId() == wizHomeUserEntity?.user?.id) {
            spinnerRole?.isClickable = false
            spinnerRole?.isEnabled = false
        } else {
            spinnerRole?.isClickable = true
            spinnerRole?.isEnabled = true
        }
    }

    override fun initEvents() {
        wizHomeUserEntity?.let { wizHomeUserEntity ->
            spinnerRole?.post {
                spinnerRole?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                        // The position is turned into a role name, and that name is sent as a
                        // request.
                        updateRole(wizHomeUserEntity, HomeUserRole.getNameFromId(position))
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {

                    }
                }
            }
        }
    }

    fun updateRole(wizHomeUserEntity: WizHomeUserEntity, strRole: String) {

        fragment.showActionBarProgressBar()
        // The flag is true only when strRole equals the localized owner name from nameResId. For
        // example, picking the owner entry sends true, and any other role sends false.
        wizHomeUserEntity.changeRole((Wiz.getString(HomeUserRole.owner.nameResId) == strRole),
                object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<HomeUserInDto>> {

            override fun onSuccess(updateDto: UpdateInDto<HomeUserInDto>?) {
                val homeUserInDto = updateDto!!.data
                if (updateDto.success == true && homeUserInDto != null) {

                    // The just(true) stream does no work of its own. It only delivers the spinner
                    // update and the listener call on the main thread.
                    Flowable.just(true)
                            .onBackpressureLatest()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWithErrorHandled {

                                // The role is read back from the entity rather than from the
                                // selected position, so the spinner shows whatever role the entity
                                // now holds.
                                spinnerRole?.setSelection(HomeUserRole.getIdFromName(wizHomeUserEntity.role))
                                wizHomeUserEntity.role?.let {
                                    // valueOf requires the stored role string to match an enum
                                    // constant name exactly.
                                    onRoleChangedListener?.onRoleChangedListener(HomeUserRole.valueOf(it))
                                }
                            }
                } else {
                    fail()
                }
                // The progress bar is hidden here, before the posted main-thread update has run.
                fragment.hideActionBarProgressBar()
            }

            override fun onError(errorCode: Int) {

                fail()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fail()
            }

            // This is shared by the error, failure and unsuccessful-response paths. It reverts the
            // spinner to the entity's role, so the UI does not keep a rejected choice.
            private fun fail() {
                fragment.showToastMessage(HomeUserRestError.couldNotChangeRole().errorResId)
                spinnerRole?.setSelection(HomeUserRole.getIdFromName(wizHomeUserEntity.role))
                fragment.hideActionBarProgressBar()
            }
        })
    }

    /**
     * This is called with the role parsed from the entity after a change the server confirmed.
     */
    interface OnRoleChangedListener {
        fun onRoleChangedListener(newRole: HomeUserRole?)
    }

    companion object {
        private val TAG = "EditHomeUserPresenter"
    }


}
