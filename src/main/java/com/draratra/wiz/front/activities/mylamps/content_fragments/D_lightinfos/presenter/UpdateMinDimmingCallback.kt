package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.LightInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.front.activities.ContentFragment

/**
 * Minimum dimming update request callback
 */
class UpdateMinDimmingCallback(
    private val fragment: ContentFragment,
    private val presenter: DimmerSwitchPresenter
) : BaseRestAPI.CallbackTaoAPI<UpdateInDto<LightInDto>?> {
    /**
     * Updated successfully
     */
    override fun onSuccess(`object`: UpdateInDto<LightInDto>?) {
        // Hide the progress bar from the activity's action bar
        fragment.hideActionBarProgressBar()
    }

    /**
     * Error while updating
     */
    override fun onError(errorCode: Int) {
        // Hide the progress bar from the activity's action bar
        fragment.hideActionBarProgressBar()

        // Revert to previous value
        presenter.revert()
    }

    /**
     * Failed while updating
     */
    override fun onFailure(errorDto: ErrorInDto?) {
        // Hide the progress bar from the activity's action bar
        fragment.hideActionBarProgressBar()

        // Revert to previous value
        presenter.revert()
    }
}
