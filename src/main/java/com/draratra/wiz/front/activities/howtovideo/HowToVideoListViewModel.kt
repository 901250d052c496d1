/*
 * Relays requests between the list fragment and HowToVideoModel. Each view input is mapped to the
 * matching database query on the model's input. The model's video-list and section-title results
 * are mapped back to view outputs. Both subscriptions are made in init and added to
 * compositeDisposable.
 */
package com.draratra.wiz.front.activities.howtovideo

import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.extensions.disposedBy

class HowToVideoListViewModel : BaseMVVMViewModel<HowToVideoListViewModelInput, HowToVideoListViewModelOutput>() {

    override val model = HowToVideoModel()

    init {

        input.subscribe {
            when (it) {
                is HowToVideoListViewModelInput.OnGetVideoList -> {
                    model.input.onNext(HowToVideoModelInput.GetVideoListDB(it.sectionId))
                }
                is HowToVideoListViewModelInput.OnGetTitle -> {
                    model.input.onNext(HowToVideoModelInput.GetSectionTitleDB(it.sectionId))
                }
            }
        }.disposedBy(compositeDisposable)

        model.output.subscribe {
            when (it) {
                is HowToVideoModelOutput.VideoResultFromDB -> {
                    output.onNext(HowToVideoListViewModelOutput.UpdateVideoList(it.filteredList))
                }
                is HowToVideoModelOutput.SectionTitleFromDB -> {
                    output.onNext(HowToVideoListViewModelOutput.UpdateTitle(it.title))
                }
                else -> {}
            }
        }.disposedBy(compositeDisposable)
    }
}
