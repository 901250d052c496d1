/*
 * Holds a mutable, nullable time zone kept as a plain string.
 */
package com.draratra.wiz.data.interfaces

interface HasTimeZone {
    var timezone: String?
}
