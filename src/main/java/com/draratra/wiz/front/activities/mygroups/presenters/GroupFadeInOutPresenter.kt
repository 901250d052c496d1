package com.draratra.wiz.front.activities.mygroups.presenters

import android.view.View

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.GroupOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.BaseFadeInOutPresenter
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Presenter for a group's fade in and fade out settings. Each selection is sent as a group update,
 * and the shown value is rolled back when the update fails.
 */
class GroupFadeInOutPresenter(parentView: View, iFragment: IContentFragment, concerned: WizGroupEntity) : BaseFadeInOutPresenter<WizGroupEntity>(parentView, iFragment, concerned) {

    companion object {
        private const val TAG = "GroupFadeInOutPresenter"
    }

    /**
     * A null stored tempo always counts as a change, so the first selection on a group without a
     * fade in value is always sent.
     */
    override fun onFadeInSelect(selectedValue: Int, concernedObject: WizGroupEntity) {
        // Make sure the value actually changed
        if (concernedObject.fadeInTempo == null || selectedValue != concernedObject.fadeInTempo) {
            // Show a progress bar on the action bar to indicate we're working on updating the group
            run { fragment?.showActionBarProgressBar() }

            // Send API request to change fade in value
            concernedObject.updateGroup(GroupOutDto().setFadeInTempo(selectedValue),
                    object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>> {
                        // The text shows the entity's fadeInTempo as it is at this point, not
                        // selectedValue. If the entity has no fade in value, the displayed text is
                        // left as it was.
                        override fun onSuccess(o: UpdateInDto<GroupInDto>?) {
                            fragment?.hideActionBarProgressBar()

                            // Refresh the displayed fade in value on the main thread, then dispose
                            var subscription: Disposable? = null
                            // The lambdas run after subscribe() returns because observeOn posts
                            // delivery to the main thread. By then subscription is assigned, so
                            // each callback can dispose its own subscription after one emission.
                            subscription = Flowable.just(concernedObject)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            { group ->
                                                group.fadeInTempo?.let { fadeIn ->
                                                    setFadeInText(fadeIn)
                                                }
                                                subscription?.dispose()
                                            },
                                            { throwable -> // There was an error while refreshing the group fade in value
                                                throwable.logCrashlyticsException()
                                                subscription?.dispose()
                                            }
                                    )
                        }

                        // onError and onFailure are handled the same way: the request did not
                        // apply, so the UI goes back to the entity's stored fade in value. If no
                        // value is stored, nothing is reverted and only the progress bar is
                        // hidden.
                        override fun onError(errorCode: Int) {
                            fragment?.hideActionBarProgressBar()
                            // Something happened and we were not able to change the group fade in value
                            // Revert UI
                            concernedObject.fadeInTempo?.let { fadeIn ->
                                revertFadeIn(fadeIn, R.string.MyGroups_GroupSettings_Cannot_Edit_Group)
                            }
                        }

                        override fun onFailure(errorInDto: ErrorInDto?) {
                            fragment?.hideActionBarProgressBar()
                            // Something happened and we were not able to change the group fade in value
                            // Revert UI
                            concernedObject.fadeInTempo?.let { fadeIn ->
                                revertFadeIn(fadeIn, R.string.MyGroups_GroupSettings_Cannot_Edit_Group)
                            }
                        }
                    }
            )
        } // else don't do anything as nothing changed
    }

    override fun onFadeOutSelect(selectedValue: Int, concernedObject: WizGroupEntity) {
        // Make sure the value actually changed
        if (concernedObject.fadeOutTempo == null || selectedValue != concernedObject.fadeOutTempo) {
            // Show a progress bar on the action bar to indicate we're working on updating the group
            run { fragment?.showActionBarProgressBar() }

            // Send API request to change fade out value
            concernedObject.updateGroup(GroupOutDto().setFadeOutTempo(selectedValue),
                    object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>> {
                        // The text comes from the entity's fadeOutTempo as it is now, not from
                        // selectedValue. A null value leaves the text unchanged.
                        override fun onSuccess(o: UpdateInDto<GroupInDto>?) {
                            fragment?.hideActionBarProgressBar()

                            // Refresh the displayed fade out value on the main thread, then dispose
                            var subscription: Disposable? = null
                            // As with fade in, observeOn makes delivery happen after subscription
                            // is assigned, so the self-dispose inside the callbacks finds it set.
                            subscription = Flowable.just(concernedObject)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            { group ->
                                                group.fadeOutTempo?.let { fadeOut ->
                                                    setFadeOutText(fadeOut)
                                                }
                                                subscription?.dispose()
                                            },
                                            { throwable -> // There was an error while refreshing the group fade out value
                                                throwable.logCrashlyticsException()
                                                subscription?.dispose()
                                            }
                                    )
                        }

                        // The UI reverts to the stored fade out value, as in onFailure. A null
                        // stored value means no revert.
                        override fun onError(errorCode: Int) {
                            fragment?.hideActionBarProgressBar()
                            // Something happened and we were not able to change the group fade out value
                            // Revert UI
                            concernedObject.fadeOutTempo?.let { fadeOut ->
                                revertFadeOut(fadeOut, R.string.MyGroups_GroupSettings_Cannot_Edit_Group)
                            }
                        }

                        override fun onFailure(errorInDto: ErrorInDto?) {
                            fragment?.hideActionBarProgressBar()
                            // Something happened and we were not able to change the group fade out value
                            // Revert UI
                            concernedObject.fadeOutTempo?.let { fadeOut ->
                                revertFadeOut(fadeOut, R.string.MyGroups_GroupSettings_Cannot_Edit_Group)
                            }
                        }
                    }
            )
        } // else don't do anything as nothing changed
    }

    /**
     * The group is read again from the DAO by id. If there is no id or no stored group, nothing
     * changes. When the presenter has no concerned object, every non-null stored value is shown.
     */
    override fun onObjectChange() {
        Wiz.groupDao.getById(concernedObject?.id)?.let { updatedGroup ->
            // Compare the updated group to the one concerned by the presenter
            // Only update the UI when the stored value differs from the concerned group's
            updatedGroup.fadeInTempo?.let { updatedFadeIn ->
                if (concernedObject == null || concernedObject?.fadeInTempo != updatedFadeIn) {
                    setFadeInText(updatedFadeIn)
                }
            }

            updatedGroup.fadeOutTempo?.let { updatedFadeOut ->
                if (concernedObject == null || concernedObject?.fadeOutTempo != updatedFadeOut) {
                    setFadeOutText(updatedFadeOut)
                }
            }
        }
    }
}
