/*
 * Loads and saves the startup mode and two click actions of one light or one group, driven by
 * messages on the model's input stream. A GetWizClickSetting message picks light or group, caches
 * the stored entity and its two click actions, and emits them. An UpdateWizClickSetting message
 * then builds an outgoing DTO from the user's choices and sends it for whichever kind the last Get
 * chose. SetValidSceneList must arrive before an update, because a click action is only sent when
 * it matches an entry in that list. On failure the cached values are emitted again so the view can
 * return to the stored state.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.wizclicksettings

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.GroupInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.GroupOutDto
import com.draratra.wiz.communication.dto.out.LightOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizEventActionEntity
import com.draratra.wiz.data.entities.WizGroupEntity
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.front.activities.main.content_fragments.dialog.SceneListItem
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.log.logCrashlyticsException
import org.junit.rules.ExpectedException

class WizClickSettingModel : BaseMVVMModel<WizClickSettingModelInput, WizClickSettingModelOutput>() {
    private var lightEntity: WizLightEntity? = null
    private var groupEntity: WizGroupEntity? = null
    var wizClick1EventActionEntity: WizEventActionEntity? = null
    var wizClick2EventActionEntity: WizEventActionEntity? = null
    /**
     * Holds whether the stored startup mode equals the click label, and the revert path falls back
     * to true when it is null.
     */
    var isStartupWizClick: Boolean? = true
    /**
     * Stays null until SetValidSceneList arrives; while it is null the contains checks give null
     * rather than true, so no click action goes into an update.
     */
    private var validSceneList: ArrayList<SceneListItem>? = null
    /**
     * Set only by GetWizClickSetting and read by UpdateWizClickSetting, so an update goes down the
     * light or group path chosen by the most recent Get.
     */
    private var isLight: Boolean = true

    init {
        input.subscribe {
            when (it) {
                is WizClickSettingModelInput.GetWizClickSetting -> {
                    isLight = it.isLight
                    if (isLight) {

                        // If no light has this id, nothing is cached and nothing is emitted, so
                        // values from an earlier Get stay in place.
                        Wiz.lightDao.getById(it.id)?.let { light ->
                            this@WizClickSettingModel.lightEntity = light
                            this@WizClickSettingModel.wizClick1EventActionEntity = light.wizClick1
                            this@WizClickSettingModel.wizClick2EventActionEntity = light.wizClick2

                            // Startup counts as click mode only when the stored string equals the
                            // click label exactly; any other value, including null, gives false.
                            this@WizClickSettingModel.isStartupWizClick = light.startupMode == Wiz.getString(R.string.Json_Label_Wizclick)
                            output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdated(light.startupMode == Wiz.getString(R.string.Json_Label_Wizclick), light.wizClick1?.toEventAction(), light.wizClick2?.toEventAction()))
                        }
                    } else {
                        Wiz.groupDao.getById(it.id)?.let { group ->
                            this@WizClickSettingModel.groupEntity = group
                            this@WizClickSettingModel.wizClick1EventActionEntity = group.wizClick1
                            this@WizClickSettingModel.wizClick2EventActionEntity = group.wizClick2

                            this@WizClickSettingModel.isStartupWizClick = group.startupMode == Wiz.getString(R.string.Json_Label_Wizclick)
                            output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdated(group.startupMode == Wiz.getString(R.string.Json_Label_Wizclick), group.wizClick1?.toEventAction(), group.wizClick2?.toEventAction()))
                        }
                    }
                }

                is WizClickSettingModelInput.UpdateWizClickSetting -> {
                    if (isLight) {
                        val lightOutDto = LightOutDto().apply {
                            // When the flag is false the last-status label is sent and neither
                            // click field is set.
                            this.startup_mode = Wiz.getString(if (it.isStartupWizClick) R.string.Json_Label_Wizclick else R.string.Json_Label_LastStatus)
                            if (it.isStartupWizClick) {
                                // The chosen action is turned into a list item for the current
                                // home and is sent only if that item is in validSceneList, so a
                                // null action or an unlisted scene leaves wizclick_1 unset.
                                if (validSceneList?.contains(it.wizClick1EventAction?.toSelectedSceneListItem(HomeManager.currentHomeId)) == true) {
                                    this.wizclick_1 = it.wizClick1EventAction?.toEventActionOutDto()
                                }

                                if (validSceneList?.contains(it.wizClick2EventAction?.toSelectedSceneListItem(HomeManager.currentHomeId)) == true) {
                                    this.wizclick_2 = it.wizClick2EventAction?.toEventActionOutDto()
                                }
                            }

                        }
                        // Both ids are forced with !!, so an update before a successful light Get
                        // throws before any request is made.
                        LightRestAPI.updateLight(lightEntity?.id!!, lightEntity?.macAddress!!, lightOutDto).subscribe(
                            {
                                // Success emits only the completion; the cached startup flag and
                                // action fields are not updated, so a later revert emits the
                                // values from the last Get.
                                output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdateCompleted(true))
                            },
                            { e ->
                                if (e is ExpectedException) {
                                    output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdateCompleted(false))
                                } else {
                                    // Only errors that are not ExpectedException are reported;
                                    // both branches emit a failed completion.
                                    logCrashlyticsException(e)
                                    // After the failed completion, the cached startup flag and
                                    // actions are emitted again so the view goes back to the
                                    // stored setting.
                                    output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdateCompleted(false))

                                }
                                //revert
                                output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdated(isStartupWizClick
                                        ?: true, wizClick1EventActionEntity?.toEventAction(), wizClick2EventActionEntity?.toEventAction()


                                ))

                            }
                        )


                    } else {
                        val groupOutDto = GroupOutDto().apply {
                            this.startupMode = Wiz.getString(if (it.isStartupWizClick) R.string.Json_Label_Wizclick else R.string.Json_Label_LastStatus)
                            if (it.isStartupWizClick) {
                                if (validSceneList?.contains(it.wizClick1EventAction?.toSelectedSceneListItem(HomeManager.currentHomeId)) == true) {
                                    this.wizClick1 = it.wizClick1EventAction?.toEventActionOutDto()
                                }

                                if (validSceneList?.contains(it.wizClick2EventAction?.toSelectedSceneListItem(HomeManager.currentHomeId)) == true) {
                                    this.wizClick2 = it.wizClick2EventAction?.toEventActionOutDto()
                                }
                            }
                        }

                        // The call is made through a safe call on groupEntity, so without a prior
                        // group Get no request is sent and no output at all is emitted.
                        groupEntity?.updateGroup(groupOutDto, object : BaseRestAPI.CallbackTaoAPI<UpdateInDto<GroupInDto>> {
                            override fun onSuccess(o: UpdateInDto<GroupInDto>?) {
                                output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdateCompleted(true))
                            }

                            // onError and onFailure both emit a failed completion and then the
                            // cached values as a revert.
                            override fun onError(errorCode: Int) {
                                output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdateCompleted(false))
                                //revert
                                output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdated(isStartupWizClick
                                        ?: true, wizClick1EventActionEntity?.toEventAction(), wizClick2EventActionEntity?.toEventAction()))
                            }

                            override fun onFailure(errorInDto: ErrorInDto?) {
                                output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdateCompleted(false))
                                //revert
                                output.onNext(WizClickSettingModelOutput.OnWizClickSettingUpdated(isStartupWizClick
                                        ?: true, wizClick1EventActionEntity?.toEventAction(), wizClick2EventActionEntity?.toEventAction()))
                            }

                        })
                    }

                }

                is WizClickSettingModelInput.SetValidSceneList -> {
                    validSceneList = it.validSceneList
                }

            }


        }.disposedBy(compositeDisposable)
    }
}
