/*
 * Drives the rhythm list screen of a room. View events arriving on input become model requests or
 * direct navigation, and model results become screen commands on output. The model's rhythm
 * entities are mapped to view objects, sorted with circadian ones first and cached in
 * rhythmViewObjects, and the add-rhythm limit and add-button state are checked against that cache.
 * rhythmsEnabled and rhythmIdToSelect carry state between model events. The switch status decides
 * add-button visibility on later list updates, and an id set after a successful add steers the
 * list focus for about a second of updates.
 */
package com.draratra.wiz.front.activities.rhythms.list

import android.os.Handler
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRhythmEntity
import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.circadian.RhythmUtils
import com.draratra.wiz.utils.circadian.toLightPointViewObjects
import com.draratra.wiz.utils.extensions.disposedBy

class RhythmListViewModel : BaseMVVMViewModel<RhythmListViewModelInput, RhythmListViewModelOutput>() {
    override val model: RhythmListModel = RhythmListModel()
    /**
     * Last mapped and sorted list from the model. It stays empty while the dummy circadian card is
     * shown, so checks against the maximum never count the dummy.
     */
    private var rhythmViewObjects: List<RhythmItemViewObject> = emptyList()
    /**
     * Last switch state reported by the model, reused when a list update redraws the add button;
     * it is false until the first status arrives.
     */
    private var rhythmsEnabled: Boolean = false
    /**
     * Id of a just-added rhythm to focus on list updates; null means focus follows the entity
     * marked selected.
     */
    private var rhythmIdToSelect: Int? = null

    init {
        input.subscribe {
            when (it) {
                is RhythmListViewModelInput.OnViewCreated -> {
                    model.input.onNext(RhythmListModelInput.GetRhythmsInRoom(it.roomId))
                    // Guests get a barrier over the screen, and the same role check also hides the
                    // add button further down.
                    output.onNext(RhythmListViewModelOutput.ToggleGuestBarrier(UserManager.instance.homeUserRole == HomeUserRole.guest))
                }
                is RhythmListViewModelInput.OnRhythmsToggled -> {
                    // The progress bar stays up until the model emits one of its finished outputs,
                    // which hide it.
                    output.onNext(RhythmListViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(RhythmListModelInput.ToggleRhythms(it.enabling))
                }
                is RhythmListViewModelInput.OnRhythmSelected -> {
                    output.onNext(RhythmListViewModelOutput.ToggleProgressBar(true))
                    model.input.onNext(RhythmListModelInput.SelectRhythm(it.rhythmId))
                }
                is RhythmListViewModelInput.OnRhythmEditClicked -> {
                    output.onNext(RhythmListViewModelOutput.GoToEditRhythm(it.rhythmId))
                }
                is RhythmListViewModelInput.OnAddRhythmClicked -> {
                    // The limit is checked against the cached real list. When it already holds the
                    // maximum, the model is not asked and a toast is shown instead.
                    if (this.rhythmViewObjects.size < Constants.RHYTHM.MAXIMUM_NUMBER_OF_RHYTHMS){
                        output.onNext(RhythmListViewModelOutput.ToggleProgressBar(true))
                        // New rhythms start with the localized default custom name, and the model
                        // answers with OnAddRhythmFinished.
                        model.input.onNext(RhythmListModelInput.AddRhythm(Wiz.application.getString(R.string.Rhythm_Custom_Default_Name)))
                    } else {
                        output.onNext(RhythmListViewModelOutput.DisplayMaximumRhythmToast)
                    }
                }
            }
        }.disposedBy(compositeDisposable)

        model.output.subscribe {
            when (it) {
                is RhythmListModelOutput.OnRhythmStatusUpdated -> {
                    // Stored before emitting so that a later OnRhythmsUpdated draws the add button
                    // with this state. In the add-button command, the first argument is visibility
                    // (switch on and user not a guest) and the second is whether the count is
                    // still below the maximum.
                    rhythmsEnabled = it.enabled
                    output.onNext(RhythmListViewModelOutput.UpdateSwitchStatus(it.enabled))
                    //Not allowing users to add new rhythms when the main rhythm is disabled
                    output.onNext(RhythmListViewModelOutput.ToggleAddButton(it.enabled && !(UserManager.instance.homeUserRole == HomeUserRole.guest), rhythmViewObjects.size < Constants.RHYTHM.MAXIMUM_NUMBER_OF_RHYTHMS))
                }
                is RhythmListModelOutput.OnRhythmsUpdated ->{

                    // Sorting by isCircadian != true puts false keys first and otherwise keeps the
                    // order, so [custom A, circadian C, custom B] becomes [C, A, B]. A null
                    // isCircadian counts as not circadian.
                    rhythmViewObjects = it.rhythms
                        .toRhythmItemViewObjectList()
                        .sortedBy { r -> r.isCircadian != true }

                    // With an empty result the cache stays empty, a single placeholder card is
                    // shown and the add button is hidden.
                    if (rhythmViewObjects.isEmpty()) {
                        //No rhythms: show a default dummy circadian rhythm and hide the add button
                        output.onNext(RhythmListViewModelOutput.UpdateRhythmList(getDummyCircadianViewObject()))
                        output.onNext(RhythmListViewModelOutput.ToggleAddButton(false, rhythmViewObjects.size < Constants.RHYTHM.MAXIMUM_NUMBER_OF_RHYTHMS))
                    } else {
                        output.onNext(RhythmListViewModelOutput.UpdateRhythmList(rhythmViewObjects))
                        //Not allowing users to add new rhythms when the main rhythm is disabled
                        output.onNext(RhythmListViewModelOutput.ToggleAddButton(rhythmsEnabled && !(UserManager.instance.homeUserRole == HomeUserRole.guest), rhythmViewObjects.size < Constants.RHYTHM.MAXIMUM_NUMBER_OF_RHYTHMS))

                        // Inside apply, this is the pending id while it still refers to the model
                        // output. Apply returns the non-null id, so the run branch runs only when
                        // no id is pending.
                        rhythmIdToSelect?.apply {
                            //only set the focus if one validated true is in data
                            if(it.rhythms.filter { r -> r.isSelected == true }.count() == 1) {
                                // The single-selected check runs on the unsorted entities, but the
                                // index comes from the sorted view objects. If the pending id is
                                // absent, indexOfFirst gives -1.
                                output.onNext(RhythmListViewModelOutput.SelectRhythmAtPosition(rhythmViewObjects.indexOfFirst { r -> r.id == rhythmIdToSelect }))
                            }

                            // The delay here is because we will have 2 update events...
                            // One is from API response one is from WebPush. And we can't guarantee WebPush is always received so we cannot use a counter...
                            Handler().postDelayed({
                                // Cleared one second after the first update that sees the id, so a
                                // second update arriving within that window still focuses the new
                                // rhythm rather than the selected one.
                                rhythmIdToSelect = null
                            }, 1000)
                        } ?: run {
                            //only set the focus if one validated true is in data
                            if(it.rhythms.filter { r -> r.isSelected == true }.count() == 1) {
                                // Without a pending id, focus goes to the one rhythm marked
                                // selected, located by its position in the sorted order.
                                output.onNext(RhythmListViewModelOutput.SelectRhythmAtPosition(rhythmViewObjects.indexOfFirst { r -> r.isSelected == true }))
                            }
                        }
                    }
                }
                is RhythmListModelOutput.OnRhythmToggleFinished -> {
                    output.onNext(RhythmListViewModelOutput.ToggleProgressBar(false))
                    // A failure only adds a dialog; this view model changes neither switch nor
                    // list here.
                    if (!it.success) {
                        output.onNext(RhythmListViewModelOutput.DisplayUpdateFailedDialog)
                    }
                }
                is RhythmListModelOutput.OnRhythmUpdateFinished -> {
                    output.onNext(RhythmListViewModelOutput.ToggleProgressBar(false))
                    if (!it.success) {
                        output.onNext(RhythmListViewModelOutput.DisplayUpdateFailedDialog)
                    }
                }
                is RhythmListModelOutput.OnAddRhythmFinished -> {

                    output.onNext(RhythmListViewModelOutput.ToggleProgressBar(false))
                    if (it.success){
                        // Set before navigating to the editor so that the list updates that follow
                        // the add put focus on the new rhythm.
                        rhythmIdToSelect = it.rhythmId
                        output.onNext(RhythmListViewModelOutput.GoToEditRhythm(it.rhythmId))

                    } else {
                        output.onNext(RhythmListViewModelOutput.DisplayAddRhythmFailedDialog)
                    }

                }
            }
        }.disposedBy(compositeDisposable)
    }

    /**
     * Maps each entity one to one and keeps the order. The description is picked by isCircadian,
     * where only true selects the circadian text.
     */
    private fun List<WizRhythmEntity>.toRhythmItemViewObjectList(): List<RhythmItemViewObject> {
        return this.map {
            val viewObject = RhythmItemViewObject()
            viewObject.id = it.id
            viewObject.isCircadian = it.isCircadian
            viewObject.name = it.name
            viewObject.rhythmDescription = if (it.isCircadian == true) Wiz.application.getString(R.string.Circadian_Explanation) else Wiz.application.getString(R.string.Rhythm_Custom_Explanation)
            viewObject.isSelected = it.isSelected
            // Copied here, on the realm thread, so a card reads the points as this update held them,
            // not stored points that a later update of the rhythm replaces.
            viewObject.lightPoints = it.lightPoints?.toLightPointViewObjects()
            viewObject
        }
    }

    /**
     * Placeholder shown when the room has no rhythms. It has no id, is marked circadian and
     * selected, and takes the default circadian light points from RhythmUtils; it is never stored
     * in rhythmViewObjects.
     */
    private fun getDummyCircadianViewObject(): List<RhythmItemViewObject>  {
        val viewObject = RhythmItemViewObject()
        viewObject.id = null
        viewObject.isCircadian = true
        viewObject.name = Wiz.application.getString(R.string.Title_Circadian_Rhythm)
        viewObject.rhythmDescription = Wiz.application.getString(R.string.Circadian_Explanation)
        viewObject.isSelected = true
        viewObject.lightPoints = RhythmUtils.getCircadianLightPointDtos()
        return listOf(viewObject)
    }
}
