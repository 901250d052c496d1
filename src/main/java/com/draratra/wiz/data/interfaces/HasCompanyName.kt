/*
 * Lets an implementer expose a mutable, nullable company name string.
 */
package com.draratra.wiz.data.interfaces

interface HasCompanyName {
    var companyName: String?
}
