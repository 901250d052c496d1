/*
 * Common contract for DTOs: a mutable, nullable integer id.
 */
package com.draratra.wiz.communication.dto.base

interface BaseDto {
    var id: Int?
}
