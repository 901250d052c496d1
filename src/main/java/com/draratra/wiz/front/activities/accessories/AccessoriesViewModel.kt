/*
 * Routes screen events to AccessoriesModel and turns its results into view outputs. OnStart asks
 * the model for the current home's list. Each model update is passed on as an empty-view toggle
 * followed by the list itself. Clicks on an accessory lead to navigation only when the user's home
 * role is not guest.
 */
package com.draratra.wiz.front.activities.accessories

import com.draratra.wiz.data.enums.users.HomeUserRole
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.UserManager
import com.draratra.wiz.utils.extensions.disposedBy

class AccessoriesViewModel : BaseMVVMViewModel<AccessoriesViewModelInput, AccessoriesViewModelOutput>() {

  override val model: AccessoriesModel = AccessoriesModel()

  init {
    this.input.subscribe {
      when (it) {
        is AccessoriesViewModelInput.OnStart -> {
          // With no current home, OnStart sends nothing to the model.
          HomeManager.currentHome?.let { home ->
            this.model.input.onNext(AccessoriesModelInput.GetAllAccessoriesInHome(home))
          }
        }
        is AccessoriesViewModelInput.OnAccessoryItemClicked -> {
          // Guests get no response to a click at all.
          if (UserManager.instance.homeUserRole != HomeUserRole.guest) {
            this.output.onNext(AccessoriesViewModelOutput.OnNavigateToAccessorySettings(accessoryId = it.accessoryId))
          }
        }
      }
    }.disposedBy(this.compositeDisposable)

    this.model.output.subscribe {
      when (it) {
        is AccessoriesModelOutput.OnAccessoriesUpdated -> {
          // The toggle goes out before the list, so the empty view is already settled when the
          // rows arrive.
          this.output.onNext(AccessoriesViewModelOutput.OnToggleEmptyView(isShowing = it.itemList.isEmpty()))
          this.output.onNext(AccessoriesViewModelOutput.OnListUpdated(itemList = it.itemList))
        }
      }
    }.disposedBy(this.compositeDisposable)

  }

}
