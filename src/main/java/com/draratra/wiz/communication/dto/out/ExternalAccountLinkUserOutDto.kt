/*
 * Provider and token are both required and non-null at construction.
 */
package com.draratra.wiz.communication.dto.out

class ExternalAccountLinkUserOutDto(
        var provider: String,
        var token: String
)
