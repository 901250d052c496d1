/*
 * Keeps a room's displayed pilotables current. The room's group stream and its ungrouped-light
 * stream act only as change triggers. Each trigger re-reads the room's sorted pilotables off the
 * main thread, and each new list is handed to onPilotablesUpdated on the main thread.
 * initPilotablesInRoomSubscription stores the disposable in pilotablesInRoomSubscription, which
 * cleanSubscriptions disposes.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.interfaces.HasRoom
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

interface UpdatableByPilotablesInRoom : HasRoom, HasGroupLightItemList {
    companion object {
        const val TAG = "UpdatableByPilotablesInRoom"
    }

    var pilotablesInRoomSubscription:Disposable?

    fun onPilotablesUpdated(pilotables: List<Pilotable>)

    /**
     * With no room, nothing is subscribed and the field keeps its previous value. combineLatest
     * emits only after both streams have emitted at least once.
     */
    fun initPilotablesInRoomSubscription()
    {
        room?.let { room ->

            val groupsInRoom = Wiz.groupDao.getAllGroupsInRoomAsObservable(room) ?: Flowable.just(arrayListOf())
            val lightsWithoutGroup = Wiz.lightDao.getAllLightsWithoutGroupInRoomAsObservable(room) ?: Flowable.just(arrayListOf())

            // Emitted values are ignored and the list is re-read from the room. Bursts collapse to
            // at most one update per 500 ms. Equal lists are dropped. The callback runs on the main
            // thread, where the adapter's list is read.
            pilotablesInRoomSubscription =
                Flowables
                    .combineLatest(groupsInRoom, lightsWithoutGroup)
                    { groups, lights -> Unit }
                    .throttleLast(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map {  room.sortedPilotables }
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithErrorHandled {

                        onPilotablesUpdated(it)
                    }
        }
    }
    fun cleanSubscriptions()
    {
        // The safe call makes this a no-op when init never subscribed.
        pilotablesInRoomSubscription?.dispose()
    }
}
