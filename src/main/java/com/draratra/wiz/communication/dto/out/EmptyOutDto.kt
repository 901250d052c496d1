/*
 * Type with no members, for requests that need no fields.
 */
package com.draratra.wiz.communication.dto.out

class EmptyOutDto
