/*
 * Room spinner adapter that disables items reporting isEmpty().
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter

import android.view.LayoutInflater

import com.draratra.wiz.data.entities.WizRoomEntity

class AccessoryRoomsSpinnerAdapter(private val mLayoutInflater: LayoutInflater,
                                   private val roomsList: List<WizRoomEntity>,
                                   private val layoutId: Int
) :
    RoomsSpinnerAdapter(mLayoutInflater, roomsList, layoutId) {

    override fun isEnabled(position: Int): Boolean {
        // The != true check leaves a null item enabled; only an item whose isEmpty() returns true
        // is disabled.
        return getItem(position)?.isEmpty() != true // Empty room items can't be selected
    }
}
