/*
 * Connects the location-name view to its interactor. View events such as tapping the name,
 * pressing an editor action, clicking outside or going back are passed to the interactor. The
 * interactor then calls back here to show the name, switch between the display and edit layouts,
 * and show loading and errors. The interactor's subscriptions follow the screen: they start in
 * onResume and are cleared in onPause.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import androidx.annotation.StringRes
import com.draratra.wiz.front.activities.settings.location_settings_interactors.LocationNameInteractorMVPImpl
import com.draratra.wiz.front.activities.settings.location_settings_view.LocationNameContract
import com.draratra.wiz.managers.HomeManager

class LocationNamePresenterMVPImpl(var view: LocationNameContract.LocationNameView, var homeManager: HomeManager)
    : LocationNameContract.LocationNamePresenterMVP {

    /**
     * The interactor is given this presenter so its callbacks reach the view through it.
     */
    private val interactor : LocationNameContract.LocationNameInteractorMVP = LocationNameInteractorMVPImpl(homeManager, this)

    override fun onEnterTyped(newName: String?, actionId : Int) {
        // Any editor action saves a non-null name and leaves edit mode, like a click outside or back.
        if(newName != null) {
            interactor.syncUpdateName(newName)
        }
        interactor.display()
        view.dismissKeyboard()
    }

    override fun onTextChanged(newText: String) {

    }

    override fun onTvNameClick() {
        interactor.edit()
    }

    /**
     * Same steps as onEnterTyped: a null name skips saving, but display mode is still restored and
     * the keyboard is dismissed.
     */
    override fun onClickOutside(newName: String?) {
        if(newName != null) {
            interactor.syncUpdateName(newName)
        }
        interactor.display()
        view.dismissKeyboard()
    }

    override fun onBackPressed(newName: String?) {
        if(newName != null) {
            interactor.syncUpdateName(newName)
        }
        interactor.display()
        view.dismissKeyboard()
    }


    override fun onDisplayNameRequest(newName: String) {
        view.showName(newName)
    }

    override fun onShowError(@StringRes errorMsgResId: Int) {
        view.showError(errorMsgResId)
    }

    override fun onUpdateStart() {
        view.showLoading()
    }

    override fun onUpdateSuccess() {
        view.hideLoading()
    }

    /**
     * Failure only hides loading here; any error message arrives through onShowError.
     */
    override fun onUpdateFail() {
        view.hideLoading()
    }

    override fun enterViewMode() {
        view.setRlNameDisplayVisibility(true)
    }

    override fun leaveViewMode() {
        view.setRlNameDisplayVisibility(false)
    }

    override fun enterEditMode() {
        view.setEditTextVisibility(true)
        // Focus is requested after the field is made visible, since a GONE view cannot take focus.
        view.setEditTextFocused()
    }

    override fun leaveEditMode() {
        view.setEditTextVisibility(false)
    }

    override fun updateName(newName: String) {
        interactor.syncUpdateName(newName)
    }

    override fun requestKeyboardDismiss() {
        view.dismissKeyboard()
    }

    override fun setLayoutVisibility(newVisibility: Boolean) {
        view.setNameVisibility(newVisibility)
    }

    override fun onPause() {
        interactor.clearSubscriptions()
    }
    override fun onResume() {
        interactor.initSubscriptions()
    }


    override fun onViewCreated() {

    }

    override fun onDestroy() {

    }

}
