/*
 * Links one group to one moment; Gson uses the field names as keys.
 */
package com.draratra.wiz.communication.dto.`in`

import com.draratra.wiz.communication.dto.base.BaseDto

class MomentGroupInDto : BaseDto {
    override var id: Int? = null
    var group_id: Int? = null
    var moment_id: Int? = null
}
