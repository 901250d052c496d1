/*
 * Holds two mutable, nullable WizEventActionEntity slots, wizClick1 and wizClick2.
 */
package com.draratra.wiz.data.interfaces

import com.draratra.wiz.data.entities.WizEventActionEntity

interface HasWizClick {
    var wizClick1: WizEventActionEntity?
    var wizClick2: WizEventActionEntity?
}
