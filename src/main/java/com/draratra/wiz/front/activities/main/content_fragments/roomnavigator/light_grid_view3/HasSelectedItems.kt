/*
 * Exposes a replaceable SparseBooleanArray of int-keyed selection flags.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

import android.util.SparseBooleanArray

interface HasSelectedItems {
    var selectedItems : SparseBooleanArray
}
