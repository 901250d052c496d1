/*
 * Keeps an ordered list of entity IDs that mirrors the grid rows and reports each change to the
 * view as a positional insert or removal.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.light_grid_viper

class LightGridPresenterImpl(
    val view: LightGridContract.View,
    val interactor: LightGridContract.Interactor
) : LightGridContract.Presenter {

    private val dataList : MutableList<Int> = ArrayList()



    override fun onItemAdded(entityId: Int) {
        val pos = dataList.size
        dataList.add(entityId)
        view.notifyItemInserted(pos)
    }

    override fun onItemRemoved(entityId: Int) {

        val pos = dataList.indexOf(entityId)
        // An ID that is not in the list is ignored, and for a duplicate ID only its first
        // occurrence is removed.
        if (pos < 0) return
        dataList.removeAt(pos)
        view.notifyItemRemoved(pos)
    }





}
