/*
 * Five display states an icon can be drawn in, by size or selection.
 */
package com.draratra.wiz.data.enums.types

enum class IconStatus {
    SELECTED,
    NORMAL,
    SMALL,
    LARGE,
    DISABLED
}
