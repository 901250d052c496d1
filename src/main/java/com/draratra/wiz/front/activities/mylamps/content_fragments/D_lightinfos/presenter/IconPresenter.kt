/*
 * Shows a light's current icon and, when the light's model allows it, a horizontal picker of
 * generic icons that replaces the icon header when tapped. Picking a different icon sends an
 * update to the light REST API. On success the returned data is merged on an IO thread and the
 * picker collapses; on any failure the old selection comes back and a toast is shown. The list
 * `lightIconDrawables`, the adapter and `concernedObject` are shared by the click handlers and
 * `onObjectChange`, which re-syncs the selection when the stored light's icon changes.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.types.LightIcon
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter.LightIconAdapter
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.convert.ConvertDisplayUtils
import com.draratra.wiz.utils.error.LightRestError
import com.draratra.wiz.utils.extensions.filterHasValue
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.toOptional
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.lucasr.twowayview.TwoWayView

/**
 * The header (`rlLightIcon` holding `ivLightIcon`) and the picker list swap visibility, so only
 * one of them is visible after any click or update.
 */
class IconPresenter(parentView: View,
                    var mListViewLightIcons: TwoWayView,
                    var rlLightIcon: RelativeLayout,
                    var ivLightIcon: ImageView,
                    iFragment: IContentFragment,
                    concerned: WizLightEntity
)
    : GenericPresenter<WizLightEntity>(parentView, iFragment, concerned) {

    companion object {
        private val TAG = "IconPresenter"
        private val convertDisplayUtils = ConvertDisplayUtils()
    }

    /**
     * Stays empty when the picker is hidden, so later `indexOf` lookups on it return -1 in that
     * case.
     */
    private var lightIconDrawables = ArrayList<LightIcon>()
    private var lightIconAdapter: LightIconAdapter? = null

    init {
        updateIconToImageView(ivLightIcon)

        // Only an explicit `false` hides the picker; a null model or null `concernedObject` falls
        // through to the set-up branch.
        if (concernedObject?.lightModel?.entityIsRetrofit == false) {
            mListViewLightIcons.visibility = View.GONE
        } else {
            mListViewLightIcons.setItemMargin(0)
            mListViewLightIcons.choiceMode = TwoWayView.ChoiceMode.SINGLE
            // A throttled tap on the header hides the header and reveals the picker; nothing here
            // shows the header again, so the update callbacks do that.
            RxView
                    .clicks(rlLightIcon)
                    .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS) // prevent double click
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled {
                        rlLightIcon.visibility = View.GONE
                        mListViewLightIcons.visibility = View.VISIBLE
                    }

            lightIconDrawables = ArrayList(LightIcon.getGenericIcons())
            lightIconAdapter = LightIconAdapter(lightIconDrawables).apply {
                // The adapter calls this back to draw the light's default icon into one of its
                // item views.
                onDisplayDefaultIcon = { imageView ->
                    updateIconToImageView(imageView, true)
                }
            }

            mListViewLightIcons.adapter = lightIconAdapter

            // `indexOfFirst` gives -1 when the light's `iconId` is not a generic icon; clamping it
            // to 0 preselects the first generic icon instead.
            var selectedIconPosition =
                    Math.max(0, lightIconDrawables.indexOfFirst { lightIcon -> lightIcon.iconId == concernedObject?.iconId })
            val selectedIcon = lightIconDrawables[selectedIconPosition]
            lightIconAdapter?.setSelected(selectedIconPosition)
            lightIconAdapter?.notifyDataSetChanged()

            selectedIcon.let {
                // The offset is the free width left beside the icon, halved, which centres the
                // selected icon. Example: screen 1080, padding 48 on each side and icon 200 give
                // (1080 - 96 - 200) / 2 = 392 px.
                fragment?.activity?.let { activity ->
                    mListViewLightIcons.setSelectionFromOffset(selectedIconPosition,
                            ((convertDisplayUtils.getScreenWidth(activity) -
                                    (Wiz.resources.getDimensionPixelSize(R.dimen.settings_padding_horizontal) * 2) -
                                    convertDisplayUtils.getImageResourceWidth(Wiz.resources, it.iconConnectedResId)) / 2))
                }
            }
        }
        // The listener is attached even when the picker was hidden in the branch above.
        mListViewLightIcons.setOnItemClickListener { _, view, position, _ ->
            val clickedIcon = mListViewLightIcons.getItemAtPosition(position) as LightIcon
            val clickedIconId = clickedIcon.iconId

            // Tapping the icon that is already set sends no request.
            if (concernedObject == null || clickedIconId != concernedObject?.iconId) {
                val outLight = LightOutDto()
                outLight.icon_id = clickedIcon.iconId
                outLight.mac_address = concernedObject?.macAddress

                fragment?.showActionBarProgressBar()
                // The progress bar shown just before this call is hidden first in each of the
                // three callbacks.
                LightRestAPI.asyncUpdateLight(concernedObject?.id.toString(), concernedObject?.macAddress, outLight, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>?> {
                    override fun onSuccess(updateDto: UpdateInDto<LightInDto>?) {
                        fragment?.hideActionBarProgressBar()

                        concernedObject

                        if (updateDto?.isValidSuccess == true) {
                            // With a null `concernedObject`, `filterHasValue` drops the item, so
                            // no merge or UI update happens.
                            Flowable
                                    .just(concernedObject.toOptional())
                                    .filterHasValue()
                                    .map {
                                        // The merge runs on the IO scheduler. The stream then
                                        // emits the presenter's own object only as a trigger for
                                        // the UI step.
                                        LightFactory.mergeAndUpdateOnRealmThreadPool(updateDto.data)
                                        concernedObject
                                    }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // Marks the tapped position selected, redraws the header
                                        // icon from `concernedObject`, and collapses the picker
                                        // back to the header.
                                        lightIconAdapter?.setSelected(position)
                                        lightIconAdapter?.notifyDataSetChanged()
                                        view.isSelected = true
                                        updateIconToImageView(ivLightIcon)
                                        rlLightIcon.visibility = View.VISIBLE
                                        mListViewLightIcons.visibility = View.GONE
                                    }, {
                                        // A failed merge is only logged; the picker stays open and
                                        // no revert runs.
                                        e -> e.logCrashlyticsException()
                                    })
                        } else {
                            // Covers a response that arrived but is not a valid success.
                            revert()
                        }
                    }

                    override fun onError(errorCode: Int) {
                        fragment?.hideActionBarProgressBar()
                        revert()
                    }

                    override fun onFailure(errorInDto: ErrorInDto?) {
                        fragment?.hideActionBarProgressBar()
                        revert()
                    }

                    // Reselects the light's stored icon. A null `iconId`, or one `fromIconId`
                    // cannot resolve, falls back to `UNKNOWN`, whose index is -1 if it is not in
                    // the generic list.
                    fun revert() {
                        lightIconAdapter?.setSelected(lightIconDrawables.indexOf(LightIcon.fromIconId(concernedObject?.iconId ?: LightIcon.UNKNOWN.iconId)
                                ?: LightIcon.UNKNOWN))

                        lightIconAdapter?.notifyDataSetChanged()
                        rlLightIcon.visibility = View.VISIBLE
                        mListViewLightIcons.visibility = View.GONE
                        fragment?.showToastMessage(LightRestError.couldNotSave().errorResId)
                    }
                })
            }
        }
    }

    /**
     * Reloads the light from the DAO and moves the picker selection only when the stored `iconId`
     * differs from the one held here. It then re-centres the list with the same offset formula
     * used in `init`.
     */
    override fun onObjectChange() {
        Wiz.lightDao.getById(concernedObject?.id)?.let {
            if (concernedObject?.iconId != it.iconId) {
                // A null `iconId` becomes -1 before lookup. The chain continues only if
                // `fromIconId` returns an icon both times.
                LightIcon.fromIconId(it.iconId ?: -1)?.iconId?.let { LightIcon.fromIconId(it) }?.let {
                    lightIconAdapter?.setSelected(lightIconDrawables.indexOf(it))
                    lightIconAdapter?.notifyDataSetChanged()

                    fragment?.activity?.let { activity ->
                        mListViewLightIcons.setSelectionFromOffset(lightIconDrawables.indexOf(it),
                                ((convertDisplayUtils.getScreenWidth(activity) -
                                        (Wiz.resources.getDimensionPixelSize(R.dimen.settings_padding_horizontal) * 2) -
                                        convertDisplayUtils.getImageResourceWidth(Wiz.resources, it.iconConnectedResId)) / 2))
                    }
                }
            }

            // Replaced on every reload, even when the icon is unchanged, so later clicks compare
            // against fresh data.
            concernedObject = it
        }
    }

    // region Private Methods

    private fun updateIconToImageView(imageView: ImageView, isDefaultIcon: Boolean = false) {
        // Draws nothing without an attached activity. It passes the view's measured size, which is
        // zero before layout has measured the view.
        fragment?.activity?.let {
            if (isDefaultIcon) {
                concernedObject?.getDefaultIconAndSetToImageView(WeakReference(it),
                        WeakReference(imageView),
                        imageView.measuredWidth,
                        imageView.measuredHeight,
                        LightIcon.IconSize.small)
            } else {
                concernedObject?.getIconAndSetToImageView(WeakReference(it),
                        WeakReference(imageView),
                        imageView.measuredWidth,
                        imageView.measuredHeight,
                        LightIcon.IconSize.small)
            }
        }
    }

    // endregion Private Methods
}
