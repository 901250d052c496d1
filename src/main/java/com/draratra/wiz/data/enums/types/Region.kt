/*
 * Three regions, each with a numeric id and a two-letter lowercase code.
 */
package com.draratra.wiz.data.enums.types

enum class Region(var id: Int,var twoLetterCode: String) {
    EUROPE(1, "eu"),
    US(2, "us"),
    CHINA(3, "cn")
}
