/*
 * Marks types that can be given a mutable, nullable group entity.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.WizGroupEntity

interface HasGroup {
    var group: WizGroupEntity?
}
