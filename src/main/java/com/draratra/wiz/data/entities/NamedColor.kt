/*
 * Pairs a color with a name resource, sorting by distance from black and matching on both fields.
 */
package com.draratra.wiz.data.entities

import com.draratra.wiz.R
import com.draratra.wiz.data.helpers.NamedColorHelper

data class NamedColor(val color: Int = 0, val name: Int = 0): Comparable<NamedColor> {

    override fun compareTo(other: NamedColor): Int {
        // Two colors equally far from black compare as 0 here even when equals says they differ.
        return compareValues(NamedColorHelper.colorDistanceAnalog(color, black.color), NamedColorHelper.colorDistanceAnalog(other.color, black.color))
    }

    override fun equals(other: Any?): Boolean {
        return (other is NamedColor && color == other.color && name == other.name)
    }

    override fun hashCode(): Int {
        return 31 * color + name
    }

    companion object {
        val black = NamedColor(0, R.string.Color_Black)
    }
}
