/*
 * Holds the data for one row of a power consumption list. Every field is optional and mutable, so
 * a row fills in only the fields that its CardItemType needs. The light entity is held through a
 * WeakReference, so a row never keeps that entity alive on its own.
 */
package com.draratra.wiz.front.activities.powerconsumption

import android.graphics.drawable.Drawable

import com.draratra.wiz.data.entities.WizLightEntity

import java.lang.ref.WeakReference

data class PowerConsumptionViewListItem(
        var itemType: Companion.CardItemType? = null,
        var itemOrder: Int? = null,
        var itemId: Int? = null,
        var itemName: String? = null,
        var iconRes: Drawable? = null,
        var itemDevices: Int? = null,
        var itemWattValue: Double? = null,
        var itemIsOn: Boolean? = null,
        var itemIsSupported: Boolean? = null,
        var itemConnected: Boolean? = null,
        var itemOnTime: Long? = null,
        var itemWizLightEntity: WeakReference<WizLightEntity>? = null
) {
    companion object {
        /**
         * Each type carries a distinct integer value, from 1 for the header to 6 for the divider.
         */
        enum class CardItemType(val value: Int) {
            TYPE_HEADER(1),
            TYPE_SECTION(2),
            TYPE_ROOM(3),
            TYPE_ROOM_TOTAL(4),
            TYPE_LIGHT(5),
            TYPE_DIVIDER(6)
        }
    }
}
