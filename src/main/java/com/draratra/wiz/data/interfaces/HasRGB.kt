/*
 * Holds three mutable, nullable integer channels: red, green and blue.
 */
package com.draratra.wiz.data.interfaces

interface HasRGB {
    var red: Int?
    var green: Int?
    var blue: Int?
}
