package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator

// Reselects the entities of the current group light adapter and refreshes the panel UI
internal class OnResumeReselectAndUpdatePanel(private val fragment: RoomsFragment): (Long) -> Unit {
    /**
     * The Long argument is ignored. A null presenter or adapter skips the reselect, but the panel
     * UI is still updated.
     */
    override fun invoke(value: Long) {
        this.fragment.roomsViewPagerPresenter?.curGroupLightViewAdapter?.reselectSelectedEntities()

        this.fragment.updatePanelUI()
    }
}
