package com.draratra.wiz.data.interfaces

import com.draratra.wiz.communication.dto.out.HomeOutDto

/**
 * Entities exposing a HomeOutDto that can be reassigned.
 */
interface HasHomeOutDto {
    var homeOutDto: HomeOutDto
}
