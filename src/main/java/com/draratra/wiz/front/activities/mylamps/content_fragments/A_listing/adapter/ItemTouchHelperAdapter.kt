package com.draratra.wiz.front.activities.mylamps.content_fragments.A_listing.adapter

interface ItemTouchHelperAdapter<T> {

    /**
     * May fire many times during one drag; onItemDropped follows once at the end.
     */
    fun onItemMoved(sourcePos: Int, targetPos: Int)

    fun onItemDropped(draggedItem: T,    //The held item used to do reordering.
                      sourcePos: Int,     //The position where the dragging started.
                      targetPos: Int)     //The position where the dragging ended.

}
