/*
 * Declares the nullable, mutable fields that an external-account record exposes on top of
 * BaseDto's id.
 */
package com.draratra.wiz.communication.dto.`in`.interfaces

import com.draratra.wiz.communication.dto.base.BaseDto

interface IExternalAccountInDto : BaseDto {
    override var id: Int?

    var userId: Int?

    var providerName: String?

    var externalId: String?
}
