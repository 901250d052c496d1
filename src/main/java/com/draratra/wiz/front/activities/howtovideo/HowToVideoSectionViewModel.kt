/*
 * Turns a request for the section list into a database read on a HowToVideoModel and relays the
 * model's filtered section result as an UpdateSections output. Both subscriptions are made in init
 * and held by compositeDisposable.
 */
package com.draratra.wiz.front.activities.howtovideo

import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.extensions.disposedBy

/**
 * Section view model - gets sections list
 */
class HowToVideoSectionViewModel : BaseMVVMViewModel<HowToVideoSectionViewModelInput, HowToVideoSectionViewModelOutput>() {

    override val model = HowToVideoModel()

    init {

        this.input.subscribe {
            when (it) {
                is HowToVideoSectionViewModelInput.OnGetSections -> {
                    // Each OnGetSections starts a fresh database read, since nothing is cached
                    // here.
                    this.model.input.onNext(HowToVideoModelInput.GetSectionListDB)
                }
            }
        }.disposedBy(this.compositeDisposable)

        this.model.output.subscribe {
            when (it) {
                is HowToVideoModelOutput.SectionResultFromDB -> {
                    // Only SectionResultFromDB is forwarded, using its filteredList, and every
                    // other model output is dropped.
                    this.output.onNext(HowToVideoSectionViewModelOutput.UpdateSections(it.filteredList))
                }
                else -> {}
            }
        }.disposedBy(this.compositeDisposable)
    }
}
