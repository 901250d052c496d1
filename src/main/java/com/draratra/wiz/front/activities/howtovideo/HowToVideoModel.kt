/*
 * Turns each request pushed into the model's input stream into a lookup through the how-to video
 * DAOs, and pushes the matching result onto the output stream. A section list request builds rows
 * that carry a video count for each section. A video list request maps one section's videos to id
 * and title rows, and a detail request returns the stored entity as it is. Lookups run on whatever
 * thread emits the input, since no scheduler is applied, and the subscription lives as long as the
 * composite disposable.
 */
package com.draratra.wiz.front.activities.howtovideo

import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BaseMVVMModel
import com.draratra.wiz.utils.extensions.disposedBy

class HowToVideoModel : BaseMVVMModel<HowToVideoModelInput, HowToVideoModelOutput>() {

    init {
        input.subscribe {
            when (it) {
                is HowToVideoModelInput.GetSectionListDB -> {
                    val howToVideolist = Wiz.howToVideoSectionDao.getAllSections()
                    val filteredList = howToVideolist.map {
                        // The count is the size of that section's video list, so a section with
                        // three stored videos gets 3; a section with a null id gets 0.
                        HowToVideoSectionItem(
                            it.sectionId,
                            it.title,
                            it.sectionId?.let { sectionId -> Wiz.howToVideoDetailDao.getVideosBySectionId(sectionId).size } ?: 0
                        )
                    }

                    output.onNext(HowToVideoModelOutput.SectionResultFromDB(filteredList))
                }

                is HowToVideoModelInput.GetVideoListDB -> {
                    val howToVideolist = Wiz.howToVideoDetailDao.getVideosBySectionId(it.sectionId)
                    val filteredList = howToVideolist.map { HowToVideoListItem(it.id, it.title) }

                    output.onNext(HowToVideoModelOutput.VideoResultFromDB(filteredList))
                }

                is HowToVideoModelInput.GetVideoDetailDB -> {
                    val videoDetailEntity = Wiz.howToVideoDetailDao.getVideoById((it.videoId))

                    output.onNext(HowToVideoModelOutput.VideoDetailResultFromDB(videoDetailEntity))
                }

                is HowToVideoModelInput.GetSectionTitleDB -> {

                    val sectionTitle = Wiz.howToVideoSectionDao.getSectionById(it.sectionId)?.title

                    // A missing section or a null title emits nothing, so a caller waiting for
                    // this request gets no reply at all.
                    sectionTitle?.let {
                        output.onNext(HowToVideoModelOutput.SectionTitleFromDB(sectionTitle))
                    }

                }
            }
        }.disposedBy(compositeDisposable)
    }
}
