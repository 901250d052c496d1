/*
 * Events the rhythm list screen sends to RhythmListViewModel; rhythm ids are model ids, and adding
 * carries no data.
 */
package com.draratra.wiz.front.activities.rhythms.list

sealed class RhythmListViewModelInput {
    class OnViewCreated(val roomId: Int): RhythmListViewModelInput()
    class OnRhythmsToggled(val enabling: Boolean): RhythmListViewModelInput()
    class OnRhythmSelected(val rhythmId: Int): RhythmListViewModelInput()
    class OnRhythmEditClicked(val rhythmId: Int): RhythmListViewModelInput()
    object OnAddRhythmClicked: RhythmListViewModelInput()
}
