/*
 * Fragment base that gives access to its host activity as HasHomeOutDto.
 */
package com.draratra.wiz.front.activities

import com.draratra.wiz.data.interfaces.HasHomeOutDto

abstract class HasHomeOutDtoContentFragment: ContentFragment() {
    var hasHomeOutDtoContainer: HasHomeOutDto? = null
        get() {
            if (isAdded &&  activity is HasHomeOutDto) {
                return activity as HasHomeOutDto
            }
            return null
        }
}
