/*
 * Converts each Int in a list to its decimal string, keeping order.
 */
package com.draratra.wiz.utils.extensions

fun List<Int>.toStringList(): List<String> {
    val res = arrayListOf<String>()
    for (i in this) {
        res.add(i.toString())
    }
    return res
}
