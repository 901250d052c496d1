/*
 * Relays between the detail fragment and HowToVideoModel. OnGetVideoDetail input is forwarded as a
 * GetVideoDetailDB request with the same id. A VideoDetailResultFromDB output from the model
 * becomes UpdateVideoDetail for the fragment, and any other model output is ignored. Both
 * subscriptions are made in init and released through compositeDisposable.
 */
package com.draratra.wiz.front.activities.howtovideo

import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.extensions.disposedBy

class HowToVideoDetailViewModel :
    BaseMVVMViewModel<HowToVideoDetailViewModelInput, HowToVideoDetailViewModelOutput>() {

    override val model: HowToVideoModel = HowToVideoModel()

    init {
        input.subscribe {
            when (it) {
                is HowToVideoDetailViewModelInput.OnGetVideoDetail -> {
                    model.input.onNext(
                        HowToVideoModelInput.GetVideoDetailDB(
                            it.videoId
                        )
                    )
                }
            }
        }.disposedBy(compositeDisposable)

        model.output.subscribe {
            when (it) {
                is HowToVideoModelOutput.VideoDetailResultFromDB -> {
                    output.onNext(
                        HowToVideoDetailViewModelOutput.UpdateVideoDetail(
                            it.videoDetailEntity
                        )
                    )
                }
                else -> {}
            }
        }.disposedBy(compositeDisposable)
    }
}
