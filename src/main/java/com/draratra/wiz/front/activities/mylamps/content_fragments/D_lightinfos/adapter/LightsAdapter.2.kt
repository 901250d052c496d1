package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter

import com.draratra.wiz.data.interfaces.HasModelIcon

// Keeps the first showLimit lights and appends one item with the count of the remaining ones
fun List<HasModelIcon>?.transformLightsList(showLimit: Int): MutableList<OverflowLightListItem> {
    val list = mutableListOf<OverflowLightListItem>()
    this?.mapIndexed { index, light ->
        if (index < showLimit) list.add(OverflowLightListItem(light))
    }

    // With 5 lights and showLimit 3 this is 2, giving 3 light items plus one count item; a null
    // list yields an empty list.
    val lightsOverflowCount = this?.size?.minus(showLimit) ?: 0
    if (lightsOverflowCount > 0) list.add(OverflowLightListItem(lightsOverflowCount))
    return list
}
