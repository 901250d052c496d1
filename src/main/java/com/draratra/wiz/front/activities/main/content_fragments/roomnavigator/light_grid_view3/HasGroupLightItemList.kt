/*
 * Gives an adapter the mutable item list that BaseLightGridAdapter reads its count and positions
 * from.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

interface HasGroupLightItemList {
    var groupLightItemList: ArrayList<BaseLightGridAdapter.GroupLightItem>
}
