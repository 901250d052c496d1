/*
 * Declares the nullable, mutable fields that a home-user record exposes, with its dates typed as
 * java.util.Date. Implementers decide how these fields are filled.
 */
package com.draratra.wiz.communication.dto.`in`.interfaces

import com.draratra.wiz.communication.dto.base.BaseDto
import java.util.Date

interface IHomeUserInDto : BaseDto {

    override var id: Int?

    var userId: Int?

    var homeId: Int?

    var role: String?

    var nickname: String?

    var creationDate: Date?

    var updateDate: Date?

    var deletionDate: Date?

    var invitationId: Int?

    var expirationDate: Date?
}
