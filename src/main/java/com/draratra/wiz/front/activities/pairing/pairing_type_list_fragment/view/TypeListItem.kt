/*
 * Row model for the type list; the adapter skips any null field.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view

class TypeListItem(
    var imageResId: Int?,
    var name: String?,
    var type:PairingItemTypes?
)
