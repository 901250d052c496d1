/*
 * Marks types that carry a mutable, nullable integer dimming value.
 */
package com.draratra.wiz.data.interfaces

interface HasDimming {
    var dimming: Int?
}
