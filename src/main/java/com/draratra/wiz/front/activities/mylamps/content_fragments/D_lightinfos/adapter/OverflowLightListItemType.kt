/*
 * Tells which field of an OverflowLightListItem is set: light or overflowCount.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter

enum class OverflowLightListItemType {
    LIGHT, OVERFLOW_COUNT
}
