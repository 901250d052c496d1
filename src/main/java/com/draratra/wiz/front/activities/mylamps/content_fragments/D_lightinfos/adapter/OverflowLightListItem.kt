/*
 * Holds one entry of a light list: either a light that has a model icon or a count of further
 * lights, with type recording which constructor built it.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter

import com.draratra.wiz.data.interfaces.HasModelIcon

class OverflowLightListItem {

    var type: OverflowLightListItemType? = null

    var light: HasModelIcon? = null
    var overflowCount: Int? = null

    constructor(light: HasModelIcon?) {
        type = OverflowLightListItemType.LIGHT
        this.light = light
    }

    /**
     * Leaves light null; readers should check type before reading either field.
     */
    constructor(overflowCount: Int?) {
        type = OverflowLightListItemType.OVERFLOW_COUNT
        this.overflowCount = overflowCount
    }
}
