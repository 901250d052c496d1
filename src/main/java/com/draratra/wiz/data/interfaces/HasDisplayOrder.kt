/*
 * Marks types that carry a mutable, nullable integer display order.
 */
package com.draratra.wiz.data.interfaces

interface HasDisplayOrder {
    var displayOrder: Int?
}
