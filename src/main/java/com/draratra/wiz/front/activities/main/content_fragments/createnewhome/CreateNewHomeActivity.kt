/*
 * Hosts home creation: view setup swaps CreateNewHomeFragment in as the content, and the activity
 * exposes a HomeOutDto through HasHomeOutDto.
 */
package com.draratra.wiz.front.activities.main.content_fragments.createnewhome

import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.data.interfaces.HasHomeOutDto
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.myhomes.content_fragments.CreateNewHomeFragment

class CreateNewHomeActivity() : BaseActivity(), HasHomeOutDto {

    override var homeOutDto: HomeOutDto = HomeOutDto()

    override fun initViews() {
        super.initViews()
        instantiateAndReplaceContentFragment(CreateNewHomeFragment::class.java, null, true, null)
    }

    /**
     * Super is not called, so back only hides the keyboard and never finishes the activity.
     */
    override fun onBackPressed() {
        dismissKeyboard()
    }
}
