/*
 * Turns a request for a home into a flat, ordered list of room headers, accessories and dividers,
 * and sends it out again whenever the stored accessories or rooms change. Each
 * GetAllAccessoriesInHome input combines the latest accessory and room streams for that home. It
 * builds the list with generateListItems and emits it on the main thread as OnAccessoriesUpdated.
 * A SerialDisposable holds the one live home subscription, so setting a new one disposes the one
 * before it.
 */
package com.draratra.wiz.front.activities.accessories

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizAccessoryEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.utils.extensions.disposedBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.Flowables

class AccessoriesModel : BaseMVVMModel<AccessoriesModelInput, AccessoriesModelOutput>() {

  private val homeSubscription = SerialDisposable()

  init {

    // Tying the serial slot to compositeDisposable ends whatever home stream is live when the
    // model itself is disposed.
    homeSubscription.disposedBy(this.compositeDisposable)

    this.input.subscribe {
      when (it) {
        is AccessoriesModelInput.GetAllAccessoriesInHome -> {
          // A home with no id throws inside the input subscriber rather than emitting an empty
          // list.
          val homeId = it.home.id ?: throw IllegalArgumentException("Home ID is null!")
          val accessoryStream = Wiz.accessoryDao
            .getAllAccessoryByHomeIdAsObservable(homeId)
          val roomStream = Wiz.roomDao
            .getAllRoomsInHomeAsObservable(it.home)
            ?.map { rooms ->
              rooms.toList()
            }

          // If either DAO returns null, nothing new is set, so any earlier home subscription keeps
          // emitting.
          if (accessoryStream != null && roomStream != null) {
            homeSubscription.set(Flowables.combineLatest(accessoryStream, roomStream) { accessories, rooms ->
              generateListItems(
                roomEntities = rooms.filter { room ->
                  room.hasAccessory()
                },
                accessoryEntities = accessories
              )
            }
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe { items ->
                this.output.onNext(AccessoriesModelOutput.OnAccessoriesUpdated(
                  itemList = items
                ))
              })
          }
        }
      }
    }.disposedBy(this.compositeDisposable)

  }

  fun generateListItems(roomEntities: List<WizRoomEntity>, accessoryEntities: List<WizAccessoryEntity>): List<AccessoryListItem> {
    return when {
      // With no rooms or no accessories the result is an empty list.
      roomEntities.isEmpty() || accessoryEntities.isEmpty() -> listOf()
      else -> {
        val mutableList : MutableList<AccessoryListItem> = mutableListOf()
        // Example: rooms A (displayOrder 2) and B (displayOrder 1) give B header, B's accessories
        // by name ignoring case, divider, then A header, A's accessories, divider.
        roomEntities
          .sortedBy {
            room -> room.displayOrder
          }
          .forEach {
            roomEntity -> mutableList.add(roomEntity.toAccessoryListItem())
            mutableList.addAll(accessoryEntities
              .filter { it.roomId == roomEntity.id }
              .map { it.toAccessoryListItem() }
              .sortedBy { accessory -> accessory.itemName?.toLowerCase() }
              .toList()
            )
            // Every room, the last one included, is closed by a divider row.
            mutableList.add(AccessoryListItem().apply {
              this.itemType = AccessoryListItem.TYPE_DIVIDER
            })
          }

        return mutableList
      }
    }
  }

  private fun WizRoomEntity.toAccessoryListItem(): AccessoryListItem = AccessoryListItem().apply {
    this.itemType = AccessoryListItem.TYPE_ROOM_HEADER
    this.roomId = this@toAccessoryListItem.id
    this.iconRes = this@toAccessoryListItem.iconResId
    this.itemName = this@toAccessoryListItem.name
  }

  private fun WizAccessoryEntity.toAccessoryListItem(): AccessoryListItem = AccessoryListItem().apply {
    this.itemType = AccessoryListItem.TYPE_ACCESSORY
    this.accessoryId = this@toAccessoryListItem.id
    this.roomId = this@toAccessoryListItem.roomId
    this.iconRes = this@toAccessoryListItem.iconResId
    this.itemName = this@toAccessoryListItem.name
  }
}
