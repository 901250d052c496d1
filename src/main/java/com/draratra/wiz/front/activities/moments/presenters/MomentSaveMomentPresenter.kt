/*
 * Connects the Save/Delete and Refresh buttons of a moment editing screen to the moment REST calls
 * and to local storage. The init block picks the mode once, from momentEntity.is_saved. A saved
 * moment gets a red Delete button and a visible Refresh button. An unsaved moment gets a Save
 * button that creates it on the server. Each click disables the controls and shows the action bar
 * progress bar before the request. Error and failure callbacks re-enable the controls and show a
 * dialog, while success pops back to the moments list. Both create and refresh send the light list
 * built by getMomentLightDtoList.
 */
package com.draratra.wiz.front.activities.moments.presenters

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.MomentsFactory
import com.draratra.wiz.communication.dto.out.MomentLightOutDto
import com.draratra.wiz.communication.dto.out.MomentOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.MomentRestAPI
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.MomentInDto
import com.draratra.wiz.data.entities.WizMomentEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.entities.isOnOffOnlyProduct
import com.draratra.wiz.data.interfaces.HasFavoriteScenes
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.moments.content_fragment.MomentsContentFragment
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleter
import com.draratra.wiz.front.activities.moments.managers.deleter.MomentsDeleterImpl
import com.draratra.wiz.utils.error.MomentRestError
import com.draratra.wiz.utils.extensions.getColorCompat

/**
 * fragment, tvSave and tvRefreshMoment are plain constructor parameters that only the listeners
 * set up in init use. The companion helpers reach the three vals through their presenter argument.
 */
class MomentSaveMomentPresenter(
    fragment: ContentFragment,
    tvSave: TextView,
    tvRefreshMoment: TextView,
    val momentEntity: WizMomentEntity,
    val roomEntity: WizRoomEntity?,
    val nameText: EditText)
{
    /**
     * Removes moments from local storage. It is used for a local-only delete, after a successful
     * server delete, and to drop the local copy once create succeeds.
     */
    val momentsDeleter: MomentsDeleter = MomentsDeleterImpl()

    companion object {
        // Set button enabled for Save and Refresh Scene buttons
        private fun setButtonEnabled(
            tvSave: TextView,
            tvRefreshMoment: TextView,
            presenter: MomentSaveMomentPresenter,
            enabled: Boolean
        ) {
            // The two buttons and the name field are toggled as one unit, so while a refresh
            // request is pending the user cannot rename, delete or start a second refresh.
            tvSave.isEnabled = enabled
            tvRefreshMoment.isEnabled = enabled
            presenter.nameText.isEnabled = enabled
        }

        // Looks the room up again by momentEntity.room_id through Wiz.roomDao instead of using the
        // roomEntity field. If no room is found, the result is an empty list. Each connected light
        // is wrapped with a null second argument.
        private fun getMomentLightDtoList(presenter: MomentSaveMomentPresenter): ArrayList<MomentLightOutDto> {
            val momentLightOutDtos = ArrayList<MomentLightOutDto>()
            // Use all connected lights in the room.
            val roomEntity = Wiz.roomDao.getById(presenter.momentEntity.room_id)
            roomEntity?.allConnectedLights?.forEach { lightEntity ->
                val momentLightOutDto = MomentLightOutDto(lightEntity, null)

                // A light is kept if its DTO is valid, or else if a one-element list of just that
                // light resolves to an on/off-only type. For example, from three connected lights
                // where one has an invalid DTO and is not on/off-only, two DTOs are returned.
                if (momentLightOutDto.isValid() || listOf(lightEntity).getMultipleLightsType().isOnOffOnlyProduct()) {
                    momentLightOutDtos.add(momentLightOutDto)
                }
            }

            return momentLightOutDtos
        }
    }

    init {
        // The comparison with true sends a null is_saved down the unsaved (create) branch.
        if (momentEntity.is_saved == true) {
            tvRefreshMoment.visibility = View.VISIBLE

            tvSave.setText(R.string.General_Delete)
            tvSave.setTextColor(fragment.getColorCompat(R.color.tao_red))
            // In saved mode Save acts as Delete: it disables itself and the name field and shows
            // the progress bar before any branch below.
            tvSave.setOnClickListener { view ->
                view?.isEnabled = false
                nameText.isEnabled = false
                fragment.showActionBarProgressBar()

                momentEntity.id?.let { momentId ->
                    if (momentEntity.toBeSavedOnCloud == true) { // This moment only exists locally
                        // Remove the moment from Realm
                        Wiz.momentDao.getById(momentId)?.let {
                            momentsDeleter.deleteMoment(momentEntity)
                        }

                        // Exiting moment fragment
                        fragment.popToFragment(MomentsContentFragment.TAG)
                        // return@let leaves only the id block, so a moment that exists only
                        // locally never reaches the server delete call.
                        return@let
                    }

                    // Wrapped in a lambda so it can run either directly or from the confirm button
                    // of the in-use dialog below.
                    val deleteMoment: () -> Unit = {
                        MomentRestAPI.deleteMoment(momentId, object: BaseRestAPI.CallbackTaoAPI<Boolean> {
                            override fun onSuccess(response: Boolean?) {
                                fragment.hideActionBarProgressBar()

                                // Remove the moment from Realm
                                Wiz.momentDao.getById(momentId)?.let {
                                    // Local removal happens only if the dao still finds the moment
                                    // by its id.
                                    momentsDeleter.deleteMoment(momentEntity)
                                }

                                // Exiting moment fragment
                                fragment.popToFragment(MomentsContentFragment.TAG)
                            }

                            // onError and onFailure behave identically: the same could-not-delete
                            // dialog, then the button and name field are re-enabled so the user
                            // can retry.
                            override fun onError(errorCode: Int) {
                                fragment.hideActionBarProgressBar()
                                fragment.show1BtnMessageDialog(
                                    R.string.hs__network_error_msg,
                                    MomentRestError.couldNotDelete().errorResId, null
                                )

                                view?.isEnabled = true
                                nameText.isEnabled = true
                            }

                            override fun onFailure(error: ErrorInDto?) {
                                fragment.hideActionBarProgressBar()
                                fragment.show1BtnMessageDialog(
                                    R.string.hs__network_error_msg,
                                    MomentRestError.couldNotDelete().errorResId, null
                                )

                                view?.isEnabled = true
                                nameText.isEnabled = true
                            }
                        })
                    }

                    // True when any favorite slot in HasFavoriteScenes.FAVORITES_ARRAY has an
                    // event action pointing at this moment id. With a null roomEntity every mapped
                    // entry is null, and because momentId is non-null the result is false, so
                    // deletion goes ahead without asking.
                    fun isMomentUsed(): Boolean {
                        return HasFavoriteScenes.FAVORITES_ARRAY.map {
                            roomEntity?.getFavoriteEventAction(it)?.momentId
                        }.contains(momentId)
                    }

                    // Only moments used as favorites need confirming. The cancel button undoes the
                    // progress bar and disabled state set at the top of the listener.
                    if (isMomentUsed()) {
                        fragment.show2BtnMessageDialog(
                            null,
                            Wiz.getString(R.string.Moments_Delete_Used_Moment_Message),
                            R.string.General_Delete,
                            R.string.General_Cancel,
                            { _, _ -> deleteMoment() },
                            { _, _ ->
                                fragment.hideActionBarProgressBar()
                                view?.isEnabled = true
                                nameText.isEnabled = true
                            }
                        )
                    } else {
                        deleteMoment()
                    }
                }
            }

            // After a confirm dialog, Refresh overwrites the saved moment on the server with the
            // current name and the room's present connected lights. The cancel button does
            // nothing.
            tvRefreshMoment.setOnClickListener {
                fragment.show2BtnMessageDialog(
                    R.string.Refresh_Scene_Pop_Up_Header,
                    R.string.Refresh_Scene_Pop_Up_Description,
                    R.string.General_Ok, R.string.General_Cancel,
                    { _, _ ->
                        momentEntity.id?.let { momentId ->
                            val momentDto = MomentOutDto()
                            momentDto.name = nameText.text.toString()
                            // Use all connected lights in the room.
                            momentDto.lights = getMomentLightDtoList(this)

                            // An empty list, for example from a room with no connected lights,
                            // shows an error instead of sending an update. The enable call leaves
                            // the controls usable.
                            if ((momentDto.lights == null) || (momentDto.lights?.isEmpty() != false)) {
                                setButtonEnabled(tvSave, tvRefreshMoment, this, true)

                                fragment.show1BtnMessageDialog(
                                    R.string.Refresh_Scene_Error_Header,
                                    R.string.Refresh_Scene_No_Light_Connected, null
                                )
                            } else {
                                // The controls stay disabled for the whole request and are
                                // re-enabled in every callback.
                                setButtonEnabled(tvSave, tvRefreshMoment, this, false)

                                fragment.showActionBarProgressBar()
                                // The update targets the existing server moment by its id.
                                MomentRestAPI.updateMoment(momentId, momentDto, object: BaseRestAPI.CallbackTaoAPI<MomentInDto> {
                                    override fun onError(errorCode: Int) {
                                        fragment.hideActionBarProgressBar()
                                        setButtonEnabled(tvSave, tvRefreshMoment, this@MomentSaveMomentPresenter, true)

                                        fragment.show1BtnMessageDialog(
                                            R.string.Refresh_Scene_Error_Header,
                                            R.string.Refresh_Scene_Api_Error, null
                                        )
                                    }

                                    // The response body is not read. Success re-enables the
                                    // controls and pops back to the moments list.
                                    override fun onSuccess(response: MomentInDto?) {
                                        setButtonEnabled(tvSave, tvRefreshMoment, this@MomentSaveMomentPresenter, true)

                                        // Exiting moment fragment
                                        fragment.popToFragment(MomentsContentFragment.TAG)
                                    }

                                    // onFailure differs from onError only in the message shown,
                                    // which uses the timeout text.
                                    override fun onFailure(error: ErrorInDto?) {
                                        fragment.hideActionBarProgressBar()
                                        setButtonEnabled(tvSave, tvRefreshMoment, this@MomentSaveMomentPresenter, true)

                                        fragment.show1BtnMessageDialog(
                                            R.string.Refresh_Scene_Error_Header,
                                            R.string.Refresh_Scene_Timeout, null
                                        )
                                    }
                                })
                            }
                        }
                    },
                    { _, _ -> }
                )
            }
        } else {
            // An unsaved moment cannot be refreshed, so that button is hidden.
            tvRefreshMoment.visibility = View.GONE

            // Builds the create request from the typed name, the moment's room and home ids, and
            // the room's connected lights. Unlike refresh, an empty light list is sent as it is.
            tvSave.setOnClickListener { view ->
                view?.isEnabled = false
                nameText.isEnabled = false
                val momentDto = MomentOutDto()
                momentDto.name = nameText.text.toString()
                momentDto.room_id = momentEntity.room_id
                momentDto.home_id = momentEntity.home_id
                // Use all connected lights in the room.
                momentDto.lights = getMomentLightDtoList(this)

                fragment.showActionBarProgressBar()
                MomentRestAPI.createMoment(momentDto, object: BaseRestAPI.CallbackTaoAPI<MomentInDto> {
                    override fun onSuccess(response: MomentInDto?) {
                        fragment.hideActionBarProgressBar()

                        // With a non-null response, the server copy is marked saved and not
                        // pending upload, and the local photo_path and photoSetDate are copied
                        // onto it. With a null response nothing is stored, but the screen still
                        // pops.
                        response?.apply {
                            is_saved = true
                            to_be_saved_on_cloud = false

                            photo_path = momentEntity.photo_path
                            photo_set_date = momentEntity.photoSetDate

                            // Remove local_moment from Realm and insert response into Realm
                            momentsDeleter.deleteMoment(momentEntity)
                            // Because the local entity is deleted first and the response is then
                            // merged through the Realm thread pool, the server copy takes the
                            // local entity's place in storage.
                            MomentsFactory.mergeAndUpdateOnRealmThreadPool(this)
                        }

                        // Exiting moment fragment
                        fragment.popToFragment(MomentsContentFragment.TAG)
                    }

                    // onError and onFailure behave identically: the same could-not-create dialog,
                    // then the button and name field are re-enabled for another attempt.
                    override fun onError(errorCode: Int) {
                        fragment.hideActionBarProgressBar()
                        fragment.show1BtnMessageDialog(
                            R.string.hs__network_error_msg,
                            MomentRestError.couldNotCreate().errorResId, null
                        )

                        view?.isEnabled = true
                        nameText.isEnabled = true
                    }

                    override fun onFailure(error: ErrorInDto?) {
                        fragment.hideActionBarProgressBar()
                        fragment.show1BtnMessageDialog(
                            R.string.hs__network_error_msg,
                            MomentRestError.couldNotCreate().errorResId, null
                        )

                        view?.isEnabled = true
                        nameText.isEnabled = true
                    }
                })
            }
        }
    }
}
