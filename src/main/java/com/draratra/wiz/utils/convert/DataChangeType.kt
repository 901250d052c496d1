/*
 * Kinds of list change that diff reports, paired with a position.
 */
package com.draratra.wiz.utils.convert

enum class DataChangeType {
    Add,
    Remove,
    OrderChanged,
    NoChange
}
