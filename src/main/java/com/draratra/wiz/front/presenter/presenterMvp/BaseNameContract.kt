/*
 * Declares three roles only: the view switches between a shown name and an edit field and shows
 * loading and errors; the presenter takes the user's input and the update outcomes; the interactor
 * displays, edits and updates the name and manages its subscriptions. The view and the presenter
 * share the same lifecycle calls.
 */
package com.draratra.wiz.front.presenter.presenterMvp

import androidx.annotation.StringRes

/**
 * View, presenter and interactor roles for showing and editing a name.
 */
interface BaseNameContract {

    /**
     * The view holds its presenter in namePresenter, typed by T.
     */
    interface BaseNameViewMVP<T : BaseNamePresenterMVP> {
        var namePresenter: T
        fun setEditTextVisibility(visible: Boolean)
        fun setNameVisibility(visible: Boolean)
        fun setEditTextFocused()
        fun setRlNameDisplayVisibility(visible: Boolean)
        fun showName(name: String)
        fun showLoading()
        fun hideLoading()
        fun showError(errorMsg: String)
        /**
         * Errors can be given as text or as a string resource id.
         */
        fun showError(@StringRes errorMsgResId: Int)
        fun dismissKeyboard()
        fun onViewCreated()
        fun onResume()
        fun onPause()
        fun onDestroy()
    }

    interface BaseNamePresenterMVP {
        fun onEnterTyped(newName: String?, actionId: Int)
        fun onTextChanged(newText: String)
        fun onTvNameClick()
        /**
         * Handlers that may get no name take String?; onTextChanged, onDisplayNameRequest and
         * updateName take a non-null String.
         */
        fun onClickOutside(newName: String?)
        fun onBackPressed(newName: String?)
        fun onDisplayNameRequest(newName: String)
        fun onShowError(@StringRes errorMsgResId: Int)
        fun onUpdateStart()
        fun onUpdateSuccess()
        fun onUpdateFail()
        fun enterViewMode()
        fun leaveViewMode()
        fun enterEditMode()
        fun leaveEditMode()
        fun updateName(newName: String)
        fun requestKeyboardDismiss()
        fun setLayoutVisibility(newVisibility: Boolean)
        fun onViewCreated()
        fun onResume()
        fun onPause()
        fun onDestroy()
    }

    interface BaseNameInteractorMVP {
        fun display()
        fun edit()
        fun syncUpdateName(newName: String)
        fun initSubscriptions()
        fun clearSubscriptions()
    }
}
