/*
 * Holds a mutable, nullable java.util.Date time value that implementers may read and replace.
 */
package com.draratra.wiz.data.interfaces

import java.util.Date

interface HasTime {
    var time: Date?
}
