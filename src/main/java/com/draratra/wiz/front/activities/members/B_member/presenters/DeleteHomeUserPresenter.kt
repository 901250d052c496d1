/*
 * Shows a delete control for a home user only when the local user is an owner and the target is
 * someone else, and deletes that user when the control is clicked. A throttled click sends the
 * delete request through the entity, with the progress bar shown first. Each REST callback hides
 * the bar again. A confirmed success also removes the entity from the local DAO on an IO thread
 * and then pops the fragment on the main thread. Any other outcome shows the same toast.
 */
package com.draratra.wiz.front.activities.members.B_member.presenters

import android.view.View
import android.widget.ProgressBar
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.DeleteInDto
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizHomeUserEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DeleteHomeUserPresenter(v: View, private val viewDelete: View?, private val btnDelete: View?,
                              var progressBar: ProgressBar?, fragment: IContentFragment,
                              wizHomeUserEntity: WizHomeUserEntity)
    : GenericPresenter<WizHomeUserEntity>(v, fragment, wizHomeUserEntity) {

    init {
        initViews(v)
        initEvents()
    }

    override fun initViews(view: View) {
        // Only an owner can delete, and never themselves
        concernedObject?.user?.id?.let { homeUserId ->
            val userManager = UserManager.getInstance()
            // Roles are compared by enum name. INVISIBLE hides the control but keeps its layout
            // space. If concernedObject, its user or the id is null, the visibility set in the
            // layout is left unchanged.
            viewDelete?.visibility = if (userManager.localCurrentUser?.id == homeUserId || userManager.homeUserRole.name != HomeUserRole.owner.name) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun initEvents() {
        btnDelete?.let {
            // throttleFirst passes the first click and drops any further clicks within
            // BTN_THROTTLE_DELAY ms. The entity is read from concernedObject at click time, not
            // when the presenter is built.
            RxView.clicks(it)
                    .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                    .subscribe({ deleteHomeUser(concernedObject) },
                            { logCrashlyticsException(it) })
        }
    }

    override fun onObjectChange() {

    }

    /**
     * The spinner is made visible before the null check, so a null entity sends no request and
     * gets no callback to hide it.
     */
    private fun deleteHomeUser(wizHomeUserEntity: WizHomeUserEntity?) {
        fragment?.setViewVisibility(progressBar, View.VISIBLE)

        wizHomeUserEntity?.delete(object : BaseRestAPI.CallbackTaoAPI<DeleteInDto> {
            override fun onSuccess(oDeleteInDto: DeleteInDto?) {
                // Only an explicit true counts as success. A null DTO or a null or false flag
                // takes the toast branch.
                if (oDeleteInDto?.success == true) {
                    var subscription: Disposable? = null

                    // toOptional plus filterHasValue lets the entity through only when present.
                    // The DAO delete runs on Schedulers.io() and the fragment pop on the main
                    // thread. Each terminal callback disposes the subscription it was given.
                    subscription = Flowable.just(wizHomeUserEntity.toOptional())
                            .filterHasValue()
                            .map {
                                Wiz.homeUserDao.delete(it)
                                it
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                fragment?.popBackStack(BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL_OUT)
                                subscription?.dispose()

                            }, {
                                logCrashlyticsException(it)
                                subscription?.dispose()
                            })

                } else {
                    fragment?.showToastMessage(R.string.HomeUsers_Cannot_Delete_HomeUser)
                }
                // This runs right after the local delete is scheduled, so the bar is hidden before
                // the DAO delete and the pop finish.
                fragment?.setViewVisibility(progressBar, View.GONE)
            }

            override fun onError(errorCode: Int) {
                fragment?.showToastMessage(Wiz.getString(R.string.HomeUsers_Cannot_Delete_HomeUser))
                fragment?.setViewVisibility(progressBar, View.GONE)
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                fragment?.showToastMessage(Wiz.getString(R.string.HomeUsers_Cannot_Delete_HomeUser))
                fragment?.setViewVisibility(progressBar, View.GONE)
            }
        })
    }

}
